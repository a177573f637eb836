/*
 * Lets the user choose contacts for a captured or album image, or a video, then hands the send off
 * over EventBus and closes. initData reads the media and editing details from the intent, wires
 * the select-all box and adds the contacts fragment, which calls back through the listener
 * interfaces. A finish click records analytics, builds a MessageSendBean and posts it as a
 * MessageSendStatusEvent for up to 20 recipients, or as a SendMessageEvent with no recipient list
 * above that. Label and unread events keep the count on the finish button current.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.MediaUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.function.analytics.tracker.AnalyticsManager;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.MessageSendBean;
import com.cyrifen.blublu.event.LabelSelectEvent;
import com.cyrifen.blublu.event.MessageSendStatusEvent;
import com.cyrifen.blublu.event.PlaybackEvent;
import com.cyrifen.blublu.event.SendMessageEvent;
import com.cyrifen.blublu.event.UnreadState;
import com.cyrifen.blublu.ui.camera.fastsend.adapter.CameraSendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraSendActivity extends TestBaseActivity<CameraSendPresenter>
        implements CameraSendContactsFragment.OnCameraSendContactsFragmentListener,
        CameraSendLabelFragment.OnCameraSendLabelFragmentListener,
        CameraSendLabelDetailsFragment.OnCameraSendLabelDetailsFragmentListener,
        CameraSendView {
    private boolean fromAlbum;//是否从相册中发

    /**
     * Only "type_image" selects the image path; any other value, null included, is treated as
     * video.
     */
    private String sendType;
    private String imagePath;
    private String videoPath;
    /**
     * Defaults to 10 when the intent lacks it; for images it fills the bean's last argument, which
     * for videos is the clip duration instead.
     */
    private int burnSeconds;

    ChatUserProfile chatUserProfile;

    private String videoBlend;//视频滤镜


    /**
     * Assigned in initData; click and every listener method dereference it, so they rely on
     * initData having run.
     */
    CameraSendContactsFragment contactsFragment;

    @BindView(R.id.camera_send_select_all)
    CheckBox selectAll;

    @BindView(R.id.camera_send_finish)
    TextView camera_send_finish;

    /**
     * These three editing details are read as strings from the intent and only feed analytics
     * events.
     */
    private String paintColors;
    private String stickerCount;//贴纸个数
    private String labelText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_send;
    }

    @Override
    protected void injectDependencies() {

        getActivityComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        sendType = getIntent().getStringExtra("send_type");

        stickerCount=getIntent().getStringExtra("stickercount");
        paintColors=getIntent().getStringExtra("paintcolors");
        labelText= getIntent().getStringExtra("labeltext");

        if ("type_image".equals(sendType)) {
            imagePath = getIntent().getStringExtra("image_path");
            burnSeconds = getIntent().getIntExtra("image_burn", 10);
            fromAlbum = getIntent().getBooleanExtra("image_from_album", false);
        } else {
            videoPath = getIntent().getStringExtra("video_path");

            videoBlend = getIntent().getStringExtra("video_blend");
        }

        //数量
        camera_send_finish.setText(getString(R.string.camera_send_finish, 0));
        // The same checkbox state is what isSelectionDisabled reports to the fragments.
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                contactsFragment.setSelectable(isChecked);
                EventBus.getDefault().post(new PlaybackEvent());
            }
        });

        // The fragment is created and assigned inside the call; the checkbox listener above only
        // fires on user action, after this has run.
        addFragment(R.id.camera_send_layout, contactsFragment = CameraSendContactsFragment.newInstance("", ""));
    }

    /**
     * With nothing selected the finish click does nothing and the screen stays open.
     */
    @OnClick({R.id.camera_send_finish, R.id.camera_send_back})
    void click(View view) {
        switch (view.getId()) {
            case R.id.camera_send_finish:
                List<CameraSendAdapter.SelectedContact> selectedContacts = contactsFragment.getSelectedItems();
                if (selectedContacts.size() > 0) {
                    // Disabled before posting so a further tap cannot send again before the
                    // activity finishes.
                    camera_send_finish.setEnabled(false);
                    if ("type_image".equals(sendType)) {
                        // The image path logs takephoto_main to both trackers with the burn
                        // seconds; album images add a second event.
                        HashMap<String,String> map=new HashMap<String,String>();
                        map.put("second", String.valueOf(burnSeconds));
                        AnalyticsManager.getInstance().trackEvent("takephoto_main", "CameraSendActivity", 0L, map);
                        AnalyticsSessionRecorder.getInstance().onEvent(this, "takephoto_main", map);
                        if (fromAlbum) {//相册来源
                            HashMap<String, String> map_2 = new HashMap<String,String>();
                            map_2.put("second", String.valueOf(burnSeconds));
                            AnalyticsManager.getInstance().trackEvent("sendphoto_album_main", "BluCameraNewFragment", 0L, map_2);

                            AnalyticsSessionRecorder.getInstance().onEvent(this, "sendphoto_album_main", map_2);
                        }
                            // Sticker, paint and label events are sent only when that edit was
                            // made; colorcount comes from showSettingsDialog.
                            if(!stickerCount.equals("0")) {//有贴纸
                                HashMap<String,String> map_3=new HashMap<String,String>();
                                map_3.put("stickercount", stickerCount);
                                AnalyticsSessionRecorder.getInstance().onEvent(this, "takephoto_stickercount", map_3);
                            }
                            if(!StringUtils.isBlank(paintColors)){//有画笔颜色
                                HashMap<String,String> map_3=new HashMap<String,String>();
                                map_3.put("paintcolors", paintColors);
                                map_3.put("colorcount", showSettingsDialog(paintColors));
                                AnalyticsSessionRecorder.getInstance().onEvent(this, "takephoto_paintcolors", map_3);
                            }
                            if(!StringUtils.isBlank(labelText)){//有内容
                                HashMap<String,String> map_3=new HashMap<String,String>();
                                map_3.put("labeltext_length", String.valueOf(labelText.length()));
                                AnalyticsSessionRecorder.getInstance().onEvent(this, "takephoto_labeltext_length", map_3);
                            }



                        // Up to 20 recipients the ids are collected and a count event is logged;
                        // above 20 the bean carries null recipients, a different event type is
                        // posted and no count event is logged.
                        if (selectedContacts.size() <= 20) {
                            List<String> userIds = new ArrayList<>();
                            for (CameraSendAdapter.SelectedContact user : selectedContacts) {
                                userIds.add(user.getUserId());
                            }
                            // Images pass an empty string where videos pass their filter, and the
                            // burn seconds as the last value.
                            MessageSendBean sendBean = new MessageSendBean(userIds, MessageSendBean.MessageType.IMAGE, imagePath, "", burnSeconds);
                            EventBus.getDefault().post(new MessageSendStatusEvent(sendBean));

                            HashMap<String, String> mapevent = new HashMap<>();
                            mapevent.put("count", String.valueOf(userIds.size()));
                            AnalyticsSessionRecorder.getInstance().onEvent(this, "send_message", mapevent);
                        } else {
                            MessageSendBean sendBean = new MessageSendBean(null, MessageSendBean.MessageType.IMAGE, imagePath, "", burnSeconds);
                            EventBus.getDefault().post(new SendMessageEvent(sendBean));
                        }


                    } else {

                        // Duration in whole seconds, used for analytics here and computed again
                        // for the bean below.
                        int secondsInt = MediaUtils.getDurationSeconds(videoPath);
                        HashMap<String,String> map=new HashMap<String,String>();
                        map.put("second", String.valueOf(secondsInt));
                        AnalyticsManager.getInstance().trackEvent("takevideo_main", "CameraSendActivity", 0L, map);
                        AnalyticsSessionRecorder.getInstance().onEvent(this, "takevideo_main", map);
                        if(!stickerCount.equals("0")) {//有贴纸
                            HashMap<String,String> map_3=new HashMap<String,String>();
                            map_3.put("stickercount", stickerCount);
                            AnalyticsSessionRecorder.getInstance().onEvent(this, "takevideo_stickercount", map_3);
                        }
                        if(!StringUtils.isBlank(paintColors)){//有画笔颜色
                            HashMap<String,String> map_3=new HashMap<String,String>();
                            map_3.put("paintcolors", paintColors);
                            map_3.put("colorcount", showSettingsDialog(paintColors));
                            AnalyticsSessionRecorder.getInstance().onEvent(this, "takevideo_paintcolors", map_3);
                        }
                        if(!StringUtils.isBlank(labelText)){//有内容
                            HashMap<String,String> map_3=new HashMap<String,String>();
                            map_3.put("labeltext_length", String.valueOf(labelText.length()));
                            AnalyticsSessionRecorder.getInstance().onEvent(this, "takevideo_labeltext_length", map_3);
                        }
                        if (selectedContacts.size() <= 20) {
                            List<String> userIds = new ArrayList<>();
                            for (CameraSendAdapter.SelectedContact user : selectedContacts) {
                                userIds.add(user.getUserId());
                            }
                            int secondsInt2 =MediaUtils.getDurationSeconds(videoPath);
                            MessageSendBean sendBean = new MessageSendBean(userIds, MessageSendBean.MessageType.VIDEO, videoPath, videoBlend, secondsInt2);
                            EventBus.getDefault().post(new MessageSendStatusEvent(sendBean));

                            HashMap<String, String> mapevent = new HashMap<String,String>();
                            mapevent.put("count", String.valueOf(userIds.size()));
                            AnalyticsSessionRecorder.getInstance().onEvent(this, "send_message", mapevent);
                        } else {
                            int secondsInt2 =MediaUtils.getDurationSeconds(videoPath);
                            MessageSendBean sendBean = new MessageSendBean(null, MessageSendBean.MessageType.VIDEO, videoPath, videoBlend, secondsInt2);
                            EventBus.getDefault().post(new SendMessageEvent(sendBean));
                        }
                    }
                    // Both media branches end here; the actual sending is left to the event
                    // subscribers.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            // Goes through the normal back handling, so no RESULT_OK is set.
            case R.id.camera_send_back:
                onBackPressed();
                break;
        }


    }

    @Override
    public boolean isSelectionDisabled() {
        return selectAll.isChecked();
    }

    /**
     * Selection queries from the fragments are answered by delegating to contactsFragment.
     */
    @Override
    public int getSelectedCount() {
        return contactsFragment.getSelectedItems().size();
    }

    @Override
    public Map<String, Boolean> getCheckedStates() {
        return contactsFragment.getCheckedStates();
    }

    @Override
    public CameraSendAdapter getSendAdapter() {
        return contactsFragment.getAdapter();
    }

    /**
     * Runs on the main thread; when the limit is reached it shows the 20-recipient hint and leaves
     * the count text unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabelSelectEvent(LabelSelectEvent labelSelectEvent) {
        if (labelSelectEvent.isMaxReached()) {
            ToastUtils.showToast(this, String.format(getResources().getString(R.string.camera_send_max_hint), 20));
        } else {
            camera_send_finish.setText(getString(R.string.camera_send_finish, labelSelectEvent.getSelectedCount()));
        }
    }
    /**
     * Same handling as label selection, but the contacts list is refreshed afterwards in both
     * cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraSendLabelSelectEvent(UnreadState unreadState) {
        if (unreadState.isVisible()) {
            ToastUtils.showToast(this, String.format(getResources().getString(R.string.camera_send_max_hint), 20));
        } else {
            camera_send_finish.setText(getString(R.string.camera_send_finish, unreadState.getUnreadCount()));

        }
        contactsFragment.refreshAdapter();
    }

/**
 * Counts underscore-separated color entries: "red_blue_green" gives "3", "red" gives "1", and
 * "red_" gives "1" because split drops trailing empty parts.
 */
private String showSettingsDialog(String colors) {
    if (colors.contains("_")) {
        return String.valueOf(colors.split("_").length);
    } else {
        return String.valueOf(1);

    }
}

}
