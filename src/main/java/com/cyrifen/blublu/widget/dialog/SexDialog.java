/*
 * A full-width choice dialog anchored to the top of the screen. It has up to four buttons and two
 * modes, selected by showWithType, and reports the tapped button as an integer code through a
 * ChoiceListener. onCreate, which runs on the first show, inflates the layout, wires all four
 * buttons to onClick and wires the cancel view to dismiss. The layout is assumed to start in need
 * mode, so showWithType relabels only when the requested mode differs from the current one.
 * Choosing a button does not close the dialog; that is left to the listener or the cancel view.
 */
package com.cyrifen.blublu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

/**
 * 支持性别和需求类型，默认是需求
 */
public class SexDialog extends Dialog implements View.OnClickListener {
    public static int TYPE_SEX = 0;
    public static int TYPE_NEED = 1;
    private PressTranslateButton button1;
    private PressTranslateButton button2;
    private PressTranslateButton button3;
    private PressTranslateButton button4;
    /**
     * 刚开始时是需求
     */
    private int type = TYPE_NEED;
    /**
     * Replaced on every showWithType call; while it is null, taps report nothing.
     */
    private ChoiceListener callback;

    public SexDialog(Context context) {
        super(context, R.style.AlertDialogSexStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);
        Window window = getWindow();
        // Removing the decor padding lets the MATCH_PARENT width set below reach the edges of the
        // window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        button1 = (PressTranslateButton) findViewById(R.id.btn_dialog_1);
        button2 = (PressTranslateButton) findViewById(R.id.btn_dialog_2);
        button3 = (PressTranslateButton) findViewById(R.id.btn_dialog_3);
        button4 = (PressTranslateButton) findViewById(R.id.btn_dialog_4);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Codes: button 1 gives 2, button 2 gives 1 and button 4 gives 0. Button 3 gives 0 in sex
        // mode and 3 in need mode. Any other view keeps the default 0.
        boolean isSex = (type == TYPE_SEX);
        int choice = 0;
        switch (v.getId()) {
            case R.id.btn_dialog_1:
                //有可能是表示女生
                choice = 2;
                break;
            case R.id.btn_dialog_2:
                //有可能是表示男生
                choice = 1;
                break;
            case R.id.btn_dialog_3:
                if (isSex) {
                    //有可能是表示未知
                    choice = 0;
                } else {
                    choice = 3;
                }
                break;
            case R.id.btn_dialog_4:
                //有可能是表示未知
                choice = 0;
                break;
        }
        if (callback != null) {
            callback.onChoice(choice);
        }
    }

    /**
     * 需要在展示之前设置type
     */
    public void showWithType(int type, ChoiceListener callback) {
        // Showing first matters. Dialog runs onCreate on the first show, and only then are the
        // button fields assigned, so relabeling before the show would hit null fields.
        super.show();
        this.callback = callback;
        // Example: a first call with TYPE_SEX relabels buttons 1 to 3 and hides button 4. A second
        // TYPE_SEX call skips all of this. A later TYPE_NEED call restores the need labels and
        // shows button 4 again.
        if (type != this.type) {
            if (type == TYPE_SEX) {
                button1.setText(R.string.me_detials_sex_girl);
                button2.setText(R.string.me_detials_sex_boy);
                button3.setText(R.string.me_detials_need_unknow);
                button4.setVisibility(View.GONE);
            } else {
                button1.setText(R.string.me_detials_need_girl);
                button2.setText(R.string.me_detials_need_boy);
                button3.setText(R.string.me_detials_need_human);
                button4.setVisibility(View.VISIBLE);
            }
            this.type = type;
        }
    }
}
