/*
 * Lets the user edit the address stored in the FriendDetailsBean passed under the "bean" extra.
 * The address has a location line (item0), filled from an AMap location fix, and two free-text
 * lines (item1, item2) whose width is capped. initViews reads the bean and fills the views, and
 * onClick handles the location, clear and done buttons. onLocationChanged writes province, city
 * and district into item0 only while a location request is pending. The done button copies the
 * text into the bean and hands it to the presenter; on success, onAddressSaved returns the bean to
 * the caller and closes the screen.
 */
package com.cyrifen.blublu.ui.pcenter.details.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.util.LocationHelper;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.entity.AddressBean;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import java.text.DecimalFormat;

/**
 * Implements the contract's View2 so the presenter can report save results, and
 * AMapLocationListener so location fixes arrive in onLocationChanged.
 */
public class PcenterAddressActivity extends TestBaseActivity<PcenterAddressPresenter> implements PcenterAddressContract.View2, AMapLocationListener {
    @BindView(R.id.btn_location)
    PressTranslateButton btnLocation;
    @BindView(R.id.et_territiory1)
    EditText etTerritiory1;
    @BindView(R.id.et_territiory2)
    EditText etTerritiory2;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.layout_location)
    LinearLayout layoutLocation;
    //高德定位
    private AMapLocationClient locationClient = null;
    private final int maxLength = 20;//输入框最大字符宽度
    private AddressBean address;//最后提交用的数据
    private AMapLocationClientOption locationOption = null;
    /**
     * Set by PcenterAddressActivity_MembersInjector; initLocation passes it to LocationHelper, so
     * it must be injected before locating starts.
     */
    SharedPrefs prefs;
    ChatUserProfile userProfile;
    private String pendingLocation = "";
    private String pendingRegion = "";
    private boolean waitingForLocation = false;//点击定位按钮才拿值使用

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pcenter_address;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, toolbar, getResources().getString(R.string.friend_details_location));
    }

    @Override
    protected void initViews(Bundle savedState) {
        setTitleTextColor(R.color.baseBlue);
        setToolbarBackgroundColor(R.color.white);
        setNavigationIcon(R.drawable.base_toolbar_back_blue);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The extra must be a FriendDetailsBean. Its address may still be null here, in which case
        // fillAddressFields only attaches the width watchers.
        address = ((FriendDetailsBean) getIntent().getSerializableExtra("bean")).getAddress();
        fillAddressFields();//初始化三个view输入类型框的值
    }

    /**
     * 初始化三个view输入类型框的值
     */
    private void fillAddressFields() {
        // When an address exists, a non-blank location text swaps the location button for the
        // filled location row. Each free-text field is filled only when its item exists and its
        // detail is non-blank.
        if (address != null) {
            //定位框值
            String s = address.getLocationToView();
            if (!StringUtils.isBlank(s)) {
                tvLocation.setText(s);
                btnLocation.setVisibility(View.GONE);
                layoutLocation.setVisibility(View.VISIBLE);
            }
            if (address.getItem1() != null) {
                if (!StringUtils.isBlank(address.getItem1().getDetail())) {
                    etTerritiory1.setText(address.getItem1().getDetail());
                }
            }
            if (address.getItem2() != null) {
                if (!StringUtils.isBlank(address.getItem2().getDetail())) {
                    etTerritiory2.setText(address.getItem2().getDetail());
                }
            }
        }

        // Both watchers enforce maxLength after every edit: when StringUtils.getDisplayWidth of
        // the text exceeds 20, the character just before the cursor is deleted. The deletion fires
        // afterTextChanged again, so text that overshoots is trimmed one character per pass until
        // the width is 20 or less. For example, width 22 takes two passes if each removed
        // character has width 1.
        etTerritiory1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank text skips the width check, so clearing the field never triggers a
                // deletion.
                if (StringUtils.isBlank(editable.toString())) {
                    return;
                }
                if (StringUtils.getDisplayWidth(editable.toString()) > maxLength) {
                    int selectionStart = etTerritiory1.getSelectionStart();
                    etTerritiory1.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        });
        // Same rule as the first watcher, applied to the second free-text field.
        etTerritiory2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isBlank(editable.toString())) {
                    return;
                }
                if (StringUtils.getDisplayWidth(editable.toString()) > maxLength) {
                    int selectionStart = etTerritiory2.getSelectionStart();
                    etTerritiory2.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        });
    }

    @Override
    protected void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    @OnClick({R.id.btn_location, R.id.img_clear0, R.id.img_clear1, R.id.img_clear2, R.id.btn_done})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                // Missing item1 or item2 are created first, because the presenter calls getDetail
                // on both when it builds the request.
                if (address.getItem1() == null) {
                    address.setItem1(new AddressBean.AddrBean());
                }
                if (address.getItem2() == null) {
                    address.setItem2(new AddressBean.AddrBean());
                }
                address.getItem1().setDetail(etTerritiory1.getText().toString());
                address.getItem2().setDetail(etTerritiory2.getText().toString());
                System.out.println("!!!" + address.toString());
                // The screen stays open here; it closes only when the presenter reports success
                // through onAddressSaved.
                presenter.saveAddress(address);
                break;
            case R.id.img_clear0:
                // Clearing the flag stops a late fix from filling item0 again. Province, city and
                // region are emptied.
                waitingForLocation = false;
                address.getItem0().setProvince("");
                address.getItem0().setCity("");
                address.getItem0().setRegion("");
                layoutLocation.setVisibility(View.GONE);
                btnLocation.setVisibility(View.VISIBLE);
                break;
            case R.id.img_clear1:
                etTerritiory1.setText("");
                break;
            case R.id.img_clear2:
                etTerritiory2.setText("");
                break;
            // Location is used only after this click: setting the flag lets the next usable fix
            // fill item0.
            case R.id.btn_location:
                // 请求定位,这里才定位
                waitingForLocation = true;
                requestLocationPermission(getString(R.string.dialog_permission_location));
                break;
            default:
                break;
        }
    }

    // 定位结果回调，重写onLocationChanged()方法
    // 高德的SDK会将定位结果带回这个方法中
    // AMapLocation参数是包含定位结果的对象
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        System.out.println("!!!" + amapLocation.getCity());
        userProfile.displayName = new DecimalFormat("#,##0.000000").format(amapLocation.getLongitude());
        userProfile.remark = new DecimalFormat("#,##0.000000").format(amapLocation.getLatitude());
        // A fix is used only when it has a non-blank city and the user has asked for location.
        // Resetting the flag afterwards leaves item0 and the view unchanged by later fixes until
        // the button is pressed again.
        if (!StringUtils.isBlank(amapLocation.getCity()) && waitingForLocation) {
            try {
                address.getItem0().setProvince(amapLocation.getProvince());
                address.getItem0().setCity(amapLocation.getCity());
                address.getItem0().setRegion(amapLocation.getDistrict());
                btnLocation.setVisibility(View.GONE);
                layoutLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(address.getLocationToView());
                waitingForLocation = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initLocation() {
        // Hands LocationHelper the application, this activity and the injected prefs, then starts
        // locating; prefs must already be set by the members injector.
        LocationHelper.getInstance().init(this.getApplication(), this, prefs).startLocation();
    }

    @Override
    public void onAddressSaved(AddressBean addressBean) {
        // The saved bean goes back to the caller under "result" with RESULT_OK, and the keyboard
        // is hidden before finish.
        Intent intent = new Intent();
        intent.putExtra("result", addressBean);
        System.out.println("!!! commit finish, the address is :" + addressBean.toString());
        setResult(Activity.RESULT_OK, intent);
        hideKeyboard();
        finish();
    }

    @Override
    public void showSettingsDialog(String message) {
        // Both network failures and mapped server error codes from the presenter end up here as a
        // plain message.
        showMessage(message);
    }

    //隐藏虚拟键盘
    private void hideKeyboard() {
        // Hides the keyboard for both fields' windows, since either field may hold focus.
        InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(etTerritiory1.getWindowToken(), 0);
        mInputMethodManager.hideSoftInputFromWindow(etTerritiory2.getWindowToken(), 0);
    }


    @Override
    protected void onLeave() {
        // Hides the keyboard before the base class handles leaving the screen.
        hideKeyboard();
        super.onLeave();
    }
}
