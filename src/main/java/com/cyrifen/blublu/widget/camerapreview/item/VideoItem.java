/*
 * Preview item of type 2 holding a video message and the progress already made, which
 * VideoViewHolder subtracts from the duration.
 */
package com.cyrifen.blublu.widget.camerapreview.item;

import io.rong.imlib.model.Message;

public class VideoItem extends PreviewItem{

	private Message message;
	private int progress;

	public VideoItem(Message message,int progress) {
		super(2);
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
