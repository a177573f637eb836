package com.cyrifen.blublu.widget.camerapreview.player.list.provider;

import com.cyrifen.blublu.widget.camerapreview.player.list.item.PlaybackCallback;

/**
 * Gives PlayController the holder at a position; getPlayerHolder returns null when that position
 * has no laid-out holder.
 */
public interface PlayerProvider {
    PlaybackCallback getPlayerHolder(int position);

    int getPlayerCount();
}
