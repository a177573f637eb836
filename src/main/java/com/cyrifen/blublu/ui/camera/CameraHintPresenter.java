/*
 * Shows the camera editing guide hints for the first ten calls and hides them again, either three
 * seconds later or on demand. showHints reads a counter from the injected SharedPrefs, makes the
 * sticker, text, pen and send hints visible (and the time hint for private targets), raises the
 * counter and starts a timer whose HintHideAction hides the group. hideHints cancels that timer
 * and hides the group at once. Both methods share the hideTimer subscription, and preferenceStore
 * must be set by the members injector before showHints runs.
 */
package com.cyrifen.blublu.ui.camera;

import android.view.View;
import android.widget.TextView;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.util.SharedPrefs;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CameraHintPresenter extends BasePresenter<CameraPresenter> implements CameraView {

    /**
     * Package-private so CameraHintPresenterMembersInjector can assign it after construction; it
     * is null until then.
     */
    SharedPrefs preferenceStore;

    private ApiService apiService;

    /**
     * Pending auto-hide timer from the latest showHints call; each call overwrites it, and
     * hideHints unsubscribes it.
     */
    private rx.Subscription hideTimer;

    public CameraHintPresenter(ApiClient apiClient, ErrorMessageMapper messageMapper) {
        apiService = apiClient.getApi();
    }

    /**
     * The views map must hold a TextView for every hint id read here, keyed by its R.id value.
     */
    public void showHints(String targetId, boolean isPrivate, Map<Integer, TextView> views){
        if(targetId.equals("Blublu_888888")){

        }
        int step = preferenceStore.getInt("GUIDE_STEP_EDIT_MAIN", 0);
        // A counter of 0 to 9 shows the hints; a stored 9, for example, shows them and writes 10,
        // after which every later call does nothing.
        if (step < 10) {
            views.get(R.id.tv_camera_hint_sticker).setVisibility(View.VISIBLE);
            views.get(R.id.tv_camera_hint_text).setVisibility(View.VISIBLE);
            views.get(R.id.tv_camera_hint_pen).setVisibility(View.VISIBLE);

            if(isPrivate){
                views.get(R.id.tv_camera_hint_time).setVisibility(View.VISIBLE);
            }

            TextView tvSendHint = views.get(R.id.tv_camera_hint_send);
            tvSendHint.setVisibility(View.VISIBLE);

            // Only the exact id "main_activity" gets the friend wording of the send hint.
            if (targetId.equals("main_activity")) {
                tvSendHint.setText(R.string.hint_edit_send_friend);
            } else {
                tvSendHint.setText(R.string.hint_edit_send);
            }

            preferenceStore.putInt("GUIDE_STEP_EDIT_MAIN", step + 1);

            // hide the hints again after three seconds
            hideTimer = rx.Observable.timer(3L, TimeUnit.SECONDS)
                    .compose(RxSchedulers.<Long>ioToMain())
                    .subscribe(HintHideAction.create(views));
        }

    }

    public void hideHints( Map<Integer, TextView> views){
        // Cancels a still-active timer first so it cannot run HintHideAction after this manual
        // hide.
        if(hideTimer != null && !hideTimer.isUnsubscribed()){
            hideTimer.unsubscribe();
        }

        // showHints always makes the send hint visible along with the others, so its isShown state
        // stands for the group; the time hint is set GONE even if it was never shown.
        if(views.get(R.id.tv_camera_hint_send).isShown()){
            views.get(R.id.tv_camera_hint_sticker).setVisibility(View.GONE);
            views.get(R.id.tv_camera_hint_text).setVisibility(View.GONE);
            views.get(R.id.tv_camera_hint_pen).setVisibility(View.GONE);
            views.get(R.id.tv_camera_hint_time).setVisibility(View.GONE);
            views.get(R.id.tv_camera_hint_send).setVisibility(View.GONE);
        }
    }


}
