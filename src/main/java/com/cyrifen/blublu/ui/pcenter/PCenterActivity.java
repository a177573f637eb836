/*
 * Shows and edits the signed-in user's own profile. The presenter loads the profile, and
 * bindUserInfo copies it into the header, avatar, signature, sex, school, job, address,
 * constellation and bubble counts. Scrolling and pulling the ParallaxScrollView feed
 * updateHeaderTranslation and onPull, which move, stretch and fade the header parts. Edits either
 * go straight to the presenter (signature, sex, background colour) or go to child activities
 * started for a result. onActivityResult writes their answers back into userInfo and refreshes the
 * views, and several branches also post a FriendDetailsEvent. userInfo is the shared state most
 * handlers read, and per-user SharedPrefs flags remember a one-time sex change and a changed
 * bluid.
 */
package com.cyrifen.blublu.ui.pcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.telviza.base.baseutil.StatusBarUtils;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.telviza.function.ossutils.OssUploadListener;
import com.telviza.widget.flowlayout.FlowLayoutExpand;
import com.telviza.widget.parallaxheader.ParallaxScrollView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.constants.ProfileLabels;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.data.CacheManager;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.dimvp.oss.OssUploader;
import com.cyrifen.blublu.dimvp.token.TokenBean;
import com.cyrifen.blublu.event.FriendDetailsEvent;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.util.ConstellationUtil;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.InterestBean;
import com.cyrifen.blublu.ui.pcenter.avatar.PCenterAvatarActivity;
import com.cyrifen.blublu.ui.pcenter.details.PCenterEditActivity;
import com.cyrifen.blublu.ui.pcenter.interest.PCenterInterestActivity;
import com.cyrifen.blublu.ui.pcenter.modifybluid.ModifyBluidActivity;
import com.cyrifen.blublu.ui.takephoto.TakeOrGetPhotoActivity;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.ShadowBGImageView;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.blublu.widget.dialog.QrCodeDialog;
import com.cyrifen.blublu.widget.dialog.SexDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PCenterContract.View, so the presenter answers through the show* methods. Success
 * callbacks update userInfo or the views. Error callbacks only show the message, either as a toast
 * or through showMessage.
 */
public class PCenterActivity extends TestBaseActivity<PCenterPresenter> implements PCenterContract.View {


    @BindView(R.id.me_details_bluid)
    TextView pcenter_user_num;
    @BindView(R.id.me_details_name)
    TextView  username;
    @BindView(R.id.pcenter_constellation)
    TextView  constellation;
    @BindView(R.id.scrollView)
    ParallaxScrollView scrollView;
    @BindView(R.id.header)
    RelativeLayout mHeader;
    @BindView(R.id.image)
    ImageView      mTopImage;
    @BindView(R.id.pcenter_header)
    ImageView      mAvatar;
    @BindView(R.id.placeholder)
    FrameLayout    placeholder;
    @BindView(R.id.pcenter_toolbar)
    RelativeLayout pcenter_toolbar;
    @BindView(R.id.pcenter_signature)
    EditText       pcenter_signature;
    @BindView(R.id.scane2code)
    ShadowBGImageView scane2code;
    CacheManager cacheManager;
    @BindView(R.id.me_back)
    IconFont         me_back;
    @BindView(R.id.pcenter_sex)
    TextView         pcenter_sex;
    @BindView(R.id.tv_add_interests)
    TextView         tv_add_interests;
    @BindView(R.id.pcenter_job)
    TextView         pcenterProfession;
    @BindView(R.id.pcenter_sexual)
    TextView         loveTendency;
    @BindView(R.id.pcenter_school)
    TextView         pcenterSchool;
    @BindView(R.id.pcenter_addr)
    TextView         pcenterAddr;
    @BindView(R.id.friend_details_label_flow)
    FlowLayoutExpand friend_details_label_flow;
    @BindView(R.id.me_details_send_bubble_count)
    TextView         pcenter_send_count;
    @BindView(R.id.me_details_receive_bubble_count)
    TextView         pcenter_receive_count;
    @BindView(R.id.img_chose_sex)
    ImageView        img_sex;
    @BindView(R.id.me_details_bluid_text)
    TextView         me_details_bluid_text;

    @BindView(R.id.img_edit_uid)
    ImageView img_edit_uid;

    @BindView(R.id.sex_layout)
    LinearLayout sex_layout;
    @BindView(R.id.sex_line)
    View         sex_line;

    /**
     * Measured in onInit before setupHeader runs, because the toolbar's top margin,
     * translationLimit and the avatar's stopping point all add it.
     */
    private int statusBarHeight = 0;
    /**
     * Resting height of the header, top image and placeholder. onPull grows all three from this
     * base, and it is also handed to the scroll view as its zoom height.
     */
    private int headerHeight;
    /**
     * Most negative Y the header may be moved to. setupHeader computes it, and
     * updateHeaderTranslation uses it both as the clamp and as the divisor of the fade ratio.
     */
    private int translationLimit;

    /**
     * Upper bound on the signature's display width as measured by StringUtils.getDisplayWidth; the
     * TextWatcher in setupSignatureInput enforces it.
     */
    private int maxSignatureLength = 30;
    private String emptyString = "";

    /**
     * Profile currently shown. It is null until showFriendDetails first runs, which is why click
     * ignores every tap except back until then.
     */
    private FriendDetailsBean userInfo;


    SharedPrefs    prefs;
    ChatUserProfile userSession;

    TokenBean tokenBean;

    private SexDialog sexDialog;

    /**
     * Read in onInit from the per-user "canModifyUserNum" pref, with 0 as the default.
     * onActivityResult sets it and the pref to 2 after a new bluid comes back. While it is 2, the
     * edit-uid tap does nothing.
     */
    private int uidModifyState = 0;

    /**
     * Sequence id shown while the user has no bluid. It is passed to ModifyBluidActivity under the
     * "sqeid" extra.
     */
    private String seqId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pcenter;
    }


    @Override
    protected void onInit(Bundle savedInstanceState) {
        setRootFitsSystemWindows(false);
        // The translucent status bar is only requested on API 19 and up. The layout then draws
        // under it, so statusBarHeight must be measured before setupHeader offsets the toolbar
        // with it.
        if(Build.VERSION.SDK_INT >= 19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        setupHeader();//设置顶部header的变化
        String userId = userSession.getUserId();
        loadData();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The key is the user id followed by "canModifyUserNum", so each account keeps its own
        // lock; a missing key reads as 0.
        uidModifyState = prefs.getInt(userId + "canModifyUserNum", 0);
        if(uidModifyState == 0){
        }
    }

    @Override
    protected void loadData() {
        presenter.loadFriendDetails();
    }

    /**
     * Wires the header to the scroll view in this order: touch listeners, toolbar margin, the
     * heights used by the parallax maths, then the scroll and pull callbacks. Last come the
     * signature editor and an empty interest row, so the add-interest button shows before any
     * profile data arrives.
     */
    private  void setupHeader() {
        // header moves with an offset, done in updateHeaderTranslation(int scrollY) below
        setupTouchListeners();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pcenter_toolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height so the translucent status bar drawn
        // over the layout does not cover it.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        pcenter_toolbar.setLayoutParams(layoutParams);
        // setting up header heights that can be used in calculations later
        int placeHolderHeight = this.getResources().getDimensionPixelSize(R.dimen.friend_details_header_place_height);
        headerHeight = this.getResources().getDimensionPixelSize(R.dimen.friend_details_header_height);
        // translation limit: placeholder height minus header height plus status bar height
        translationLimit = placeHolderHeight + (-headerHeight) + statusBarHeight;
        // hand the views and zoom height to the scroll view
        scrollView.setPlaceholderView(placeholder);
        scrollView.setHeaderView(mHeader);
        scrollView.setHeaderImageView(mTopImage);
        scrollView.setmZoomHeight(headerHeight);
        // set the callback which will enable the header to be moved
        scrollView.setOnScrollChangedListener(new ParallaxScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged2(ScrollView view, int x, int y, int oldX, int oldY) {
                // Only the current scrollY matters downstream: onScrollChanged reads it from the
                // view and ignores x and the old values.
                PCenterActivity.this.onScrollChanged(view, x, y, oldX, oldY);
            }

            @Override
            public void onPull(float progress) {
                //滚动进度
                ViewGroup.LayoutParams params = placeholder.getLayoutParams();
                // progress is taken as an absolute value, so a pull in either sign grows the
                // views. The placeholder, header and top image all get the same height so they
                // stay aligned, e.g. headerHeight 500 and progress -80 make each 580 px tall.
                params.height = (int) (headerHeight + Math.abs(progress));//这个数用来调整 占位部分 的高度
                placeholder.setLayoutParams(params);
                //此处一并调整 封面布局和图片布局的高度
                ViewGroup.LayoutParams params1 = mHeader.getLayoutParams();
                params1.height = (int) (headerHeight + Math.abs(progress));
                mHeader.setLayoutParams(params1);
                ViewGroup.LayoutParams params2 = mTopImage.getLayoutParams();
                params2.height = (int) (headerHeight + Math.abs(progress));
                mTopImage.setLayoutParams(params2);
            }
        });

        setupSignatureInput();

        setInterests(new ArrayList<>());
    }

    /**
     * Tells a tap on the header apart from a drag. The header listener flags a down event, the
     * scroll view listener marks a drag once the finger moves at least the touch slop, and an up
     * with only the header flag set calls requestCameraPermission. One-element arrays let both
     * anonymous listeners share and change the same flags.
     */
    private void setupTouchListeners() {
        final boolean headerClick[] = {false};
        final boolean scrollClick[] = {false};
        final float downY[] = {0.0f};
        mHeader.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A down on the header counts only while the signature is not being edited, so
                    // tapping the header to leave the editor does not also start the photo flow.
                    if (!pcenter_signature.hasFocus()) {
                        headerClick[0] = true;
                    }
                }
                // Returning false leaves the event unconsumed, so other handlers and scrolling
                // still see it.
                return false;
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //When click on scroll view, clear the signature focus.
                pcenter_signature.clearFocus();
                // Every touch on the scroll view, not only a down, ends signature editing and
                // hides the keyboard.
                hideKeyboard();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downY[0] = event.getY();
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, with a 16 px slop and a down at y=200, a move to y=210
                        // still counts as a tap, while a move to y=220 marks a drag.
                        if (Math.abs(downY[0] - event.getY()) >= ViewConfiguration.get(PCenterActivity.this).getScaledTouchSlop()) {
                            scrollClick[0] = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!scrollClick[0] && headerClick[0]) {
                            // tap on the header without dragging
                            requestCameraPermission();
                        }
                        // All three values are reset on every up so the next gesture starts from a
                        // fresh state.
                        scrollClick[0] = false;
                        headerClick[0] = false;
                        downY[0] = 0;
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    // Called by the scroll view listener to shift the header with the scroll
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
        updateHeaderTranslation(scrollView.getScrollY());
    }


    /**
     * Worked with translationLimit -140: scrollY 70 gives translationY -70. The top image then
     * moves +23.3 (a third as far, in the opposite direction), the toolbar moves +70, and the
     * alpha is 1 - (-70 / -140) = 0.5. At scrollY 300 the value clamps to -140 and the alpha
     * reaches 0.
     */
    protected void updateHeaderTranslation(int scrollY) {
        // header follows the scroll up to the translation limit
        float translationY = Math.max(-scrollY, translationLimit);
        // header moves together with scrollY
        mHeader.setTranslationY(translationY);
        // top image moves at a third of the header's rate
        mTopImage.setTranslationY(-translationY / 3.0f);
        // log the avatar translation
        com.orhanobut.logger.Logger.d("translationY-->" + Math.max(translationY, -mAvatar.getTop()), new Object[0]);
        // The avatar follows the header until its top edge sits statusBarHeight below its parent's
        // top. For example, a layout top of 400 and a 60 px status bar stop it at -340.
        mAvatar.setTranslationY(Math.max(translationY, -mAvatar.getTop() + statusBarHeight));
        // Moves the toolbar down by exactly as much as the header moves up.
        pcenter_toolbar.setTranslationY(-translationY);
        // fade signature and QR code as the header collapses
        float ratio = (float) (1.0f - (float) translationY / (float) translationLimit);
        pcenter_signature.setAlpha(ratio);
        scane2code.setAlpha(ratio);
    }

    /**
     * Sets up three behaviours for the signature editor. The IME Done action and the Enter key
     * both clear focus, hide the keyboard and send the trimmed text to presenter.updateSignature.
     * A TextWatcher keeps the text within the width limit.
     */
    private void setupSignatureInput() {
        pcenter_signature.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pcenter_signature.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                pcenter_signature.clearFocus();
                InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMgr.isActive()) {
                    inputMgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                String signature = pcenter_signature.getText().toString().trim();
                presenter.updateSignature(signature);
                // Restores the edit hint when the trimmed signature is blank; the Enter-key path
                // below does not do this.
                if (StringUtils.isBlank(signature)) {
                    pcenter_signature.setHint(R.string.userinfo_details_click2editsignature);
                }
                // Returning false lets the editor go on with its default handling of the action.
                return false;
            }
        });

        //响应手机软键盘回车按钮事件
        pcenter_signature.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press sends one update. Returning true
                // consumes the Enter key so it is not passed on to the editor.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    pcenter_signature.clearFocus();
                    InputMethodManager inputMgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMgr.isActive()) {
                        inputMgr.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    String signature = pcenter_signature.getText().toString().trim();

                    presenter.updateSignature(signature);

                    return true;
                }
                return false;
            }
        });

        pcenter_signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is wider than maxSignatureLength, the character before the cursor
                // is removed. That deletion fires afterTextChanged again, so a long paste keeps
                // losing characters until the width is back within 30.
                if (!StringUtils.isBlank(s.toString()) && StringUtils.getDisplayWidth(s.toString()) > maxSignatureLength) {
                    int selEndIndex = pcenter_signature.getSelectionStart();
                    pcenter_signature.getText().delete(selEndIndex - 1, selEndIndex);
                }
            }
        });
    }

    /**
     * Rebuilds the interest flow from scratch after removing the old children. The first child is
     * always the add/edit button, which opens PCenterInterestActivity with request code 666. It is
     * followed by one coloured label per interest.
     */
    private void setInterests(List<InterestBean> interestBeens) {
        System.out.println("!!! has try to set interest, and the list size is:" + interestBeens.size());
        friend_details_label_flow.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(friend_details_label_flow.getContext());
        ArrayList<View> childViews = new ArrayList<>();

        final FrameLayout add_interest_view = (FrameLayout) inflater.inflate(R.layout.add_edit_interest_item, friend_details_label_flow, false);
        TextView tv = (TextView) add_interest_view.getChildAt(0);
        // The button text is replaced with the "add interest" string only for an empty list;
        // otherwise the layout's own text stays.
        if (interestBeens.size() == 0) {
            tv.setText(R.string.me_detials_add_interest);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PCenterInterestActivity.class);
                startActivityForResult(intent, 666);
            }
        });
        childViews.add(add_interest_view);
        for (InterestBean bean : interestBeens) {

            FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.item_interest_match_flow_edit, friend_details_label_flow, false);
            TextView textView = (TextView) frameLayout.getChildAt(0);
            textView.setText(bean.getInterest());
            // The index counts the add button already in childViews, so interests start at index
            // 1. With 5 backgrounds, the first six interests get 1, 2, 3, 4, 0, 1.
            textView.setBackgroundResource(ResourceTables.interestBgIcons[(childViews.size() % ResourceTables.interestBgIcons.length)]);

            childViews.add(frameLayout);
        }
        friend_details_label_flow.setViews(childViews);
    }

    /**
     * Copies userInfo into the views. It runs again from several presenter callbacks, so it
     * overwrites everything it sets each time. Blank avatar, signature, school, job and address
     * fall back to a default image, hint or "empty" string. A blank background, sexual value or
     * birthday leaves the previous view untouched.
     */
    private void bindUserInfo() {
        updateUid();
        // update avatar
        if (StringUtils.isBlank(userInfo.getAvatar())) {
            mAvatar.setImageResource(R.mipmap.icon_default_head);
            mAvatar.setBackgroundResource(R.drawable.main_header_circle_bg);
        } else {
            Glide.with(this.getApplicationContext())
                    .using(new OssFetcherFactory())
                    .load(userInfo.getAvatar())
                    .asBitmap()
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransformation(this)})
                    .placeholder(R.mipmap.icon_default_head)
                    .error(R.mipmap.icon_default_head)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            mAvatar.setImageBitmap(resource);
                            mAvatar.setBackgroundResource(R.drawable.main_header_circle_bg);
                        }
                    });
        }
        String bgUrl = userInfo.getBackground();
        if (!StringUtils.isBlank(bgUrl)) {
            System.out.println("!!! bg:" + bgUrl);
            // A background stored as a JSON object is reduced to its URL. The first lookup reads
            // "photoUrl"; if that succeeds, the second parse fails on the plain URL and is caught.
            // Either "photoUrl" or "photUrl" is therefore accepted.
            if (bgUrl.startsWith("{") && bgUrl.endsWith("}")) {
                try {
                    bgUrl = new JSONObject(bgUrl).getString("photoUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    bgUrl = new JSONObject(bgUrl).getString("photUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("!!! bg:" + bgUrl);
            }
            // A value starting with "#" is treated as a colour such as "#FF336699": the image is
            // cleared, the colour is painted behind it, and the text colour is chosen from it.
            // Anything else is loaded as an image, and the text colour comes from that image's
            // background colour.
            if (bgUrl.startsWith("#")) {
                mTopImage.setImageResource(android.R.color.transparent);
                mTopImage.setBackgroundColor(Color.parseColor(bgUrl));
                applyTextColorForBackground(Color.parseColor(bgUrl));
            } else {
                Glide.with(this.getApplicationContext())
                        .using(new OssFetcherFactory())
                        .load(bgUrl)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                mTopImage.setImageBitmap(resource);
                                applyBitmapPalette(resource);
                            }
                        });
            }
        }

        // show signature
        String signature = null;
        if (!StringUtils.isBlank(userInfo.getSign())) {
            signature = userInfo.getSign();
            pcenter_signature.setText(signature);
        } else {
            pcenter_signature.setHint(R.string.userinfo_details_click2editsignature);
        }

        username.setText(userInfo.getNickname());
        updateSex();
        // Only the first school entry is shown.
        if (!StringUtils.isBlank(userInfo.getSchools().getItem0().getSchool())) {
            pcenterSchool.setText(userInfo.getSchools().getItem0().getSchool());
        } else {
            pcenterSchool.setText(R.string.userinfo_details_empty);
        }
        if (!StringUtils.isBlank(userInfo.getJobs().getC())) {
            pcenterProfession.setText(userInfo.getJobs().getC());
        } else {
            pcenterProfession.setText(R.string.userinfo_details_empty);
        }

        if (userInfo.getAddress() != null && !StringUtils.isBlank(userInfo.getAddress().toString())) {
            pcenterAddr.setText(userInfo.getAddress().toString());
        } else {
            pcenterAddr.setText(R.string.userinfo_details_empty);
        }

        if (!StringUtils.isBlank(userInfo.getSexual())) {
            // The sexual value is an index into ProfileLabels.lookingForOptions.
            int lookingForIndex = Integer.parseInt(userInfo.getSexual());
            loveTendency.setText(ProfileLabels.lookingForOptions[lookingForIndex]);
        }
        // show constellation
        if (!StringUtils.isBlank(userInfo.getBirthday())) {
            ConstellationUtil constellationUtil = new ConstellationUtil();
            constellation.setText(constellationUtil.getConstellationFromBirthday(userInfo.getBirthday()));
        }


        String send_count;
        String receive_count;
        if (StringUtils.isBlank(userInfo.getSend())) {
            send_count = "0";
        } else {
            send_count = userInfo.getSend();
        }
        if (StringUtils.isBlank(userInfo.getRecv())) {
            receive_count = "0";
        } else {
            receive_count = userInfo.getRecv();
        }
        // Counts longer than three characters drop their last three digits and gain "K", e.g.
        // "12345" becomes "12K" and "1000" becomes "1K". Shorter counts and the "0" default show
        // as they are.
        if (receive_count.length() > 3) {
            receive_count = receive_count.substring(0, receive_count.length() - 3) + "K";
        }
        if (send_count.length() > 3) {
            send_count = send_count.substring(0, send_count.length() - 3) + "K";
        }
        pcenter_send_count.setText(send_count);
        pcenter_receive_count.setText(receive_count);

    }


    /**
     * Once a bluid is set, it is shown and the edit icon hidden, so it cannot be changed from
     * here. Without one, the edit icon appears, and the sequence id, if any, is shown and kept in
     * seqId for ModifyBluidActivity.
     */
    private void updateUid() {
        if (!StringUtils.isBlank(userInfo.getBluid())) {
            img_edit_uid.setVisibility(View.GONE);
            pcenter_user_num.setText(userInfo.getBluid());
        } else {
            img_edit_uid.setVisibility(View.VISIBLE);
            if(!StringUtils.isBlank(userInfo.getSeqid())){
                seqId = userInfo.getSeqid();
                pcenter_user_num.setText(userInfo.getSeqid());
            }
        }
    }

    private void applyTextColorForBackground(int color) {
        float[] hsv = new float[3];
        // colorToHSL fills the array with hue, saturation and lightness, so index 2 is lightness
        // in 0..1. For example, #333333 has lightness 0.2 and gets white text, while #CCCCCC has
        // 0.8 and gets black.
        android.support.v4.graphics.ColorUtils.colorToHSL(color, hsv);
        // When hsv[2] is at most 0.5, the signature, its hint and the back icon turn white;
        // otherwise they turn black.
        if (hsv[2] <= 0.5f) {
            pcenter_signature.setTextColor(0xffffffff);
            pcenter_signature.setHintTextColor(0xffffffff);
            me_back.setTextColor(0xffffffff);
        } else {
            pcenter_signature.setTextColor(0xff000000);
            pcenter_signature.setHintTextColor(0xff000000);
            me_back.setTextColor(0xff000000);
        }
    }

    /**
     * ColorArt picks the bitmap's background colour, which then drives the same light-or-dark text
     * choice as a plain colour background.
     */
    private void applyBitmapPalette(Bitmap bitmap) {
        org.michaelevans.colorart.library.ColorArt analyser = new org.michaelevans.colorart.library.ColorArt(bitmap);
        int dominantColor = analyser.getBackgroundColor();
        applyTextColorForBackground(dominantColor);
    }


    /**
     * The sex value is an index into ProfileLabels.genderNames and genderIcons, with 0 meaning not
     * set. A value that fails to parse is treated as 0 and leaves the old label in place.
     */
    private void updateSex() {
        int sex = 0;
        String myUserId = userSession.getUserId();
        boolean hasChange = prefs.getBoolean(myUserId + "hasChangeSex", false);
        img_sex.setVisibility(View.GONE);
        try {
            sex = Integer.parseInt(userInfo.getSex());
            pcenter_sex.setText(ProfileLabels.genderNames[sex]);
            img_sex.setImageResource(ProfileLabels.genderIcons[sex]);
        } catch (NumberFormatException e) {
            System.out.println("!!! 性别不对");

        }
        // With no sex set, the sex row and its divider are hidden. img_sex, the tap target for the
        // one-time change, stays visible only until the per-user "hasChangeSex" flag becomes true.
        sex_layout.setVisibility((sex == 0)? View.GONE : View.VISIBLE);
        sex_line.setVisibility((sex == 0)? View.GONE : View.VISIBLE);
        if(sex == 0){
            img_sex.setVisibility((hasChange? View.GONE : View.VISIBLE));
            img_sex.setPadding(0, 0, 0, (hasChange? 0 : 10));
        }else{
            img_sex.setVisibility(View.VISIBLE);
            img_sex.setPadding(5, 0, 0, 5);
        }
    }

    /**
     * Until userInfo is loaded, only me_back does anything: it hides the keyboard and finishes,
     * and every other tap returns at once.
     */
    @OnClick(value = {R.id.pcenter_header, R.id.scane2code, R.id.pcenter_signature, R.id.me_back, R.id.btn_edit, R.id.img_edit_uid, R.id.img_chose_sex})
    public void click(View view) {
        if (userInfo == null) {
            if(view.getId() != R.id.me_back){
                return;
            }
            hideKeyboard();
            finish();
        }
        switch (view.getId()) {
            case R.id.img_chose_sex:
                //修改性别
                String myUserId = userSession.getUserId();
                boolean hasChange = prefs.getBoolean(myUserId + "hasChangeSex", false);
                String currSex = userInfo.getSex();
                // Sex can be picked only while it is still "0" and this user has never changed it.
                // The dialog is created once and reused, its choice goes to presenter.updateSex,
                // and showSex later dismisses it.
                if(currSex.equals("0") && !hasChange){
                    if(sexDialog == null){
                        sexDialog = new SexDialog(this);
                    }
                    sexDialog.showWithType(SexDialog.TYPE_SEX, new ChoiceListener() {
                        @Override
                        public void onChoice(int sexId) {
                            presenter.updateSex(sexId);
                        }
                    });
                }
                break;
            case R.id.img_edit_uid:
                //修改blu号
                if(uidModifyState != 2){
                    Intent intent0 = new Intent(this, ModifyBluidActivity.class);
                    intent0.putExtra("sqeid", seqId);
                    startActivityForResult(intent0, 0x00e9);
                }
                break;
            case R.id.btn_edit: {
                // 213 equals 0x00d5, the code onActivityResult checks for the edited profile. The
                // whole userInfo is passed in as a serializable extra and read back the same way.
                Intent intent = new Intent(PCenterActivity.this, PCenterEditActivity.class);
                intent.putExtra("userinfo", userInfo);
                startActivityForResult(intent, 213);
            }
            break;
            case R.id.me_back:
                hideKeyboard();
                finish();
                break;
            case R.id.scane2code: {
                // The QR dialog is built from the profile currently held in userInfo.
                new QrCodeDialog(PCenterActivity.this).showQrCode(userInfo);
            }
            break;
            case R.id.pcenter_signature:
                System.out.println("!!!!sdifjsaidjfiasdjfijsaidfjisajdifais");
                pcenter_signature.requestFocus();
                break;
            case R.id.pcenter_header: {
                Intent intent = new Intent(PCenterActivity.this, PCenterAvatarActivity.class);
                intent.putExtra("getHeadUrl", userInfo.getAvatar());
                // Request code 999 brings back the new avatar URL under "headUrl".
                startActivityForResult(intent, 999);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only RESULT_OK answers are handled. Each one first re-enables the "cache_user_info"
            // cache, then the branch for its request code updates userInfo and the views.
            cacheManager.enableCache("cache_user_info");
            if (requestCode == 0x00d5) {
                //修改资料
                userInfo = (FriendDetailsBean) data.getSerializableExtra("userinfo");
                showFriendDetails(userInfo);
                org.greenrobot.eventbus.EventBus.getDefault().post(new FriendDetailsEvent(userInfo));
            }else if(requestCode == 0x00e9){
                //修改blu号
                String uid = data.getStringExtra("bluid");
                userInfo.setBluid(uid);
                pcenter_user_num.setText(userInfo.getBluid());
                String myUserId = userSession.getUserId();
                // The lock is stored per user, so it survives a restart: onInit reads it back into
                // uidModifyState.
                prefs.putInt(myUserId + "canModifyUserNum", 2);
                img_edit_uid.setVisibility(View.GONE);
                uidModifyState = 2;
                org.greenrobot.eventbus.EventBus.getDefault().post(new FriendDetailsEvent(userInfo));
            } else if (requestCode == 666) {
                //修改标签
                ArrayList<InterestBean> interestBeens = (ArrayList<InterestBean>) data.getSerializableExtra("interest");
                setInterests(interestBeens);
                List<String> interests = new ArrayList<>();
                for (InterestBean re : interestBeens) {
                    // Only interest ids go into userInfo; the full beans are used just to redraw
                    // the labels.
                    interests.add(re.get_id());
                }
                userInfo.setInterests(interests);
            } else if (requestCode == 999) {
                //更新头像
                String url = data.getStringExtra("headUrl");
                System.out.println("!!!" + url);
                userInfo.setAvatar(url);
                // Loads the new avatar straight into mAvatar, with the same fetcher, crop and
                // default images that bindUserInfo uses.
                Glide.with(this.getApplicationContext())
                        .using(new OssFetcherFactory())
                        .load(userInfo.getAvatar())
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransformation(this)})
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head)
                        .into(mAvatar);
                org.greenrobot.eventbus.EventBus.getDefault().post(new FriendDetailsEvent(userInfo));
            } else if (requestCode == 3) {
                if (data != null) {
                    //选择
                    if (data.getExtras() != null) {
                    }
                }
                // The photo screen returns either a colour starting with "#", which goes straight
                // to presenter.updateBackground, or a local file path, which is uploaded first.
                String filaPath = data.getStringExtra("filename");
                if (filaPath.startsWith("#")) {
                    presenter.updateBackground(filaPath);
                } else {
                    uploadBackground(filaPath);
                }
            }
        }
    }

    @Override
    protected void onCameraAllowed() {
        // Opens the photo screen with DIALOG_TYPE 2; its answer comes back under request code 3
        // and is handled in onActivityResult.
        Intent intent = new Intent(PCenterActivity.this, TakeOrGetPhotoActivity.class);
        intent.putExtra("DIALOG_TYPE", 2);
        startActivityForResult(intent, 3);
    }

    /**
     * Uploads the chosen image with OssUploader, then hands the stored path to
     * presenter.updateBackground. Both outcome callbacks go through runOnUiThread before touching
     * the presenter or views.
     */
    private void uploadBackground(final String path) {
        String userId = this.userSession.getUserId();
        final File file = new File(path);
        new OssUploader().uploadAsync(2, userId, file, new OssUploadListener() {
            @Override
            public void onProgress(String title, long percent, long uploading) {
            }

            @Override
            public void onSuccess(String title, String path, String objName) {
                try {
                    // The local file is deleted after a successful upload. Any exception from that
                    // is ignored, so it cannot stop the background update.
                    file.delete();
                } catch (Exception localException) {
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This path is the onSuccess parameter, not the local file path passed
                        // into uploadBackground.
                        presenter.updateBackground(path);
                    }
                });
            }

            @Override
            public void onFailure(Exception exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onUploadBackgroundFailed();
                    }
                });
            }
        });
    }

    private void onUploadBackgroundFailed() {
        showMessage("上传背景失败!");
    }

    @Override
    public void showSettingsDialog(String path) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_style1, null);
        TextView msgTV = (TextView) view.findViewById(R.id.dialog_msg);
        msgTV.setText("上传背景成功!");
        ImageView imgView = (ImageView) view.findViewById(R.id.img);
        imgView.setImageResource(R.drawable.illustration_15);
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(this);
        alertDialog.setCustomView(view)
                .setCancelable(true)
                .setNegativeButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
        userInfo.setBackground(path);
        bindUserInfo();
    }

    @Override
    public void showBackgroundError(String msg) {
        showMessage(msg);
    }

    @Override
    public void showFriendDetails(FriendDetailsBean friend) {
        this.userInfo = friend;
        bindUserInfo();
        if (friend.getInterests().size() > 0) {
            presenter.loadInterests(friend.getInterests());
        }
    }

    @Override
    public void showFriendDetailsError(String msg) {
        showMessage(msg);
    }

    @Override
    public void showInterests(List<InterestBean> interestBeens) {
        setInterests(interestBeens);
    }

    @Override
    public void showInterestsError(String msg) {
        showMessage(msg);
    }

    @Override
    public void showSex(int sex) {
        sexDialog.dismiss();
        userInfo.setSex(""+sex);
        prefs.putBoolean(userSession.getUserId() + "hasChangeSex", true);
        bindUserInfo();
    }

    @Override
    public void showSexError(String msg) {
        ToastUtils.showToast(this, msg, 0);
    }

    @Override
    public void showSignature(String sign) {
        userInfo.setSign(sign);
        bindUserInfo();
    }

    @Override
    public void showSignatureError(String msg) {
        ToastUtils.showToast(this, msg, 0);
    }

    /**
     * The signature field's window token is the activity's window, so this one call serves the
     * back button, the tap handler and the scroll listener.
     */
    private void hideKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr.isActive()) {
            inputMgr.hideSoftInputFromWindow(pcenter_signature.getWindowToken(), 0);
        }
    }

}
