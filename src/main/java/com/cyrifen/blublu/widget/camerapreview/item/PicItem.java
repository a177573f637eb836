/*
 * Preview item of type 1 holding a photo message and the progress already made, which
 * PicViewHolder subtracts from the burn seconds.
 */
package com.cyrifen.blublu.widget.camerapreview.item;

import io.rong.imlib.model.Message;

public class PicItem extends PreviewItem{

	private Message message;
	private int progress;

	public PicItem(Message message,int progress) {
		super(1);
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
