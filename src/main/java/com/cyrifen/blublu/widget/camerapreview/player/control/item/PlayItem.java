/*
 * An immutable record set at activation. PlayController compares its position with the new best
 * page, then passes its view and position to the player's onDeactivate.
 */
package com.cyrifen.blublu.widget.camerapreview.player.control.item;

import android.view.View;

import com.cyrifen.blublu.widget.camerapreview.player.list.item.PlaybackCallback;

/**
 * The page PlayController made active: its position, view and holder.
 */
public class PlayItem {
    private final int position;
    private final View view;
    private final PlaybackCallback player;

    public PlayItem(int position, View view, PlaybackCallback player) {
        this.position = position;
        this.view = view;
        this.player = player;
    }

    public int getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }

    public PlaybackCallback getPlayer() {
        return player;
    }
}
