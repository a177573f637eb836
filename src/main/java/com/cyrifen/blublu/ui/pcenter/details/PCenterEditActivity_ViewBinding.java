/*
 * Binds the edit activity's view fields to views found by id in source, and sends taps on eight of
 * them to target.click. The constructor needs every listed id to be present in the layout with the
 * expected view type. Each clickable view is also kept in its own field so unbind can remove its
 * listener, and unbind can run only once.
 */
package com.cyrifen.blublu.ui.pcenter.details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class PCenterEditActivity_ViewBinding<T extends PCenterEditActivity> implements Unbinder {
    protected T target;

    private View viewNicknameClear;
    private View viewChoseBrithday;
    private View viewChoseSex;
    private View viewChoseLove;
    private View viewChoseAddress;
    private View viewChoseJob;
    private View viewChoseSchool;
    private View viewSave;

    public PCenterEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is of another type; the
        // quoted text names the field in that error.
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        // For clickable views the plain view is fetched first, cast for the field, then kept for
        // unbind. Every listener calls the same click method, which chooses what to do by view id.
        view = Utils.findRequiredView(source, R.id.img_nickname_clear, "field 'imgNicknameClear' and method 'click'");
        target.imgNicknameClear = Utils.castView(view, R.id.img_nickname_clear, "field 'imgNicknameClear'", ImageView.class);
        viewNicknameClear = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // let through and listeners are re-enabled, so a fast double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chose_brithday, "field 'tvChoseBrithday' and method 'click'");
        target.tvChoseBrithday = Utils.castView(view, R.id.tv_chose_brithday, "field 'tvChoseBrithday'", TextView.class);
        viewChoseBrithday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chose_sex, "field 'tvChoseSex' and method 'click'");
        target.tvChoseSex = Utils.castView(view, R.id.tv_chose_sex, "field 'tvChoseSex'", TextView.class);
        viewChoseSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chose_love, "field 'tvChoseLove' and method 'click'");
        target.tvChoseLove = Utils.castView(view, R.id.tv_chose_love, "field 'tvChoseLove'", TextView.class);
        viewChoseLove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chose_address, "field 'tvChoseAddress' and method 'click'");
        target.tvChoseAddress = Utils.castView(view, R.id.tv_chose_address, "field 'tvChoseAddress'", TextView.class);
        viewChoseAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chose_job, "field 'tvChoseJob' and method 'click'");
        target.tvChoseJob = Utils.castView(view, R.id.tv_chose_job, "field 'tvChoseJob'", TextView.class);
        viewChoseJob = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chose_school, "field 'tvChoseSchool' and method 'click'");
        target.tvChoseSchool = Utils.castView(view, R.id.tv_chose_school, "field 'tvChoseSchool'", TextView.class);
        viewChoseSchool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'click'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", PressTranslateButton.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // scroll_view is bound but gets no listener.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    }

    /**
     * Clears the activity's view fields, detaches each listener so the views no longer reach the
     * activity, then drops target; a second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.etNickname = null;
        target.imgNicknameClear = null;
        target.tvChoseBrithday = null;
        target.tvChoseSex = null;
        target.tvChoseLove = null;
        target.tvChoseAddress = null;
        target.tvChoseJob = null;
        target.tvChoseSchool = null;
        target.btnSave = null;
        target.scroll_view = null;

        viewNicknameClear.setOnClickListener(null);
        viewNicknameClear = null;
        viewChoseBrithday.setOnClickListener(null);
        viewChoseBrithday = null;
        viewChoseSex.setOnClickListener(null);
        viewChoseSex = null;
        viewChoseLove.setOnClickListener(null);
        viewChoseLove = null;
        viewChoseAddress.setOnClickListener(null);
        viewChoseAddress = null;
        viewChoseJob.setOnClickListener(null);
        viewChoseJob = null;
        viewChoseSchool.setOnClickListener(null);
        viewChoseSchool = null;
        viewSave.setOnClickListener(null);
        viewSave = null;

        this.target = null;
    }
}
