/*
 * Runs an in-app update. It shows the version and description, downloads the package when the user
 * confirms, reports progress and launches the installer when the download finishes. build must
 * follow the constructor; show then wires the buttons and the dismiss listener for one update and
 * opens the dialog. The download callbacks only post numbered messages to handler, which swaps the
 * three bottom rows and updates the progress views on the looper of the thread that created this
 * object. In forced mode any dismissal other than the one from cancelUpdate exits the app;
 * otherwise dismissing cancels the download task.
 */
package com.cyrifen.blublu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telviza.base.baseutil.ApkUtils;
import com.telviza.base.baseutil.AppManager;
import com.telviza.function.ossutils.OssDownloadListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssDownloader;
import com.cyrifen.blublu.dimvp.oss.OssManager;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UpdateDialog {

    private Context context;
    /**
     * Set by the download success callback and read by both install paths; null until a download
     * has succeeded.
     */
    private File apkFile;

    private Dialog dialog;
    private Display display;

    private UpdateCallback callback;

    private boolean visible = true;

    private boolean forced = false;
    /**
     * Set only by cancelUpdate. It switches the forced-mode cancel button and dismiss listener
     * from exiting the app to a plain dismiss.
     */
    private boolean cancelledByUser = false;

    private ViewGroup rootView;

    private LinearLayout contentLayout;
    private TextView versionText;
    private TextView descText;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Three alternative bottom rows swapped as a group: row 1 before a download and after a
     * failure, row 2 during a download, row 3 after success.
     */
    private LinearLayout bottomBtn1;
    private LinearLayout bottomBtn2;
    private LinearLayout bottomBtn3;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private TextView downloadCancelBtn;
    private TextView installBtn;

    private ImageView lineImage;

    /**
     * URL passed to the last show; cancelUpdate uses it to cancel the running download task.
     */
    private String downloadUrl = "";

    public UpdateDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_checkupdate, null);
    }

    public UpdateDialog build() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.lLayout_bg);
        descText = (TextView) rootView.findViewById(R.id.checkupdate_des);
        bottomBtn1 = (LinearLayout) rootView.findViewById(R.id.checkupdate_bottom_btn_1);
        bottomBtn2 = (LinearLayout) rootView.findViewById(R.id.checkupdate_bottom_btn_2);
        bottomBtn3 = (LinearLayout) rootView.findViewById(R.id.checkupdate_bottom_btn_3);
        cancelBtn = (TextView) rootView.findViewById(R.id.checkupdate_btn_cancel);
        confirmBtn = (TextView) rootView.findViewById(R.id.checkupdate_btn_confirm);
        downloadCancelBtn = (TextView) rootView.findViewById(R.id.checkupdate_btn_download_cancel);
        installBtn = (TextView) rootView.findViewById(R.id.checkupdate_btn_install);
        lineImage = (ImageView) rootView.findViewById(R.id.checkupdate_btn_line);
        progressBar = (ProgressBar) rootView.findViewById(R.id.checkupdate_download_progress);
        progressText = (TextView) rootView.findViewById(R.id.checkupdate_download_progress_tv);
        progressText.setVisibility(View.GONE);

        versionText = (TextView) rootView.findViewById(R.id.checkupdate_version);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the content is attached, its width is fixed to 80% of the display, for example 864
        // pixels on a 1080-pixel-wide display. build must run before any setter or show, because
        // it creates the dialog and finds every view.
        dialog.setContentView(rootView);
        visible = true;
        forced = false;
        // 调整dialog背景大小
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public UpdateDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Rewires every listener for one update. The forced and url parameters, not fields, are
     * captured by the listeners, so each show call's values apply to its own clicks and
     * dismissals.
     */
    private void setupButtons(final boolean forced, String version, final String url, String desc) {
        downloadUrl = url;
        if (forced) {
            cancelBtn.setText("退出");
            // Forced mode also blocks the back key; the non-forced branch leaves cancelability as
            // the caller set it.
            dialog.setCancelable(false);
        } else
            cancelBtn.setText("取消");

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced update exits the app on cancel unless cancelUpdate has already marked a
                // user cancel.
                if (forced && !cancelledByUser) {
                    AppManager.getInstance().exitApp();
                } else {
                    dialog.dismiss();
                }
            }
        });

        // Every dismissal passes through here, including the in-download cancel button, dismiss,
        // and the cancel done by cancelUpdate. In the non-forced case it stops the download for
        // this url, so closing the dialog mid-download abandons it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (forced && !cancelledByUser) {
                    AppManager.getInstance().exitApp();
                } else {
                    visible = false;
                    OssManager.cancelTask(url);
                }
            }
        });

        // Switches to the in-download row, resets the progress display to 0%, notifies the caller
        // and then starts the download. callback must already be set, which show does right after
        // setupButtons.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomBtn1.setVisibility(View.GONE);
                bottomBtn2.setVisibility(View.VISIBLE);
                bottomBtn3.setVisibility(View.GONE);
                progressBar.setProgress(0);
                progressText.setVisibility(View.VISIBLE);
                progressText.setText(context.getString(R.string.about_version_update_progress, "0%"));
                UpdateDialog.this.callback.onUpgrade();
                startDownload(url);
            }
        });
        confirmBtn.setText("升级");
        downloadCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Installs again from the file of the last successful download; the content-URI path is
        // used from Android 7.0 (API 24) onward.
        installBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    installApk(context, apkFile);
                } else {
                    ApkUtils.install(context, apkFile);
                }
            }
        });
        // The description is parsed as HTML, so markup in desc is rendered rather than shown as
        // text.
        descText.setText(Html.fromHtml(desc));
        versionText.setText(context.getString(R.string.about_version_update_version, version));
    }

    public void show(boolean forced, String version, String url, String desc, UpdateCallback callback) {
        setupButtons(forced, version, url, desc);
        this.callback = callback;
        dialog.show();
    }

    /**
     * 开始下载APK
     */
    private void startDownload(String urlPath) {
        // what 4 has no case in handler and falls to the default branch.
        handler.sendEmptyMessage(4);

        OssDownloader.downloadToLocalDir(context, DownloadPathHelper.PathType.TEMP, urlPath, new OssDownloadListener() {
            // Last percent posted. Progress messages go out only when the whole-percent value
            // changes, so many byte-level callbacks collapse to at most one message per percent.
            int lastProgress = 0;

            @Override
            public void onSuccess(String loadlPath, String serviceUrl) {
                Logger.d("!!! doanload success loadlPath=" + loadlPath + ", serviceUrl=" + serviceUrl);
                // apkFile is written before message 1 is queued, so handler sees the new file when
                // it processes that message.
                apkFile = new File(loadlPath);
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onProgress(String serviceUrl, long totalSize, long currentSize) {
                // Argument order matters: calcProgress takes the total first.
                int progress = calcProgress(totalSize, currentSize);
                if (lastProgress != progress) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = progress;
                    handler.sendMessage(msg);
                    lastProgress = progress;
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Logger.d("!!! doanload error exception=" + exception);
                Message msg = new Message();
                msg.what = 3;
                msg.obj = "因网络问题中断下载,请重试!";
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Returns a whole percent from the ratio floored to two decimals. For totalSize 400 and
     * currentSize 150, 150/400 = 0.375 formats with FLOOR as ".37", parses to 0.37 and yields 37.
     * The US symbols keep the decimal separator a dot, so parseFloat can read it in any locale.
     */
    private int calcProgress(float denominator, float numerator) {
        DecimalFormat fnum = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
        fnum.setRoundingMode(RoundingMode.FLOOR);
        float f = Float.parseFloat(fnum.format(numerator / denominator));
        return (int) (f * 100);
    }

    /**
     * 处理下载完成、进度和失败的消息
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1: download done, so show the install row and launch the installer. 2: a new percent
            // arrives in obj. 3: failure, so return to the first row for another try or cancel.
            switch (msg.what) {
                case 1:
                    bottomBtn1.setVisibility(View.GONE);
                    bottomBtn2.setVisibility(View.GONE);
                    bottomBtn3.setVisibility(View.VISIBLE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        installApk(UpdateDialog.this.context, apkFile);
                    } else {
                        ApkUtils.install(UpdateDialog.this.context, apkFile);
                    }
                    break;
                case 2:
                    // obj is the boxed Integer from onProgress, turned back into an int through
                    // its string form.
                    int progress = Integer.parseInt(msg.obj.toString());
                    System.out.println("progress====" + progress);
                    progressBar.setProgress(progress);
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(context.getString(R.string.about_version_update_progress, progress + "%"));
                    break;
                case 3:
                    System.out.println("handler what=3");
                    bottomBtn1.setVisibility(View.VISIBLE);
                    bottomBtn2.setVisibility(View.GONE);
                    bottomBtn3.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a content URI through FileProvider under a fixed authority, which must match a
     * provider declared by the app, and grants the installer read access to it.
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
     */
    public static void installApk(Context context, File file) {
        Uri apkUri = FileProvider.getUriForFile(context, "com.cyrifen.blublu", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri,
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public boolean isShowing() {
        // Checks for null, so it can be called before build.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Does nothing unless the dialog is showing. Setting cancelledByUser first makes the dismiss
     * listener, fired by cancel, take the non-exit branch even for a forced update. The download
     * for the last shown URL is also cancelled here directly.
     */
    public void cancelUpdate() {
        if (dialog != null && dialog.isShowing()) {
            cancelledByUser = true;
            OssManager.cancelTask(downloadUrl);
            dialog.cancel();
        }
    }

    /**
     * Its one method is called when the user confirms the upgrade, just before the download
     * starts.
     */
    public interface UpdateCallback {

        void onUpgrade();
    }
}
