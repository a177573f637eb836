/*
 * Scans barcodes either live from the camera or from an image picked in the gallery, then acts on
 * the decoded text. initData sizes the preview SurfaceView from the camera's preview resolution,
 * initializes CameraManager and asks the presenter for label friends, which come back through
 * showLabelFriends. The camera driver opens once the preview surface exists, from surfaceCreated
 * or onResume. Live results reach handleDecode, and onPause stops the CaptureHandler and closes
 * the driver. Gallery images are decoded on a worker thread by showSettingsDialog. Both paths pass
 * the text through decodeString into handleResult, which opens the user's own page, a friend page,
 * a non-friend page or a view intent.
 */
package com.cyrifen.blublu.ui.contact.qrcode;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.zxing.camera.CameraManager;
import com.telviza.function.zxing.camera.PlanarYUVLuminanceSource;
import com.telviza.function.zxing.decoding.InactivityTimer;
import com.telviza.function.zxing.decoding.RGBLuminanceSource;
import com.telviza.function.zxing.view.ViewfinderView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.contact.unfriend.UnFriendDetailsActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.FriendDetails2Activity;
import com.cyrifen.blublu.ui.pcenter.PCenterActivity;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class QRCodeActivity extends TestBaseActivity<QRCodePresenter> implements SurfaceHolder.Callback, QRCodeContract.View2 {

    @BindView(R.id.mo_scanner_back)
    IconFont mo_scanner_back;
    @BindView(R.id.mo_scanner_viewfinder_view)
    ViewfinderView viewfinderView;

    /**
     * True means the next toggleLight call turns the light on. pickImage sets it back to true
     * without calling closeLight.
     */
    boolean flashOn = true;

    SharedPrefs prefs;

    private CaptureHandler captureHandler;
    /**
     * Records whether the preview surface exists, so onResume can open the camera at once instead
     * of waiting for the surfaceCreated callback; surfaceDestroyed clears it.
     */
    private boolean surfaceCreated;
    private SurfaceView surfaceView;
    ChatUserProfile userManager;
    PhoneContactManager phoneContactManager;

    /**
     * Both are set to null in onResume before openCamera hands them to a new CaptureHandler.
     */
    private Vector<BarcodeFormat> formats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * The last gallery image decoded by showSettingsDialog; it is written from the worker thread.
     */
    private Bitmap scanBitmap;
    private String photoPath;
    /**
     * Set by showLabelFriends. While it is null, handleResult sends every scanned id other than
     * the user's own to the non-friend page.
     */
    private List<LabelFriendsInfo> friends;

    /**
     * Rewinds the beep after each playback so the next start() plays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initCamera opens and releases the camera on its own to read the preview size, so it runs
        // before CameraManager is initialized.
        initCamera();
        // 初始化 CameraManager
        CameraManager.init(getApplication());

        surfaceCreated = false;
        inactivityTimer = new InactivityTimer(this);
        presenter.loadLabelFriends(phoneContactManager);
    }

    private void initCamera() {
        surfaceView = (SurfaceView) findViewById(R.id.mo_scanner_preview_view);
        // 首先获取系统提供的预览分辨率
        Camera camera = Camera.open();
        // Only the preview size is needed, so the camera opened above is released right after
        // reading it.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        camera.release();

        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        //获取手机屏幕的分辨率
        int phoneWidth = ScreenUtils.getScreenWidth(this);
        int phoneHeigh = ScreenUtils.getScreenHeight(this);

        // Width takes the preview height and height takes the preview width, treating the preview
        // as turned to portrait. Each branch below grows one side to the screen and rescales the
        // other from the preview size.
        float width = size.height;
        float height = size.width;
        //比较摄像头和屏幕的分辨率
        if (phoneWidth > width || phoneHeigh > height) {
            // 宽度比预览尺寸大
            if (phoneWidth > width) {
                width = phoneWidth;
                height = size.height * width / size.width;
            }
            // 高度比预览尺寸大
            if (phoneHeigh > height) {
                // Example: a 1920×1080 preview on a 1440×2560 screen starts at 1080×1920. The
                // width branch gives 1440×810, and this branch then gives height 2560 and width
                // 1080·2560/1920 = 1440, so the surface is 1440×2560.
                height = phoneHeigh;
                width = size.height * height / size.width;
            }
        }

        //设置surfaceView的大小
        params.width = Math.round(width);
        params.height = Math.round(height);
        surfaceView.setLayoutParams(params);
    }


    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @OnClick
    void click(View view) {
        // Dispatches on the clicked view's id; ids not listed do nothing.
        switch (view.getId()) {
            case R.id.mo_scanner_back: // 取消扫描
                finish();
                break;
            case R.id.mo_scanner_photo: // 从相册选择图片进行扫描
                pickImage();
                break;
            case R.id.mo_scanner_light: // 手电筒开关
                toggleLight();
                break;
        }
    }

    // 打开或关闭手电筒
    protected void toggleLight() {
        if (flashOn) {
            flashOn = false;
            CameraManager.get().openLight();
        } else {
            flashOn = true;
            CameraManager.get().closeLight();
        }
    }

    private void pickImage() {
        flashOn = true;
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 234 is the request code that onActivityResult matches to handle the picked image.
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), 234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through without any action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 234:
                    // The loading indicator shown here is hidden on the worker thread in both the
                    // success and failure branches.
                    showLoading();
                    Uri uri = data.getData();
                    System.out.println("!!! 1 " + uri.getPath());
                    ContentResolver contentResolver = getContentResolver();
                    // If query returns null, moveToFirst throws a NullPointerException inside the
                    // try, and the catch falls back to the URI's path.
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    try {
                        cursor.moveToFirst();
                        photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        System.out.println("!!! 2 " + photoPath);
                        // Example: a DATA value of "primary:DCIM/a.jpg" becomes the external
                        // storage directory plus "/DCIM/a.jpg". A path without a colon splits into
                        // one part and is kept unchanged.
                        String[] temps = photoPath.split(":");
                        if ("primary".equalsIgnoreCase(temps[0])) {
                            photoPath = Environment.getExternalStorageDirectory() + "/" + temps[1];
                        }
                    } catch (Exception e) {
                        // Any failure above, such as a null cursor, a missing column or a
                        // "primary" value with nothing after the colon, falls back to the URI's
                        // own path.
                        photoPath = uri.getPath();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Reading and scanning the full image runs off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Result result = showSettingsDialog(photoPath);
                            if (result == null) {
                                Log.i("123", "   -----------");
                                // Looper.prepare gives this worker a message loop for the loading
                                // and dialog calls, and Looper.loop then blocks the thread for as
                                // long as that loop runs.
                                Looper.prepare();
                                hideLoading();
                                showErrorDialog();
                                Looper.loop();

                            } else {
                                // 解析二维码图片
                                Log.i("123result", result.toString());
                                hideLoading();
                                String resultString = decodeString(result.toString());
                                handleResult(resultString);
                            }
                        }
                    }).start();
                    break;
            }
        }
    }

    /**
     * Any ConversationEvent delivered by EventBus closes the scanner; ThreadMode.MAIN runs this on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallChatEvent(ConversationEvent event) {
        finish();
    }

    // 二维码图片为本地图片
    protected Result showSettingsDialog(String imgPath) {
        // Returns null for an empty path, for a file that cannot be decoded, or when both attempts
        // fail. The first attempt uses MultiFormatReader on a downsampled, YUV-converted copy; the
        // second uses QRCodeReader on the RGB pixels.
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and returns
        // no pixels.
        options.inJustDecodeBounds = true; // 先获取原大小
        scanBitmap = BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // Example: an outHeight of 2000 gives 2000/961 = 2.08, truncated to 2, so every second
        // pixel is kept on each axis. Heights below 961 give 0, which is clamped to 1 for full
        // size.
        int sampleSize = (int) (options.outHeight / (float) 961);
        if (sampleSize <= 0){
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(imgPath, options);
        // Null here means the file could not be decoded as an image.
        if (scanBitmap == null) {
            return null;
        }
        // The crop starts at 0,0 and spans the full bitmap, so the whole image is searched.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rgbToYuv(scanBitmap), scanBitmap.getWidth(),
                scanBitmap.getHeight(), 0, 0, scanBitmap.getWidth(), scanBitmap.getHeight(), false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        // Every format group in QRCodeFormats is allowed, and the same hints table also carries
        // the utf-8 character set.
        decodeFormats.addAll(QRCodeFormats.PRODUCT_FORMATS);
        decodeFormats.addAll(QRCodeFormats.ONE_D_FORMATS);
        decodeFormats.addAll(QRCodeFormats.PDF417_FORMATS);
        decodeFormats.addAll(QRCodeFormats.QR_CODE_FORMATS);
        decodeFormats.addAll(QRCodeFormats.DATA_MATRIX_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        reader.setHints(hints);
        try {
            System.out.println("!!! ready to read! ");
            // Failures of this reader are ReaderException subclasses and fall through to the
            // second attempt. The finally block resets the reader on both return and failure.
            Result result = reader.decode(bitmap, hints);
            String content = result.getText();
            System.out.println("!!! content: " + content);
            reader.reset();
            return result;
        } catch (ReaderException e) {
            e.printStackTrace();
        } finally {
            reader.reset();
        }
        // 第一次解析失败，改用 QRCodeReader 再试
        RGBLuminanceSource source1 = new RGBLuminanceSource(scanBitmap);
        // This retry reads the bitmap's RGB pixels and looks only for QR codes. Each caught
        // exception leaves result1 null.
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source1));
        Result result1 = null;
        QRCodeReader reader1 = new QRCodeReader();
        try {
            result1 = reader1.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result1;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // After a pause the surface usually still exists, so the camera opens at once; on first
        // start the callback is registered and surfaceCreated opens it.
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceCreated) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        formats = null;
        characterSet = null;

        // The beep is allowed only in normal ringer mode; silent and vibrate modes disable it,
        // while vibration stays on.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and dropped before the driver closes. That leaves captureHandler
        // null, so the next openCamera builds a new one.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The timer created in initData is shut down before the base class tears down.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void openCamera(SurfaceHolder surfaceHolder) {
        // If openDriver throws an IOException or RuntimeException, the method returns without
        // creating a CaptureHandler, so no live results arrive until openCamera runs again.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(QRCodeActivity.this, formats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the driver twice if the callback repeats while the surface
        // already exists.
        if (!surfaceCreated) {
            surfaceCreated = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while paused or when the camera failed to open.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
    }

    public void handleDecode(final Result obj, Bitmap barcode) {
        System.out.println("!!! qrcode:" + obj.toString());
        // Live results also reset the inactivity timer and beep and vibrate before taking the same
        // path as gallery results.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = decodeString(obj.toString());
        handleResult(resultString);
    }

    protected void handleResult(String resultString) {
        // Profile codes must contain "&uid="; the id is the text between its first and second
        // occurrence, or the rest of the string if there is only one.
        if (resultString.startsWith(BaseUrls.qrProfileUrl)) {
            String[] temp = resultString.split("&uid=");
            String friendId = temp[1];
            Intent intent = new Intent();
            if (friendId.equals(userManager.getUserId())) {
                intent.setClass(this, PCenterActivity.class);
                startActivity(intent);
            } else if (friends != null && phoneContactManager.getFriendById(friendId).getState() == 3) {
                intent.putExtra("fid", friendId);
                intent.setClass(this, FriendDetails2Activity.class);
                startActivity(intent);
            } else {
                intent.setClass(this, UnFriendDetailsActivity.class);
                intent.putExtra("fid", friendId);
                intent.putExtra("sourceId", "2");
                startActivity(intent);
            }
        } else {
            try {
                // Any other text is treated as a URI and opened with a browsable view intent. If
                // no activity accepts it, the exception is caught and a toast is shown.
                Intent action = new Intent(Intent.ACTION_VIEW);
                action.addCategory(Intent.CATEGORY_BROWSABLE);
                action.setData(Uri.parse(resultString));
                startActivity(action);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(getApplicationContext(), "未知的扫描结果.");
            }
        }
    }

    private void initBeepSound() {
        // The player is built once and only when the beep is allowed; later onResume calls reuse
        // it.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The asset descriptor is closed once the player holds its data. Playback volume
                // is 0.1 on both channels.
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed setup leaves mediaPlayer null, so playBeepAndVibrate skips the sound.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            vibrator.vibrate(200);
        }
    }

    private String decodeString(String str) {
        String sStringBuilder = str;
        try {
            Charset charset = Charset.forName("ISO-8859-1");
            CharsetEncoder encode = charset.newEncoder();
            // If every character fits ISO-8859-1, the same bytes are reread as GB2312; ASCII text
            // such as "abc" comes back unchanged. Text with characters outside ISO-8859-1 is
            // returned as given, and an UnsupportedEncodingException yields "".
            if (encode.canEncode(str)) {
                sStringBuilder = new String(str.getBytes("ISO-8859-1"), "GB2312");
                Log.i("1234      ISO8859-1", sStringBuilder);
            } else {
                Log.i("1234      stringExtra", str);
            }
        } catch (UnsupportedEncodingException e) {
            sStringBuilder = "";
            e.printStackTrace();
        }
        return sStringBuilder;
    }

    /**
     * convert RGB image to YUV420sp
     */
    public byte[] rgbToYuv(Bitmap bitmap) {
        // The output holds width·height·3/2 bytes. The loop writes only the first width·height
        // bytes, one per pixel in row order, and the rest stay zero. Example: a 4×2 bitmap gives
        // 12 bytes, of which 8 are written.
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int size = bw * bh;
        int ii = 0;
        int pixels[] = new int[size];
        bitmap.getPixels(pixels, 0, bw, 0, 0, bw, bh);
        byte yuvImage[] = new byte[size * 3 / 2];
        for (int j = 0; j < bh; j++) {
            for (int i = 0; i < bw; i++) {
                ii = j * bw + i;
                int pixel = pixels[ii];
                int blue = pixel & 255;
                int green = (pixel >> 8) & 255;
                int red = (pixel >> 16) & 255;
                // Channels come from the ARGB int as bits 0–7, 8–15 and 16–23. Example: a white
                // pixel gives ((220·255 + 128) >> 8) + 16 = 235. The result is clamped to 16–255.
                int yy = ((66 * blue + 129 * green + 25 * red + 128) >> 8) + 16;

                int uu = ((-38 * blue - 74 * green + 112 * red + 128) >> 8) + 128;
                int vv = ((112 * blue - 94 * green - 18 * red + 128) >> 8) + 128;
                if (yy < 16) {
                    yy = 16;
                } else if (yy > 255) {
                    yy = 255;
                }
                yuvImage[ii] = (byte) yy;
            }
        }
        return yuvImage;
    }

    @Override
    public void showLabelFriends(List<LabelFriendsInfo> friendEntities) {
        // Stores the list only; handleResult checks it just for null.
        friends = friendEntities;
    }

    @Override
    public void showError(String message) {
    }

    /**
     * Inflates dialog_err_qrcode into a cancelable dialog whose negative button simply dismisses
     * it.
     */
    public void showErrorDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_err_qrcode, null);
        final AlertDialogBuilder builder = new AlertDialogBuilder(this).setCustomView(view);
        builder.setCancelable(true).setNegativeButton(getString(R.string.scan_btn_text), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        }).show();
    }
}
