/*
 * Backs the camera chat screen: it loads a conversation's messages and a stored background image
 * path off the main thread and hands them to the view, and it shows short-lived tips that hide
 * themselves after a few seconds. Its collaborators arrive in two steps: the API through the
 * constructor and the rest through field injection, so the methods that use them work only after
 * injection. Tips shown through checkBlacklist, showScreenshotTip, showTip(FrameLayout) and
 * showTimedTip are recorded in the shared views and timers lists. hideBlacklistTip is where every
 * pending timer is cancelled, every recorded view hidden and both lists emptied.
 */
package com.cyrifen.blublu.ui.main.camera;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ErrorMessageMapper;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.Credentials;
import com.cyrifen.blublu.dimvp.api.ApiClient;
import com.cyrifen.blublu.dimvp.api.ApiService;
import com.cyrifen.blublu.dimvp.mvp.BasePresenter;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.main.camera.util.ImageSaver;
import com.cyrifen.blublu.util.RxSchedulers;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.function.im.messaging.ImManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CameraPresenter extends BasePresenter<CameraContract.CameraView> implements CameraContract.CameraPresenter {

    private ApiService apiService;

    /**
     * Package-private so the generated members injector in this package can assign these after
     * construction; they stay null until injectMembers has run.
     */
    ImManager imManager;
    BlubluDbManager database;
    Application application;
    PhoneContactManager contactManager;
    SharedPrefs preferences;

    /**
     * Pending hide timers and the views they act on. hideBlacklistTip cancels every timer listed
     * here and hides every view listed here.
     */
    private List<Subscription> timers = new ArrayList<>();
    private List<View> views = new ArrayList<>();

    public CameraPresenter(ApiClient apiClient, ErrorMessageMapper errorMapper) {
        apiService = apiClient.getApi();
    }

    /**
     * Reads messages on an I/O thread and delivers them on the main thread, with the work
     * registered through addSubscription; an empty result never reaches the view.
     */
    public void loadMessages(final String conversationId) {
        addSubscription(Observable.create(new Action1<Emitter<List<Message>>>() {
            @Override
            public void call(Emitter<List<Message>> emitter) {
                List<Message> result = imManager.getMessages(conversationId);
                // A null from the IM manager becomes an empty list so the merge and sort below can
                // still run.
                if(result == null) result = new ArrayList<>();

                // Stored ids are comma separated; their messages are merged into the result
                Credentials data = database.getOrCreateHistoryMessageIds(conversationId);
                // A blank stored value means there are no extra ids, so only the directly loaded
                // messages are kept.
                if(!StringUtils.isBlank(data.getPassword())){
                    String[] ids = data.getPassword().split(",");
                    result.addAll(imManager.getMessagesByObjectNames(conversationId, ids));
                }
                // Sorts ascending by message id so merged history messages fall into place; for
                // ids 7, 3 and 5 the view receives 3, 5, 7.
                Collections.sort(result, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        return compareByMessageId((Message) o1, (Message) o2);
                    }
                    public int compareByMessageId(Message m1, Message m0) {
                        return Integer.valueOf(m1.getMessageId()).compareTo(m0.getMessageId());
                    }
                });

                emitter.onNext(result);
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER).compose(RxSchedulers.ioToMain()).subscribe(new Action1<List<Message>>() {
            @Override
            public void call(List<Message> messages) {
                if (messages != null && messages.size() > 0) {
                    view.showMessages(messages);
                }
            }
        }));
    }

    /**
     * Fetches the saved background path on an I/O thread and passes it to view.showText on the
     * main thread, skipping a blank path; errors are only printed.
     */
    public void loadUserHead() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String path = ImageSaver.getInstance(application).getBackgroundPath();
                subscriber.onNext(path);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String s) {
                        if (!StringUtils.isBlank(s)) {
                            view.showText(s);
                        }
                    }
                });
    }

    /**
     * The tip shows only when the friend's secret flag equals 1; otherwise it is set to GONE and
     * nothing is tracked. A shown tip is hidden after 3 seconds by HideViewAction, or earlier by
     * hideBlacklistTip.
     */
    public void checkBlacklist(String serverId, TextView tipSecret) {
        boolean showTip = contactManager.getFriendById(serverId).getSecret() == 1;
        tipSecret.setVisibility(showTip ? View.VISIBLE : View.GONE);
        if(showTip){
            views.add(tipSecret);
            timers.add(Observable.timer(3, TimeUnit.SECONDS).compose(RxSchedulers.ioToMain()).subscribe(HideViewAction.create(tipSecret)));
        }
    }

    public void showTip(TextView tipConnection) {
        // This method only shows the tip. hideBlacklistTip is what hides it again.
        boolean isConnected = ConnectionStatus.CONNECTED.equals(RongIMClient.getInstance().getCurrentConnectionStatus());
        if(!isConnected){
            tipConnection.setText(R.string.chat_screen_shoot_tip);
            tipConnection.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Unlike the other timed tips, its 3-second timer hides the view only if the IM client is
     * connected when the timer fires; while disconnected the tip stays up until hideBlacklistTip
     * runs.
     */
    public void showScreenshotTip(final TextView view){
        view.setText(R.string.chat_screen_shoot_tip);
        view.setVisibility(View.VISIBLE);
        views.add(view);
        timers.add(Observable.timer(3, TimeUnit.SECONDS).compose(RxSchedulers.ioToMain()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (ConnectionStatus.CONNECTED.equals(RongIMClient.getInstance().getCurrentConnectionStatus())) {
                    view.setVisibility(View.GONE);
                }
            }
        }));
    }
    public void showTip(final FrameLayout tips){
        // The tip appears each time the stored flag is still false; this method reads the flag but
        // never sets it.
        boolean guide = preferences.getBoolean("GUIDE_STEP_CAMERA_HEAD", false);
        if(!guide){
            views.add(tips);
            tips.setVisibility(View.VISIBLE);
            timers.add(Observable.timer(3, TimeUnit.SECONDS).compose(RxSchedulers.ioToMain()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if(tips.isShown()){
                        tips.setVisibility(View.GONE);
                    }
                }
            }));
        }
    }
    /**
     * Same as showTimedTip with a 3-second delay.
     */
    public void showShutterTip(final TextView view){
        showTimedTip(view, 3);
    }
    /**
     * Shows the view and tracks it, so hideBlacklistTip can cancel its timer and hide it early.
     */
    public void showTimedTip(final TextView view, int delay){
        // The delay is in seconds, so a delay of 5 hides the view five seconds after the call,
        // provided it is still shown then.
        views.add(view);
        view.setVisibility(View.VISIBLE);
        timers.add(Observable.timer(delay, TimeUnit.SECONDS).compose(RxSchedulers.ioToMain()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if(view.isShown()){
                    view.setVisibility(View.GONE);
                }
            }
        }));
    }
    // Cancels all pending hide timers and hides every tracked tip
    public void hideBlacklistTip(TextView tipConnection) {
        // Walks backwards while removing so each removal leaves the not-yet-visited indices
        // unchanged; timers are cancelled before views are hidden so no pending action fires
        // afterwards.
        for (int i = timers.size() - 1; i >= 0; i--) {
            Subscription timer = timers.get(i);
            timer.unsubscribe();
            timers.remove(timer);
        }
        // tipConnection is hidden separately because showTip(TextView) does not add it to views.
        if(tipConnection.isShown()){
            tipConnection.setVisibility(View.GONE);
        }
        for(View tip:views){
            tip.setVisibility(View.GONE);
        }
        // Clearing lets the next round of tips start from an empty list; a view recorded twice was
        // simply hidden twice above.
        views.clear();
    }

}
