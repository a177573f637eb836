package com.cyrifen.blublu.widget.camerapreview.player.control.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrifen.blublu.widget.camerapreview.player.control.item.PlayItem;
import com.cyrifen.blublu.widget.camerapreview.player.control.scroll.ItemPositionGetter;
import com.cyrifen.blublu.widget.camerapreview.player.list.item.PlaybackCallback;
import com.cyrifen.blublu.widget.camerapreview.player.list.provider.PlayerProvider;

/**
 * Keeps one page of the preview list active: the page that shows the most of itself once the list
 * rests. The page that loses that place is deactivated first.
 */
public class PlayController {
    private final PlayCallback playCallback;
    private final PlayerProvider playerProvider;
    private final ItemPositionGetter positionGetter;
    private PlayItem activeItem;

    public PlayController(PlayCallback playCallback, PlayerProvider playerProvider, ItemPositionGetter positionGetter) {
        this.playCallback = playCallback;
        this.playerProvider = playerProvider;
        this.positionGetter = positionGetter;
    }

    /**
     * Called when the list has stopped scrolling.
     */
    public void onScrollIdle() {
        activateMostVisible();
    }

    /**
     * The list also reports a scroll after each layout; the first page becomes active from that
     * report while nothing is active and the list rests.
     */
    public void onScrolled(int scrollState) {
        if (activeItem == null && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            activateMostVisible();
        }
    }

    private void activateMostVisible() {
        int first = positionGetter.getFirstVisiblePosition();
        int last = positionGetter.getLastVisiblePosition();
        if (first < 0 || playerProvider.getPlayerCount() == 0) {
            return;
        }
        int bestPosition = -1;
        int bestHeight = 0;
        for (int position = first; position <= last; position++) {
            int height = positionGetter.getVisibleHeight(positionGetter.getViewAt(position));
            if (height > bestHeight) {
                bestHeight = height;
                bestPosition = position;
            }
        }
        if (bestPosition < 0 || (activeItem != null && activeItem.getPosition() == bestPosition)) {
            return;
        }
        PlaybackCallback player = playerProvider.getPlayerHolder(bestPosition);
        if (player == null) {
            return;
        }
        if (activeItem != null) {
            activeItem.getPlayer().onDeactivate(activeItem.getView(), activeItem.getPosition());
        }
        View view = positionGetter.getViewAt(bestPosition);
        activeItem = new PlayItem(bestPosition, view, player);
        player.onActive(view, bestPosition);
        playCallback.onItemActive(activeItem, view, bestPosition);
    }
}
