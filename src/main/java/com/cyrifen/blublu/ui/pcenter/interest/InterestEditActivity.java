/*
 * Lets the user edit their list of interest tags: their own tags in flowMy, a paged set of popular
 * tags in flowPopular, and keyword search results in flowSearch. Tapping a popular or search tag
 * adds it to myInterests or moves it there, and tapping a visible delete icon in flowMy removes a
 * tag. checkedInterests and removedInterests record unsaved additions and removals, while
 * allInterests keeps the list as last loaded or saved. The mode field decides which panels show
 * and is normally changed through setMode. Presenter results come back through the view callbacks,
 * and onSaveSuccess and finishWithResult decide whether the screen closes and what result it
 * returns.
 */
package com.cyrifen.blublu.ui.pcenter.interest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.telviza.base.baseutil.ToastUtils;
import com.telviza.widget.flowlayout.FlowLayout;
import com.telviza.widget.flowlayout.FlowLayoutExpand;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.InterestBean;
import com.cyrifen.blublu.entity.InterestListBean;
import com.cyrifen.blublu.widget.CleanEditText;
import com.cyrifen.blublu.widget.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑兴趣标签.
 */
public class InterestEditActivity extends TestBaseActivity<InterestEditPresenter> implements InterestEditContract.InterestEditView {

    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_popular)
    LinearLayout layoutPopular;
    @BindView(R.id.et_interest)
    CleanEditText et_interest;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.hint_text)
    TextView hint_text;
    @BindView(R.id.flow_my)
    FlowLayoutExpand flowMy;

    @BindView(R.id.flow_popular)
    FlowLayout flowPopular;

    @BindView(R.id.flow_search)
    FlowLayout flowSearch;


    private LayoutInflater inflater;

    /**
     * Passed to et_interest.setLengthLimit; typing past it shows the "too long" hint instead.
     */
    private int maxLength = 16;
    /**
     * Changed through setMode, which compares against this old value before overwriting it;
     * resetEditState assigns it directly.
     */
    private InterestEditMode mode = InterestEditMode.Popular; //当前模式
    /**
     * Mode to return to when leaving Expand or Edit; only Popular or Search are ever recorded
     * here.
     */
    private InterestEditMode lastMode = InterestEditMode.Popular;//用于保存上一个模式

    /**
     * Reference list whose beans carry their position as index (see updateIndexes);
     * indexOfInterest uses it to tell original tags from newly picked ones.
     */
    private ArrayList<InterestBean> allInterests = new ArrayList<>();//所有编辑前的兴趣标签.
    private ArrayList<InterestBean> myInterests = new ArrayList<>();
    private ArrayList<InterestBean> popularInterests = new ArrayList<>();
    private ArrayList<InterestBean> searchResults = new ArrayList<>();//搜索后的匹配结果.
    /**
     * Filled by addFlowItem(true, ...) and drained by removeInterest; a non-empty list (or
     * removedInterests) makes finishWithResult show the unsaved-changes dialog.
     */
    private ArrayList<InterestBean> checkedInterests = new ArrayList<>(); //新添加到FlowMy当中的兴趣
    /**
     * Only tags that were not in checkedInterests land here, so adding then deleting the same new
     * tag leaves both lists empty.
     */
    private ArrayList<InterestBean> removedInterests = new ArrayList<>();//标记将要被删除的兴趣


    /**
     * Item views of flowMy, kept at the same positions as myInterests: every insert or remove in
     * one list is done at the same index in the other, and resetEditState looks up views by
     * myInterests position.
     */
    private List<View> flowViews = new ArrayList<>();
    /**
     * Popular page, starting at 1; btn_change increments it and onPopularLoaded wraps it back to
     * 1.
     */
    private int page = 1;

    /**
     * Once true, leaving the screen without pending changes returns RESULT_OK with allInterests.
     */
    private boolean saved = false;//标记是否保存过.
    /**
     * Set by the unsaved dialog's confirm button so that onSaveSuccess closes the screen; cleared
     * in onSaveFailed.
     */
    private boolean leavePending = false;//是否在退出时执行了调接口保存动作.
    /**
     * Set by the save button or menu item so that onSaveSuccess closes the screen; cleared in
     * onSaveFailed.
     */
    private boolean savePending = false;//是否执行了点击保存动作.


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pcenter_interest;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views and listeners are set up, and flowMy is given the flowViews list, before the
        // presenter is asked for data that its callbacks bind into these views.
        initViews();
        presenter.loadMyInterests();
        presenter.loadPopular(page);
    }


    private void initViews() {
        inflater = LayoutInflater.from(this);
        et_interest.setLengthLimit(maxLength,
                () -> showHint(getString(R.string.me_edit_interest_hint_text_toolong)));
        // An emoji typed into the field shows the "strange input" hint.
        et_interest.setInputEmojiListener(
                () -> showHint(getString(R.string.me_edit_interest_hint_text_sostrange)));
        et_interest.setInputChangeListener((Editable editable) -> {
            // Empty text, or text that StringUtils.getDisplayWidth measures as 0, returns to
            // Popular mode. Any non-empty text hides the hint.
            if (!StringUtils.isEmpty(editable.toString())) {
                if (StringUtils.getDisplayWidth(editable.toString()) == 0) {
                    setMode(InterestEditMode.Popular);
                }
                hint_text.setVisibility(View.INVISIBLE);
            } else {
                setMode(InterestEditMode.Popular);
            }
        });
        et_interest.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置回车键为搜索
        // Enter on key down hides the keyboard and, for non-blank text, switches to Search and
        // requests page 1. Only the down event is consumed; the matching up event returns false.
        et_interest.getEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                if (KeyEvent.KEYCODE_ENTER == keyCode
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Whitespace-only input is trimmed to empty, so nothing is searched, yet the
                    // Enter event is still consumed.
                    String keyword = et_interest.getText().toString().trim();
                    if (keyword.length() > 0) {
                        setMode(InterestEditMode.Search);
                        presenter.searchInterests(keyword, 1);
                    }
                    consumed = true;
                }
                return consumed;
            }
        });

        // Only ACTION_UP toggles expansion; the value from toggleExpand decides whether the touch
        // is consumed.
        flowMy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    return toggleExpand();
                }
                return false;
            }
        });
        // flowMy holds this same list; later code changes flowViews, then calls removeAllViews and
        // setViews again to redraw.
        flowMy.setViews(flowViews);
    }

    /**
     * 将flow my 进行展开或者收缩.
     * 当状态从原本的Popular切换到Expand.
     * 或当状态从原本的Expand切换回上一个模式.
     * @return true:代表不用往下冒泡.
     */
    private boolean toggleExpand() {
        // Example: Popular -> tap -> Expand with lastMode Popular -> tap -> back to Popular.
        if(mode == InterestEditMode.Popular){
            lastMode = mode;
            setMode(InterestEditMode.Expand);
        }else if(mode == InterestEditMode.Edit || mode == InterestEditMode.Search){
            // In Edit or Search a tap is consumed and the mode stays the same.
            return true;
        }else if(mode == InterestEditMode.Expand){
            setMode(lastMode);
        }
        return false;
    }

    /**
     * Shows a warning under the input; the input listener hides it again once the text is
     * non-empty.
     */
    final void showHint(String text) {
        hint_text.setVisibility(View.VISIBLE);
        hint_text.setText(text);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().attachView(this);
    }


    @Override
    protected void handleBack() {
        // Keyboard goes first; finishWithResult then either finishes or shows the unsaved dialog,
        // which stays on screen.
        hideKeyboard();
        finishWithResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_pcenter_interest_activity:
                // With no pending additions or removals, a dialog asks for confirmation, and its
                // confirm button leaves through finishWithResult, which then cannot show the
                // unsaved dialog.
                if (checkedInterests.size() == 0 && removedInterests.size() == 0) {
                    showTwoButtonDialog(
                            getString(R.string.interest_nodata_save),
                            "", "",
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finishWithResult();
                                }
                            });
                } else {
                    // savePending makes onSaveSuccess finish the activity after the save.
                    savePending = true;
                    presenter.saveInterests(myInterests);
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @OnClick({R.id.interest_save, R.id.interest_back, R.id.tv_edit, R.id.btn_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.interest_back:
                handleBack();
                break;
            case R.id.interest_save:
                // Same branch as the toolbar save item: either confirm leaving unchanged or save
                // and close on success.
                if (checkedInterests.size() == 0 && removedInterests.size() == 0) {
                    showTwoButtonDialog(
                            getString(R.string.interest_nodata_save),
                            "", "",
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finishWithResult();
                                }
                            });
                } else {
                    savePending = true;
                    presenter.saveInterests(myInterests);
                }
                break;
            case R.id.tv_edit:
                // tv_edit toggles: outside Edit it enters Edit when there are tags; inside Edit it
                // saves without setting savePending. onSaveSuccess therefore stays on screen and
                // switches back to Popular.
                if (mode != InterestEditMode.Edit) {
                    //进入编辑模式.
                    if (myInterests.size() > 0) {
                        // Coming from Expand, lastMode keeps the Popular value stored by
                        // toggleExpand.
                        if (mode == InterestEditMode.Popular || mode == InterestEditMode.Search) {
                            lastMode = mode;
                        }
                        flowMy.setExpanded(true);
                        setMode(InterestEditMode.Edit);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "兴趣列表是空哒.");
                    }
                } else {
                    presenter.saveInterests(myInterests);
                }
                break;
            case R.id.btn_change:
                // Pre-increment, so the request is for the next page; onPopularLoaded restarts at
                // 1 if that page exceeds max_results.
                presenter.loadPopular(++page);
                break;
        }
    }

    /**
     * A call with the current mode does nothing. Otherwise the panels go back to a baseline, the
     * effects of the old mode are undone, and the new mode is applied. Example Edit -> Popular:
     * the label goes back to interest_edit, delete icons are hidden and the highlights of checked
     * tags are cleared.
     */
    private void setMode(InterestEditMode newMode) {

        if (mode != newMode) {

            //重置为初始状态
            layoutSearch.setVisibility(View.GONE);
            layoutPopular.setVisibility(View.VISIBLE);
            // Leaving Edit hides every delete icon in flowMy, including those that addFlowItem
            // made visible on new tags.
            if (mode == InterestEditMode.Edit) {
                tvEdit.setText(R.string.interest_edit);
                setCheckedVisibility(false);
            }
            if (mode == InterestEditMode.Search) {
                updatePopularAlpha(false);
            }
            switch (newMode) {
                case Popular:
                    tvEdit.setText(R.string.interest_edit);
                    break;
                case Expand:
                    layoutPopular.setVisibility(View.GONE);
                    break;
                case Edit:
                    tvEdit.setText(R.string.label_save);
                    layoutPopular.setVisibility(View.GONE);
                    flowMy.setExpanded(true);
                    setCheckedVisibility(true);
                    break;
                case Search:
                    layoutSearch.setVisibility(View.VISIBLE);
                    layoutPopular.setVisibility(View.GONE);
                    flowMy.setExpanded(false);
                    break;
            }
            // Assigned last because the undo branches above test the old mode.
            mode = newMode;
        }

    }

    /**
     * 更新FlowMy的每一个Item的透明度, 删除按钮被隐藏的Item变为半透明.
     */
    private void updatePopularAlpha(boolean enable) {
        try {
            for (View v : flowViews) {
                InterestViewTag tag = (InterestViewTag) v.getTag();
                // With enable, items whose delete icon is hidden dim to 0.3 and the rest stay
                // opaque; without it every item returns to 1.0.
                if (enable) {
                    if (tag.getDelView().getVisibility() != View.VISIBLE) {
                        v.setAlpha(0.3f);
                    } else {
                        v.setAlpha(1.0f);
                    }
                } else {
                    v.setAlpha(1.0f);

                }
            }
            // The last child of flowMy is handled again here, which also covers a child that is
            // not in flowViews.
            updateLastChildAlpha(enable);
        } catch (Exception e) {
        }

    }

    /**
     * Renumbers each bean's index to its position in allInterests; insertInterest compares these
     * numbers to restore original order.
     */
    private void updateIndexes() {
        for (int i = 0; i < allInterests.size(); i++) {
            allInterests.get(i).setIndex(i);
        }
    }

    /**
     * 更新FlowMy的最后一个item(正常/透明)
     */
    private void updateLastChildAlpha(boolean enable) {
        // Takes flowMy's current last child and applies the same rule as updatePopularAlpha. A
        // child with no InterestViewTag, or one not in flowViews, is dimmed when enable is set.
        View lastChild = flowMy.getChildAt(flowMy.getChildCount() - 1);
        if (enable) {
            if (flowViews.contains(lastChild)) {
                try {
                    InterestViewTag tag = (InterestViewTag) lastChild.getTag();
                    if (tag.getDelView().getVisibility() != View.VISIBLE) {
                        lastChild.setAlpha(0.3f);
                    } else {
                        lastChild.setAlpha(1.0f);
                    }
                } catch (Exception e) {
                    lastChild.setAlpha(0.3f);
                }
            } else {
                lastChild.setAlpha(0.3f);
            }

        } else {
            System.out.println("!!! set alpha 1");
            lastChild.setAlpha(1.0f);
        }
    }


    @Override
    public void onSuggestions(List<String> interests) {
        // An empty suggestion list goes through onMyInterestsLoaded, which ignores empty lists, so
        // no state changes.
        if(interests.size() == 0){
            onMyInterestsLoaded(new ArrayList<InterestBean>());
        }else {
            presenter.submitInterests(interests);
        }
    }

    @Override
    public void onSaveFailed(String message) {
        ToastUtils.showToast(this, message);
        leavePending = false;
        savePending = false;
    }

    @Override
    public void onMyInterestsLoaded(List<InterestBean> list) {
        // An empty list leaves everything untouched; otherwise beans are appended to both lists
        // and flowMy is rebuilt from myInterests.
        if (list.size() > 0) {
            allInterests.addAll(list);
            myInterests.addAll(list);
            updateIndexes();
            bindFlowItems(true, myInterests, flowMy);
        }
    }

    @Override
    public void onLoadFailed(String message) {
        ToastUtils.showToast(this, message);
        // Closes without calling setResult, so the caller gets Activity's default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onPopularLoaded(InterestListBean list) {
        // A null result, or a page beyond max_results, restarts paging from 1 unless already on 1.
        if (list != null && list.get_meta().getMax_results() >= page) {
            popularInterests.clear();
            popularInterests.addAll(list.get_items());
            bindFlowItems(false, popularInterests, flowPopular);
        } else if (page > 1) { //当点击changed更换过页查,下一次更新是当前页数已经大于MaxPage.
            page = 1;
            presenter.loadPopular(page);
        }
    }

    @Override
    public void onToastMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * Binds results into flowSearch and dims flowMy, then looks for an exact match of the trimmed
     * input. For input "run" with results ["running"] and "run" already in myInterests, "run" is
     * inserted checked at the top of flowSearch. With no match anywhere, a save button is appended
     * that submits the keyword.
     */
    @Override
    public void onSearchLoaded(List<InterestBean> list) {
        searchResults.clear();
        searchResults.addAll(list);
        bindFlowItems(false, searchResults, flowSearch);
        updatePopularAlpha(true);
        boolean foundOnlineMatched = false;
        boolean foundLocalMatched = false;
        for (InterestBean item : searchResults) {
            if (item.getInterest().equals(et_interest.getText().toString().trim())) {
                foundOnlineMatched = true;
                break;
            }
        }
        if (!foundOnlineMatched) {
            for (InterestBean item : myInterests) {
                if (item.getInterest().equals(et_interest.getText().toString().trim())) {
                    addFlowItem(false, item, flowSearch, 0);
                    foundLocalMatched = true;
                    break;
                }
            }
        }

        if (!foundOnlineMatched && !foundLocalMatched) {
            // This button view gets no tag; cancelHighlight skips children whose tag is null.
            FrameLayout view = (FrameLayout) LayoutInflater.from(flowSearch.getContext()).inflate(R.layout.item_interest_match_flow_edit, flowSearch, false);
            TextView child = (TextView) view.getChildAt(0);
            child.setBackgroundResource(R.drawable.interest_item_public_bg);
            child.setText(R.string.me_edit_interest_save);
            child.setTextColor(Color.WHITE);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit check is for exactly 25 tags, the same cap that
                    // InterestItemClickListener uses.
                    if (myInterests.size() == 25) {
                        showMessageDialog(R.string.interest_number_limit, R.string.interest_number_limit_ok);
                    } else {
                        presenter.submitInterest(et_interest.getText().toString().trim());
                    }
                }
            });
            flowSearch.addView(view);
        }
    }

    @Override
    public void onDeleteFailed(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onSaveSuccess(String message) {
        ToastUtils.showToast(this, "保存成功");
        saved = true;
        // All pending changes are now on the server, so the tracking lists are reset and
        // allInterests becomes the new reference, sharing the same bean objects as myInterests.
        checkedInterests.clear();
        removedInterests.clear();
        allInterests.clear();
        allInterests.addAll(myInterests);
        // finishWithResult sees empty tracking lists and saved true here, so it returns RESULT_OK.
        // finish() does not return, so the rebinding below still runs.
        if (leavePending || savePending || mode == InterestEditMode.Search) {
            finishWithResult();
        }
        // Renumbering makes the saved order the new reference for later insertInterest calls.
        updateIndexes();
        bindFlowItems(true, myInterests, flowMy);
        flowMy.setExpanded(false);
        setMode(InterestEditMode.Popular);
        clearPopularSelection();
    }

    @Override
    public void onUpdateFailed(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onSubmitSuccess(String interestId) {
        // The new tag gets the server id and the current input text, then goes to the top of
        // flowMy through addFlowItem, which also records it in checkedInterests as an unsaved
        // addition.
        ToastUtils.showToast(this, "已将兴趣标签提交审核");
        //创建本地JavaBean并添加到最开头.
        InterestBean newBean = new InterestBean();
        newBean.set_id(interestId);
        newBean.setInterest(et_interest.getText().toString());
        et_interest.setText("");
        myInterests.add(0, newBean);
        addFlowItem(true, newBean, flowMy, 0);
    }

    @Override
    public void onSubmitFailed(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void onBackPressed() {
        //物理后退键
        finishWithResult();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only the first back press is handled here; held-key repeats go to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //系统的事件拦截
            finishWithResult();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Without pending changes the screen closes: RESULT_OK with allInterests if a save succeeded
     * earlier, otherwise RESULT_CANCELED. With pending changes the unsaved dialog is shown
     * instead.
     */
    public void finishWithResult() {
        if (checkedInterests.size() == 0 && removedInterests.size() == 0) { //未编辑,按后退
            if (saved) { //保存过,按后退
                Intent intent = new Intent();
                intent.putExtra("interest", allInterests);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        } else { //已编辑,按后退
            showUnsavedDialog();
        }
    }

    /**
     * Confirm saves with leavePending set, so onSaveSuccess closes the screen; on failure
     * onSaveFailed clears the flag and the screen stays open. The dialog is attached to
     * rootLayout.
     */
    public void showUnsavedDialog() {
        new DialogBuilder(this)
                .init()
                .setCancelable(true)
                .setMessage(getString(R.string.me_edit_interest_notyet_save))
                .setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        leavePending = true;
                        presenter.saveInterests(myInterests);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.dialog_permission_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes without saving; after an earlier save, that saved list is returned.
                        if (saved) {
                            Intent intent = new Intent();
                            intent.putExtra("interest", allInterests);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                })
                .attachTo((ViewGroup) findViewById(R.id.rootLayout))
                .show();
    }

    /**
     * Shows or hides the delete icon on every flowMy item. Hiding also clears the popular and
     * search highlights of each tag in checkedInterests.
     */
    private void setCheckedVisibility(boolean visible) {
        for (View v : flowViews) {
            InterestViewTag tag = (InterestViewTag) v.getTag();
            tag.getDelView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (!visible) {
            //Edit->Save とかの処理.
            for (InterestBean item : checkedInterests) {
                refreshFlows(item);
            }

        }
    }

    /**
     * Hides all delete icons, then shows them again on the flowMy items whose ids are in
     * checkedInterests, finding each view at the bean's position in myInterests. It restores the
     * panels for lastMode and sets mode directly, without going through setMode.
     */
    private void resetEditState() {
        for (View v : flowViews) {
            InterestViewTag tag = (InterestViewTag) v.getTag();
            tag.getDelView().setVisibility(View.GONE);
        }
        for (InterestBean item : checkedInterests) {
            for (int i = 0; i < myInterests.size(); i++) {
                if (item.get_id().equals(myInterests.get(i).get_id())) {
                    InterestViewTag tag = (InterestViewTag) flowViews.get(i).getTag();
                    tag.getDelView().setVisibility(View.VISIBLE);
                }
            }
        }
        tvEdit.setText(R.string.edit);
        if (lastMode == InterestEditMode.Popular) {
            layoutPopular.setVisibility(View.VISIBLE);
            flowMy.setExpanded(false);
        } else if (lastMode == InterestEditMode.Search) {
            layoutSearch.setVisibility(View.VISIBLE);
            flowMy.setExpanded(false);
        } else if (lastMode == InterestEditMode.Expand) {
            layoutPopular.setVisibility(View.VISIBLE);
            flowMy.setExpanded(false);
        }
        mode = lastMode;
    }

    /**
     * Popular shows the popular panel; Expand hides it while flowMy is expanded; Edit shows delete
     * icons and turns tv_edit into save; Search shows the search panel.
     */
    protected enum InterestEditMode {
        Popular, Expand, Edit, Search;
    }

    /**
     * Removes the tag only when its delete icon is visible, which is the case in Edit mode or for
     * a tag just added through addFlowItem.
     */
    class SelectedItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            InterestViewTag tag = (InterestViewTag) view.getTag();
            if (tag.getDelView().getVisibility() == View.VISIBLE) {
                removeInterest(tag.getBean());
            }
        }
    }

    /**
     * onClick的点击会执行点击的高亮效果跟binding的checkdataflag逻辑.
     */
    class InterestItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            CheckableInterestTag tag = (CheckableInterestTag) view.getTag();
            TextView clickedFlow = ((TextView) view.findViewById(R.id.tv_interest));
            clickedFlow.setTextColor(Color.WHITE);
            // A value of 0 or more means the tag's id is in allInterests, and the value is its
            // original position there.
            int overrideIndex = indexOfInterest(tag.getBean());
            if (tag.isChecked()) {
                // Unchecking an original tag puts it back at its original position; unchecking a
                // new tag removes it and undoes its entry in checkedInterests. Moving an original
                // tag touches neither tracking list, so finishWithResult treats it as unchanged.
                if (overrideIndex >= 0) {
                    insertInterest(tag.getBean(), overrideIndex);
                } else {
                    removeInterest(tag.getBean());
                }
                clickedFlow.setBackgroundResource(R.drawable.interest_item_public_bg);
                tag.setChecked(false);
            } else {
                // Checking an original tag moves it to the top; a new tag is added at the top
                // unless there are already 25, in which case it stays unchecked.
                if (overrideIndex >= 0) {
                    //已经存在的兴趣移到最前面.
                    addToTop(tag.getBean());
                } else {
                    if (myInterests.size() == 25) {
                        showMessageDialog(R.string.interest_number_limit, R.string.interest_number_limit_ok);
                        return;
                    } else {
                        addFlowItem(true, tag.getBean(), flowMy, 0);
                        myInterests.add(0, tag.getBean());
                    }
                }
                clickedFlow.setBackgroundResource(R.drawable.interest_item_public_bg_checked);
                tag.setChecked(true);
            }
        }
    }

    /**
     * 清除推荐标签的选中状态
     */
    private void clearPopularSelection() {
        // Every child of flowPopular is expected to carry a CheckableInterestTag.
        int cnt = flowPopular.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View v = flowPopular.getChildAt(i);
            CheckableInterestTag tag = (CheckableInterestTag) v.getTag();
            tag.setChecked(false);
            ((TextView) v.findViewById(R.id.tv_interest)).setTextColor(Color.WHITE);
            ((TextView) v.findViewById(R.id.tv_interest)).setBackgroundResource(R.drawable.interest_item_public_bg);
        }
    }

    /**
     * 兴趣在allInterests中的原始序号.
     *
     * @return -1:没有在allInterests中找到此标签.
     */
    private int indexOfInterest(InterestBean b) {
        int idx = -1;
        for (InterestBean local : allInterests) {
            if (local.get_id().equals(b.get_id())) {
                idx = local.getIndex();
            }
        }
        return idx;
    }


    /**
     * 使已经存在的元素跑到最上面
     */
    private void addToTop(InterestBean b) {
        // When no entry with the bean's id exists, nothing is removed and the bean is simply added
        // at the top.
        for (int i = 0; i < myInterests.size(); i++) {
            InterestBean mine = myInterests.get(i);
            if (mine.get_id().equals(b.get_id())) {
                System.out.println("!!! 匹配到相同兴趣,移除原有的.");
                myInterests.remove(i);
                flowViews.remove(i);
                break;
            }
        }
        // The new view has the checked background and a visible delete icon, so it can be tapped
        // to remove it. flowMy is then rebuilt from flowViews.
        FrameLayout view = (FrameLayout) LayoutInflater.from(flowMy.getContext()).inflate(R.layout.item_interest_match_flow_edit, flowMy, false);
        TextView child = (TextView) view.getChildAt(0);
        child.setText(b.getInterest());
        child.setBackgroundResource(R.drawable.interest_item_bg_check);
        child.setTextColor(Color.WHITE);
        InterestViewTag tag = new InterestViewTag(b, (ImageView) view.findViewById(R.id.img_del));
        tag.getDelView().setVisibility(View.VISIBLE);
        view.setTag(tag);
        view.setOnClickListener(new SelectedItemClickListener());
        myInterests.add(0, b);
        flowViews.add(0, view);
        flowMy.removeAllViews();
        flowMy.setViews(flowViews);
    }

    /**
     * myInterests指定位置插入一个元素
     */
    private void insertInterest(InterestBean b, int index) {
        b.setIndex(index);
        // Default target is the last position of the list before the existing entry is removed.
        // Example: myInterests [c,a,b] with original indexes 2,0,1; inserting c with index 2
        // removes c to give [a,b], finds no index above 2, and adds at position 2 to give [a,b,c].
        int target = myInterests.size() - 1;

        //remove the existing one first.
        for (int i = 0; i < myInterests.size(); i++) {
            InterestBean mine = myInterests.get(i);
            if (mine.get_id().equals(b.get_id())) {
                myInterests.remove(i);
                flowViews.remove(i);
                break;
            }
        }

        //compute insert position.
        for (int i = 0; i < myInterests.size(); i++) {
            InterestBean mine = myInterests.get(i);
            System.out.println("!!! index:" + index + " bean.index:" + mine.getIndex() + " bean.name:" + mine.getInterest() + " position:" + i);
            if (index < myInterests.get(i).getIndex()) {
                target = i;
                break;
            }
        }

        FrameLayout view = (FrameLayout) LayoutInflater.from(flowMy.getContext()).inflate(R.layout.item_interest_match_flow_edit, flowMy, false);
        TextView child = (TextView) view.getChildAt(0);
        child.setText(b.getInterest());
        InterestViewTag tag = new InterestViewTag(b, (ImageView) view.findViewById(R.id.img_del));
        view.setTag(tag);
        view.setOnClickListener(new SelectedItemClickListener());
        // In Search mode this matches the 0.3 dimming that updatePopularAlpha gives items whose
        // delete icon is hidden.
        view.setAlpha(mode == InterestEditMode.Search ? 0.3f : 1.0f);
        myInterests.add(target, b);
        flowViews.add(target, view);
        flowMy.removeAllViews();
        flowMy.setViews(flowViews);
    }

    /**
     * 删除myInterests中的一个元素
     */
    private void removeInterest(InterestBean b) {
        boolean removed = false;
        for (int i = 0; i < myInterests.size(); i++) {
            InterestBean mine = myInterests.get(i);
            if (mine.get_id().equals(b.get_id())) {
                myInterests.remove(i);
                flowViews.remove(i);
                flowMy.removeAllViews();
                flowMy.setViews(flowViews);
                break;
            }
        }
        for (InterestBean item : checkedInterests) {
            if (item.get_id().equals(b.get_id())) {
                checkedInterests.remove(item);
                removed = true;
                break;
            }
        }
        if (!removed) {
            removedInterests.add(b);
        }
        refreshFlows(b);
    }


    /**
     * 取消标签的高亮show.
     */
    private void cancelHighlight(InterestBean bean, FlowLayout flows) {
        System.out.println("!!! cancleCheck");
        int popularCount = flows.getChildCount();
        for (int i = 0; i < popularCount; i++) {
            View child = flows.getChildAt(i);
            CheckableInterestTag tag = (CheckableInterestTag) child.getTag();
            if (tag != null && tag.getBean() != null && tag.getBean().get_id().equals(bean.get_id())) {
                System.out.println("!!! cancleCheck 查找到同一个兴趣,取消高亮.");
                tag.setChecked(false);
                child.findViewById(R.id.tv_interest).setBackgroundResource(R.drawable.interest_item_public_bg);
                break;
            }
        }
    }

    /**
     * Both flows are searched because the same tag can be highlighted in popular and in search.
     */
    private void refreshFlows(InterestBean b) {
        cancelHighlight(b, flowPopular);
        cancelHighlight(b, flowSearch);
    }

    /**
     * 把兴趣列表绑定到布局中.
     *
     * @param addToInterest true:绑定到FlowMy, false:绑定到推荐或搜索布局
     * @param items         要绑定的兴趣
     * @param flows         要绑定的布局
     */
    private void bindFlowItems(boolean addToInterest, ArrayList<InterestBean> items, ViewGroup flows) {
        flows.removeAllViews();
        if (addToInterest) {
            // flowViews is rebuilt only when binding flowMy; flowMy gets its children through
            // setViews at the end, not through addView.
            flowViews.clear();
        }
        for (InterestBean item : items) {
            FrameLayout view = (FrameLayout) LayoutInflater.from(flows.getContext()).inflate(R.layout.item_interest_match_flow_edit, flows, false);
            TextView child = (TextView) view.getChildAt(0);
            child.setText(item.getInterest());
            if (addToInterest) {
                InterestViewTag tag = new InterestViewTag(item, (ImageView) view.findViewById(R.id.img_del));
                view.setOnClickListener(new SelectedItemClickListener());
                view.setTag(tag);//flowMy 内容点击删除tag
                flowViews.add(view);
            } else {
                //非添加到FlowMy
                child.setBackgroundResource(R.drawable.interest_item_public_bg);
                child.setTextColor(Color.WHITE);
                CheckableInterestTag checktag = new CheckableInterestTag(item, false);
                view.setTag(checktag); //flow search+pupular 内容点击添加tag
                view.setOnClickListener(new InterestItemClickListener());
                // Popular and search items already in checkedInterests are shown checked from the
                // start.
                for (InterestBean r : checkedInterests) {
                    if (r.get_id().equals(item.get_id())) {
                        child.setTextColor(Color.WHITE);
                        child.setBackgroundResource(R.drawable.interest_item_public_bg_checked);
                        checktag.setChecked(true);
                        break;
                    }
                }
                flows.addView(view);
            }
        }
        if (addToInterest) {
            flowMy.setViews(flowViews);
        }
        flows.setVisibility(View.VISIBLE);
    }

    /**
     * With addToInterest, the tag becomes a new flowMy item with a visible delete icon and is
     * recorded in checkedInterests. Its view goes into flowViews at index but always becomes
     * flowMy's child 0; callers pass 0. Otherwise a pre-checked item is inserted into flows at
     * index.
     */
    private void addFlowItem(boolean addToInterest, InterestBean interest, ViewGroup flows, int index) {
        FrameLayout view = (FrameLayout) LayoutInflater.from(flows.getContext()).inflate(R.layout.item_interest_match_flow_edit, flows, false);
        TextView child = (TextView) view.getChildAt(0);
        child.setText(interest.getInterest());
        if (addToInterest) {
            child.setBackgroundResource(R.drawable.interest_item_bg_check);
            child.setTextColor(Color.WHITE);
            InterestViewTag tag = new InterestViewTag(interest, (ImageView) view.findViewById(R.id.img_del));
            tag.getDelView().setVisibility(View.VISIBLE);
            view.setTag(tag);
            view.setOnClickListener(new SelectedItemClickListener());//点击可以删除当前item
            checkedInterests.add(interest);
            flowViews.add(index, view);
            flowMy.addView(view, 0);
            // In Search mode the last child is dimmed or kept opaque to follow the rule of
            // updatePopularAlpha; otherwise it is reset to opaque.
            updateLastChildAlpha(mode == InterestEditMode.Search);
        } else {
            //主要会用于(onSearchLoaded)出现搜索结果,但是在我的兴趣里面已经存在的情景下,插入搜索结果到最上面.
            child.setBackgroundResource(R.drawable.interest_item_public_bg_checked);
            CheckableInterestTag checktag = new CheckableInterestTag(interest, false);
            checktag.setChecked(true);
            child.setTextColor(Color.WHITE);
            view.setTag(checktag);
            view.setOnClickListener(new InterestItemClickListener());
            flows.addView(view, index);
        }
    }

    /**
     * Uses the window token of the inner EditText, so it works wherever focus is at the time.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(et_interest.getEditText().getWindowToken(), 0);
    }

}
