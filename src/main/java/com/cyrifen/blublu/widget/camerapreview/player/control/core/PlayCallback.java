package com.cyrifen.blublu.widget.camerapreview.player.control.core;

import android.view.View;

import com.cyrifen.blublu.widget.camerapreview.player.control.item.PlayItem;

/**
 * Told by PlayController after a page has become the active one. Empty by default.
 */
public class PlayCallback {
    public void onItemActive(PlayItem data, View view, int position) {
    }
}
