/*
 * Callbacks for a photo page: resource ready, display begun and display stopped.
 */
package com.cyrifen.blublu.widget.camerapreview.item;

public interface PicPlaybackListener {
	void onResourceReady(String path);
	void onBeginning();
	void onStopped();
}
