package com.telviza.widget.highlightguide.listener;

/**
 * Callbacks of a HighlightGuide.
 */
public class GuideListeners {

    /**
     * Called after the user taps the guide: the mask when it takes touches, or a highlighted area.
     */
    public interface OnClickCallback {
        void onClick();
    }

    /**
     * Called once when a showing guide is removed.
     */
    public interface OnRemoveListener {
        void onRemove();
    }
}
