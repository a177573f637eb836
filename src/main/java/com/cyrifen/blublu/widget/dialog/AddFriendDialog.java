/*
 * Builds a centered, dimmed dialog that shows an avatar, a pre-filled greeting in an editable
 * field and a send button, then hands the edited text to a caller callback. The constructor only
 * records the screen width. build must run next: it inflates the layout, assigns every view field
 * and creates the Dialog that setOnSendListener, setCancelable, setCanceledOnTouchOutside and show
 * all use. About 200 ms after build, a posted task focuses the field, moves the cursor to the end
 * and installs a watcher that trims input whose display width passes 50.
 */
package com.cyrifen.blublu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

/**
 * 加好友对话框
 */
public class AddFriendDialog {

    private Context context;
    private Dialog dialog;
    /**
     * Pixel width of the default display, read once at construction; build uses it as the minimum
     * width of the inflated content.
     */
    private int screenWidth;

    private ImageView avatarImage;
    private PressTranslateButton sendBtn;
    private EditText sayHelloEdit;
    private String avatarUrl;

    public AddFriendDialog(Context c) {
        this.context = c;
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

    }

    /**
     * sayHello must be non-null, because the delayed task calls sayHello.length() to place the
     * cursor. A blank or null avatarUrl skips the image load and leaves the image view as the
     * layout defines it.
     */
    public AddFriendDialog build(final String sayHello, String avatarUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_unfriend_add, null);
        System.out.println("!!! screenWidth:" + screenWidth);
        view.setMinimumWidth(screenWidth);
        avatarImage = (ImageView) view.findViewById(R.id.unfriend_dialog_add_icon);
        sendBtn = (PressTranslateButton) view.findViewById(R.id.unfriend_dialog_add_next);
        sayHelloEdit = (EditText) view.findViewById(R.id.unfriend_dialog_edittext_say_hello);
        sayHelloEdit.setText(sayHello);
        this.avatarUrl = avatarUrl;
        if (!StringUtils.isBlank(avatarUrl)) {
            // The image bytes are fetched through OssFetcherFactory and shaped by
            // AvatarTransformation; the default head icon shows while loading and also if the load
            // fails.
            Glide.with(context)
                    .using(new OssFetcherFactory())
                    .load(avatarUrl)
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .transform(new AvatarTransformation(context))
                    .into(avatarImage);
        }

        dialog = new Dialog(context, R.style.PhotoChooseDialogStyle);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Together with FLAG_DIM_BEHIND added below, the content behind the dialog is darkened at
        // a strength of 0.2 on a 0-to-1 scale.
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);

        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        // 延迟获取焦点并模拟点击，弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the looper of the thread that called build. The synthetic touch lands at
                // (0, 0) in the field's own coordinates, and the matching ACTION_UP completes the
                // tap.
                sayHelloEdit.requestFocus();
                sayHelloEdit.dispatchTouchEvent(
                        MotionEvent.obtain(SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis(),
                                MotionEvent.ACTION_DOWN, 0f, 0f, 0));
                sayHelloEdit.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, 0f, 0f, 0));

                // Puts the cursor after the greeting, wherever the synthetic tap left it, so
                // typing continues from the end of the text.
                sayHelloEdit.setSelection(sayHello.length());

                // The watcher is added after the greeting was set, so the initial text is never
                // trimmed; only later edits are checked.
                sayHelloEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!StringUtils.isBlank(s.toString())) {
                            // Each deletion edits the Editable and fires afterTextChanged again,
                            // so the check repeats, removing one character before the cursor at a
                            // time, until the width is 50 or less. Blank text is never trimmed.
                            if (StringUtils.getDisplayWidth(s.toString()) > 50) {
                                // 仅仅允许最多输入x个汉字提示错误
                                int selectionIndex = sayHelloEdit.getSelectionStart();
                                // delete the character before the cursor
                                sayHelloEdit.getText().delete(selectionIndex - 1, selectionIndex);
                            }
                        }

                    }
                });

            }
        }, 200);
        return this;
    }

    /**
     * Must follow build, which assigns sendBtn, and callback must be non-null. A click passes the
     * field's current text to the callback and only then dismisses.
     */
    public AddFriendDialog setOnSendListener(final SendCallback callback) {
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSend(sayHelloEdit.getText().toString());
                dialog.dismiss();
            }
        });
        return this;
    }


    public AddFriendDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AddFriendDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Requires build to have run, since the dialog is created there.
     */
    public void show() {
        dialog.show();
    }

    public static interface SendCallback {
        void onSend(String txt);
    }

}
