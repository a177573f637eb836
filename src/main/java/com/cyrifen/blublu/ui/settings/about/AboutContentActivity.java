/*
 * Shows the About screen: the app version, a badge for an available update, and four rows that
 * open a store page, start an update check, or open the description and terms screens. Clicks on
 * all four rows go through one handler that switches on the view id. Starting an update check here
 * is only an EventBus post. UpdateDialogEvent posts are handled separately by onUpdateDialogEvent
 * on the main thread, which shows UpdateDialog and then refreshes the badge. The badge reads
 * userProfile on every resume.
 */
package com.cyrifen.blublu.ui.settings.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.MarketUtil;
import com.telviza.base.baseutil.ProcessUtil;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.EnabledEvent;
import com.cyrifen.blublu.event.UpdateDialogEvent;
import com.cyrifen.blublu.ui.settings.about.description.DescriptionActivity;
import com.cyrifen.blublu.ui.settings.about.provision.ProvisionActivity;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.dialog.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutContentActivity extends TestBaseActivity<AboutContentPresenter> implements AboutContentView{

    @BindView(R.id.about_content_current_version)
    TextView about_content_current_version;

    @BindView(R.id.about_content_checkupdate)
    LinearLayout about_content_checkupdate;

    @BindView(R.id.img_update_badge)
    ImageView img_update_badge;

    @Inject
    SharedPrefs prefs;
    @Inject ChatUserProfile userProfile;
    @Inject
    CacheManager cacheManager;


    private int userType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_content;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(
                true,
                true,
                toolbar,
                getResources().getString(R.string.about_title)
        );
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarColor(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setNavigationIcon(R.drawable.base_toolbar_back_blue);
        // When the intent has no usertype extra, the field's current value is kept, which is 0 for
        // an unset int.
        userType = getIntent().getIntExtra("usertype",userType);
        //当前版本
        about_content_current_version.setText(getString(R.string.about_version, ProcessUtil.getVersionName(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just at creation, so the badge follows changes to
        // userProfile made while another screen was on top. When isEnabled is true the badge is
        // shown; when false, GONE removes it from the layout.
        img_update_badge.setVisibility(userProfile.isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    /**
     * The generated binding wires each of the four ids to this one handler, and the switch on
     * v.getId() picks the action. An id outside these four does nothing.
     */
    @OnClick({R.id.about_content_marking,R.id.about_content_checkupdate,R.id.about_content_description
    ,R.id.about_content_reading})
    void onAbout_marking(View v){
        switch (v.getId()){
            //给BluBluApp评分
            case R.id.about_content_marking:
                String market = "";
                MarketUtil.openMarket(this, market);
                break;
            //检测升级
            case R.id.about_content_checkupdate:
                // Posting to the default bus is the whole action here: the presenter is not called
                // and no dialog is shown directly.
                EventBus.getDefault().post(new EnabledEvent(true));
                break;

            //功能介绍
            case R.id.about_content_description:
                startActivity(new Intent(this, DescriptionActivity.class));
                break;

            //使用条款
            case R.id.about_content_reading:
                startActivity(new Intent(this, ProvisionActivity.class));
                break;
        }
    }

    /**
     * Runs on the main thread because it builds a dialog. It only receives events while this
     * activity is registered with the default bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDialogEvent(UpdateDialogEvent event) {
        // The dialog is cancelable, so the user can dismiss it. The forceUpdate flag, title,
        // download URL and content all come from the event.
        new UpdateDialog(AboutContentActivity.this)
                .build()
                .setCancelable(true)
                .show(event.getForceUpdate(), event.getTitle(),
                event.getDownloadUrl(), event.getContent(), new UpdateDialog.UpdateCallback() {
                    @Override public void onUpgrade() {
                        // Runs only when the user picks upgrade in the dialog.
                        cacheManager.enableCache("cache_check_version");
                    }
                });
        onResume();
    }
}
