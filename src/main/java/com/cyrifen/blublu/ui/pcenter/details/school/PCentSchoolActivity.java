/*
 * Lets the user pick a school from search results, or propose a new one, using keyword and nearby
 * POI searches. The screen has three modes: normal shows the location prompt, search lists keyword
 * matches in the located city, and location lists schools near the device. Edits, the toggle label
 * and the location buttons change modes through switchMode, which requests location permission and
 * so a fix. The first usable fix after a reset runs searchSchools. Its results go into the schools
 * list behind the adapter. Choosing a row or proposing a name goes through the presenter.
 */
package com.cyrifen.blublu.ui.pcenter.details.school;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.widget.pullrefresh.PtrClassicFrameLayout;
import com.telviza.widget.pullrefresh.PtrFrameLayout;
import com.telviza.widget.pullrefresh.PullRefreshHandler;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.EmptyClickListener;
import com.cyrifen.blublu.base.listener.ChoseListener;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.FriendDetailsBean;
import com.cyrifen.blublu.entity.SchoolBean;
import com.cyrifen.blublu.ui.pcenter.details.school.adapter.SchoolSearchAdapter;
import com.cyrifen.blublu.util.LocationHelper;
import com.cyrifen.blublu.util.SharedPrefs;
import com.cyrifen.blublu.widget.dialog.MessageDialog;

import java.util.ArrayList;

import javax.inject.Inject;

public class PCentSchoolActivity extends TestBaseActivity<PCentSchoolPresenterImpl> implements
        com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener,
        com.amap.api.location.AMapLocationListener,
        PCentSchoolContract.PCentSchoolView {

    @BindView(R.id.et_school_name)
    EditText etSchoolName;
    @BindView(R.id.tv_just_location)
    TextView tvJustLocation;
    @BindView(R.id.pull_layout)
    PtrClassicFrameLayout pull_layout;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.tv_school_our_position)
    TextView tv_school_our_position;

    @BindView(R.id.layout_location)
    LinearLayout layoutLocation;
    @BindView(R.id.layout_search_no_result)
    LinearLayout layoutSearchNoResult;

    @Inject
    LocationHelper locationManager;
    @Inject
    SharedPrefs prefs;

    /**
     * Tag passed with nearby searches; onPoiSearched shows only callbacks that carry this code.
     */
    private final int requestCode = 1000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pcent_school;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        FriendDetailsBean serializableExtra = (FriendDetailsBean) getIntent().getSerializableExtra("bean");
        // Needs a FriendDetailsBean under "bean" whose schools object has a first item; a
        // non-blank name fills the field with the cursor placed at the end.
        String school = serializableExtra.getSchools().getItem0().getSchool();
        if (!StringUtils.isBlank(school)) {
            System.out.println("!!!" + school);
            etSchoolName.setText(school);
            etSchoolName.setSelection(etSchoolName.getText().length());
        }

        // The watcher is installed after the field is filled, so the stored name neither starts a
        // search nor gets trimmed.
        setupViews();
    }

    private void setupViews() {
        etSchoolName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Display width, not char count, is compared with maxNameLength (30) and with the
                // search threshold of 6.
                int displayWidth = StringUtils.getDisplayWidth(s.toString());
                if (displayWidth > maxNameLength) {
                    try {
                        int location = etSchoolName.getSelectionStart();
                        // Removes the char before the cursor, and the delete fires this watcher
                        // again, so an overlong paste is cut one char per pass; with the cursor at
                        // 0 the range -1..0 throws and is caught.
                        etSchoolName.getText().delete(location - 1, location);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // In location mode every edit refreshes keyword and clears locationFetched, so
                    // the next fix runs a nearby search for the new text.
                    if (mode == SchoolMode.location) {
                        locationFetched = false;
                        keyword = etSchoolName.getText().toString().trim();
                        requestLocationPermission(getString(R.string.dialog_permission_location));
                    } else {
                        // short input falls back to the normal view, longer input starts a search
                        if (displayWidth < 6) {
                            if (mode == SchoolMode.search) {
                                switchMode(SchoolMode.normal);
                            }
                        } else if (displayWidth >= 6) {
                            if (mode == SchoolMode.normal) {
                                switchMode(SchoolMode.search);
                            } else {
                                // Already in search mode with width 6 or more: the keyword is
                                // refreshed and the search waits for a new fix instead of running
                                // at once.
                                locationFetched = false;
                                keyword = etSchoolName.getText().toString().trim();
                                requestLocationPermission(getString(R.string.dialog_permission_location));
                            }
                        }
                    }

                }
            }
        });

        // The adapter reads the same schools list that onPoiSearched fills, so results reach the
        // screen by changing that list and calling notifyDataSetChanged.
        searchAdapter = new SchoolSearchAdapter(getApplicationContext(), schools);

        // The footer reuses the list row layout with its choose button hidden; tapping its name
        // forwards to tvJustLocation, so it works as a second mode toggle.
        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_edit_school, null);
        footerView.findViewById(R.id.btn_chose).setVisibility(View.INVISIBLE);
        footerNameView = (TextView) footerView.findViewById(R.id.tv_shool_name);
        footerNameView.setText(R.string.me_detials_school_just_location);
        footerNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvJustLocation.performClick();
            }
        });

        listView.addFooterView(footerView);
        listView.setAdapter(searchAdapter);

        searchAdapter.setChoseListener(new ChoseListener() {
            @Override
            public void onChose(SchoolBean viewEntity) {
                // The chosen SchoolBean's first item supplies the school, city and region sent for
                // approval.
                presenter.approveSchool(viewEntity.getItem0().getSchool(), viewEntity.getItem0().getCity(), viewEntity.getItem0().getRegion());
            }
        });

        pull_layout.setPtrHandler(new PullRefreshHandler() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more keeps the current rows and asks for the next page; refresh goes back
                // to page 0, and the result then replaces the list.
                loadingMore = true;
                pageIndex++;
                searchSchools();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadingMore = false;
                pageIndex = 0;
                searchSchools();
            }
        });
        pull_layout.setForceBackWhenComplete(true);

        // mode starts as search, but this call puts the screen in normal mode, and the normal
        // branch neither requests permission nor searches.
        switchMode(SchoolMode.normal);
    }

    /**
     * Applies the visibility set for the given mode and stores the mode at the end. Search and
     * location both reread keyword from the field and request location permission, which leads to
     * a new fix; normal re-enables the field and shows the location prompt.
     */
    private void switchMode(SchoolMode currentMode) {
        if (currentMode == SchoolMode.normal) {
            etSchoolName.setEnabled(true);
            tv_school_our_position.setVisibility(View.GONE);
            pull_layout.setVisibility(View.GONE);
            tvJustLocation.setVisibility(View.GONE);
            layoutLocation.setVisibility(View.VISIBLE);
            layoutSearchNoResult.setVisibility(View.GONE);
        } else {
            if (currentMode == SchoolMode.search) {
                tv_school_our_position.setVisibility(View.GONE);
                pull_layout.setVisibility(View.VISIBLE);
                tvJustLocation.setVisibility(View.VISIBLE);
                // The toggle always offers the other mode: location while searching, manual search
                // while in location mode. The footer text is kept the same.
                tvJustLocation.setText(R.string.me_detials_school_just_location);
                layoutSearchNoResult.setVisibility(View.GONE);
                layoutLocation.setVisibility(View.GONE);

                footerNameView.setText(R.string.me_detials_school_just_location);
            } else if (currentMode == SchoolMode.location) {

                tv_school_our_position.setVisibility(View.VISIBLE);
                pull_layout.setVisibility(View.VISIBLE);
                tvJustLocation.setVisibility(View.VISIBLE);
                tvJustLocation.setText(R.string.me_detials_school_hand_search);
                layoutSearchNoResult.setVisibility(View.GONE);
                layoutLocation.setVisibility(View.GONE);

                footerNameView.setText(R.string.me_detials_school_hand_search);
            }

            keyword = etSchoolName.getText().toString().trim();
            requestLocationPermission(getString(R.string.dialog_permission_location));
        }
        mode = currentMode;

    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }


    @Override
    @OnClick({R.id.img_clear, R.id.img_back, R.id.tv_just_location,
            R.id.btn_search_no_result_ok, R.id.btn_location_again,
            R.id.btn_location
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear:
                etSchoolName.setText("");
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_just_location:
                // The label switches between search and location; in normal mode a tap does
                // nothing.
                if (mode == SchoolMode.search) {
                    switchMode(SchoolMode.location);
                } else if (mode == SchoolMode.location) {
                    switchMode(SchoolMode.search);
                }
                break;
            case R.id.btn_search_no_result_ok:
                // City and region for a proposal come from selectedSchool, which stays null until
                // the first fix that has a city.
                if (selectedSchool == null) {
                    showMessage("还未定位成功");
                    return;
                }
                // The field text is sent untrimmed as the proposed name, together with the located
                // city and region.
                presenter.rejectSchool(etSchoolName.getText().toString(), selectedSchool.getItem0().getCity(), selectedSchool.getItem0().getRegion());
                break;
            case R.id.btn_location_again:
                switchMode(SchoolMode.location);
                break;
            case R.id.btn_location:
                switchMode(SchoolMode.location);
                break;

        }
    }

    @Override
    protected void onLocationPermissionGranted() {
        // When no injected helper is present, one is built from LocationHelper's shared instance
        // with this activity and prefs.
        if (locationManager == null) {
            locationManager = LocationHelper.getInstance().init(getApplicationContext(), this, prefs);
        }

        locationManager.startLocation();
        // Clearing locationFetched means the next fix that has a city runs a first-page search.
        locationFetched = false;
    }

    @Override
    public void onLocationChanged(com.amap.api.location.AMapLocation aMapLocation) {
        // Fixes where getCity() is blank are ignored entirely.
        if (!StringUtils.isBlank(aMapLocation.getCity())) {
            // City and district are joined without a separator; the result becomes position and is
            // shown in the position label.
            String currentAddress = aMapLocation.getCity() + aMapLocation.getDistrict();
            System.out.println("!!!!   " + currentAddress);
            currentLatLng = new com.amap.api.services.core.LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // selectedSchool is filled only from the first usable fix; later fixes move the search
            // point and the label but keep its city and region.
            if (selectedSchool == null) {
                selectedSchool = new SchoolBean();
                selectedSchool.getItem0().setCity(aMapLocation.getCity());
                selectedSchool.getItem0().setRegion(aMapLocation.getDistrict());
            }

            position = currentAddress;
            city = aMapLocation.getCity();
            tv_school_our_position.setText(String.format(getResources().getString(R.string.me_detials_school_location_position), position));
            // Only the first fix after a reset runs a search, so later location updates do not
            // reload the list.
            if (!locationFetched) {
                pageIndex = 0;
                locationFetched = true;
                searchSchools();
            }
        }
    }

    // nearby search around the located point in location mode, otherwise a keyword search in the city
    protected void searchSchools() {
        if (mode != SchoolMode.normal) {
            // Location mode falls back to the city keyword search until a fix has set
            // currentLatLng; city is still empty before any fix.
            if (currentLatLng != null && mode == SchoolMode.location) {
                // Both searches ask for 20 results per page at pageIndex; only the nearby search
                // passes requestCode.
                LocationHelper.getInstance().searchNearbyPois("学校", keyword, currentLatLng, 20, pageIndex, this, requestCode);
            } else {
                LocationHelper.getInstance().searchPois("学校", keyword, city, 20, pageIndex, this);
            }
        }
    }

    @Override
    public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result, int rCode) {
        // The pull layout is released for every callback, whatever its code.
        pull_layout.refreshComplete();
        if (rCode == requestCode) {
            // A refresh or a new search replaces the list; a load-more adds to it.
            if (!loadingMore) {
                schools.clear();
            }
            schools.addAll(result.getPois());
            searchAdapter.notifyDataSetChanged();
            // Normal mode keeps its own layout.
            if (mode == SchoolMode.normal) {
                loadingMore = false;
                return;
            }

            // An empty list is replaced by the no-result panel, whose button proposes the typed
            // name.
            if (schools.size() == 0) {
                pull_layout.setVisibility(View.GONE);
                layoutSearchNoResult.setVisibility(View.VISIBLE);
            } else {
                pull_layout.setVisibility(View.VISIBLE);
                layoutSearchNoResult.setVisibility(View.GONE);
            }
            loadingMore = false;
        } else {
            // Results with another code leave the list as is and step pageIndex back by one, not
            // below zero.
            if (pageIndex > 0) {
                pageIndex--;
            }
        }

    }

    @Override
    public void onPoiItemSearched(com.amap.api.services.core.PoiItem item, int rCode) {

    }

    @Override
    protected void onLeave() {
        // Hides the keyboard before the base class handles leaving.
        hideKeyboard();
        super.onLeave();
    }

    @Override
    public void showSettingsDialog(String schoolName) {
        Intent intent = new Intent();
        // The chosen name is returned as given, with no blank check.
        intent.putExtra("result", schoolName);
        setResult(Activity.RESULT_OK, intent);
        hideKeyboard();
        finish();
    }

    @Override
    public void onApproveError(String error) {
        showMessage(error);
    }

    @Override
    public void onRejectSuccess(String school) {
        hideKeyboard();
        MessageDialog messageDialog = new MessageDialog(this);
        // The dialog quotes the current field text. Only its confirm action sets RESULT_OK with a
        // fixed status string as the result and closes the screen.
        messageDialog.showMessage("", String.format(getResources().getString(R.string.me_detials_school_search_post), etSchoolName.getText().toString()), getString(R.string.me_detials_school_search_post_ok));
        messageDialog.setCallback(new EmptyClickListener() {
            @Override
            public void onAction() {
                Intent intent = new Intent();
                intent.putExtra("result", "待审核");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onRejectError(String error) {
        showMessage(error);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSchoolName.getWindowToken(), 0);
    }

    private com.amap.api.services.core.LatLonPoint currentLatLng;
    private com.amap.api.location.AMapLocationClient locationClient = null;
    private com.amap.api.location.AMapLocationClientOption locationOptions = null;
    private String city = "";
    private String keyword = "";
    /**
     * Limit in display-width units for the school field, enforced by the watcher.
     */
    private int maxNameLength = 30;
    private String position = "";
    /**
     * Zero-based page of the current search; load-more raises it, and a callback with another code
     * lowers it again.
     */
    private int pageIndex = 0;
    private SchoolSearchAdapter searchAdapter;
    private ArrayList<com.amap.api.services.core.PoiItem> schools = new ArrayList<>();
    private TextView footerNameView;

    private enum SchoolMode {
        normal, search, location
    }

    /**
     * Starts as search, but setupViews switches to normal before the user can type.
     */
    private SchoolMode mode = SchoolMode.search;
    /**
     * True from a load-more request until onPoiSearched handles a matching result, which tells
     * that callback to add rows instead of replacing them.
     */
    private boolean loadingMore = false;
    private SchoolBean selectedSchool;

    // runs a new search only when the previous message came more than 300 ms earlier
    private Handler inputHandler = new Handler() {
        private long lastTime = 0;
        private final long threshold = 300;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime > threshold) {
                keyword = etSchoolName.getText().toString().trim();
                System.out.println("!!!" + keyword);
                pageIndex = 0;
                searchSchools();
            }
            lastTime = currentTime;
        }
    };

    /**
     * Set once a fix has started a search; it is cleared whenever a new search is wanted, so the
     * next fix runs it.
     */
    private boolean locationFetched = false;
}
