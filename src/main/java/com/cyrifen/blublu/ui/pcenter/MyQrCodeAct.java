/*
 * Shows the user's own QR code card: it reads a FriendDetailsBean passed in the launching intent
 * and fills the screen from it. initView sizes the QR image from the screen width and hands the
 * avatar and QR string to QrCodeImageLoader. It then picks a gender icon and shows an id line. The
 * matching MyQrCodeAct_ViewBinding fills the view fields and wires the back button before initView
 * reads them.
 */
package com.cyrifen.blublu.ui.pcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.core.QrCodeImageLoader;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;

public class MyQrCodeAct extends TestBaseActivity {
    @BindView(R.id.imageViewSexMyCode)
    ImageView imageViewSexMyCode;
    @BindView(R.id.textViewMyCodeName)
    TextView textViewMyCodeName;
    @BindView(R.id.imageViewBackMyQr)
    ImageView imageViewBackMyQr;
    @BindView(R.id.textViewMyQrCodeBluid)
    TextView textViewMyQrCodeBluid;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.img_2code)
    ImageView img2code;

    /**
     * Extra key the caller must use to put the FriendDetailsBean into the intent; initView reads
     * the bean back under this key.
     */
    public static String myInfoKey = "MY_INFO_KEY";
    private FriendDetailsBean info = null;
    /**
     * Stays 0 when the sex string can't be parsed, so the gender icon is hidden in that case.
     */
    int sex = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_code;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.dodger_blue, 0);
        // QR edge is 65% of the display width, truncated by the int cast; for example, a 1080 px
        // wide screen gives 702 px.
        int sizeCode = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.65);
        // The cast assumes the QR image sits directly inside a RelativeLayout in activity_my_code.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) img2code.getLayoutParams();
        para.addRule(RelativeLayout.CENTER_HORIZONTAL);
        info = (FriendDetailsBean) getIntent().getSerializableExtra(myInfoKey);
        String qrCodeString = info.getQRCode();
        QrCodeImageLoader.load(this, -1, info.getAvatar(), qrCodeString, sizeCode, img2code);
        try {
            // Values other than 0, 1 and 2 match no branch below, so the icon keeps whatever
            // visibility the layout gave it.
            sex = Integer.parseInt(info.getSex());
        } catch (NumberFormatException e) {
            System.out.println("!!! 性别不对");
        }
        if (1 == sex) {
            imageViewSexMyCode.setVisibility(View.VISIBLE);
            imageViewSexMyCode.setImageResource(R.drawable.icon_gender_man);
        } else if (2 == sex) {
            imageViewSexMyCode.setVisibility(View.VISIBLE);
            imageViewSexMyCode.setImageResource(R.drawable.icon_gender_girl);
        } else if (sex == 0) {
            imageViewSexMyCode.setVisibility(View.GONE);
        }
        textViewMyCodeName.setText(info.getDisplayName());
        // Prefers the bluid and falls back to the seqid only when the bluid is empty. If both are
        // empty, the text view keeps its layout text.
        if (StringUtils.isEmpty(info.getBluid()) && !StringUtils.isEmpty(info.getSeqid())) {
            textViewMyQrCodeBluid.setText(info.getSeqid());
        } else if (!StringUtils.isEmpty(info.getBluid())) {
            textViewMyQrCodeBluid.setText(info.getBluid());
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.imageViewBackMyQr)
    public void imageViewBackMyQrClick(View view) {
        finish();
    }
}
