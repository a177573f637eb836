/*
 * A full-screen confirmation dialog for removing a conversation with a named friend, obtained
 * through getInstance, which hands out one shared static instance and keeps the name in a static
 * field. onCreateView inflates the layout and binds its views with ButterKnife, then onViewCreated
 * fills the title and puts the friend's name into the message. The negative button and any touch
 * on the window's decor view dismiss it, the positive button only calls the ConfirmListener, and
 * the DismissListener is notified from both dismiss and onDestroyView.
 */
package com.cyrifen.blublu.ui.main.test;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ShapeButton;
import com.cyrifen.blublu.widget.blurview.BlurView;

public class DeleteConversionFriendDialog extends DialogFragment {
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_msg)
    TextView txtMsg;
    @BindView(R.id.btn_neg)
    ShapeButton btn_neg;
    @BindView(R.id.btn_pos)
    ShapeButton btn_pos;
    @BindView(R.id.lLayout_bg)
    RelativeLayout lLayoutBg;
    @BindView(R.id.btn_neg_layout)
    LinearLayout btnNegLayout;
    @BindView(R.id.blur_view)
    BlurView blurView;

    /**
     * Shared across getInstance calls; once created it is returned again, so listeners set earlier
     * stay on it until replaced.
     */
    static DeleteConversionFriendDialog instance = null;
    Unbinder unbinder;
    private View rootView;
    private ViewGroup container;
    private ConfirmListener confirmListener;
    // 删除会话的朋友名字
    private static String friendName = "";
    private DismissListener dismissListener = null;

    public DeleteConversionFriendDialog.DismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(DeleteConversionFriendDialog.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public static DeleteConversionFriendDialog getInstance(String cName) {
        friendName = cName;
        if (instance == null) {
            instance = new DeleteConversionFriendDialog();
        }
        return instance;
    }

    public void setConfirmListener(ConfirmListener l){
        confirmListener = l;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window over the whole screen with no decor padding and dims what
        // lies behind by 0.7, so the touch listener below covers the entire window.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.7f;
        params.gravity = Gravity.CENTER;
        getActivity().getWindowManager().getDefaultDisplay().getSize(new Point());
        window.setAttributes(params);

        // Any touch reaching the decor view dismisses the dialog and is consumed by returning
        // true.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DeleteConversionFriendDialog.this.dismiss();
                return true;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialogPublicTEST);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // inflating; the fully transparent background leaves the layout to draw everything
        // visible.
        getDialog().requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#00000000")));
        rootView = inflater.inflate(R.layout.dialog_delete_friend, container, false);
        // Keeps the Unbinder so onDestroyView can clear the bound fields and click listeners.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtTitle.setText(R.string.lochatfragment_remove_conversation_title);
        // Formats the message string with friendName as its argument.
        txtMsg.setText(getContext().getString(R.string.lochatfragment_remove_conversation_msg, friendName));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener runs after the framework dismissal; onDestroyView notifies the same
        // listener again when the view is torn down.
        if (getDismissListener() != null) {
            getDismissListener().onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ConfirmListener{
        void onConfirm();
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public DeleteConversionFriendDialog setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if the bindings were already cleared, so it must run
        // once for each bind done in onCreateView.
        unbinder.unbind();
        if (getDismissListener() != null) {
            getDismissListener().onDismiss();
        }
    }

    @OnClick(R.id.btn_neg)
    public void deleteCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_pos)
    public void deleteSureClick() {
        // Does not dismiss the dialog; setConfirmListener must have been called first, since a
        // null listener here throws NullPointerException.
        confirmListener.onConfirm();
    }
}
