/*
 * Begin and stop callbacks, implemented by the invite holder.
 */
package com.cyrifen.blublu.widget.camerapreview.item;

public interface PlaybackListener {
	public void onBeginning();
	public void onStopped();
}
