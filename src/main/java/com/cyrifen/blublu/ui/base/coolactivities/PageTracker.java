package com.cyrifen.blublu.ui.base.coolactivities;

/**
 * Tells the registered screen about every page a BluWebviewProgress starts to load. One listener
 * at a time: registering replaces the one before.
 */
public class PageTracker {

    private static PageTracker instance;

    private Listener listener;

    public static PageTracker getInstance() {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    public void register(Listener listener) {
        this.listener = listener;
    }

    public void recordUrl(String url) {
        if (listener != null) {
            listener.onPageStart(url);
        }
    }

    public interface Listener {
        void onPageStart(String url);
    }
}
