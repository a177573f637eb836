/*
 * Binds a PreviewProgressView to a PicPlaybackListener, and the constructor registers the binder
 * as the view's progress callback. playSource passes a path to onResourceReady, and play and pause
 * requests become onBeginning and onStopped.
 */
package com.cyrifen.blublu.widget.camerapreview;

import com.cyrifen.blublu.widget.camerapreview.item.PicPlaybackListener;
import com.cyrifen.blublu.widget.camerapreview.widget.PreviewProgressView;

public class PreviewPlayerControlBinder implements PreviewProgressView.PreviewProgressCallback {

    private PicPlaybackListener playerControl;
    private PreviewProgressView progressView;

    public PreviewPlayerControlBinder(PicPlaybackListener playerControl, PreviewProgressView progressView) {
        this.playerControl = playerControl;
        this.progressView = progressView;
        this.progressView.setPreviewProgressCallback(this);
    }
    
    public void playSource(String path) {
        playerControl.onResourceReady(path);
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
