/*
 * Video page callbacks: player prepared, path ready, playback begun and playback stopped.
 */
package com.cyrifen.blublu.widget.camerapreview.item;

import android.media.MediaPlayer;

public interface VideoPlaybackListener {
	void onPrepared(MediaPlayer mediaPlayer);
	void onResourceReady(String resource);
	void onBeginning();
	void onStopped();
}
