/*
 * Shows a game page in two stacked web views: a main view and a second "guide" view, which can be
 * overlaid by a translucent cover while a first-visit guide is shown. init reads a CoolActBean
 * extra and registers this activity as listener on both view wrappers, on a shared JS bridge and
 * on PageTracker. After that, a posted runnable builds the page URLs from the bean's game URL, the
 * static h5DetailId and the GUIDE_COOL preference, which defaults to "1" until some path stores
 * "0". Page callbacks toggle the cover and guidance mode and may prompt to befriend the user who
 * shared the page. Bridge callbacks record a chosen challenge detail and post it on EventBus
 * before finishing. The static h5DetailId and shareUid are shared by all instances; onDestroy
 * resets only h5DetailId.
 */
package com.cyrifen.blublu.ui.base.coolactivities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.AppUrls;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.contact.FriendUtils;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.util.JsBridge;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.db.T_Contact;
import com.cyrifen.blublu.entity.CoolActBean;
import com.cyrifen.blublu.entity.CoolActBeanDetail;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.friends.Fri_id;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.events.CoolActDetailEvent;
import com.cyrifen.blublu.events.WebBackEvent;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.messaging.ImManager;
import com.cyrifen.blublu.widget.BluWebviewProgress;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CoolActivity extends TestBaseActivity<CoolPresenter> implements JsBridge.Listener, CoolContract.GuideListener,
        PageTracker.Listener, BluWebviewProgress.LoadInterface, BluWebviewProgress.LoadFinishUrlInterface
        ,BluWebviewProgress.NetErrorInterface,BluWebviewProgress.UrlInterface{



    /**
     * Filled by CoolActivity_ViewBinding. bluWebviewProgress wraps webView (the main page) and
     * bluWebviewProgressGuid wraps guideWebView; bluWebviewAlphaLayout is the cover view shown
     * over them.
     */
    @BindView(R.id.bluWebviewProgress)
    BluWebviewProgress bluWebviewProgress;
    @BindView(R.id.bluWebviewProgressGuid)
    BluWebviewProgress bluWebviewProgressGuid;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.bluWebviewAlphaLayout)
    View bluWebviewAlphaLayout;

    /**
     * Set from the local contact in onPageFinished2; getDisplayNickname falls back to it when no
     * FriendDetailsBean has been loaded.
     */
    String nickname = "";
    WebView webView;
    WebView guideWebView;
    /**
     * Static, so the value outlives this instance. onChallengeClick sets it from page JSON, init
     * puts it in detailUrl, onChallengeDetailReceived passes it on, and onDestroy resets it to "".
     */
    public static String h5DetailId = "";
    private JsBridge jsInterface = null;
    /**
     * Extra key written by start and read back in init.
     */
    private static final String INFO_KEY = "COOL_TEN_INFO_KEY";
    private String tag = CoolActivity.class.getSimpleName();
    @Inject
    ChatUserProfile userStore;
    @Inject
    TokenBean tokenBean;
    @Inject
    SharedPrefs sharedPrefs;
    @Inject
    ImManager imClient;

    /**
     * Both URLs end in "isFirst=" so that a guide state can be appended. detailUrl also carries
     * detailId=h5DetailId, taken at the time the posted runnable in init runs.
     */
    private String plainUrl = "";
    private String detailUrl = "";
    private CoolActBean coolActBean = null;
    private FriendDetailsBean friendDetails = null;
    private boolean showAlphaLayout = false;//判断是否显示覆盖层
    /**
     * Starts as the stored GUIDE_COOL value ("1" by default) and is then overwritten with the
     * isFirst value that gets appended to the URLs.
     */
    private String guideState = "";//是否是第一次
    /**
     * Works as a toggle set: onPageStart adds a URL on its first start and removes it on the next
     * start of the same URL. Back handling in guidance mode and onDestroy clear it.
     */
    private List<String> loadingUrls = new ArrayList<>();


    /**
     * Passes the bean serialized under INFO_KEY. FLAG_ACTIVITY_CLEAR_TOP clears any activities
     * above an existing CoolActivity in the task instead of stacking a second instance on top of
     * them.
     */
    public static void start(Context context, CoolActBean coolBean) {
        Intent intent = new Intent(context, CoolActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putSerializable(INFO_KEY, coolBean);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true,toolbar, getResources().getString(R.string.cool_act_title));
    }

    /**
     * Listeners and the JS bridge are attached before any URL loads, because the loads are
     * deferred through rootLayout.post. The main wrapper gets progress and net-error listeners;
     * the guide wrapper gets URL-override, load-finish and net-error listeners.
     */
    @Override
    protected void init(Bundle savedInstanceState) {


        setToolbarColor(R.color.dark_blue_grey);
        setToolbarTitleColor(R.color.white);
        setBackIcon(R.mipmap.icon_back_dark);
        Log.d(tag, "onCreated");
        //获取传递过来的酷爆
        coolActBean = (CoolActBean) getIntent().getSerializableExtra(INFO_KEY);
        bluWebviewProgress.setRootLayout(rootLayout);
        //进度条
        bluWebviewProgress.setWebViewLoadInterface(this);
         //网络错误
        bluWebviewProgress.setWebViewNetErrorInterface(this);
        //URL开始加载 获取URL
        bluWebviewProgressGuid.setWebViewUrlInterface(this);
        //url加载完成
        bluWebviewProgressGuid.setWebViewLoadFinishUrl(this);
        //网络错误
        bluWebviewProgressGuid.setWebViewNetErrorInterface(this);

        // Both web views must be fetched here, because the bridge registration below and the
        // posted runnable use them.
        webView = bluWebviewProgress.getWebviewBlu();
        guideWebView = bluWebviewProgressGuid.getWebviewBlu();

        //监听pagetrack页面
        PageTracker.getInstance().register(this);

        // Remote debugging of page contents is turned on only for debuggable builds on KitKat and
        // later, the first level that has this API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //创建js 监听
        jsInterface = new JsBridge(this,tokenBean);
        jsInterface.setListener(this);

        // The same bridge object is registered under the same JavaScript name in both views, so
        // calls from either page reach this activity's listener methods.
        webView.addJavascriptInterface(jsInterface, getString(R.string.html_interface_target));
        guideWebView.addJavascriptInterface(jsInterface, getString(R.string.html_interface_target));


        // Posted to the UI queue through rootLayout, so it runs after init returns; h5DetailId is
        // read at that later point.
        rootLayout.post(new Runnable() {
            public void run() {
                if (coolActBean != null) {
                    Log.d(tag, "coolBean:"+String.valueOf(coolActBean));
                    // Copied into the static shareUid, which onPageFinished2 checks and
                    // onChallengeDetailReceived passes on. It is overwritten only when a bean is
                    // present.
                    shareUid = coolActBean.getUserId();
                    detailUrl = BaseUrls.local(AppUrls.BASE_URL)+coolActBean.getGame_url()+"?detailId=" +
                            h5DetailId + "&inapp=1&isFirst=";
                    plainUrl = BaseUrls.local(AppUrls.BASE_URL)+coolActBean.getGame_url()+"?inapp=1&isFirst=";
                    guideState = sharedPrefs.getString("GUIDE_COOL", "1");
                    //第一次进入爆币和挑战
                    if ("1".equals(guideState)){
                        String firstLoadUrl;
                        String firstGuidUrl;
                        //判断是爆币还是挑战，如果已有详情则认为是爆币
                        if (!TextUtils.isEmpty(h5DetailId)) {
                            guideState = "0";
                            firstLoadUrl = plainUrl + guideState + "&222&222";
                            firstGuidUrl = detailUrl + guideState;
                        } else {
                            guideState = "0";
                            firstLoadUrl = plainUrl
                                    + guideState + "&222&222";
                            guideState = "1";
                            firstGuidUrl = detailUrl + guideState;
                        }
                        webView.loadUrl(firstLoadUrl);
                        guideWebView.loadUrl(firstGuidUrl);
                        //显示全部遮罩层覆盖view
                        showAlphaLayout = true;
                        //用Ontouch 拦截触摸事件
                        guideWebView.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        Log.d(tag, "firstGuidUrl:"+firstGuidUrl);
                        Log.d(tag, "firstLoadUrl:"+firstLoadUrl);
                    } else {
                        // Not the first visit: there is no cover and guideState keeps its stored
                        // value. With the stored value "0", the main view loads plainUrl+"0", and
                        // the guide loads detailUrl+"0&222" if a detail id exists, else
                        // plainUrl+"0&222&222".
                        showAlphaLayout = false;

                        webView.loadUrl(plainUrl + guideState);
                        //判断是不是爆币
                        if (!TextUtils.isEmpty(h5DetailId)) {
                            guideWebView.loadUrl(detailUrl + guideState + "&222");
                        } else {
                            guideWebView.loadUrl(plainUrl+ guideState + "&222&222");
                        }
                        //不再拦截触摸事件
                        guideWebView.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {

                                return false;
                            }
                        });
                    }

                }else {
                    // Without a bean, only the guide view loads, showing a fixed challenge page
                    // with isFirst=0 through BaseUrls.local. The main view, shareUid and the URL
                    // fields stay as they were.
                    guideWebView.loadUrl(BaseUrls.local("http://203.0.113.151/html/games/challenge/battle.html?detailId=59b648dc5d4df12c0a134dc6&isFirst=0"));
                             }


            }
        });



    }



    /**
     * Shows the main wrapper and hides both the guide wrapper and the cover. Back handling,
     * onGoBackClick and onKnowGuideClick call it.
     */
    private void showWebViews() {
        bluWebviewProgress.setVisibility(View.VISIBLE);
        bluWebviewProgressGuid.setVisibility(View.GONE);
        bluWebviewAlphaLayout.setVisibility(View.GONE);
    }


    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    /**
     * Handles only the first back event of a press (repeat count 0). Priority: leave guidance
     * mode, then step back in the guide view's history, then in the main view's history, then
     * finish. After finish, the method returns whatever super.onKeyDown returns.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (onGuidance) {
                onGuidance = false;
                showWebViews();
                loadingUrls.clear();
                return true;
            } else if (bluWebviewProgress.getVisibility() == View.VISIBLE) {
                if (guideWebView.canGoBack()) {
                    guideWebView.goBack();
                    return true;
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        System.out.println("!!! url  "+webView.getUrl());

                        return true;
                    } else {
                        finish();
                    }
                }
            }else {
                if (guideWebView.canGoBack()) {
                    guideWebView.goBack();
                    return true;
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        System.out.println("!!! url  "+webView.getUrl());

                        return true;
                    } else {
                        finish();
                    }
                }
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same priority as onKeyDown for the base class's back hook. When neither view can go back, it
     * finishes and then still calls super.handleBackPressed.
     */
    @Override
    protected void handleBackPressed() {
        if (onGuidance) {
            onGuidance = false;
            showWebViews();
            loadingUrls.clear();
        } else if (bluWebviewProgress.getVisibility() == View.VISIBLE) {
            if (guideWebView.canGoBack()) {
                guideWebView.goBack();
            } else {

                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    super.handleBackPressed();
                }
            }
        } else {
            if (guideWebView.canGoBack()) {
                guideWebView.goBack();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                    System.out.println("!!! url  "+webView.getUrl());
                } else {
                    finish();
                    super.handleBackPressed();
                }
            }

        }
    }
    /**
     * Static and not reset in onDestroy, so it keeps the last sharer until an init with a bean
     * overwrites it.
     */
    private static String shareUid = null;

    /**
     * Releases both wrappers, then clears the static detail id so the next launch builds URLs
     * without one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bluWebviewProgress.releaseWebView();
        bluWebviewProgressGuid.releaseWebView();
        h5DetailId = "";
        loadingUrls.clear();

    }

    /**
     * On failure, shows a dialog naming the friend. Its second button opens a chat, building
     * FriendDetailsBean from the contact found in onPageFinished2 when no user was loaded through
     * onUserLoaded.
     */
    @Override
    public void showFriendRequestResult(boolean success) {
        Log.d(tag, "sendAddFriendRequestSuccess");
        if (success) {
            showSuccessToast(getString(R.string.add_friend_send_request_success));
        } else {
            showDialog(String.format(getString(R.string.add_friend_success2), getDisplayNickname()),
                    getString(R.string.blacklist_failed_cancle),
                    getString(R.string.shard),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                                       if (friendDetails == null) {
                                friendDetails = new FriendDetailsBean();
                                friendDetails.set_id(contact.get_id());
                                friendDetails.setNickname(contact.getNickname());
                                friendDetails.setAvatar(contact.getAvatar());
                            }
                            openChat(friendDetails);
                        }
                    });
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Answer to presenter.loadUser when the sharer is not a local contact. The user is stored so
     * getDisplayNickname and openChat can use it. Confirming sends a friend request with the
     * user's id, nickname and avatar.
     */
    @Override
    public void onUserLoaded(FriendDetailsBean user) {
        Log.d(tag, "loadUserSuccess:"+user);

        friendDetails = user;
        String fiendName = friendDetails.getDisplayName();

        showConfirmDialog(String.format(getString(R.string.unfriend), fiendName),
                "不了", "好的", v -> {
                },
                v -> presenter.addFriend("", "0", toFriId(user.get_id(), user.getNickname(), user.getAvatar())), false);
    }



    @Override
    public void onStringReceived(String json) {

    }



    /**
     * Called through the JS bridge with the chosen challenge. Malformed JSON leaves detailId,
     * subName and name as "" and object null. The name is copied into the bean, and the detail
     * takes the bean, h5DetailId and shareUid before the event is posted and the activity
     * finishes.
     */
    @Override
    public void onChallengeDetailReceived(String json) {

       Log.d("challengeDetail", "content:" + json);
       String detailId = "";
       JSONObject object = null;
       String subName = "";
       String name = "";
       try {
           object = new JSONObject(json);
           detailId = object.optString("detailId");
           subName = object.optString("subName");
           name = object.optString("name");
       } catch (JSONException e) {
           e.printStackTrace();
       }
       Log.d("challengeDetail", "subName:" + subName);
       Log.d("challengeDetail", "object:" + object);
       Log.d("challengeDetail", "detailId:" + detailId);
       Log.d("challengeDetail", "name:" + name);

       CoolActBeanDetail detail = new CoolActBeanDetail();
       if (coolActBean != null) {
           coolActBean.setName(name);
       }
       detail.setCoolActBean(coolActBean);
       detail.setDetailId(detailId);
       detail.setSubName(subName);
       detail.setFromH5detailId(h5DetailId);
       detail.setmShareUid(shareUid);

        // The bean is the same object this activity holds, so its userId is emptied here; the
        // sharer still reaches the receiver through setmShareUid above.
        if (detail.getCoolActBean() != null) {
            detail.getCoolActBean().setUserId("");
        }
        // Storing "0" makes the next launch take the non-guide branch in init.
        sharedPrefs.putString("GUIDE_COOL", "0");
        EventBus.getDefault().post(new CoolActDetailEvent(detail));
        finish();



    }

    /**
     * Methods called from page JavaScript run on a WebView background thread, so view work is
     * posted to the UI thread. The main view steps back if it can; otherwise WebBackEvent(false)
     * is posted and the activity finishes.
     */
    @Override
    public void onGoBackClick() {
        Log.d(tag, "goBackClick");
        runOnUiThread(new Runnable() {
            public void run() {
                showWebViews();
                if (!webView.canGoBack()) {
                    EventBus.getDefault().post(new WebBackEvent(false));
                    finish();
                } else {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * Marks the guide as done in preferences and hides the cover. Like onGoBackClick, the UI work
     * is posted to the UI thread.
     */
    @Override
    public void onKnowGuideClick() {
        Log.d(tag, "iknowiknow");
        runOnUiThread(new Runnable() {
            public void run() {
                sharedPrefs.putString("GUIDE_COOL", "0");
                bluWebviewAlphaLayout.setVisibility(View.GONE);
                showWebViews();

            }
        });
    }

    /**
     * True while the guide view is on a guidance.html URL, as set in onUrlOverride. Back handling
     * then only closes the guide and does not navigate.
     */
    private boolean onGuidance = false;




    /**
     * optString returns "" for a missing key, so {"detailId":"x"} stores "x" and {} clears the
     * value. Malformed JSON leaves the previous value in place.
     */
    @Override
    public void onChallengeClick(String content) {
        Log.d("onluChallengeClick", "content:" + content);
       try {
            JSONObject object = new JSONObject(content);
            h5DetailId = object.optString("detailId");
       } catch (JSONException e) {
           e.printStackTrace();
       }
    }



    /**
     * 完成加载
     */
    @Override
    public void onPageFinished2() {
        Log.d(tag, "loadCompleteListtener:"+ "mShareUid" +(coolActBean == null ? null : coolActBean.getUserId()));
        Log.d(tag, "loadCompleteListtener:"+ "class" +String.valueOf(CoolActivity.class));

        // Runs on every finished load. When a bean exists and the sharer is someone other than the
        // current user, a known non-friend contact is offered a friend request. An unknown sharer
        // is fetched with loadUser, and onUserLoaded answers that.
        if (coolActBean != null) {
            if (!StringUtils.isEmpty(shareUid) && !shareUid.equals(userStore.getUserId())) {
                contact = presenter.findContact(shareUid);
                Log.d(tag, "tcontact:"+ contact);

                if (contact != null) {
                    Log.d(tag, "tcontact.getState():"+ contact.getState());
                    Log.d(tag, "isFriend"+ FriendUtils.ContactState.isFriend(contact.getState().intValue()));
                    if (!FriendUtils.ContactState.isFriend(contact.getState())) {
                        nickname = contact.getNickname();
                        showConfirmDialog(String.format(getString(R.string.unfriend), nickname),
                                "不了", "好的", v -> {
                                },
                                v -> presenter.addFriend("", "0", toFriId(contact.get_id(), contact.getNickname(), contact.getAvatar())), false);
                    }
                } else {
                    Log.d(tag, "loadUser:"+ "mShareUid:" +shareUid);
                    presenter.loadUser(shareUid);
                }
            }

        }
        // The cover shows only on the first finish after init set the flag; every later finish
        // hides it.
        bluWebviewAlphaLayout.setVisibility(showAlphaLayout ? View.VISIBLE : View.GONE);
        showAlphaLayout = false;
    }

    /**
     *
     * 跳转前操作
     * @param forwardUrl
     */
    @Override
    public void onPageStarted2(String forwardUrl) {

    }

    /**
     *
     * url跳转回调
     * @param url
     */

    @Override
    public void onUrlOverride(String url) {
        // Opening a guidance.html URL enters guidance mode: touches are no longer blocked, the
        // cover hides and the guide is recorded as done. Any other URL ends guidance mode.
        if (!StringUtils.isEmpty(url) && url.contains("guidance.html")) {
            onGuidance = true;
            guideWebView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            bluWebviewAlphaLayout.setVisibility(View.GONE);
            sharedPrefs.putString("GUIDE_COOL", "0");
        } else {
            onGuidance = false;

        }
        Log.d(tag, "urlLoadingListtener:"+ "url" +url);
    }

    /**
     * Set in onPageFinished2 and read by the failure dialog in showFriendRequestResult.
     */
    T_Contact contact = null;


    /**
     * On success with a non-null conversation, posts ConversationEvent and finishes. A null
     * conversation or an error leaves the activity open.
     */
    private void openChat(FriendDetailsBean friendDetails) {
        imClient.getOrCreateConversation(Conversation.ConversationType.PRIVATE, friendDetails.get_id(),
                friendDetails.getDisplayName(), friendDetails.getAvatar(),
                new Callback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        if (conversation != null) {
                            EventBus.getDefault().post(new ConversationEvent(conversation));
                            finish();
                        }
                    }

                    @Override
                    public void onError(ErrorMessages error) {

                    }
                });
    }

    /**
     * Packs the id, nickname and avatar into the Fri_id that presenter.addFriend takes.
     */
    private static Fri_id toFriId(String id, String nickname, String avatar) {
        Fri_id friId = new Fri_id();
        friId.set_id(id);
        friId.setNickname(nickname);
        friId.setAvatar(avatar);
        return friId;
    }

    /**
     * Prefers the nickname from a loaded FriendDetailsBean and otherwise uses the contact nickname
     * kept in nickname.
     */
    private String getDisplayNickname() {

        return friendDetails == null ? nickname : friendDetails.getNickname();
    }

    /**
     *
     * js加载完成
     * @param url
     */
    @Override
    public void onLoadFinishUrl(String url) {
        Log.d("leteListtener634", "loadCompleteListtener(String url)");
        // Hides the cover once a guidance.html page finishes in the guide view.
        if (!StringUtils.isEmpty(url) && url.contains("guidance.html")) {
            bluWebviewAlphaLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetErrorChecked(boolean isNetError) {
        Log.d(tag, "netErrorListtener:"+ isNetError);
        // Hides the cover so it does not sit over the error state.
        if(isNetError) {
            bluWebviewAlphaLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReload(boolean isLoading) {
        // Reloads the main view only while the guide is not done (the preference still "1") and
        // the caller reports no load in progress.
        if ("1".equals(sharedPrefs.getString("GUIDE_COOL", "1")) && !isLoading) {
            webView.reload();
        }
    }

    @Override
    public void onPageStart(String forwardUrl) {
        Log.d("onPageStarted", "loadStartListtener:" + forwardUrl);
        // Toggle example: a start of A gives [A], and a second start of A gives [].
        if (loadingUrls.contains(forwardUrl)) {
            loadingUrls.remove(forwardUrl);
        } else {
            loadingUrls.add(forwardUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so that both web views pause and resume their page work along with the
        // activity.
        webView.onPause();
        guideWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        guideWebView.onResume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The null checks cover the case where init never assigned these fields; both views are
        // destroyed when the window detaches.
        if (webView != null) {
            webView.destroy();
        }

        if (guideWebView != null) {
            guideWebView.destroy();
        }
    }

}
