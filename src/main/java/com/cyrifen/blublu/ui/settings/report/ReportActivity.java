/*
 * Runs a three-step report flow on one screen. The caller passes a ReportBean in the intent. Step
 * one shows the bean's avatar and four reason choices; picking one stores the reason index and
 * moves to step two. In step two, the typed text is added and the bean is sent through the
 * presenter. When the presenter calls onReportSent, step three shows a success line that can carry
 * the bean's display name.
 */
package com.cyrifen.blublu.ui.settings.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.ReportBean;
import com.cyrifen.blublu.ui.settings.report.ReportContract.ReportContractView;

public class ReportActivity extends TestBaseActivity<ReportPresenter> implements ReportContractView {
    @BindView(R.id.tv_reason0)
    TextView tvReason0;
    @BindView(R.id.tv_reason1)
    TextView tvReason1;
    @BindView(R.id.tv_reason2)
    TextView tvReason2;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.layout_report_step1)
    LinearLayout layoutReportStep1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_report_content)
    EditText etReportContent;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_confrim)
    TextView tvConfrim;
    @BindView(R.id.layout_report_step2)
    LinearLayout layoutReportStep2;
    @BindView(R.id.tv_report_success)
    TextView tvReportSuccess;
    @BindView(R.id.tv_report_colse)
    TextView tvReportColse;
    @BindView(R.id.layout_report_step3)
    LinearLayout layoutReportStep3;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    /**
     * Intent key under which the caller must put a Serializable ReportBean; it has to be present,
     * because initReportView calls getAvatar on it directly.
     */
    public static String REPORT_BEAN_EXTRA="REPORTBEAN";
    private ReportBean reportBean;
    @BindView(R.id.friend_details_header)
    ImageView friend_details_header;
    @BindView(R.id.view_top2hide)
    View view_top2hide;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.transparent,0);
        initReportView();
    }

    private void initReportView() {
        reportBean= (ReportBean) getIntent().getSerializableExtra(REPORT_BEAN_EXTRA);
        // Taps that no child view handles fall through to the root layout and close the screen.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pan mode moves the window instead of resizing it when the keyboard opens, so the step
        // layouts keep their size.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // A blank avatar path skips loading and shows the default head. Otherwise Glide loads the
        // path through OssFetcherFactory, with the default head as both placeholder and error
        // image.
        if(StringUtils.isBlank(reportBean.getAvatar())){
            friend_details_header.setImageResource(R.mipmap.icon_default_head);
            friend_details_header.setBackgroundResource(R.drawable.main_header_circle_bg_black);
        }else{
            Glide
                    .with(getApplicationContext())
                    .using(new OssFetcherFactory())
                    .load(reportBean.getAvatar())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .transform(new AvatarTransformation(ReportActivity.this))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            friend_details_header.setImageBitmap(bitmap);
                            friend_details_header.setBackgroundResource(R.drawable.main_header_circle_bg_black);
                        }
                    });
        }
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    /**
     * Runs for every touch before the normal dispatch, which always follows. While step two is
     * visible, the panel is left alone. Otherwise a top panel that is GONE is slid back in.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (layoutReportStep2.getVisibility() == View.VISIBLE) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            boolean isOpen=inputmanger.isActive();//isOpen若返回true，则表示输入法打开
        }else{
            if(view_top2hide.getVisibility()==View.GONE){
                // slideTopPanel(false) sets the panel VISIBLE before animating, so the next touch
                // finds it visible and does not start another slide.
                slideTopPanel(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    private void slideTopPanel(final boolean isHide) {
        // A fromYDelta of -200 and a toYDelta of 0 start the view 200 pixels above its place and
        // move it down into position over 500 ms; X stays fixed.
        TranslateAnimation translateAnimation = new    TranslateAnimation(0.0f,  0.0f,  -200, 0.0f);
        translateAnimation.setDuration(500);
        if(!isHide){
            translateAnimation.setRepeatMode(Animation.REVERSE);
        }
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When hiding, visibility changes only when the animation ends.
                view_top2hide.setVisibility(isHide?View.GONE:View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if(!isHide){
            view_top2hide.setVisibility(View.VISIBLE);
        }
        view_top2hide.startAnimation(translateAnimation);
    }
    /**
     * Handles all eight bound ids. The four reason ids differ only in the index they store, 0 to
     * 3. Each then hides step one and the avatar and shows step two.
     */
    @Override
    @OnClick({R.id.tv_reason0, R.id.tv_reason1, R.id.tv_reason2, R.id.tv_cancle, R.id.tv_back,
            R.id.tv_confrim, R.id.tv_report_colse, R.id.tv_reason3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reason0:
                reportBean.setReason(0);
                layoutReportStep2.setVisibility(View.VISIBLE);
                layoutReportStep1.setVisibility(View.GONE);
                friend_details_header.setVisibility(View.GONE);
                break;
            case R.id.tv_reason1:
                reportBean.setReason(1);
                layoutReportStep2.setVisibility(View.VISIBLE);
                layoutReportStep1.setVisibility(View.GONE);
                friend_details_header.setVisibility(View.GONE);
                break;
            case R.id.tv_reason2:
                reportBean.setReason(2);
                layoutReportStep2.setVisibility(View.VISIBLE);
                layoutReportStep1.setVisibility(View.GONE);
                friend_details_header.setVisibility(View.GONE);
                break;
            case R.id.tv_reason3:
                reportBean.setReason(3);
                layoutReportStep2.setVisibility(View.VISIBLE);
                layoutReportStep1.setVisibility(View.GONE);
                friend_details_header.setVisibility(View.GONE);
                break;
            case R.id.tv_cancle:
                finish();
                break;
            // Back restores step one and the avatar; the chosen reason stays in the bean until
            // another is picked.
            case R.id.tv_back:
                layoutReportStep2.setVisibility(View.GONE);
                layoutReportStep1.setVisibility(View.VISIBLE);
                friend_details_header.setVisibility(View.VISIBLE);
                break;
            // Confirm copies the typed text into the bean and hands the bean to the presenter.
            // Step two stays on screen until onReportSent swaps in step three.
            case R.id.tv_confrim:
                friend_details_header.setVisibility(View.VISIBLE);
                reportBean.setContent(etReportContent.getText().toString());
                presenter.submitReport(reportBean);
                break;
            case R.id.tv_report_colse:
                finish();
                break;

        }

    }



    /**
     * Presenter errors appear as a toast, and the flow stays on its current step.
     */
    @Override
    public void showSettingsDialog(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onReportSent() {
        layoutReportStep2.setVisibility(View.GONE);
        layoutReportStep3.setVisibility(View.VISIBLE);
        // The display name is prepended, with two spaces, to whatever text the view holds now: for
        // name N and text T the view shows "N  T". A blank name leaves the text unchanged.
        if(!StringUtils.isBlank(reportBean.getDisplayName())){
            tvReportSuccess.setText(reportBean.getDisplayName()+"  "+tvReportSuccess.getText());
        }

    }
}
