/*
 * Full-screen preview activity that starts a screenshot watcher once the base class reports
 * storage access; the watcher's reports arrive on screenshotHandler. The handler turns each report
 * into a ScreenShotEvent built from the target and receipt ids recorded by the latest
 * MediaMessagePreviewEvent. A screenshot is therefore only announced after such an event has
 * arrived. Back clicks and dismiss requests from the preview layout both close the activity.
 */
package com.cyrifen.blublu.ui.camera;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.ScreenshotHelper;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.ChatFilePreviewFinishEvent;
import com.cyrifen.blublu.event.MediaMessagePreviewEvent;
import com.cyrifen.blublu.event.ScreenShotEvent;
import com.cyrifen.blublu.widget.camerapreview.PreviewLayout;
import com.cyrifen.blublu.widget.camerapreview.widget.RecyclerViewPager;
import com.cyrifen.function.im.messaging.ImManager;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraPreviewActivity extends TestBaseActivity<CameraPreviewPresenter> implements CameraPreviewView,
        PreviewLayout.PreviewLayoutListener {
    @BindView(R.id.camera_preview_list)
    RecyclerViewPager camera_preview_list;
    @BindView(R.id.rootLayout)
    PreviewLayout camera_preview_layout;

    ImManager imManager;
    private String targetId;
    private String receiptId;
    private List<io.rong.imlib.model.Message> messages;
    /**
     * Created as a field during construction, so this no-argument Handler binds to the looper of
     * the thread that creates the activity. Watcher messages and mediaObserver callbacks are
     * handled on that thread.
     */
    private Handler screenshotHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // sent by the screenshot watcher
                case 111:
                    System.out.println("!!! 截屏了 发消息啦!!! targetId=" + targetId
                            + ", receiptId=" + receiptId);
                    // No event is posted until both ids are non-blank. Both are only set by
                    // onMediaMessagePreview.
                    if (!StringUtils.isBlank(targetId) && !StringUtils.isBlank(receiptId)) {
                        EventBus.getDefault().post(new ScreenShotEvent(targetId, receiptId));
                    }
                    break;
            }
        }
    };
    /**
     * Because screenshotHandler is passed in, onChange runs on that handler's thread. It opens the
     * base-class permission dialog on every change it is notified of.
     */
    private ContentObserver mediaObserver = new ContentObserver(screenshotHandler) {
        @Override
        public void onChange(boolean selfChange) {
            Logger.d("!!! ContentObserver onChange", new Object[0]);
            showPermissionDialog();
            super.onChange(selfChange);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_preview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Turns on the base-class storage check; screenshot watching starts only in
        // onStorageAllowed.
        enableStorageCheck(true);
    }

    @OnClick
    void click(View v) {
        switch (v.getId()) {

            case R.id.camera_preview_back:
                finishFromBack();

                break;
        }
    }

    @Override
    protected void attachPresenter() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onDismissRequested() {
        finish();
    }

    @Override
    protected void onStorageAllowed() {
        Logger.d("!!! onStroage", new Object[0]);
        // The current time and screenshotHandler are handed to the helper, and detections come
        // back as message 111, handled above.
        new ScreenshotHelper().checkScreenshot(this, System.currentTimeMillis(), screenshotHandler);
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(mediaObserver);
        super.onDestroy();
    }

    /**
     * Runs on an EventBus background thread, so targetId and receiptId are written off the thread
     * that reads them in the handler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMediaMessagePreview(MediaMessagePreviewEvent messagePreviewEvent) {
        targetId = messagePreviewEvent.getTargetId();
        receiptId = messagePreviewEvent.getObjectName();

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChatFilePreviewFinishEvent(final ChatFilePreviewFinishEvent finishEvent) {
        // equals is called on the event's id, so a null targetId simply never matches. Finishing
        // also needs the event's position to be the last index of messages: with three messages,
        // position 2 gives 2 + 1 == 3, and the activity finishes.
        if (finishEvent.getTargetId().equals(targetId)) {
            if (finishEvent.getPosition() + 1 == messages.size()) {
                finish();
            }
        }
    }

}
