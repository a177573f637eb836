/*
 * Turns MediaPlayer events from a TextureVideoView and play and pause requests from a
 * PreviewProgressView into calls on a VideoPlaybackListener; the constructor registers the binder
 * with both views. Errors, completion and pause requests all become onStopped, and the start of
 * playback is reported once the first frame renders.
 */
package com.cyrifen.blublu.widget.camerapreview;

import android.media.MediaPlayer;
import android.os.Build;

import com.cyrifen.blublu.widget.camerapreview.item.VideoPlaybackListener;
import com.cyrifen.blublu.widget.camerapreview.player.widget.TextureVideoView;
import com.cyrifen.blublu.widget.camerapreview.widget.PreviewProgressView;

public class PreviewPlayerBinder implements
        TextureVideoView.MediaPlayerCallback,
        PreviewProgressView.PreviewProgressCallback {

    private final VideoPlaybackListener previewPlayer;
    private TextureVideoView videoView;
    private PreviewProgressView progressView;

    public PreviewPlayerBinder(
            VideoPlaybackListener previewPlayer,
            TextureVideoView videoView,
            PreviewProgressView progressView) {
        this.previewPlayer = previewPlayer;
        this.videoView = videoView;
        this.videoView.setMediaPlayerCallback(this);
        this.progressView = progressView;
        this.progressView.setPreviewProgressCallback(this);
    }

    public void playSource(String path) {
        previewPlayer.onResourceReady(path);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also invoke
        // onCompletion.
        previewPlayer.onStopped();
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        previewPlayer.onPrepared(mediaPlayer);
        // MEDIA_INFO_VIDEO_RENDERING_START exists only from API 17, so older versions report the
        // start as soon as playback is prepared.
        if (Build.VERSION.SDK_INT < 17)
            previewPlayer.onBeginning();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        previewPlayer.onStopped();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // From API 17 the start is signalled here, at the first rendered frame, instead of on
        // prepare; other codes return false as unhandled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            previewPlayer.onBeginning();
            return true;
        }
        return false;
    }

    @Override
    public void onPlayRequested() {
    }

    @Override
    public void onPauseRequested() {
        previewPlayer.onStopped();
    }

}
