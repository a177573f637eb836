/*
 * Settings screen that sends taps on seven rows either to other settings screens or to actions
 * done in place: clearing cached media, signing out, or loading privacy flags. The privacy row
 * starts a chain through SettingsPresenterImpl. Each of three requests returns one flag, and the
 * matching View2 callback stores it in a field and asks for the next. The last callback opens
 * PrivateSetContentActivity with all three. A failed request ends the chain, so the privacy screen
 * opens only after all three succeed, and a ConversationEvent closes this screen.
 */
package com.cyrifen.blublu.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.function.analytics.tracker.AnalyticsManager;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.event.CountEvent;
import com.cyrifen.blublu.ui.settings.about.AboutContentActivity;
import com.cyrifen.blublu.ui.settings.account.AccountSetContentActivity;
import com.cyrifen.blublu.ui.settings.help.HelpActivity;
import com.cyrifen.blublu.ui.settings.privacy.PrivateSetContentActivity;
import com.cyrifen.blublu.ui.settings.warn.WarnSetActivity;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.util.DownloadPathHelper.PathType;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.function.im.RongDbControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends TestBaseActivity<SettingsPresenterImpl> implements SettingsContract.View2 {

    /**
     * Read from the launching intent's "usertype" extra in initView, 0 when the extra is absent,
     * and passed on unchanged to the about screen.
     */
    private int userType;

    /**
     * The three privacy flags are filled one at a time by the presenter callbacks, in the order
     * addVerify, searchByPhone, searchByNum, and are read together only in setSearchNum.
     */
    private boolean searchByPhone;

    private boolean searchByNum;

    private boolean addVerify;

    /**
     * Package-private so SettingsActivity_MembersInjector, in the same package, can assign this
     * field and the three below during injection.
     */
    SharedPrefs prefs;

    TokenBean tokenBean;

    CacheManager cacheManager;

    RongDbControl rongDbControl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true,
                true,
                toolbar,
                getResources().getString(R.string.settings_title));
    }

    @Override
    protected void initView(Bundle bundle) {
        setToolbarBackgroundColor(R.color.baseBlue);
        setToolbarTitleColor(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);
        userType = this.getIntent().getIntExtra("usertype", 0);
    }

    @Override
    protected void injectDependencies() {
        // The presenter and the four package-private fields are set only once this has run, so no
        // code that uses them may run before it.
        getActivityComponent().inject(this);
    }

    /**
     * Each id listed here gets a debounced listener in SettingsActivity_ViewBinding that calls
     * this method, so the switch below picks the action by the tapped view's id.
     */
    @OnClick({R.id.settings_account, R.id.settings_warn_set, R.id.settings_private_set,
            R.id.settings_help_feedback, R.id.settings_about, R.id.settings_clear_cache, R.id.settings_exit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_warn_set:
                startActivity(new Intent(this,WarnSetActivity.class));
                break;
            case R.id.settings_help_feedback:
                startActivity(new Intent(this,HelpActivity.class));
                break;
            case R.id.settings_account:
                startActivity(new Intent(this,AccountSetContentActivity.class));
                break;
            case R.id.settings_private_set:
                //隐私设置
                presenter.loadAddVerify();
                break;
            case R.id.settings_about:
                Intent intent1 = new Intent(this, AboutContentActivity.class);
                intent1.putExtra("usertype", userType);
                startActivity(intent1);
                break;
            case R.id.settings_clear_cache:
                new AlertDialogBuilder(this)
                                .init()
                                .setCancelable(true)
                                .setMsg(getString(R.string.settings_dialog_clear_cache_msg))
                                .setPositiveButton(getString(R.string.settings_dialog_clear_cache_title), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Received photos and videos, those taken, edited or recorded here, and
                                        // Glide's pictures (its disk cache off the main thread, as Glide asks); not
                                        // the gallery, the conversation covers, the database, login or settings.
                                        Glide.get(SettingsActivity.this).clearMemory();
                                        // The helper and Glide on the worker thread are given the
                                        // application context, not the activity.
                                        final Context app = getApplicationContext();
                                        // Nothing waits for this thread and no result comes back
                                        // to the screen, so the user gets no sign of when the
                                        // files are gone.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The five folder types are cleared one after
                                                // another and Glide's disk cache last; if a clear
                                                // throws, the remaining types and the disk cache
                                                // clear are skipped on this thread.
                                                for (PathType type : new PathType[]{PathType.PHOTO_FROM, PathType.VIDEO_FROM,
                                                        PathType.PHOTO_TO, PathType.VIDEO_TO, PathType.TEMP}) {
                                                    DownloadPathHelper.getInstance().clear(app, type);
                                                }
                                                Glide.get(app).clearDiskCache();
                                            }
                                        }).start();
                                    }
                                })
                                .show();
                break;
            case R.id.settings_exit:
                new AlertDialogBuilder(this)
                                .init()
                                .setCancelable(true)
                                .setTitle(getString(R.string.settings_dialog_exit_title))
                                .setMsg(getString(R.string.settings_dialog_exit_msg))
                                .setPositiveButton("退出", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Posts a CountEvent to the default bus for whatever
                                        // subscribers are registered, then clears the analytics
                                        // user and resets the session recorder, and only after
                                        // that closes this screen.
                                        EventBus.getDefault().post(new CountEvent());
                                        AnalyticsManager.getInstance().clearUserAccount();
                                        AnalyticsSessionRecorder.getInstance().reset();
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                })
                                .show();
                break;
            default:
                break;
        }
    }


    @Override
    public void setAddVerify(boolean addVerify) {
        this.addVerify = addVerify;
        presenter.loadSearchTel();
    }

    @Override
    public void showSettingsDialog(String msg) {
        // The three error callbacks all show their text through showMessage3, and none of them
        // resumes the chain.
        showMessage3(msg);
    }

    @Override
    public void setSearchTel(boolean searchByPhone) {
        // Keeps the phone-search flag, then requests the number flag, the last of the three.
        this.searchByPhone = searchByPhone;
        presenter.loadSearchNum();
    }

    @Override
    public void showSearchTelError(String msg) {
        showMessage3(msg);
    }

    @Override
    public void setSearchNum(boolean searchBybublu) {
        // The parameter is stored before the intent is built; "friend", "phone" and "usernum"
        // carry the three flags. Example: server values 2, 0, 1 for addVerify, phone search and
        // number search arrive as friend=true, phone=false, usernum=true.
        this.searchByNum = searchBybublu;
        Intent intent = new Intent();
        //转换至隐私设置
        intent.putExtra("phone", searchByPhone);
        intent.putExtra("usernum", searchByNum);
        intent.putExtra("friend", addVerify);
        intent.setClass(this, PrivateSetContentActivity.class);
        startActivity(intent);
    }

    @Override
    public void showSearchNumError(String msg) {
        showMessage3(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallChatEvent(ConversationEvent conversationEvent) {
        finish();
    }
}
