package com.cyrifen.blublu.widget.camerapreview.player.list.item;

import android.view.View;

/**
 * Implemented by the preview holders. PlayController calls onActive when the holder's page becomes
 * the shown one, and onDeactivate when another page takes its place.
 */
public interface PlaybackCallback {
    void onActive(View v, int position);

    void onDeactivate(View v, int position);
}
