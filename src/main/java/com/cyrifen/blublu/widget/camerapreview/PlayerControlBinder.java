/*
 * Forwards play and pause requests from a PreviewProgressView to a PlaybackListener as onBeginning
 * and onStopped. The constructor registers the binder as the view's progress callback, so creating
 * the binder completes the wiring.
 */
package com.cyrifen.blublu.widget.camerapreview;

import com.cyrifen.blublu.widget.camerapreview.item.PlaybackListener;
import com.cyrifen.blublu.widget.camerapreview.widget.PreviewProgressView;

public class PlayerControlBinder implements PreviewProgressView.PreviewProgressCallback {

    private PlaybackListener playerControl;
    private PreviewProgressView progressView;

    public PlayerControlBinder(PlaybackListener playerControl, PreviewProgressView progressView) {
        this.playerControl = playerControl;
        this.progressView = progressView;
        this.progressView.setPreviewProgressCallback(this);
    }

    @Override
    public void onPlayRequested() {
        playerControl.onBeginning();
    }

    @Override
    public void onPauseRequested() {
        playerControl.onStopped();
    }

}
