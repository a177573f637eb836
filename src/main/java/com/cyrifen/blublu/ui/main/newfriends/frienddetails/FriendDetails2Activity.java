/*
 * Shows a friend's profile screen with a collapsing parallax header, counters, profile rows,
 * interest labels and actions for chat, QR code, avatar view and settings. On start the activity
 * either takes a ready profile from the "userInfo" intent extra or asks the presenter to load one
 * by the "fid" extra; both paths end in showFriendDetails, which binds the fields and, when the
 * profile lists interests, asks the presenter for them so that showInterests fills the label flow.
 * Scrolling and overscroll events from the scroll view drive the header translation, image
 * parallax and fade. The settings screen returns an updated profile through onActivityResult,
 * which refreshes the remark. A FileEvent closes the screen.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.ScreenUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.widget.flowlayout.FlowLayoutExpand;
import com.telviza.widget.parallaxheader.ParallaxScrollView;
import com.telviza.widget.photoview.PhotoView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.constants.MatchLabels;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestBean;
import com.cyrifen.blublu.event.ConversationEvent;
import com.cyrifen.blublu.event.FileEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.ui.contact.photoshow.AvatorPhotoActivity;
import com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.FriendDetailsSettingsActivity;
import com.cyrifen.blublu.util.ConstellationUtil;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.ShadowBGImageView;
import com.cyrifen.blublu.widget.dialog.QrCodeDialog;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.messaging.ImManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the second detail view contract. The presenter calls back into showFriendDetails,
 * showInterests, showToast and showSettingsDialog. The friendInfo field is the profile that every
 * click action reads.
 */
public class FriendDetails2Activity extends TestBaseActivity<FriendDetailsPresenter>
        implements FriendDetailsContract.View2 {

    @Inject
    ImManager imClient;
    @Inject
    CacheManager cacheManager;
    @Inject
    PhoneContactManager contactManager;
    @Inject
    SharedPrefs sharedPrefs;

    /**
     * Request code passed when the settings screen is started for a result.
     */
    private int settingsRequestCode = 0X1;
    private String friendId = "";
    /**
     * Current profile. It stays null until the intent extra or the presenter supplies one, and
     * click uses it to decide whether any action but back is allowed.
     */
    private FriendDetailsBean friendInfo;
    private int statusBarHeight = 0;
    private int headerHeight;
    /**
     * Lowest translation the header may reach while scrolling, computed in setupViews.
     */
    private int maxScrollOffset;
    /**
     * Last remark shown after the name. onActivityResult compares against it so the label is only
     * rewritten when the remark changes.
     */
    private String remark = "";

    @BindView(R.id.friend_details_header)
    ImageView friend_details_header;
    @BindView(R.id.friend_details_name)
    TextView friend_details_name;
    @BindView(R.id.friend_details_real_name)
    TextView friend_details_realname;
    @BindView(R.id.friend_details_back)
    IconFont friend_details_back;
    @BindView(R.id.friend_details_toolbar)
    RelativeLayout friend_details_toolbar;
    @BindView(R.id.friend_details_settings)
    IconFont friend_details_settings;
    @BindView(R.id.friend_details_sex)
    ImageView friend_details_sex;
    @BindView(R.id.friend_details_bluid)
    TextView friend_details_user_num;
    @BindView(R.id.friend_details_send_bubble_count)
    TextView friend_details_send_count;
    @BindView(R.id.friend_details_receive_bubble_count)
    TextView friend_details_receive_count;
    @BindView(R.id.tv_in_blacklist)
    TextView tv_in_blacklist;
    @BindView(R.id.image)
    ImageView mTopImage;
    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.placeholder)
    FrameLayout placeholder;
    @BindView(R.id.friend_details_signature)
    TextView friend_details_signature;
    @BindView(R.id.friend_details_constellation)
    TextView friend_details_constellation;
    @BindView(R.id.friend_details_sexual)
    TextView friend_details_sexual;
    @BindView(R.id.friend_details_school)
    TextView friend_details_school;
    @BindView(R.id.friend_details_job)
    TextView friend_details_job;
    @BindView(R.id.friend_details_addr)
    TextView friend_details_addr;
    @BindView(R.id.scrollView)
    ParallaxScrollView scrollView;
    @BindView(R.id.friend_details_avator_layout)
    FrameLayout friend_details_avator_layout;
    @BindView(R.id.friend_details_avator_photo)
    PhotoView friend_details_avator_photo;
    @BindView(R.id.friend_details_scancode)
    ShadowBGImageView friend_details_scancode;
    @BindView(R.id.img_2code)
    ImageView img_2code;
    @BindView(R.id.friend_details_label_flow)
    FlowLayoutExpand friend_details_label_flow;
    @BindView(R.id.friend_details_tag_tip)
    TextView friend_details_tag_tip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_details2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setRootFitsSystemWindows(false);
        // From API 19 the status bar is made translucent, so content draws beneath it. The toolbar
        // margin set later compensates for this.
        if(Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Used for the toolbar margin, the scroll limit and the avatar's upper bound, so it must
        // be read before setupViews.
        statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        setupViews();
    }

    private void setupViews() {
        friend_details_avator_photo.enable();

        //1.接收intent传值
        Intent intent = getIntent();

        // A profile passed by the caller is shown at once. Without it, loadData fetches one
        // through the presenter.
        friendInfo = (FriendDetailsBean) intent.getSerializableExtra("userInfo");
        if(friendInfo != null) {
            showFriendDetails(friendInfo);
        } else {
            loadData();
        }

        // Pushes the toolbar down by the status bar height, because the translucent status bar
        // would otherwise cover it.
        RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) friend_details_toolbar.getLayoutParams();
        toolbarParams.setMargins(0, statusBarHeight, 0, 0);
        friend_details_toolbar.setLayoutParams(toolbarParams);

        //2.下滑高度设置
        int minHeaderHeight = getResources().getDimensionPixelSize(R.dimen.friend_details_header_place_height);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.friend_details_header_height);
        // Example: with a placeholder height of 200, a header height of 600 and a status bar of
        // 60, the offset is 200 - 600 + 60 = -340. The header can then move up by at most 340
        // pixels.
        maxScrollOffset = minHeaderHeight - headerHeight + statusBarHeight;

        //3.scrollView的各种设置
        scrollView.setPlaceholderView(placeholder);
        // The placeholder, header and header image registered here are the same views that onPull
        // resizes and updateHeaderTranslation moves.
        scrollView.setHeaderView(mHeader);
        scrollView.setHeaderImageView(mTopImage);

        // 设置拉伸的高度
        scrollView.setmZoomHeight(headerHeight);

        // 设置顶部图片显示监听
        scrollView.setOnScrollChangedListener(new ParallaxScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged2(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Forwards to the activity's own handler, which reads the scroll position from the
                // view rather than from the passed coordinates.
                FriendDetails2Activity.this.onScrollChanged(scrollView, x, y, oldx, oldy);
            }

            @Override
            public void onPull(float newY) {
                ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
                // Overscroll stretches the placeholder, header and image together by the pull
                // distance. For example, a header height of 600 and newY of -80 give 680 for all
                // three, which keeps the layout and the zoomed picture aligned.
                layoutParams.height = (int) (headerHeight + Math.abs(newY)); // 占位空间
                placeholder.setLayoutParams(layoutParams);

                layoutParams = mHeader.getLayoutParams();
                layoutParams.height = (int) (headerHeight + Math.abs(newY)); // 头部高度 布局
                mHeader.setLayoutParams(layoutParams);

                layoutParams = mTopImage.getLayoutParams();
                layoutParams.height = (int) (headerHeight + Math.abs(newY)); // 图片高度 拉伸
                mTopImage.setLayoutParams(layoutParams);
            }
        });

        //4.兴趣
        friend_details_label_flow.setViews(new ArrayList<View>());
        // The label flow starts empty and hidden. showInterests reveals it, and showFriendDetails
        // shows the tip text instead when there are no interests.
        friend_details_label_flow.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Only fetches from the presenter when no profile came with the intent, so the extra takes
        // priority over the "fid" extra.
        if(friendInfo == null) {
            String fid = getIntent().getStringExtra("fid");
            presenter.loadFriendDetails(fid);
        }
    }

    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        updateHeaderTranslation(who.getScrollY());
    }

    protected void updateHeaderTranslation(int scrollY) {
        // The header follows the scroll upward but is clamped at maxScrollOffset. With the example
        // offset of -340, a scrollY of 100 gives -100, and any scrollY of 340 or more gives -340.
        float newTranslationY = Math.max(-scrollY, maxScrollOffset);
        mHeader.setTranslationY(newTranslationY);
        // The image moves a third of the header's distance in the opposite direction, which gives
        // the parallax effect. For example, a header translation of -100 shifts the image by about
        // +33.
        mTopImage.setTranslationY(-newTranslationY / 3);

        // The avatar moves with the header until its top would pass the bottom of the status bar.
        // For example, a top of 400 and a status bar of 60 stop it at -340.
        friend_details_header.setTranslationY(Math.max(newTranslationY, -friend_details_header.getTop() + statusBarHeight));
        // Cancels the header's movement for the toolbar, so the toolbar stays fixed on screen.
        friend_details_toolbar.setTranslationY(-newTranslationY);

        // Alpha falls linearly from 1 at no scroll to 0 at the clamp. For example, -100 / -340
        // gives about 0.29, so alpha is about 0.71.
        float alpha = 1 - newTranslationY / maxScrollOffset;
        friend_details_signature.setAlpha(alpha);
        friend_details_scancode.setAlpha(alpha);
    }

    @OnClick({R.id.friend_details_header, R.id.friend_details_scancode, R.id.friend_details_avator_photo,
            R.id.friend_details_back, R.id.friend_details_settings, R.id.friend_details_chat})
    void click(final View v) {
//        1.保证friendInfo有值
        if(friendInfo == null) {
            // Without a profile, every button except back is ignored, because each action below
            // reads friendInfo.
            if(v.getId() != R.id.friend_details_back) {
                return;
            }
            finish();
        }

//        2.点击事件
        switch(v.getId()) {
            case R.id.friend_details_back:
                finish();
                break;
            case R.id.friend_details_scancode:
                QrCodeDialog dialog = new QrCodeDialog(this);
                dialog.showQrCode(friendInfo);
                break;
            case R.id.friend_details_settings:
                Intent intent = new Intent();
                intent.putExtra("userInfo", friendInfo);
                intent.setClass(this, FriendDetailsSettingsActivity.class);
                // The settings screen receives the current profile and returns an updated one,
                // which onActivityResult reads.
                startActivityForResult(intent, settingsRequestCode);
                break;
            case R.id.friend_details_header:
                // The avatar viewer only opens when an avatar URL exists, and it uses a fade
                // transition.
                if(!StringUtils.isBlank(friendInfo.getAvatar())) {
                    Intent avatarIntent = new Intent(this, AvatorPhotoActivity.class);
                    avatarIntent.putExtra("url", friendInfo.getAvatar());
                    startActivity(avatarIntent);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
                break;
            case R.id.friend_details_chat:
                // Opens or creates a private conversation with this friend's id, display name and
                // avatar. An error is ignored, so the screen stays open.
                imClient.getOrCreateConversation(Conversation.ConversationType.PRIVATE,
                        friendInfo.get_id(),
                        friendInfo.getDisplayName(),
                        friendInfo.getAvatar(),
                        new Callback<Conversation>() {
                            @Override
                            public void onSuccess(Conversation conversation) {
                                // On success, the conversation is broadcast on the default
                                // EventBus and the screen closes. A null conversation leaves the
                                // screen open.
                                if(conversation != null) {
                                    EventBus.getDefault().post(new ConversationEvent(conversation));
                                    finish();
                                }
                            }

                            @Override
                            public void onError(ErrorMessages errorMessages) {
                            }
                        });
                break;
            case R.id.friend_details_avator_photo:
                // Tapping the enlarged avatar photo hides its overlay layout.
                friend_details_avator_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(intent != null) {
            // Any returned intent replaces the stored profile with its "userInfo" extra. The
            // remark label changes only when the new remark differs from the last one shown; a
            // blank remark clears the label, and otherwise it reads "/" followed by the remark.
            friendInfo = (FriendDetailsBean) intent.getSerializableExtra("userInfo");
            if(!remark.equals(friendInfo.getRelation().getRemark())) {
                remark = friendInfo.getRelation().getRemark();
                if(StringUtils.isBlank(remark)) {
                    friend_details_realname.setText("");
                } else {
                    friend_details_realname.setText("/" + remark);
                }
            }
        }
    }

    private void bindFriendInfo(FriendDetailsBean fdBean) {
        // Stores the bean first so that click actions use the newly bound profile.
        friendInfo = fdBean;
        // Blank fields fall back to an empty string. The two counters fall back to "0" so they
        // always show a number.
        String name = StringUtils.isBlank(fdBean.getNickname()) ? "" : fdBean.getNickname();
        String sendBilubilu = StringUtils.isBlank(fdBean.getSend()) ? "0" : fdBean.getSend();
        String receiveBilubilu = StringUtils.isBlank(fdBean.getRecv()) ? "0" : fdBean.getRecv();
        String signature = StringUtils.isBlank(fdBean.getSign()) ? "" : fdBean.getSign();
        // Shows the bluid when present and falls back to the seqid otherwise.
        String bluID = StringUtils.isBlank(fdBean.getBluid()) ? fdBean.getSeqid() : fdBean.getBluid();
        String gender = StringUtils.isBlank(fdBean.getSex()) ? "" : fdBean.getSex();
        String interests = StringUtils.isBlank(fdBean.getSexual()) ? "" : fdBean.getSexual();
        String cxl = StringUtils.isBlank(fdBean.getConstellation()) ? "" : fdBean.getConstellation();
        String schoolity = StringUtils.isBlank(fdBean.getSchools().getItem0().getSchool()) ? "" : fdBean.getSchools().getItem0().getSchool();
        String occupation = StringUtils.isBlank(fdBean.getJobs().getC()) ? "" : fdBean.getJobs().getC();
        String address = StringUtils.isBlank(fdBean.getAddress().toString()) ? "" : fdBean.getAddress().toString();
        String strbirthday = StringUtils.isBlank(fdBean.getBirthday()) ? "" : fdBean.getBirthday();
        String strability = StringUtils.isBlank(fdBean.getAbility()) ? "" : fdBean.getAbility();
        String strabilityDesc = StringUtils.isBlank(fdBean.getAbilityDesc()) ? "" : fdBean.getAbilityDesc();

        friend_details_signature.setText(signature);

        String background_url = fdBean.getBackground();
        if(!StringUtils.isBlank(background_url)) {
            // the background may be a JSON object holding the image URL
            if(background_url.startsWith("{") && background_url.endsWith("}")){
                // Each key is tried in turn. If "photoUrl" parses, the string becomes a plain URL
                // and the second parse throws and is caught, leaving it as it is. If "photoUrl" is
                // missing, the string is still JSON and "photUrl" is tried next. If neither key is
                // found, the raw text remains.
                try {
                    background_url = new JSONObject(background_url).getString("photoUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    background_url = new JSONObject(background_url).getString("photUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("!!! bg:" + background_url);
            }
            // A value starting with "#" is treated as a solid colour. The image is cleared, the
            // colour becomes the header background, and the text contrast is taken from that
            // colour.
            if(background_url.startsWith("#")) {
                mTopImage.setImageResource(0);
                mTopImage.setBackgroundColor(Color.parseColor(background_url));
                applyTextColorFromColor(Color.parseColor(background_url));
            } else {
                // Any other value is loaded as a bitmap through the OSS fetcher. Once the bitmap
                // is ready, it becomes the header image and sets the text contrast.
                Glide.with(this)
                        .using(new OssFetcherFactory())
                        .load(background_url)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                mTopImage.setImageBitmap(resource);
                                applyTextColorFromBitmap(resource);
                            }
                        });
            }

        }

        friend_details_name.setText(StringUtils.isBlank(name) ? "" : name);
        // The remark is appended to the name as "/remark". showFriendDetails sets it just before
        // this method runs.
        if(!StringUtils.isBlank(remark)) {
            friend_details_realname.setText("/" + remark);
        }
        // Counts longer than three characters drop their last three digits and gain "K", without
        // rounding. For example, "12345" becomes "12K" and "999" stays "999".
        if(sendBilubilu.length() > 3) {
            sendBilubilu = sendBilubilu.substring(0, sendBilubilu.length() - 3);
            sendBilubilu += "K";
        }
        if(receiveBilubilu.length() > 3) {
            receiveBilubilu = receiveBilubilu.substring(0, receiveBilubilu.length() - 3);
            receiveBilubilu += "K";
        }
        friend_details_user_num.setText(bluID);
        friend_details_send_count.setText(sendBilubilu);
        friend_details_receive_count.setText(receiveBilubilu);
        // A relation secret value of 1 shows the blacklist label; any other value hides it.
        tv_in_blacklist.setVisibility(fdBean.getRelation().getSecret() == 1 ? View.VISIBLE : View.GONE);
        // A gender of "1" shows the boy icon, "2" shows the girl icon and "0" hides the icon. Any
        // other value leaves the view as it is.
        if("1".equals(gender)) {
            friend_details_sex.setVisibility(View.VISIBLE);
            friend_details_sex.setImageResource(R.drawable.ic_icon_boy);
        } else if("2".equals(gender)) {
            friend_details_sex.setVisibility(View.VISIBLE);
            friend_details_sex.setImageResource(R.drawable.icon_girl);
        } else if("0".equals(gender)) {
            friend_details_sex.setVisibility(View.GONE);
        }
        // The whole detail section is hidden only when constellation, looking-for, school, job and
        // address are all blank. Otherwise each row is handled separately, and a blank row is
        // hidden together with its divider line.
        if(StringUtils.isBlank(cxl) && StringUtils.isBlank(interests) && StringUtils.isBlank(schoolity) && StringUtils.isBlank(occupation) && StringUtils.isBlank(address)) {
            findViewById(R.id.userinfo_linearlayout_detial_information).setVisibility(View.GONE);
        } else {
            // The constellation text is derived from the birthday, not from the stored
            // constellation field. If there is no birthday or the conversion throws, the row and
            // its line are hidden.
            if(StringUtils.isBlank(strbirthday)) {
                ((View) friend_details_constellation.getParent()).setVisibility(View.GONE);
                findViewById(R.id.friend_details_constellation_line).setVisibility(View.GONE);
            } else {
                ConstellationUtil constellationUtil = new ConstellationUtil();
                try {
                    cxl = constellationUtil.getConstellationFromBirthday(fdBean.getBirthday());
                    friend_details_constellation.setText(cxl);
                } catch(Exception e) {
                    ((View) friend_details_constellation.getParent()).setVisibility(View.GONE);
                    findViewById(R.id.friend_details_constellation_line).setVisibility(View.GONE);
                }
            }
            if(StringUtils.isBlank(interests)) {
                ((View) friend_details_sexual.getParent()).setVisibility(View.GONE);
                findViewById(R.id.friend_details_sexual_line).setVisibility(View.GONE);
            } else {
                // The looking-for value is parsed as an integer and used as an index into the
                // shared options array.
                friend_details_sexual.setText(MatchLabels.lookingForOptions[Integer.parseInt(interests)]);
            }
            if(StringUtils.isBlank(schoolity)) {
                ((View) friend_details_school.getParent()).setVisibility(View.GONE);
                findViewById(R.id.friend_details_school_line).setVisibility(View.GONE);
            } else {
                friend_details_school.setText(schoolity);
            }
            if(StringUtils.isBlank(occupation)) {
                ((View) friend_details_job.getParent()).setVisibility(View.GONE);
                findViewById(R.id.friend_details_job_line).setVisibility(View.GONE);
            } else {
                friend_details_job.setText(occupation);
            }
            // The address row has no divider line, so only its parent view is hidden.
            if(fdBean.getAddress().toString() == null || StringUtils.isBlank(fdBean.getAddress().toString())) {
                ((View) friend_details_addr.getParent()).setVisibility(View.GONE);
            } else {
                friend_details_addr.setText(fdBean.getAddress().toString());
            }
        }


        // With no avatar, the default head image and circle background are used. Otherwise the
        // image is loaded through the OSS fetcher with the avatar transformation, and the default
        // head is shown while loading and on error.
        if(StringUtils.isBlank(fdBean.getAvatar())) {
            friend_details_header.setImageResource(R.mipmap.icon_default_head);
            friend_details_header.setBackgroundResource(R.drawable.main_header_circle_bg);
        } else {
            System.out.println("!!!!!!!   FriendDetails.avatar=" + fdBean.getAvatar());
            Glide.with(this)
                    .using(new OssFetcherFactory())
                    .load(fdBean.getAvatar())
                    .asBitmap()
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransformation(this)})
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                            friend_details_header.setImageBitmap(resource);
                            friend_details_header.setBackgroundResource(R.drawable.main_header_circle_bg);
                        }
                    });
        }
    }


    private void bindInterests(List<InterestBean> interests) {
        System.out.println("!!! has try to set interest, and the list size is:" + interests.size());
        // Old labels are removed first, so calling this again replaces the interests instead of
        // appending to them.
        friend_details_label_flow.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(friend_details_label_flow.getContext());
        ArrayList<View> views = new ArrayList<>();
        for(InterestBean interestBean : interests) {
            FrameLayout child = (FrameLayout) inflater.inflate(R.layout.item_interest_match_flow_edit, friend_details_label_flow, false);
            TextView textView = (TextView) child.getChildAt(0);
            textView.setText(interestBean.getInterest());
            // Backgrounds cycle through the shared icon array by label position. For example, with
            // three icons the fourth label reuses the first.
            textView.setBackgroundResource(MatchLabels.interestBgIcons[views.size() % MatchLabels.interestBgIcons.length]);
            views.add(child);
        }
        friend_details_label_flow.setViews(views);
    }


    /**
     * Delivered on the main thread. Any FileEvent closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFriendsEvent(FileEvent fe) {
        finish();
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    private void applyTextColorFromBitmap(Bitmap b) {
        // The background colour that ColorArt extracts from the header bitmap is used to decide
        // the text colour.
        int mVibrantColor = new org.michaelevans.colorart.library.ColorArt(b).getBackgroundColor();

        float[] hsv = new float[3];
        android.support.v4.graphics.ColorUtils.colorToHSL(mVibrantColor, hsv);
        // The third component of the converted colour is compared with 0.5. At or below it the
        // text turns white, otherwise black.
        if(hsv[2] <= 0.5f) {
            friend_details_signature.setTextColor(Color.WHITE);
            friend_details_signature.setHintTextColor(Color.WHITE);
            friend_details_back.setTextColor(Color.WHITE);
            friend_details_settings.setTextColor(Color.WHITE);
        }else{
            friend_details_signature.setTextColor(Color.BLACK);
            friend_details_signature.setHintTextColor(Color.BLACK);
            friend_details_back.setTextColor(Color.BLACK);
            friend_details_settings.setTextColor(Color.BLACK);
        }
    }

    /**
     * Applies the same lightness rule as applyTextColorFromBitmap, but to a colour parsed from a
     * "#" background value.
     */
    private void applyTextColorFromColor(int color) {
        int mVibrantColor = color;

        float[] hsv = new float[3];
        android.support.v4.graphics.ColorUtils.colorToHSL(mVibrantColor, hsv);
        if(hsv[2] <= 0.5f) {
            friend_details_signature.setTextColor(Color.WHITE);
            friend_details_signature.setHintTextColor(Color.WHITE);
            friend_details_back.setTextColor(Color.WHITE);
            friend_details_settings.setTextColor(Color.WHITE);
        }else{
            friend_details_signature.setTextColor(Color.BLACK);
            friend_details_signature.setHintTextColor(Color.BLACK);
            friend_details_back.setTextColor(Color.BLACK);
            friend_details_settings.setTextColor(Color.BLACK);
        }
    }

    /**
     * Runs after each profile is shown. It enables the contact cache and asks the contact manager
     * to refresh friends.
     */
    private void clearCache(){
        cacheManager.enableCache("cache_contact");
        contactManager.refreshFriends();
        sharedPrefs.getString("uid", "");
    }



    @Override
    public void showToast(String toast) {
        showMessage3(toast);
    }

    @Override
    public void showFriendDetails(FriendDetailsBean friendDetailsBean) {
        System.out.println("!!!!!     Success");
        // Interests are fetched through the presenter, which calls back showInterests. With none,
        // the flow stays hidden and the tip text is shown instead.
        if(friendDetailsBean.getInterests().size() > 0) {
            presenter.loadInterests(friendDetailsBean.getInterests());
        } else {
        	friend_details_label_flow.setVisibility(View.GONE);
        	friend_details_tag_tip.setVisibility(View.VISIBLE);
        }
        // The remark is set before binding, so that bindFriendInfo can show it after the name.
        remark = friendDetailsBean.getRelation().getRemark();

        bindFriendInfo(friendDetailsBean);
        clearCache();
    }

    @Override
    public void showSettingsDialog(String friendId) {
        showMessage3(friendId);
	}

	/**
	 * Reveals the filled label flow and hides the empty-state tip, undoing the state set in
	 * showFriendDetails.
	 */
	@Override
	public void showInterests(List<InterestBean> interests) {
		bindInterests(interests);
		friend_details_label_flow.setVisibility(View.VISIBLE);
		friend_details_tag_tip.setVisibility(View.GONE);
	}


}
