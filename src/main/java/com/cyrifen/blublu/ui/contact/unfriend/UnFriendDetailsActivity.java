/*
 * Shows the profile of a user who is not yet a contact and walks the viewer through a two-step
 * add-friend flow. Details come either from the presenter after loadFriendDetails (when a
 * non-blank "fid" extra is present) or from a serialized "userInfo" extra. showFriendDetails
 * stores them in friendDetails, asks the presenter for interest tags, and binds name, sex, counts,
 * avatar and background. setupHeader wires the ParallaxScrollView so scrolling moves the header
 * through handlePermissionDenied and pulling stretches it. The first add-friend click reveals the
 * greeting controls; a later click, or a sent greeting, opens AddFriendSecondStepActivity unless
 * the apply-limit flag is set.
 */
package com.cyrifen.blublu.ui.contact.unfriend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.flowlayout.FlowLayout;
import com.telviza.widget.parallaxheader.ParallaxScrollView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.event.TypingEvent;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestBean;
import com.cyrifen.blublu.ui.contact.photoshow.AvatorPhotoActivity;
import com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep.AddFriendSecondStepActivity;
import com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity.UnFriendSettingsActivity;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.dialog.AddFriendDialog;
import com.cyrifen.blublu.widget.dialog.QrCodeDialog;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.michaelevans.colorart.library.ColorArt;

public class UnFriendDetailsActivity extends TestBaseActivity<FriendDetailPresenter> implements FriendDetailContract.View2 {
    /**
     * Most negative vertical offset the header may reach while scrolling. setupHeader sets it to
     * statusBarHeight minus the gap between full and collapsed header heights, so the collapsed
     * strip stays below the status bar.
     */
    private int minHeaderTranslation;
    @BindView(R.id.scrollView)
    ParallaxScrollView scrollView;
    @BindView(R.id.placeholder)
    FrameLayout placeholder;
    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.image)
    ImageView mTopImage;
    @BindView(R.id.unfriend_details_toolbar)
    RelativeLayout unfriend_details_toolbar;
    @BindView(R.id.unfriend_details_header)
    ImageView unfriend_details_header;
    @BindView(R.id.unfriend_details_label_flow)
    FlowLayout unfriend_details_label_flow;
    @BindView(R.id.unfriend_details_name)
    TextView unfriend_details_name;
    @BindView(R.id.unfriend_btn_say_hello)
    Button unfriend_btn_say_hello;
    @BindView(R.id.unfriend_details_add_friend)
    PressTranslateButton unfriend_details_add_friend;
    @BindView(R.id.unfriend_details_say_tip)
    TextView unfriend_details_say_tip;
    @BindView(R.id.unfriend_details_tag_tip)
    TextView unfriend_details_tag_tip;
    @BindView(R.id.unfriend_details_sex)
    ImageView unfriend_details_sex;
    @BindView(R.id.unfriend_details_addr)
    TextView unfriend_details_addr;

    @BindView(R.id.me_details_send_bubble_count)
    TextView me_details_send_bubble_count;

    @BindView(R.id.me_details_receive_bubble_count)
    TextView me_details_receive_bubble_count;

    @BindView(R.id.unfriend_details_back)
    IconFont unfriend_details_back;
    @BindView(R.id.unfriend_details_setting)
    IconFont unfriend_details_setting;

    @BindView(R.id.unfriend_signature)
    TextView unfriend_signature;

    @Inject
    ChatUserProfile userManager;
    @Inject
    SharedPrefs prefs;
    private FriendDetailsBean friendDetails;
    /**
     * True once the greeting controls are visible, either from setup when directAdd is set or
     * after the first add-friend click. It decides whether add-friend reveals step two or moves on
     * to the second screen.
     */
    boolean stepTwoShown = false;
    /**
     * Greeting sent with the request. bindFriendDetails fills it with a default containing the
     * current user's nickname, and the dialog's onSend replaces it.
     */
    private String sayHelloText = "";
    /**
     * Forwarded to the second step unchanged; initialize replaces a missing extra with "0".
     */
    private String sourceId = "0";
    /**
     * Read from the "directAdd" extra. When true, interest tags are never requested and the page
     * opens directly at the greeting step.
     */
    private boolean directAdd = false;
    private int statusBarHeight = 0;
    // 请求码
    private int settingRequestCode = 100;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_un_friend_details;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The status bar is made translucent above API 18, so content draws beneath it;
        // statusBarHeight is then used to push the toolbar down and to limit header movement.
        setRootFitsSystemWindows(false);
        if(android.os.Build.VERSION.SDK_INT>18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        statusBarHeight =  ScreenUtils.getStatusBarHeight(this);
        try {
            // A missing extra yields null here, which the check below turns into "0".
            sourceId=getIntent().getStringExtra("sourceId");
        } catch (Exception e){
           e.printStackTrace();
        }
        if(sourceId==null){
            sourceId = "0";
        }
        directAdd=getIntent().getBooleanExtra("directAdd", false);
        String fid = getIntent().getStringExtra("fid");
        // With a fid the presenter loads details asynchronously and later calls showFriendDetails.
        // Otherwise a bean from the intent is shown at once. If neither exists, friendDetails
        // stays null and every click except back is ignored.
        if (!StringUtils.isBlank(fid)) {
            presenter.loadFriendDetails(fid);
        } else {
            friendDetails = (FriendDetailsBean) getIntent().getSerializableExtra("userInfo");
            if (friendDetails != null) {
                showFriendDetails(friendDetails);
            }
        }
        // setupHeader runs after details are requested or bound, and its directAdd branch applies
        // the step-two layout in either case.
        setupHeader();
    }


    /**
     * Sets the toolbar offset, computes header limits and installs the scroll and pull callbacks.
     * With directAdd it switches straight to the greeting layout.
     */
    private void setupHeader() {
        // 设置状态栏
        RelativeLayout.LayoutParams sparam = (RelativeLayout.LayoutParams) unfriend_details_toolbar.getLayoutParams();
        // The top margin equal to the status bar height keeps the toolbar clear of the translucent
        // status bar.
        sparam.setMargins(0, statusBarHeight, 0, 0);
        unfriend_details_toolbar.setLayoutParams(sparam);
        int minHeaderHeight = getResources().getDimensionPixelSize(R.dimen.friend_details_header_place_height);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.friend_details_header_height);
        // Example: headerHeight 600, minHeaderHeight 200 and statusBarHeight 60 give -600 + 200 +
        // 60 = -340, so the header can slide up by at most 340 px.
        minHeaderTranslation = ((-headerHeight + minHeaderHeight) + statusBarHeight);
        scrollView.setPlaceholderView(placeholder);
        scrollView.setHeaderView(mHeader);
        scrollView.setHeaderImageView(mTopImage);
        scrollView.setmZoomHeight(headerHeight);
        scrollView.setOnScrollChangedListener(new ParallaxScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged2(ScrollView view,
                          int x, int y, int oldx, int oldy) {
                UnFriendDetailsActivity.this.onScrollChanged(view, x, y, oldx, oldy);
            }

            @Override
            public void onPull(float dmov) {
                // The placeholder, header and image are all set to headerHeight plus the pull
                // distance, so they grow together. Because of Math.abs, the sign of dmov does not
                // matter: dmov -80 with headerHeight 600 gives 680 for all three.
                ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
                layoutParams.height = (int) (Math.abs(dmov) + headerHeight);
                placeholder.setLayoutParams(layoutParams);
                layoutParams = mHeader.getLayoutParams();
                layoutParams.height = (int) (Math.abs(dmov) + headerHeight);
                mHeader.setLayoutParams(layoutParams);
                layoutParams = mTopImage.getLayoutParams();
                layoutParams.height = (int) (Math.abs(dmov) + headerHeight);
                mTopImage.setLayoutParams(layoutParams);
            }
        });

        // Same visibility and label changes as the first add-friend click, minus the scroll and
        // the analytics event.
        if (directAdd) {
            unfriend_details_tag_tip.setVisibility(View.GONE);
            unfriend_details_label_flow.setVisibility(View.GONE);
            unfriend_details_say_tip.setVisibility(View.VISIBLE);
            unfriend_btn_say_hello.setVisibility(View.VISIBLE);
            unfriend_details_add_friend.setText(getString(R.string.lr_step2_next));
            stepTwoShown = true;
        }
    }

    /**
     * Requires friendDetails to be non-null. Blank fields fall back to defaults: empty name, sex
     * "0" (which hides the icon), seqid when bluid is blank, counts of "0", and an empty
     * signature.
     */
    private void bindFriendDetails() {
        String name = "";
        if (!StringUtils.isBlank(friendDetails.getNickname())) {
            name = friendDetails.getNickname();
        }
        String sex = "0";
        if (!StringUtils.isBlank(friendDetails.getSex())) {
            sex = friendDetails.getSex();
        }
        String username = friendDetails.getBluid();
        if (StringUtils.isBlank(username)) {
            username = friendDetails.getSeqid();
        }
        String recv = "0";
        if (!StringUtils.isBlank(friendDetails.getRecv())) {
            recv = friendDetails.getRecv();
        }

        String send = "0";
        if (!StringUtils.isBlank(friendDetails.getSend())) {
            send = friendDetails.getSend();
        }
        String signature = "";
        if (!StringUtils.isBlank(friendDetails.getSign())) {
            signature = friendDetails.getSign();
        }
        // The background may be a "#" colour, a brace-wrapped JSON object holding the image
        // location, or a plain location loaded with Glide. A blank value leaves the header image
        // as laid out.
        String background = friendDetails.getBackground();
        if (!StringUtils.isBlank(background)) {
            if (background.startsWith("{") && background.endsWith("}")){
                // json
                try {
                    // Both keys "photoUrl" and "photUrl" are tried in turn. Whichever parse throws
                    // leaves background as it was, so either key ends with the extracted value.
                    JSONObject jsonObject = new JSONObject(background);
                    background = jsonObject.getString("photoUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject jsonObject = new JSONObject(background);
                    background = jsonObject.getString("photUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
				
                System.out.println("!!! bg:"+background);
            }
            // A "#" value is parsed as a colour. The image is cleared so the colour shows, and
            // text colours are chosen from that colour's lightness.
            if (background.startsWith("#")) {
                mTopImage.setImageResource(0);
                mTopImage.setBackgroundColor(Color.parseColor(background));
                applyTextColorFromColor(Color.parseColor(background));
            } else {
                    // Any other value is fetched through OssFetcherFactory. Once the bitmap
                    // arrives it becomes the header image, and applyColorArt picks text colours
                    // from it.
                    Glide.with(UnFriendDetailsActivity.this)
                            .using(new OssFetcherFactory())
                            .load(background)
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> arg1) {
                            mTopImage.setImageBitmap(resource);
                            applyColorArt(resource);
                        }
                    });

            }
        }

        // With no avatar the default head is shown; otherwise Glide shows the default as
        // placeholder and on error, and the loaded bitmap passes through AvatarTransformation.
        if (StringUtils.isBlank(friendDetails.getAvatar())) {
            unfriend_details_header.setImageResource(R.mipmap.icon_default_head);
            unfriend_details_header.setBackgroundResource(R.drawable.main_header_circle_bg);
        } else {
            Glide.with(UnFriendDetailsActivity.this)
                    .using(new OssFetcherFactory())
                    .load(friendDetails.getAvatar())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head)
                    .transform(new BitmapTransformation[]{new AvatarTransformation(UnFriendDetailsActivity.this)})
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap newBitmap, GlideAnimation<? super Bitmap> arg1) {
                            unfriend_details_header.setImageBitmap(newBitmap);
                            unfriend_details_header.setBackgroundResource(R.drawable.main_header_circle_bg);
                        }
                    });
        }

        unfriend_details_name.setText(name);
        // Sex "0" hides the icon, "1" shows the boy icon, and any other value shows the girl icon.
        unfriend_details_sex.setVisibility(sex.equals("0") ? View.GONE : View.VISIBLE);
        unfriend_details_sex.setImageResource(sex.equals("1") ? R.drawable.ic_icon_boy : R.drawable.icon_girl);
        unfriend_details_addr.setVisibility(View.VISIBLE);
        unfriend_details_addr.setText(getString(R.string.label_choose_friends_item_username, username));
        
        // Counts longer than three characters drop their last three digits and gain "K",
        // truncating rather than rounding: "12345" becomes "12K", "1999" becomes "1K", and "999"
        // stays unchanged.
        if (recv.length() > 3) {
            recv = recv.substring(0, recv.length() - 3) + "K";
        }
        if (send.length() > 3) {
            send = send.substring(0, send.length() - 3) + "K";
        }
        me_details_send_bubble_count.setText(send);
        me_details_receive_bubble_count.setText(recv);

        unfriend_signature.setText(signature);

        // The default greeting embeds the signed-in user's nickname, read from the injected
        // userManager.
        sayHelloText = getString(R.string.phone_contact_add_say_something_default, userManager.getNickname());
        unfriend_btn_say_hello.setText(sayHelloText);
    }


    /**
     * Replaces the tag views with at most five tags. Each tag's background cycles through
     * interestBgIcons by index modulo the array length, so a short array repeats.
     */
    private void renderInterestTags(List<InterestBean> interests) {
        System.out.println("!!! has try to set interest, and the list size is:"+interests.size());
        unfriend_details_label_flow.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(unfriend_details_label_flow.getContext());
        for (int i = 0; i < interests.size() && i < 5; i++) {
            // Inflated against the flow layout without attaching, so the parent's layout params
            // apply, then added explicitly below.
            FrameLayout outer = (FrameLayout) inflater.inflate(R.layout.item_interest_match_flow_edit, unfriend_details_label_flow, false);
            TextView textView = (TextView) outer.getChildAt(0);
            textView.setText(interests.get(i).getInterest());
            textView.setBackgroundResource(ResourceTables.interestBgIcons[i % ResourceTables.interestBgIcons.length]);
            unfriend_details_label_flow.addView(outer);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            friendDetails = (FriendDetailsBean) data.getSerializableExtra("userInfo");
        }
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitActivityEvent(TypingEvent event) {
        finishFromBack();
    }

    @OnClick({R.id.unfriend_details_back
            , R.id.unfriend_details_add_friend
            , R.id.unfriend_btn_say_hello
            , R.id.unfriend_details_header
            , R.id.unfriend_details_setting
            , R.id.scane2code
    })
    void click(View view) {
        if (friendDetails == null) {
            if (view.getId() != R.id.unfriend_details_back) {
                return;
            }
            finish();
        }
        switch (view.getId()){
            case R.id.unfriend_details_header:
                // The full-size avatar screen opens only when an avatar location exists.
                if(!StringUtils.isBlank(friendDetails.getAvatar()))
                {
                    Intent i=new Intent(UnFriendDetailsActivity.this,AvatorPhotoActivity.class);
                    i.putExtra("url",friendDetails.getAvatar());
                    startActivity(i);
                }
                break;

            case R.id.unfriend_details_back:
                finish();
                break;

            case R.id.unfriend_details_setting:
                // 进入设置
                Intent intent = new Intent(this, UnFriendSettingsActivity.class);
                intent.putExtra("friendDetailsBean", friendDetails);
                startActivityForResult(intent, settingRequestCode);
                break;

            case R.id.scane2code:
                QrCodeDialog qrCodeDialog = new QrCodeDialog(this);
                qrCodeDialog.showQrCode(friendDetails);
                break;

            case R.id.unfriend_btn_say_hello:
                // Sending from the dialog goes straight to the second step and also stores the
                // edited text, so a later add-friend click reuses it.
                new AddFriendDialog(UnFriendDetailsActivity.this).
                        build(sayHelloText, friendDetails.getAvatar()).
                        setCancelable(false).
                        setCanceledOnTouchOutside(true).
                        setOnSendListener(new AddFriendDialog.SendCallback() {
                            @Override
                            public void onSend(final String s) {
                                goToAddFriendStep(s);
                                unfriend_btn_say_hello.setText(s);
                                sayHelloText = s;
                            }
                        }).show();
                break;

            // 开始添加好友
            case R.id.unfriend_details_add_friend:
                // The blacklist check comes first, so neither step runs for a user who has
                // blacklisted the viewer.
                if (friendDetails.isBeBlack()) {
                    ToastUtils.showToast(this, R.string.add_friend_is_be_black);
                    return;
                }
                if (stepTwoShown) {
                    goToAddFriendStep(sayHelloText);
                } else {
                    unfriend_btn_say_hello.setVisibility(View.VISIBLE);
                    unfriend_details_label_flow.setVisibility(View.GONE);
                    unfriend_details_tag_tip.setVisibility(View.GONE);
                    unfriend_details_say_tip.setVisibility(View.VISIBLE);
                    unfriend_details_add_friend.setText(getString(R.string.lr_step2_next));
                    stepTwoShown = true;


                    // The 50 ms delay lets the newly visible greeting views lay out before
                    // scrolling to the bottom.
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 50);
                    HashMap<String, String> params = new HashMap<String, String>();
                    AnalyticsSessionRecorder.getInstance().onEvent(this, "add_friend", params);
                }
                break;
        }
    }

    /**
     * An apply_rate_limit of 1 shows a message instead of opening the second screen. The
     * "add_friend_next" event is recorded in both cases.
     */
    private void goToAddFriendStep(String text) {
        System.out.println("!!!"+friendDetails.getApply_rate_limit());
        if(friendDetails.getApply_rate_limit() == 1)//申请次数限制
        {
            this.showMessageWithButton(R.string.unfriend_addcount_err, R.string.blacklist_failed_know);
        }
        else
        {
            Intent intent = new Intent(this, AddFriendSecondStepActivity.class);
            intent.putExtra("fid", friendDetails.get_id());
            intent.putExtra("message", text);
            intent.putExtra("sourceId", sourceId);
            intent.putExtra("nickName", friendDetails.getDisplayName());
            intent.putExtra("avatar", friendDetails.getAvatar());
            startActivity(intent);
        }
       
        HashMap<String, String> params = new HashMap<String, String>();
        AnalyticsSessionRecorder.getInstance().onEvent(this, "add_friend_next", params);
    }

    /**
     * Full header height in pixels, read in setupHeader; it is the base for the pull stretch and
     * the zoom height.
     */
    private int headerHeight;

    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // Only the current scrollY is forwarded; the passed offsets are not used.
        final ScrollView scrollView = who;
        handlePermissionDenied(scrollView.getScrollY());
    }

    protected void handlePermissionDenied(int dy) {
        // Example with minHeaderTranslation -340: scrollY 100 gives headerTranslation -100, the
        // image moves +33.3 for a slower parallax, the toolbar moves +100 to stay in place, and
        // the signature alpha is 1 - (-100 / -340) ≈ 0.71. At scrollY 500 the clamp holds -340 and
        // alpha reaches 0.
        float headerTranslation = Math.max(-dy, minHeaderTranslation);
        mHeader.setTranslationY(headerTranslation);
        mTopImage.setTranslationY(-headerTranslation / 3);
        // The avatar follows the header until its translation would pass -top + statusBarHeight,
        // then holds there.
        float maxTranslate = Math.max(headerTranslation, -unfriend_details_header.getTop() + statusBarHeight);
        unfriend_details_header.setTranslationY(maxTranslate);
        unfriend_details_toolbar.setTranslationY(-headerTranslation);
        float alpha = 1.0f - headerTranslation / minHeaderTranslation;
        unfriend_signature.setAlpha(alpha);
    }

    private void applyColorArt(Bitmap resource) {
        // ColorArt supplies the bitmap's background colour, which is then judged by its HSL
        // lightness.
        ColorArt colorArt = new ColorArt(resource);
        int color = colorArt.getBackgroundColor();
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        // HSL lightness of 0.5 or less selects white for the signature and toolbar icons; above
        // 0.5 selects black.
        if (hsl[2] <= 0.5f) {
            unfriend_signature.setTextColor(Color.WHITE);
            unfriend_signature.setHintTextColor(Color.WHITE);
            unfriend_details_back.setTextColor(Color.WHITE);
            unfriend_details_setting.setTextColor(Color.WHITE);
        } else {
            unfriend_signature.setTextColor(Color.BLACK);
            unfriend_signature.setHintTextColor(Color.BLACK);
            unfriend_details_back.setTextColor(Color.BLACK);
            unfriend_details_setting.setTextColor(Color.BLACK);
        }
    }

    /**
     * Same white-or-black choice as applyColorArt, but for a plain colour. For example, "#202020"
     * has lightness of about 0.13, so white is chosen.
     */
    private void applyTextColorFromColor(int color) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        if (hsl[2] <= 0.5f) {
            unfriend_signature.setTextColor(Color.WHITE);
            unfriend_signature.setHintTextColor(Color.WHITE);
            unfriend_details_back.setTextColor(Color.WHITE);
            unfriend_details_setting.setTextColor(Color.WHITE);
        } else {
            unfriend_signature.setTextColor(Color.BLACK);
            unfriend_signature.setHintTextColor(Color.BLACK);
            unfriend_details_back.setTextColor(Color.BLACK);
            unfriend_details_setting.setTextColor(Color.BLACK);
        }
    }

    @Override
    public void showFriendDetails(FriendDetailsBean details) {
        friendDetails = details;
        if (!directAdd && details.getInterests().size() > 0) {
            List<String> interests = new ArrayList<>();
            for (String interest : details.getInterests()) {
                interests.add(interest);
                if (interests.size() == 5) {
                    break;
                }
            }
            ((FriendDetailPresenter) presenter).loadInterests(details.getInterests());
        } else {
            unfriend_details_label_flow.setVisibility(View.GONE);
            unfriend_details_tag_tip.setVisibility(View.GONE);
        }
        bindFriendDetails();

    }

    @Override
    public void showSettingsDialog(String msg) {
        showMessage3(msg);
    }

    @Override
    public void showInterests(List<InterestBean> interests) {
        renderInterestTags(interests);
    }

    @Override
    public void showInterestError(String msg) {
        showMessage3(msg);
    }
}
