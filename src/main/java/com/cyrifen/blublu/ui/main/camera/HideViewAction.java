package com.cyrifen.blublu.ui.main.camera;

import android.view.View;
import android.widget.TextView;

import rx.functions.Action1;

// Hides the view when the timer fires, if it is still shown
final class HideViewAction implements Action1<Object> {
    private final TextView view;

    private HideViewAction(TextView view) {
        this.view = view;
    }

    /**
     * Used as a timer subscriber. The emitted value is ignored, and only the captured view is
     * hidden.
     */
    public static Action1<Object> create(TextView view) {
        return new HideViewAction(view);
    }

    @Override
    public void call(Object o) {
        if (view.isShown()) {
            view.setVisibility(View.GONE);
        }
    }
}
