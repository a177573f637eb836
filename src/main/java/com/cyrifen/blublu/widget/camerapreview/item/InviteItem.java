/*
 * Preview item of type 3 for an invite message, with the progress already spent; InviteViewHolder
 * subtracts that progress from five.
 */
package com.cyrifen.blublu.widget.camerapreview.item;

import io.rong.imlib.model.Message;

public class InviteItem extends PreviewItem{

	private Message message;
	private int progress;

	public InviteItem(Message message,int progress) {
		super(3);
		this.message = message;
		this.progress = progress;
	}

	public Message getMessage() {
		return message;
	}
	
	public int getProgress() {
		return progress;
	}
}
