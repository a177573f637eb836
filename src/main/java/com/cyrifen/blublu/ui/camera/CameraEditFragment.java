/*
 * Hosts the editor shown after a capture, for one photo or one video at a time. showPhoto or
 * showVideo loads the media, and prepareEditor waits for the next draw to attach the
 * VideoEditFragment overlay and the EditToolsFragment panel. Button clicks then switch between
 * sticker, text, pen and timer modes through updateToolbar and updateButtons. composeResult
 * flattens the edits into one bitmap: the image, the current filter page, the overlay's operations
 * and, when saving, a logo. Sending passes that result to the hosting activity's EditListener, and
 * downloading exports it to the gallery or, for video, blends it into a new MP4 through mixVideo.
 * The shared isSaving flag decides whether the working photo is replaced or a copy is exported.
 */
package com.cyrifen.blublu.ui.camera;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.function.analytics.tracker.AnalyticsManager;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.listener.BooleanListener;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.event.DraftEvent;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.ui.camera.chat.FilterPagerAdapter;
import com.cyrifen.blublu.ui.main.camera.resource.ExpressionAdapter;
import com.cyrifen.blublu.ui.main.camera.util.ImageSaver;
import com.cyrifen.blublu.ui.main.camera.videoedit.EditToolsFragment;
import com.cyrifen.blublu.ui.main.camera.videoedit.VideoEditFragment;
import com.cyrifen.blublu.util.CameraTracker;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.dialog.ProgressDialog;
import com.cyrifen.blublu.widget.cameraedit.StickerView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import org.wysaid.nativePort.CGENativeLibrary;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements SurfaceHolder.Callback to drive video playback. It also passes itself to the overlay
 * (setOperationBounds) and to the tools panel (setResourceListener), so those child fragments
 * report sticker, label, drag and selection changes back through the listener methods below.
 */
public class CameraEditFragment extends TestBaseFragment<CameraHintPresenter> implements SurfaceHolder.Callback,
        CameraPresenter,
        ExpressionAdapter.OnExpressionListener, VideoEditFragment.VideoEditFragmentListener {
    @BindView(R.id.camera_edit_cancel)
    TextView camera_edit_cancel;
    @BindView(R.id.after_camera_edit)
    ImageView after_camera_edit;
    @BindView(R.id.after_camera_sticker_layout)
    FrameLayout after_camera_sticker_layout;
    @BindView(R.id.after_camera_timer)
    RelativeLayout after_camera_timer;
    @BindView(R.id.after_camera_timer_txt)
    TextView after_camera_timer_txt;
    @BindView(R.id.icon_camera2_sticker)
    ImageView icon_camera2_sticker;
    @BindView(R.id.icon_camera2_pen)
    ImageView icon_camera2_pen;
    @BindView(R.id.icon_camera2_send)
    ImageView icon_camera2_send;
    @BindView(R.id.icon_camera2_download)
    ImageView icon_camera2_download;
    @BindView(R.id.icon_camera2_sticker_del)
    ImageView icon_camera2_sticker_del;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.camera_edit_fragment)
    RelativeLayout camera_edit_fragment;
    @BindView(R.id.camera_edit_image)
    ImageView camera_edit_image;
    @BindView(R.id.camera_edit_video)
    SurfaceView camera_edit_video;
    @BindView(R.id.edit_filter_layout)
    LinearLayout edit_filter_layout;
    @BindView(R.id.edit_filter)
    ViewPager edit_filter;
    @BindView(R.id.layout_filter_title)
    LinearLayout layout_filter_title;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;


    /**
     * Bundle keys written by newInstance and read back by initArguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String firstParam;
    private String secondParam;

    /**
     * True while the delete icon is highlighted; a released view is then removed.
     */
    private boolean isDeleteShown = false;
    /**
     * True for a gallery export (download) and false for a send. composeResult checks it to decide
     * whether to replace the shown photo, delete the original file, add the logo and write to
     * DCIM. The handler's message 222 clears it, and so does the end of the video mix.
     */
    private boolean isSaving = false;
    private String source;
    /**
     * Counts stickers added by type 0 expression clicks and by loaded avatar stickers, minus
     * StickerViews removed over the delete icon. prepareEditor sets it back to zero for each new
     * media.
     */
    public int stickerCount;

    /**
     * Chosen by showPhoto or showVideo. composeResult, setToolsVisibility and the cancel callback
     * branch on it.
     */
    enum MediaType {
        PHOTO,
        VIDEO
    }

    /**
     * Time the filter title was last shown. Message 333 hides the title only when more than 1800
     * ms have passed since then, so an older delayed message cannot cut a newer showing short.
     */
    private long lastFilterTime = 0;
    private VideoEditFragment videoEditFragment;
    private EditToolsFragment editToolsFragment;
    private EditListener listener;
    private MediaType mediaType;
    /**
     * Created in surfaceCreated and released in onPause and resetEditor, which both set it to null
     * so a later release is skipped.
     */
    private MediaPlayer mediaPlayer;
    private String mediaPath;
    /**
     * "1" for photo and "2" for video. It is sent as the type field of the edit analytics events
     * and picks the event name on download.
     */
    private String mediaTypeCode = "1";
    /**
     * Photo decoded from mediaPath and shown in camera_edit_image. It is recycled by resetEditor,
     * and by composeResult when a send puts the composed image in its place.
     */
    private Bitmap bitmap;
    private ProgressDialog progressDialog;
    private FilterPagerAdapter filterAdapter;
    private boolean fitImage;
    /**
     * Hint TextViews from the hosting activity, keyed by view ID. They are filled once in
     * collectHintViews and handed to the presenter to show or hide.
     */
    private Map<Integer, TextView> hintViews = new HashMap<>();
    Application application;
    SharedPrefs preferences;
    private String cropOutputPath;
    /**
     * Created while the fragment is constructed, so it posts to that thread's looper. It serves
     * the save toast from composeResult and the delayed hide of the filter title.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 222 carries the save confirmation text built in composeResult. It clears
            // isSaving and shows the text as a toast.
            if (msg.what == 222) {
                isSaving = false;
                String message = msg.obj.toString();
                ToastUtils.showToast(getActivity(), message);
            } else if (msg.what == 333) {
                // 超过1800毫秒后隐藏滤镜提示
                if (System.currentTimeMillis() - lastFilterTime > 1800) {
                    layout_filter_title.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Read by the crop branch for the user ID that ends the output file name.
     */
    ChatUserProfile userSession;


    /*** 裁剪或恢复原图选择监听 */
    private ChoiceListener choiceListener = new ChoiceListener() {
        // Choice 2 launches the system crop activity on the current photo. Any other choice puts
        // the decoded bitmap back, writes it over mediaPath and reloads the photo editor.
        @Override
        public void onChoice(int choice) {
            if (choice == 2) {
                Intent intent = new Intent("com.android.camera.action.CROP");
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.DATA, mediaPath);
                // Registers mediaPath in MediaStore to get a content URI as the crop input. The
                // EXTRA_OUTPUT set with it is overwritten below by the file URI of cropOutputPath.
                Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                /* set crop properties */
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                // aspectX, aspectY :照片的宽长比例
                intent.putExtra("aspectX", 9);
                intent.putExtra("aspectY", 16);

                // outputX,outputY:照片的保存像素
                intent.putExtra("outputX", 1080);
                intent.putExtra("outputY", 1920);
                intent.putExtra("circleCrop", false);
                intent.putExtra("noFaceDetection", true); // no face detection

                intent.putExtra("return-data", false);
                // Crop target in the PHOTO_TO folder, with a timestamped name from onAllRead that
                // ends in the user ID and .jpg.
                cropOutputPath = DownloadPathHelper.getInstance().getPath(getActivity(), DownloadPathHelper.PathType.PHOTO_TO)
                        + onAllRead(userSession.getUserId());

                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropOutputPath)));
                // onActivityResult checks for this same request code before reloading the cropped
                // file.
                int REQ_CROP_PHOTO = 4399;
                startActivityForResult(intent, REQ_CROP_PHOTO);
                System.out.println("!!! 启动裁剪:" + cropOutputPath);
            } else {
                camera_edit_image.setImageBitmap(bitmap);
                try {
                    ImageSaver.saveBitmap(getActivity().getApplication(), mediaPath, false, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // showPhoto runs prepareEditor again, so the overlay and the tools are rebuilt for
                // the restored image.
                showPhoto(source, mediaPath, fitImage);
            }
        }
    };

    /*
     * Clear all views from filter layout
     */
    public void clearFilterViews() {
        // Detaches the filter pager from its container. showFilterGuide adds it back when the
        // container is empty, so a resetEditor followed by showPhoto or showVideo restores it.
        edit_filter_layout.removeAllViews();
    }

    public static CameraEditFragment newInstance(String param1, String param2) {
        CameraEditFragment fragment = new CameraEditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_camera_edit;
    }

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }

    /**
     * Reads both strings from the fragment's own arguments rather than the passed Bundle, and
     * returns early when no arguments were set.
     */
    @Override
    protected void initArguments(Bundle arguments) {
        if (getArguments() == null) return;
        firstParam = getArguments().getString(ARG_PARAM1);
        secondParam = getArguments().getString(ARG_PARAM2);
    }

    /**
     * Holder of camera_edit_video. surfaceCreated uses it for setDisplay in place of the holder
     * passed to the callback.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Registers this fragment as the surface callback, so surfaceCreated starts playback once the
     * video surface exists. The z-order calls keep the surface behind the window while layering it
     * as a media overlay.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        camera_edit_video.setZOrderOnTop(false);
        camera_edit_video.setZOrderMediaOverlay(true);
        surfaceHolder = camera_edit_video.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setupFilterPager();
        collectHintViews();
    }

    /**
     * Looks the hint views up in the activity's layout, not in this fragment's, so they must exist
     * there when onActivityCreated runs. An ID that is not found is stored with a null value.
     */
    private void collectHintViews() {
        hintViews.put(R.id.tv_camera_hint_send, (TextView) getActivity().findViewById(R.id.tv_camera_hint_send));
        hintViews.put(R.id.tv_camera_hint_sticker, (TextView) getActivity().findViewById(R.id.tv_camera_hint_sticker));
        hintViews.put(R.id.tv_camera_hint_text, (TextView) getActivity().findViewById(R.id.tv_camera_hint_text));
        hintViews.put(R.id.tv_camera_hint_pen, (TextView) getActivity().findViewById(R.id.tv_camera_hint_pen));
        hintViews.put(R.id.tv_camera_hint_time, (TextView) getActivity().findViewById(R.id.tv_camera_hint_time));
    }

    /**
     * The page listener keeps the radio indicator in step with swipes and with scrollFilter. It
     * casts child n of radio_group for page n, so the group needs one RadioButton per adapter
     * page.
     */
    private void setupFilterPager() {
        filterAdapter = new FilterPagerAdapter(getActivity());
        edit_filter.setAdapter(filterAdapter);
        edit_filter.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radio_group.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        edit_filter.setCurrentItem(0);
        layout_filter_title.setVisibility(View.GONE);
    }

    /**
     * Moves the pager one page, clamped to its ends. Example with 4 pages: at page 3, scrolling
     * right stays at min(3, 3+1) = 3; at page 0, scrolling left stays at max(0, -1) = 0.
     */
    private void scrollFilter(boolean left) {
        int position = edit_filter.getCurrentItem();
        if (left) {
            position = Math.max(0, position - 1);
        } else {
            position = Math.min(filterAdapter.getCount() - 1, position + 1);
        }
        edit_filter.setCurrentItem(position);
    }

    /**
     * Reattaches the pager if clearFilterViews removed it, refills the pages and sets the adapter
     * again so the pager rebuilds them. The filter title appears on at most the first three calls,
     * counted in the GUIDE_STEP6 preference, and message 333 hides it two seconds later.
     */
    private void showFilterGuide() {
        if (edit_filter_layout.getChildCount() == 0) {
            edit_filter_layout.addView(edit_filter);
        }
        filterAdapter.fillPages();
        edit_filter.setAdapter(filterAdapter);
        int count = preferences.getInt("GUIDE_STEP6", 0);
        // Stored counts 0, 1 and 2 show the title and store 1, 2 and 3. From 3 on, nothing is
        // shown.
        if (count < 3) {
            preferences.putInt("GUIDE_STEP6", count + 1);
            layout_filter_title.setVisibility(View.VISIBLE);
            lastFilterTime = System.currentTimeMillis();
            handler.sendEmptyMessageDelayed(333, 2000);
        }
    }

    /**
     * Builds a fresh looping player for mediaPath each time a surface is created, releasing any
     * older player first so only one holds the display. A path or format the player rejects is
     * printed and leaves the surface blank.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setLooping(true);
        try {
            Logger.d("!!! 播放视频 path=" + mediaPath);
            mediaPlayer.setDataSource(mediaPath);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is stopped when playing and released in any state.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Fixes the surface buffer to the size the surface reports.
        surfaceHolder.setFixedSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    /**
     * Resets per-media state, then defers initEditOverlay and showFilterGuide to the next pre-draw
     * pass. By then icon_camera2_sticker_del has the laid-out bounds that initEditOverlay reads.
     * The listener removes itself first, so this work runs once per prepareEditor call.
     */
    private void prepareEditor() {
        stickerCount = 0;
        AnalyticsSessionRecorder.getInstance().onPageStart("CameraEdit");
        isSaving = false;
        icon_camera2_send.setEnabled(true);


        icon_camera2_sticker_del.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                icon_camera2_sticker_del.getViewTreeObserver().removeOnPreDrawListener(this);
                initEditOverlay();
                showFilterGuide();
                return true;
            }
        });
        // The listener callback and the toolbar reset run right away, before the overlay fragments
        // are attached.
        listener.onEditReady();
        updateToolbar(false, false, -1);
    }

    /**
     * fit picks FIT_CENTER, which shows the whole image, or CENTER_CROP, which fills the view and
     * trims the edges. A path that cannot be decoded leaves bitmap null and the view empty. Only
     * photos show the timer button.
     */
    public void showPhoto(String source, String mediaPath, boolean fit) {
        fitImage = fit;
        mediaTypeCode = "1";
        this.source = source;
        mediaType = MediaType.PHOTO;
        this.mediaPath = mediaPath;
        bitmap = BitmapFactory.decodeFile(mediaPath);
        if (fit) {
            camera_edit_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            camera_edit_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        camera_edit_image.setVisibility(View.VISIBLE);
        camera_edit_image.setImageBitmap(bitmap);
        after_camera_timer.setVisibility(View.VISIBLE);
        prepareEditor();
        presenter.showHints(source, true, hintViews);
    }

    /**
     * Only a successful result for request code 4399 reloads the editor, using cropOutputPath. A
     * cancelled crop keeps the current photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("!!! requestCode--" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4399 && resultCode == Activity.RESULT_OK) {
            System.out.println("!!! 裁剪完成.");
            showPhoto(source, cropOutputPath, fitImage);
        }
    }

    /**
     * Returns IMG_ followed by the local yyyyMMdd_HHmmss time, an underscore, the given ID and
     * .jpg. Two calls in the same second with the same ID give the same name.
     */
    public static String onAllRead(String fromAccid) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat timeFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss_");
        return timeFormat.format(date) + fromAccid
                + ".jpg";
    }

    /**
     * Unlike showPhoto, no bitmap is decoded here. Making the SurfaceView visible lets its surface
     * be created, and surfaceCreated then plays mediaPath.
     */
    public void showVideo(String source, String mediaPath) {
        mediaTypeCode = "2";
        this.source = source;
        mediaType = MediaType.VIDEO;
        this.mediaPath = mediaPath;
        camera_edit_video.setVisibility(View.VISIBLE);
        after_camera_timer.setVisibility(View.GONE);
        camera_edit_image.setVisibility(View.GONE);
        prepareEditor();
        presenter.showHints(source, false, hintViews);
    }

    /**
     * Only hides the hint views through the presenter.
     */
    public void refreshFilters() {
        presenter.hideHints(hintViews);
    }

    public void enableSend() {
        icon_camera2_send.setEnabled(true);
    }

    public void resetEditor() {
        // Ends the analytics page that prepareEditor started, frees the photo bitmap and the
        // player, hides both media views and detaches the filter pager.
        AnalyticsSessionRecorder.getInstance().onPageEnd("CameraEdit");
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        camera_edit_image.setImageBitmap(null);
        camera_edit_image.setVisibility(View.GONE);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        camera_edit_video.setVisibility(View.GONE);
        clearFilterViews();
    }

    /**
     * Every click first hides the hints. Sticker and timer open the tools panel in their mode, pen
     * opens the paint editor, and text makes the root view full screen and opens the label editor.
     * Send composes the result and hands it off, and download logs an event chosen by media type
     * and source before exporting.
     */
    @OnClick
    void click(View view) {
        presenter.hideHints(hintViews);
        switch (view.getId()) {
            case R.id.camera_edit_cancel:
                listener.onCancelEdit(mediaPath, mediaType == MediaType.VIDEO);
                videoEditFragment.clearCanvas();
                camera_edit_image.setVisibility(View.GONE);
                CameraTracker.reset();
                break;
            case R.id.after_camera_edit:
                /*点击文字时设置全屏显示*/
                ViewGroup.LayoutParams layoutParams = camera_edit_fragment.getLayoutParams();
                // 设置view总高度
                layoutParams.height = ScreenUtils.getScreenHeight(getActivity());
                layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
                camera_edit_fragment.setLayoutParams(layoutParams);

                // The callback enables only the text button (position 2) when text was entered,
                // and every button (-1) otherwise.
                videoEditFragment.proceedCameraRationale(new BooleanListener() {
                    @Override
                    public void onResult(boolean withText) {
                        updateButtons(withText ? 2 : -1);
                    }
                });
                HashMap<String, String> map = new HashMap<>();
                map.put("type", mediaTypeCode);
                AnalyticsManager.getInstance().trackEvent("media_edit_text", "CameraEditFragment", 0, map);
                AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "media_edit_text", map);
                break;
            case R.id.icon_camera2_sticker:
                videoEditFragment.hideLabelEditor();
                // Position 1 leaves only the sticker button enabled in updateButtons.
                updateToolbar(true, false, 1);
                editToolsFragment.setMode(1);
                videoEditFragment.setEditMode(1);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("type", mediaTypeCode);
                AnalyticsManager.getInstance().trackEvent("media_edit_stickers", "CameraEditFragment", 0, map1);
                AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "media_edit_stickers", map1);
                break;
            case R.id.icon_camera2_pen:
                videoEditFragment.hideLabelEditor();
                videoEditFragment.showPaintEditor();
                editToolsFragment.setMode(5);
                videoEditFragment.setEditMode(5);
                // With showTools false and disableToolsButtons true, updateToolbar hides every
                // tool button, cancel included. They come back when a DraftEvent reaches
                // onCameraEditVisibilityEvent.
                updateToolbar(false, true, -1);
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("type", mediaTypeCode);
                AnalyticsManager.getInstance().trackEvent("media_edit_graffiti", "CameraEditFragment", 0, map2);
                AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "media_edit_graffiti", map2);
                break;
            case R.id.after_camera_timer:
                videoEditFragment.hideLabelEditor();
                updateToolbar(true, false, 4);
                editToolsFragment.setMode(4);
                videoEditFragment.setEditMode(4);
                break;
            case R.id.icon_camera2_send:
                CameraTracker.reset();
                // Disabled here so repeated taps do not send twice. prepareEditor and enableSend
                // turn it back on.
                icon_camera2_send.setEnabled(false);
                sendMedia();
                break;
            case R.id.icon_camera2_download:
                // source is set by showPhoto or showVideo, so one of them must have run before
                // this click.
                if (mediaTypeCode.equals("1")) { //照片
                    if (source.equals("main_activity")) {
                        HashMap<String, String> map3 = new HashMap<>();
                        AnalyticsManager.getInstance().trackEvent("savephoto_main", "CameraEditFragment", 0, map3);
                        AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "savephoto_main", map3);
                    } else {
                        HashMap<String, String> map3 = new HashMap<>();
                        AnalyticsManager.getInstance().trackEvent("savephoto_chat", "CameraEditFragment", 0, map3);
                        AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "savephoto_chat", map3);
                    }
                } else {
                    if (source.equals("main_activity")) {
                        HashMap<String, String> map3 = new HashMap<>();
                        AnalyticsManager.getInstance().trackEvent("savevideo_main", "CameraEditFragment", 0, map3);
                        AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "savevideo_main", map3);
                    } else {
                        HashMap<String, String> map3 = new HashMap<>();
                        AnalyticsManager.getInstance().trackEvent("savevideo_chat", "CameraEditFragment", 0, map3);
                        AnalyticsSessionRecorder.getInstance().onEvent(getActivity(), "savevideo_chat", map3);
                    }
                }
                downloadMedia();
                break;
            default:
                break;
        }
    }

    /**
     * Creates the overlay and tools fragments once and reuses them for later media. Each call
     * replaces them into their containers and clears the overlay canvas. The delete icon's bounds
     * become the overlay's drop area for removing views, and the icon is then hidden until
     * onLabelEdit shows it.
     */
    private void initEditOverlay() {
        Logger.d("!!! initEditOverlay");
        if (videoEditFragment == null) {
            videoEditFragment = VideoEditFragment.newInstance("", "");
            final int height = ScreenUtils.getStatusBarHeight(getActivity());
            // The status bar height shifts the icon's parent-relative top and bottom. Example: a
            // 60 px status bar and an icon from 1700 to 1800 give bounds from 1760 to 1860.
            RectF imageViewBounds = new RectF(icon_camera2_sticker_del.getLeft(),
                    icon_camera2_sticker_del.getTop() + height,
                    icon_camera2_sticker_del.getRight(),
                    icon_camera2_sticker_del.getBottom() + height);
            videoEditFragment.setOperationBounds(imageViewBounds, this);
            icon_camera2_sticker_del.setVisibility(View.GONE);
            // A horizontal fling changes the filter: a rightward fling (positive distance) goes to
            // the previous page and a leftward one to the next. A fling with no horizontal
            // distance changes nothing but is still consumed.
            videoEditFragment.setGestureDetector(new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    float distance = e2.getX() - e1.getX();
                    if (distance > 0) {
                        scrollFilter(true);
                    } else if (distance < 0) {
                        scrollFilter(false);
                    }
                    return true;
                }
            }));
        }
        replaceFragment(R.id.video_edit_overlay, videoEditFragment);
        videoEditFragment.clearCanvas();
        if (editToolsFragment == null) {
            editToolsFragment = EditToolsFragment.newInstance("", "");
            editToolsFragment.setResourceListener(this);
        }
        replaceFragment(R.id.after_camera_sticker_layout, editToolsFragment);
    }

    /**
     * showTools true opens the tools panel and hides cancel. There, disableToolsButtons true keeps
     * send and download visible, while false hides every tool button plus send and download.
     * showTools false closes the panel and shows the tool buttons unless disableToolsButtons hides
     * them. position always goes on to updateButtons.
     */
    private void updateToolbar(boolean showTools, boolean disableToolsButtons, int position) {
        if (showTools) {
            camera_edit_cancel.setVisibility(View.GONE);
            after_camera_sticker_layout.setVisibility(View.VISIBLE);
            if (disableToolsButtons) {
                icon_camera2_send.setVisibility(View.VISIBLE);
                icon_camera2_download.setVisibility(View.VISIBLE);
            } else {
                setToolsVisibility(View.GONE);
                icon_camera2_send.setVisibility(View.GONE);
                icon_camera2_download.setVisibility(View.GONE);
            }
        } else {
            camera_edit_cancel.setVisibility(View.VISIBLE);
            after_camera_sticker_layout.setVisibility(View.GONE);
            setToolsVisibility(disableToolsButtons ? View.GONE : View.VISIBLE);
        }
        updateButtons(position);
    }

    /**
     * position picks the one button left enabled: 1 for sticker, 2 for text, and 4 for the timer
     * and its label. -1 enables all of them, and pen is enabled only for -1. Example: 4 leaves the
     * timer and its text at alpha 1.0 and the other three at 0.2, disabled.
     */
    private void updateButtons(int position) {
        setEnabledWithAlpha(icon_camera2_sticker, position == 1 || position == -1);
        setEnabledWithAlpha(after_camera_edit, position == 2 || position == -1);
        setEnabledWithAlpha(after_camera_timer, position == 4 || position == -1);
        setEnabledWithAlpha(after_camera_timer_txt, position == 4 || position == -1);
        setEnabledWithAlpha(icon_camera2_pen, position == -1);
    }

    private void setEnabledWithAlpha(View component, boolean enabled) {
        component.setAlpha(enabled ? 1.0f : 0.2f);
        component.setEnabled(enabled);
    }

    private void setToolsVisibility(int visibility) {
        icon_camera2_sticker.setVisibility(visibility);
        after_camera_edit.setVisibility(visibility);
        icon_camera2_pen.setVisibility(visibility);
        // The timer stays hidden for video whatever visibility is requested.
        after_camera_timer.setVisibility(mediaType == MediaType.PHOTO ? visibility : View.GONE);
        camera_edit_cancel.setVisibility(visibility);
        icon_camera2_send.setVisibility(visibility);
        icon_camera2_download.setVisibility(visibility);
    }

    /**
     * Runs on the main thread for any DraftEvent and shows all the tool buttons again, including
     * those hidden when pen mode was entered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraEditVisibilityEvent(DraftEvent event) {
        setToolsVisibility(View.VISIBLE);
    }

    @Override
    public void onLabelEdit() {
        icon_camera2_sticker_del.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the delete icon. The view is removed only while isDeleteShown is true, and a removed
     * StickerView also lowers stickerCount.
     */
    @Override
    public void onViewRemoved(View view) {
        icon_camera2_sticker_del.setVisibility(View.GONE);
        if (isDeleteShown) {
            if (view instanceof StickerView) {
                stickerCount--;
            }
            videoEditFragment.removeView(view);
        }
    }

    /**
     * Sets isDeleteShown and switches the delete icon image, but only when the flag was false, so
     * repeated calls do nothing. onLabelDeleted reverses both.
     */
    @Override
    public void onPaintEdit() {
        if (!isDeleteShown) {
            isDeleteShown = !isDeleteShown;
            icon_camera2_sticker_del.setImageResource(R.drawable.icon_gbin02);
        }
    }

    /**
     * Clears isDeleteShown and restores the first icon image, but only when the flag was set.
     */
    @Override
    public void onLabelDeleted() {
        if (isDeleteShown) {
            isDeleteShown = !isDeleteShown;
            System.out.println("!!! should show del img");
            icon_camera2_sticker_del.setImageResource(R.drawable.icon_gbin01);
        }
    }

    /**
     * Types 0 and 1 both add a sticker by ID, but only type 0 counts toward stickerCount. Type 3
     * opens the text editor with the ID. Any other type only closes the tools panel.
     */
    @Override
    public void onExpressionClick(int type, int typeId) {
        if (type == 0) {
            videoEditFragment.addSticker(typeId);
            stickerCount++;
        } else if (type == 1) {
            videoEditFragment.addSticker(typeId);
        } else if (type == 3) {
            videoEditFragment.showTextEditor(typeId);
        }
        updateToolbar(false, false, -1);
    }

    /*
     * 贴纸选择监听-自定义头像表情
     */
    @Override
    public void onExpressionSelected(int type, String resInfo, final int drawableRes, final String title, final String startColor, final String endColor) {
        // Only type 0 loads resInfo through Glide with the OSS fetcher. The sticker is added in
        // onResourceReady, so stickerCount rises only after the image loads, and a failed load
        // adds nothing. The toolbar closes at once, before the load finishes.
        if (type == 0) {
            Glide.with(getActivity()).using(new OssFetcherFactory()).load(resInfo).asBitmap().placeholder(R.mipmap.icon_default_head).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap drawable, GlideAnimation<? super Bitmap> transition) {
                    videoEditFragment.addBitmapSticker(drawable, drawableRes, title, startColor, endColor);
                    stickerCount++;
                }
            });
        }
        updateToolbar(false, false, -1);
    }

    @Override
    public void onClose() {
        updateToolbar(false, false, -1);
    }

    @Override
    public void onSelectionChanged(int position) {
        // Shows the position selected in the tools panel as the timer label text.
        after_camera_timer_txt.setText(String.valueOf(position));
    }

    /**
     * Forces isSaving false so composeResult builds a send result: the photo replaces the working
     * file, or a video gets a blended overlay PNG. Photos go to onSendWithCount with the panel's
     * selected time. Videos go to onSendEdit with the original video path and the overlay file.
     * The boolean tells the listener whether the source was main_activity.
     */
    private void sendMedia() {
        isSaving = false;
        if (mediaType == MediaType.PHOTO) {
            String photoFilename = composeResult();
            listener.onSendWithCount(source.equals("main_activity"), photoFilename, editToolsFragment.getSelectedTime());
        } else {
            String photoFilename = composeResult();
            listener.onSendEdit(source.equals("main_activity"), mediaPath, photoFilename);
        }
    }

    /**
     * The returned file name is not used; for photos composeResult shows the toast itself, and for
     * video mixVideo does.
     */
    private void downloadMedia() {
        isSaving = true;
        composeResult();
    }

    /**
     * Flattens the edit into a bitmap the size of the visible media view. It draws the photo
     * view's drawing cache, then the filter pager's cache for any page but 0, then the overlay's
     * operations. Every photo clears noDrawOperations, so it stays true only for a video with
     * nothing drawn on it.
     */
    private String composeResult() {
        boolean noDrawOperations = true;

        int width = mediaType == MediaType.VIDEO ? camera_edit_video.getWidth() : camera_edit_image.getWidth();
        int height = mediaType == MediaType.VIDEO ? camera_edit_video.getHeight() : camera_edit_image.getHeight();
        // The view must already be laid out, since createBitmap throws for a zero width or height.
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        if (mediaType == MediaType.PHOTO) {
            RectF imageBounds = new RectF(0, 0, camera_edit_image.getWidth(),
                    camera_edit_image.getHeight());
            camera_edit_image.setDrawingCacheEnabled(true);
            camera_edit_image.buildDrawingCache();
            canvas.drawBitmap(camera_edit_image.getDrawingCache(), null, imageBounds, null);
            camera_edit_image.setDrawingCacheEnabled(false);
            if (!ImageSaver.isFileValid(mediaPath)) {
            }
            // On a send, the composed bitmap replaces the decoded photo in the view and the old
            // bitmap is recycled. On a download, the view keeps showing the original.
            if (!isSaving) {
                camera_edit_image.setImageResource(0);
                if (this.bitmap != null) this.bitmap.recycle();
                camera_edit_image.setImageBitmap(bitmap);
            }
            noDrawOperations = false;
        }

        int filterIndex = edit_filter.getCurrentItem();
        // The logo applies only to pages 0 and 1, and page 0 also skips the filter layer. Example:
        // page 1 draws the filter and adds the logo on download, while page 2 draws the filter
        // without the logo.
        boolean needLogo = filterIndex < 2;
        if (filterIndex != 0) {
            try {
                View ivSource = edit_filter;

                Bitmap oldBitmap;
                ivSource.setDrawingCacheEnabled(true);
                ivSource.buildDrawingCache();
                try {
                    oldBitmap = ivSource.getDrawingCache();
                } catch (Exception e) {
                    e.printStackTrace();
                    oldBitmap = null;
                }

                // A missing drawing cache stops the whole composition and returns null, which
                // sendMedia passes on to the listener.
                if (oldBitmap == null) {
                    return null;
                }

                canvas.drawBitmap(oldBitmap, 0, 0, null);
                ivSource.setDrawingCacheEnabled(false);
                noDrawOperations = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The overlay draws its edits onto the canvas, with the second argument true when sending.
        // Its return value is ANDed in, so a false return marks the result as edited.
        noDrawOperations &= videoEditFragment.drawOperations(canvas, !isSaving);

        //水印
        if (isSaving && needLogo) {
            // The logo sits 30 px from the left and bottom edges: y = height - logoHeight - 30,
            // for example 1920 - 100 - 30 = 1790.
            logo.setDrawingCacheEnabled(true);
            logo.buildDrawingCache();

            Bitmap logo = this.logo.getDrawingCache();
            canvas.drawBitmap(logo, 30, height - logo.getHeight() - 30, null);
            noDrawOperations = false;
        }


        String resultFilename = null;

        // With nothing drawn, a photo keeps its original path and a video returns null.
        if (noDrawOperations) {
            if (mediaType == MediaType.PHOTO)
                resultFilename = mediaPath;
        } else if (mediaType == MediaType.PHOTO) {
            // On a send, the original photo file is deleted and the composed image is saved under
            // PHOTO_TO with the same file name.
            File picfile = new File(mediaPath);
            if (picfile.exists()) {
                if (!isSaving) {
                    picfile.delete();
                }
            }
            String photopath = DownloadPathHelper.getInstance().getPath(getActivity(), DownloadPathHelper.PathType.PHOTO_TO);
            try {
                // A download goes to DCIM/Camera on external storage when that folder exists,
                // otherwise to the app-name/picture folder, which is created if needed. The
                // message 222 toast, the MediaStore insert and the scanner broadcast then follow.
                if (isSaving) {
                    String temp = Environment.getExternalStorageDirectory().getPath();
                    temp = temp + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
                    File file = new File(temp);
                    if (!file.exists()) {
                        temp = Environment.getExternalStorageDirectory().getPath();
                        temp = (temp + File.separator + getString(R.string.app_name) + File.separator + "picture" + File.separator);
                        System.out.println("!!! temp:" + temp);
                        File imgarr = new File(temp);
                        if (!imgarr.exists()) {
                            imgarr.mkdirs();
                        }
                    }
                    resultFilename = ImageSaver.saveBitmap(application, temp, true, bitmap);
                    String tip = "保存成功!\r\n " + resultFilename;
                    System.out.println("!!! save--" + tip);
                    Message msg = new Message();
                    msg.obj = tip;
                    msg.what = 222;
                    handler.sendMessage(msg);
                    try {
                        MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), resultFilename, new File(resultFilename).getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 最后通知图库更新
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + resultFilename)));
                } else {
                    resultFilename = ImageSaver.saveBitmap(application, photopath + picfile.getName(), false, bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // For video, the overlay is saved as a PNG in the TEMP folder named after the video,
            // so clip.mp4 becomes clip_blend.png. The name must contain a dot, or substring
            // throws. A download then blends it into a new video, while a send returns the PNG
            // path.
            String tempFilename;
            String name = new File(mediaPath).getName();
            tempFilename = name.substring(0, name.lastIndexOf(".")) + "_blend.png";
            tempFilename = DownloadPathHelper.getInstance().getPath(getActivity(), DownloadPathHelper.PathType.TEMP) + tempFilename;
            resultFilename = ImageSaver.saveScaledBitmap(tempFilename, bitmap, width, height);
            if (isSaving) {
                mixVideo(mediaPath, resultFilename);
            }
        }
        return resultFilename;
    }

    /**
     * Shows a non-cancelable progress dialog and picks the same DCIM/Camera folder or app-folder
     * fallback as photo downloads, with a video subfolder. The output is named rec_ plus the
     * current milliseconds and .mp4. The native generation runs on the io scheduler, and the
     * result callbacks run on the main thread.
     */
    private void mixVideo(String recordFilename, String photoFilename) {

        if (null == progressDialog) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setNotCancelable();
        }
        progressDialog.showWithHint(getString(R.string.dialog_video_mixing));
        String temp = Environment.getExternalStorageDirectory().getPath();
        temp = temp + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
        File file = new File(temp);
        if (!file.exists()) {
            temp = Environment.getExternalStorageDirectory().getPath();
            temp = (temp + File.separator + getString(R.string.app_name) + File.separator + "video" + File.separator);
            System.out.println("!!! temp:" + temp);
            File imgarr = new File(temp);
            if (!imgarr.exists()) {
                imgarr.mkdirs();
            }
        }
        String fileName = "rec_" + System.currentTimeMillis() + ".mp4";
        String sendVideoFilename = temp + fileName;

        System.out.println("!!! recordFilename:" + recordFilename);
        System.out.println("!!! photoFilename:" + photoFilename);
        System.out.println("!!! sendVideoFilename:" + sendVideoFilename);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String videoFile = recordFilename;
                // Decoded inside the io task, so the full-size decode stays off the main thread.
                // The native call receives it with CGE_BLEND_ADDREV at intensity 1.0.
                Bitmap overlayBitmap = BitmapFactory.decodeFile(photoFilename);
                // 视频合成
                CGEFFmpegNativeLibrary.generateVideoWithFilter(sendVideoFilename, videoFile, "",
                        1.0f, overlayBitmap, CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV, 1.0f, false);

                // onNext carries nothing and only completion matters. An exception thrown inside
                // call goes to onError instead.
                subscriber.onNext("");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
                String tip = "保存成功!\r\n " + sendVideoFilename;
                ToastUtils.showToast(application, tip);
                isSaving = false;
                try {
                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), sendVideoFilename, new File(sendVideoFilename).getName(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + sendVideoFilename)));
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                ToastUtils.showToast(application, R.string.save_failed);
            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * Callbacks to the hosting activity, which onAttach requires to implement this interface. The
     * boolean first argument of both send methods is true when the source is main_activity.
     */
    public interface EditListener {
        void onEditReady();

        void onCancelEdit(String path, boolean video);

        void onSendEdit(boolean po, String path, String extra);

        void onSendWithCount(boolean po, String path, int count);
    }

    /**
     * Fails at once with a RuntimeException when the host context does not implement EditListener.
     * The listener is then set until onDetach clears it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EditListener) {
            listener = (EditListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCameraEditFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Requires initEditOverlay to have run, since videoEditFragment is null before that.
     */
    public String getOverlayState() {
        return videoEditFragment.getPaintColor();
    }

    /**
     * Same precondition as getOverlayState: the overlay fragment must already exist.
     */
    public String getStickerState() {
        return videoEditFragment.getLabelText();
    }
}
