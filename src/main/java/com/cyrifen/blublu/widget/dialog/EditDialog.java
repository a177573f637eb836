/*
 * Wraps a Dialog holding an input field with an optional title, message and up to two buttons,
 * configured by chained setters whose visual effect is applied only when shown. The constructor
 * inflates the layout; build looks up the views, hides every optional part and sizes the content,
 * and must precede the other calls. The setters only fill text, attach listeners and record show
 * flags. show then runs updateButtons to choose the visible parts and button backgrounds before
 * the dialog opens. limitInputLength adds a watcher that trims over-long or invalid input and
 * shows the message only while the field has text.
 */
package com.cyrifen.blublu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;

public class EditDialog {

    private Context context;
    private Dialog dialog;
    private Display display;

    /**
     * Show flags set by the setters and read only in updateButtons. Once true they stay true, so a
     * later show keeps the same parts visible.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    private ViewGroup rootView;

    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView messageText;
    private TextView positiveBtn;
    private TextView negativeBtn;
    private EditText inputEdit;

    private ImageView divider;

    public EditDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // The view tree is inflated here but searched only in build, so the view fields stay null
        // until build runs.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_editable_alertdialog, null);
    }

    public EditDialog build() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.lLayout_bg);
        titleText = (TextView) rootView.findViewById(R.id.txt_title);
        titleText.setVisibility(View.GONE);
        messageText = (TextView) rootView.findViewById(R.id.txt_msg);
        messageText.setVisibility(View.GONE);
        negativeBtn = (TextView) rootView.findViewById(R.id.btn_neg);
        negativeBtn.setVisibility(View.GONE);
        inputEdit = (EditText) rootView.findViewById(R.id.edit_input);
        positiveBtn = (TextView) rootView.findViewById(R.id.btn_pos);
        positiveBtn.setVisibility(View.GONE);
        divider = (ImageView) rootView.findViewById(R.id.img_line);
        divider.setVisibility(View.GONE);


        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the view is attached, the content is forced to 85% of the display width with
        // wrapped height; on a 1080-pixel-wide display that is 1080 * 0.85 = 918 pixels.
        dialog.setContentView(rootView);

        // 调整dialog背景大小
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Before build, titleText is null and the call changes nothing, not even the show flag. An
     * empty string is replaced by a placeholder title.
     */
    public EditDialog setTitle(String title) {
        if (titleText != null) {
            showTitle = true;
            if ("".equals(title)) {
                titleText.setText("this is title");
            } else {
                titleText.setText(title);
            }
        }
        return this;
    }

    /**
     * Same rules as setTitle: ignored before build, and an empty string is replaced by a
     * placeholder message.
     */
    public EditDialog setMessage(String msg) {
        if (messageText != null) {
            showMsg = true;
            if ("".equals(msg)) {
                messageText.setText("this is msg");
            } else {
                messageText.setText(msg);
            }
        }

        return this;
    }

    public EditDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Needs build to have run. The wrapper only forwards the click and does not dismiss, so the
     * caller closes the dialog through dismiss. An empty text falls back to a fixed default label.
     */
    public EditDialog setPositiveButton(String text,
                                        final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            positiveBtn.setText("确定");
        } else {
            positiveBtn.setText(text);
        }
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Mirror of setPositiveButton for the negative button, with its own fixed default label; it
     * also leaves dismissing to the caller.
     */
    public EditDialog setNegativeButton(String text,
                                        final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            negativeBtn.setText("取消");
        } else {
            negativeBtn.setText(text);
        }
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Applies the show flags to the views on each show. If neither a title nor a message was set,
     * a placeholder title is shown in their place.
     */
    private void updateButtons() {
        // 标题
        if (titleText != null) {
            if (!showTitle && !showMsg) {
                titleText.setText("this is title");
                titleText.setVisibility(View.VISIBLE);
            }

            if (showTitle) {
                titleText.setVisibility(View.VISIBLE);
            }
        }

        if (messageText != null) {
            // 消息
            if (showMsg) {
                messageText.setVisibility(View.VISIBLE);
            }
        }

        // 确定按钮或者取消按钮
        if (!showPosBtn && !showNegBtn) {
            // With no button configured, the positive button is shown alone with the single-button
            // background and a listener that only dismisses; this replaces any listener it had.
            positiveBtn.setText("确定");
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // When both buttons are set, they get the left and right backgrounds and the divider
        // between them is shown. In the two one-button cases, the single visible button gets the
        // single-button background.
        if (showPosBtn && showNegBtn) {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setBackgroundResource(R.drawable.alertdialog_left_selector);
            divider.setVisibility(View.VISIBLE);
        }
        if (showPosBtn && !showNegBtn) {
            positiveBtn.setVisibility(View.VISIBLE);
            positiveBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
        if (!showPosBtn && showNegBtn) {
            negativeBtn.setVisibility(View.VISIBLE);
            negativeBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        // Clears the field on every show. If limitInputLength installed its watcher, this empty
        // text fires it and hides the message again.
        if (inputEdit != null) {
            inputEdit.setText("");
        }
    }

    public void show() {
        updateButtons();
        dialog.show();
    }

    public String getInput() {
        return inputEdit.getText().toString();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Call after build and before show. The message view becomes a live hint: invisible but still
     * taking space while the field is blank, and visible once the field has text, whether or not
     * setMessage was used.
     */
    public void limitInputLength(final int lengthLimit) {
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s.toString())) {
                    if (!messageText.isShown()) {
                        messageText.setVisibility(View.VISIBLE);
                    }

                    // Each pass removes the character before the cursor. That removal fires this
                    // watcher again, so passes continue while the text is still too wide or still
                    // contains an invalid character.
                    if (StringUtils.getDisplayWidth(s.toString()) > lengthLimit || StringUtils.containsInvalidChar(s.toString())) {
                        // 仅仅允许最多输入x个汉字提示错误
                        int selectionIndex = inputEdit.getSelectionStart();
                        // delete the character before the cursor
                        inputEdit.getText().delete(selectionIndex - 1, selectionIndex);
                    }
                } else {
                    messageText.setVisibility(View.INVISIBLE);
                }

            }
        });
        // Hidden from the start, so the hint stays out of sight until the user types.
        messageText.setVisibility(View.INVISIBLE);
    }
}
