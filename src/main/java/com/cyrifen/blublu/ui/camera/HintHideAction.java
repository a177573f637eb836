/*
 * RxJava action that hides the five camera hint views when the timer started by
 * CameraHintPresenter.showHints emits, but only if the send hint is still shown.
 */
package com.cyrifen.blublu.ui.camera;

import android.view.View;
import android.widget.TextView;

import com.cyrifen.blublu.R;

import java.util.Map;

// Hides the camera hints when the hide timer fires.
final class HintHideAction implements rx.functions.Action1 {

    /**
     * Raw map from hint view id to TextView, read with casts.
     */
    private final Map views;

    private HintHideAction(Map views) {
        this.views = views;
    }


    public static rx.functions.Action1 create(Map views) {
        return new HintHideAction(views);
    }

    /**
     * The timer's emitted value is ignored; isShown also needs every ancestor to be visible, so
     * hints on a hidden screen are left as they are.
     */
    @Override
    public void call(Object o) {
        if(((TextView)views.get(R.id.tv_camera_hint_send)).isShown()){
            ((TextView)views.get(R.id.tv_camera_hint_sticker)).setVisibility(View.GONE);
            ((TextView)views.get(R.id.tv_camera_hint_text)).setVisibility(View.GONE);
            ((TextView)views.get(R.id.tv_camera_hint_pen)).setVisibility(View.GONE);
            ((TextView)views.get(R.id.tv_camera_hint_time)).setVisibility(View.GONE);
            ((TextView)views.get(R.id.tv_camera_hint_send)).setVisibility(View.GONE);
        }
    }

}
