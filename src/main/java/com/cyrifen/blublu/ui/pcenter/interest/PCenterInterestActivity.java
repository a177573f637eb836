/*
 * Lets the user edit their list of interests. It loads the saved interest ids and then their
 * details into the my-interests tag area, shows batches of popular interests and keyword search
 * results as tappable tags, and saves the edited list through the presenter. Taps on popular or
 * search tags add, re-add or remove entries in myInterests, while flowViews holds one view per
 * entry in the same order, so each insert or removal changes both lists at the same index.
 * selectedInterests and removedInterests record what changed since the last save, and exitPage
 * reads them to prompt or to return the saved list. The mode field (Popular, Expand, Edit, Search)
 * decides which groups are visible, and setMode switches modes, undoing the old mode's UI first.
 */
package com.cyrifen.blublu.ui.pcenter.interest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.cyrifen.blublu.base.ToolbarConfig;
import com.cyrifen.blublu.constants.ResourceTables;
import com.cyrifen.blublu.dimvp.mvp.TestBaseActivity;
import com.cyrifen.blublu.entity.InterestBean;
import com.cyrifen.blublu.entity.InterestListBean;
import com.cyrifen.blublu.widget.dialog.AlertDialogBuilder;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

import java.util.ArrayList;
import java.util.List;

public class PCenterInterestActivity extends TestBaseActivity<PCenterInterestPresenter> implements PCenterInterestContract.View2 {

    @BindView(R.id.et_school_name)
    EditText etSchoolName;
    @BindView(R.id.hint_text)
    TextView hint_text;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.btn_change)
    PressTranslateButton btnChange;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.flow_popular)
    FlowLayout flowPopular;
    @BindView(R.id.flow_search)
    FlowLayout flowSearch;
    @BindView(R.id.flow_my)
    FlowLayoutExpand flowMy;
    @BindView(R.id.layout_popular)
    LinearLayout layoutPopular;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;

    private LayoutInflater inflater;

    /** 最大输入长度*/
    private int maxInterestLength = 16;

    /**本页面有多个状态. */
    private InterestMode mode = InterestMode.Popular;
    /**
     * Mode to go back to when Edit is cancelled or Expand is collapsed; it is only ever assigned
     * Popular or Search.
     */
    private InterestMode lastMode = InterestMode.Popular;
    /**所有兴趣. 进入页面时加载, 包含已选中的兴趣.*/
    private ArrayList<InterestBean> allInterests = new ArrayList<InterestBean>();
    /**
     * Working copy of the user's interests in display order, which is also the list sent on save;
     * flowViews must stay index-aligned with it.
     */
    private ArrayList<InterestBean> myInterests = new ArrayList<InterestBean>();
    /**推荐兴趣. 进入页面加载或点击换一批加载. */
    private ArrayList<InterestBean> popularInterests = new ArrayList<InterestBean>();
    /**搜索结果的兴趣. */
    private ArrayList<InterestBean> searchInterests = new ArrayList<InterestBean>();

    /** 已选择兴趣集合.*/
    private ArrayList<InterestBean> selectedInterests = new ArrayList<InterestBean>();
    /**已删除的兴趣. */
    private ArrayList<InterestBean> removedInterests = new ArrayList<InterestBean>();

    /**我的兴趣的View列表. 用于重新布局 */
    private List<View> flowViews = new ArrayList<View>();
    /**
     * Popular batch number, starting at 1; the change button increments it and
     * showPopularInterests wraps it back to 1.
     */
    private int page = 1;

    /**是否已经保存.*/
    private boolean saved = false;
    /**
     * Set by the confirm button of the unsaved-changes dialog so that a successful save closes the
     * page.
     */
    private boolean saveAfterConfirm = false;
    /**
     * Set by the toolbar save item so that a successful save closes the page.
     */
    private boolean saveRequested = false;
    /**
     * Interest text sent with the latest add request.
     */
    private String pendingInterest;

    /**
     * Popular shows the popular group under a collapsed tag area; Expand hides the popular group;
     * Edit also shows delete buttons and turns the edit label into save; Search shows the search
     * group, collapses the tag area and dims its tags.
     */
    protected enum InterestMode {
        Popular,
        Expand,
        Edit,
        Search,
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pcenter_interest;
    }

    @Override
    protected ToolbarConfig getToolbarConfig() {
        return new ToolbarConfig(true, true, R.menu.menu_pcenter_interest_activity, getResources().getString(R.string.me_edit_interest_title));
    }

    /**
     * Views are wired before the two loads start, because their callbacks render straight into the
     * bound layouts.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleColor(R.color.baseBlue);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigationIcon(R.drawable.base_toolbar_back_blue);
        // 初始化View
        setupViews();

        // 加载已选择的兴趣
        presenter.loadMyInterestIds();
        // 加载兴趣推荐列表
        presenter.loadPopularInterests(page);
    }

    /**
     * Hooks up input validation, the search key and the tap that expands or collapses the tag
     * area, then hands the still-empty flowViews to flowMy.
     */
    private void setupViews() {
        inflater = LayoutInflater.from(this);
        etSchoolName.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Undoes any keystroke that makes the text too wide or adds an invalid
                    // character, and returns to Popular once the field is blank, as after the
                    // clear button.
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!StringUtils.isBlank(s.toString())) {
                            // The limit is measured with StringUtils.getDisplayWidth, not with the
                            // character count.
                            int length = StringUtils.getDisplayWidth(s.toString());
                            if (length > maxInterestLength) {
                                showHint(getString(R.string.me_edit_interest_hint_text_toolong));
                            } else if (StringUtils.containsInvalidChar(s.toString())) {
                                showHint(getString(R.string.me_edit_interest_hint_text_sostrange));
                            } else {
                                // A non-blank text with a display width of zero also returns to
                                // Popular.
                                if (length == 0) {
                                    setMode(InterestMode.Popular);
                                }
                                hint_text.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            setMode(InterestMode.Popular);
                        }
                    }
                }
        );

        etSchoolName.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Runs a search when Enter is pressed; the search action is set on the line above so the
        // soft keyboard offers it.
        etSchoolName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only the key-down half of Enter is handled and consumed, so one press starts one
                // search.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);

                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    String text = etSchoolName.getText().toString().trim();
                    // Whitespace-only input is trimmed to nothing and starts no search, but the
                    // key is still consumed.
                    if (text.length() > 0) {
                        setMode(InterestMode.Search);
                        presenter.searchInterests(text, 1);
                    }
                    result = true;
                }
                return result;
            }
        });

        // A tap released on the tag area toggles between Popular and Expand.
        flowMy.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Records Popular as lastMode so the next tap in Expand comes back to
                            // it.
                            if (mode == InterestMode.Popular) {
                                lastMode = mode;
                                setMode(InterestMode.Expand);
                            } else if (mode == InterestMode.Edit || mode == InterestMode.Search) {
                                return true;
                            } else if (mode == InterestMode.Expand) {
                                setMode(lastMode);
                            }
                        }
                        return false;
                    }
                }
        );
        flowMy.setViews(flowViews);
    }

    /**
     * Shows a validation message and removes the character just before the cursor, the one that
     * failed the check. For "abcd" with the cursor at 4 it deletes the range 3 to 4, leaving
     * "abc".
     */
    private void showHint(String msg) {
        int index = etSchoolName.getSelectionStart();
        Editable editable = etSchoolName.getText();
        // The deletion fires afterTextChanged again, so the shortened text is checked once more.
        editable.delete(index - 1, index);
        hint_text.setVisibility(View.VISIBLE);
        hint_text.setText(msg);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void finishFromHome() {
        hideKeyboard();
        exitPage();
    }

    /**
     * The toolbar item saves when there are unsaved changes and otherwise asks through a
     * two-button dialog whose listener closes the page; other items fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_pcenter_interest_activity: {
                // Either change list being non-empty means myInterests differs from the saved
                // list.
                if (selectedInterests.size() != 0 || removedInterests.size() != 0) {
                    saveRequested = true;
                    presenter.saveInterests(myInterests);
                    break;
                }
                showTwoButtonDialog(getString(R.string.interest_nodata_save),
                        "", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the clear, edit/save and change-batch buttons bound through ButterKnife.
     */
    @Override
    @OnClick({R.id.img_clear, R.id.tv_edit, R.id.btn_change})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear:
                // Emptying the text also triggers the TextWatcher, which switches back to Popular.
                etSchoolName.setText("");
                hint_text.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_change:
                // page is incremented before the request; a value past the last batch is wrapped
                // to 1 in showPopularInterests.
                presenter.loadPopularInterests(++page);
                break;
            case R.id.tv_edit:
                // The same button enters Edit or, once in Edit where it reads as save, saves the
                // list.
                if (mode != InterestMode.Edit) {
                    if (myInterests.size() > 0) {
                        // Entering Edit from Expand keeps the lastMode recorded when Expand was
                        // entered.
                        if (mode == InterestMode.Popular || mode == InterestMode.Search) {
                            lastMode = mode;
                        }
                        flowMy.setExpanded(true);
                        setMode(InterestMode.Edit);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "兴趣列表是空哒.");
                    }
                } else {
                    presenter.saveInterests(myInterests);
                }
                break;
        }
    }

    /**
     * Moves the screen to newMode. The visibility defaults, then the cleanup of the old mode, then
     * the settings of the new mode run in that order, and mode is assigned last because the
     * cleanup steps read the old value.
     */
    private void setMode(InterestMode newMode) {
        // Repeated calls for the current mode do nothing, which keeps the cleanup from running
        // twice.
        if (mode == newMode) {
            return;
        }

        // 默认隐藏搜索, 显示推荐.
        layoutSearch.setVisibility(View.GONE);
        layoutPopular.setVisibility(View.VISIBLE);

        // 清理EDIT模式的UI
        if (mode == InterestMode.Edit) {
            // Leaving Edit hides the delete buttons and clears the highlights of session additions
            // no longer in myInterests.
            tvEdit.setText(R.string.edit);
            setDeleteButtonsVisible(false);
        }

        // Leaving Search restores full opacity to the tag area dimmed by showSearchResults.
        if (mode == InterestMode.Search) {
            updateItemAlpha(false);
        }

        switch (newMode) {
            case Popular:
                tvEdit.setText(R.string.edit);
                break;
            case Expand:
                layoutPopular.setVisibility(View.GONE);
                break;
            case Edit:
                tvEdit.setText(R.string.label_save);
                layoutPopular.setVisibility(View.GONE);
                flowMy.setExpanded(true);
                setDeleteButtonsVisible(true);
                break;
            case Search:
                layoutSearch.setVisibility(View.VISIBLE);
                layoutPopular.setVisibility(View.GONE);
                flowMy.setExpanded(false);
                break;
        }

        mode = newMode;
    }

    /**
     * With alpha true, tags whose delete button is hidden, which are the interests not added this
     * session, drop to 30% opacity and the rest stay opaque; with alpha false every tag is opaque.
     * Exceptions from the tag casts are swallowed.
     */
    private void updateItemAlpha(boolean alpha) {
        try {
            for (View view : flowViews) {
                EditTag tag = (EditTag) view.getTag();

                if (alpha && tag.getDeleteButton().getVisibility() != View.VISIBLE) {
                    view.setAlpha(0.3f);
                } else {
                    view.setAlpha(1f);
                }
            }
            // The last child of flowMy is handled separately because it may be a view that is not
            // in flowViews.
            updateLastChildAlpha(alpha);
        } catch (Exception ex) {
        }
    }

    /**
     * Stores each interest's position in allInterests as its index; moveInterest uses these
     * indexes to put a deselected interest back at its saved position.
     */
    private void updateIndexes() {
        for (int i=0; i<allInterests.size(); i++) {
            allInterests.get(i).setIndex(i);
        }
    }

    /**设置最后子元素的透明度. */
    private void updateLastChildAlpha(boolean alpha) {
        // Assumes flowMy has at least one child; getChildAt with index -1 would return null.
        View last = flowMy.getChildAt(flowMy.getChildCount() - 1);
        if (alpha) {
            // A child outside flowViews carries no EditTag and is always dimmed when alpha is
            // true.
            if (flowViews.contains(last)) {
                try {
                    EditTag tag = (EditTag) last.getTag();
                    if (tag.getDeleteButton().getVisibility() != View.VISIBLE) {
                        last.setAlpha(0.3f);
                    } else {
                        last.setAlpha(1.0f);
                    }
                } catch (Exception ex) {
                    last.setAlpha(0.3f);
                }
            } else {
                last.setAlpha(0.3f);
            }
        } else {
            System.out.println("!!! set alpha 1");
            last.setAlpha(1.0f);
        }
    }

    /**
     * First step of the initial load: the ids arrive here and their details are requested; an
     * empty id list goes straight to showInterestDetails, which renders nothing for it.
     */
    @Override
    public void showMyInterests(List<String> interestIds) {
        if (interestIds.size() == 0) {
            showInterestDetails(new ArrayList<InterestBean>());
        } else {
            presenter.loadInterestDetails(interestIds);
        }
    }

    /**
     * Without the current list the page cannot be edited, so a load failure closes it.
     */
    @Override
    public void showLoadError(String error) {
        ToastUtils.showToast(this, error);
        finish();
    }

    /**
     * Fills both allInterests, the saved list, and myInterests, the working list, with the same
     * beans, gives them indexes and renders them as edit tags in flowMy. An empty list leaves
     * everything untouched.
     */
    @Override
    public void showInterestDetails(List<InterestBean> interestBeans) {
        if (interestBeans.size() > 0) {
            allInterests.addAll(interestBeans);
            myInterests.addAll(interestBeans);
            updateIndexes();
            renderInterests(true, myInterests, flowMy);
        }
    }

    @Override
    public void showInterestDetailsError(String error) {
        ToastUtils.showToast(this, error);
        finish();
    }

    @Override
    public void showPopularInterests(InterestListBean interests) {
        // A null response, or a batch number past max_results, restarts at batch 1 unless already
        // there. For example, max_results 3 and page 4 reloads page 1.
        if (interests == null || interests.get_meta().getMax_results() < page) {
            if (page != 1) {
                page = 1;
                presenter.loadPopularInterests(page);
            }
            return;
        }

        // Each batch replaces the previous one, so popularInterests stays aligned with the
        // children of flowPopular, as unhighlightInterest requires.
        popularInterests.clear();
        popularInterests.addAll(interests.get_items());

        renderInterests(false, popularInterests, flowPopular);
    }

    @Override
    public void showPopularError(String error) {
        ToastUtils.showToast(this, error);
    }

    /**
     * Renders the results, dims the tag area, and then makes sure the typed text appears in the
     * search group: as a result, as a matching interest from myInterests put first, or otherwise
     * as an add button at the end.
     */
    @Override
    public void showSearchResults(List<InterestBean> interests) {
        boolean matched = false;

        searchInterests.clear();
        searchInterests.addAll(interests);

        renderInterests(false, searchInterests, flowSearch);
        updateItemAlpha(true);

        // The match is exact and case-sensitive against the trimmed input.
        if (searchInterests.size() != 0) {
            for (InterestBean bean : searchInterests) {
                if (bean.getInterest().equals(etSchoolName.getText().toString().trim())) {
                    matched = true;
                    break;
                }
            }
        }

        // 在我的兴趣中查找, 找到则放在搜索群组的最前方.
        if (!matched) {
            for (InterestBean bean : myInterests) {
                if (bean.getInterest().equals(etSchoolName.getText().toString().trim())) {
                    // The bean goes to index 0 of searchInterests, matching its view at child 0,
                    // so list index and child index stay aligned for unhighlightInterest.
                    searchInterests.add(0, bean);
                    addInterestView(false, bean, flowSearch, 0);
                    matched = true;
                    break;
                }
            }
        }

        // 创建一个添加按钮并添加到SearchFlow的末尾
        if (!matched) {
            // The add button is appended after the result tags and has no entry in
            // searchInterests.
            FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(flowSearch.getContext()).inflate(R.layout.item_interest_match_flow_check, flowSearch, false);
            TextView txtInterest = (TextView) itemLayout.getChildAt(0);
            txtInterest.setText(R.string.me_edit_interest_save);
            txtInterest.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A list of exactly 25 interests shows the limit message instead of
                            // sending the request.
                            if (myInterests.size() == 25) {
                                showMessageWithButton(R.string.interest_number_limit, R.string.interest_number_limit_ok);
                            } else {
                                // The text is kept so that onInterestAdded can name the new bean
                                // after the presenter answers.
                                pendingInterest = etSchoolName.getText().toString().trim();
                                presenter.addInterest(pendingInterest);
                            }
                        }
                    }
            );

            flowSearch.addView(itemLayout);
        }
    }

    @Override
    public void showSearchError(String error) {
        ToastUtils.showToast(this, error);
    }

    /**
     * Makes the saved list the new baseline: both change lists are emptied and allInterests
     * becomes a copy of myInterests.
     */
    @Override
    public void showSaveSuccess(String message) {
        ToastUtils.showToast(this, "保存成功");

        saved = true;
        selectedInterests.clear();
        removedInterests.clear();
        allInterests.clear();
        allInterests.addAll(myInterests);
        // After a save from the toolbar, the unsaved dialog or Search mode, exitPage finds no
        // changes and saved true, so it returns RESULT_OK with the list and calls finish; finish
        // does not return early, so the lines below still run.
        if (saveAfterConfirm || saveRequested || mode == InterestMode.Search) {
            exitPage();
        }

        // Re-indexing after the copy makes moveInterest use the positions of the list just saved.
        updateIndexes();
        flowMy.setExpanded(false);
        setMode(InterestMode.Popular);
        resetPopularHighlight();
    }

    @Override
    public void showSaveError(String message) {
        ToastUtils.showToast(this, message);

    }

    /**
     * Called with the id the presenter returns for a newly added interest.
     */
    @Override
    public void onInterestAdded(String interestId) {
        ToastUtils.showToast(this, "已将兴趣标签提交审核");

        // The bean gets the returned id and the text from pendingInterest, the text sent with the
        // add request.
        InterestBean bean = new InterestBean();
        bean.set_id(interestId);
        // Takes the text that the add request sent.
        bean.setInterest(pendingInterest);

        // Clearing the field also switches back to Popular through the TextWatcher.
        etSchoolName.setText("");
        myInterests.add(0, bean);

        // The list entry is added before the view, both at position 0; addInterestView also
        // records the bean in selectedInterests, so it counts as an unsaved change.
        addInterestView(true, bean, flowMy, 0);
    }

    @Override
    public void showAddError(String message) {
        ToastUtils.showToast(this, message);
    }


    /**
     * Back navigation, whether by onBackPressed or by the key below, goes through exitPage so
     * unsaved changes are caught.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Only the first key-down of the back key is handled; repeats from a held key fall through to
     * the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitPage();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出兴趣设置.
     * 如果已修改但未保存, 则提示保存.
     * 如果没有修改直接退出.
     */
    public void exitPage() {
        // Unsaved changes open a prompt (or cancel Edit). Otherwise it returns RESULT_OK with
        // the saved list under "interest" after a save, or RESULT_CANCELED.
        if (selectedInterests.size() != 0 || removedInterests.size() != 0) {
            showUnsavedDialog();
        } else {
            if (saved) {
                Intent intent = new Intent();
                intent.putExtra("interest", allInterests);
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    /**
     * In Edit mode this cancels the edit instead of prompting; otherwise it asks whether to save.
     */
    public void showUnsavedDialog() {
        if (mode == InterestMode.Edit) {
            cancelEdit();
        } else {
            new AlertDialogBuilder(this).init()
                    .setCancelable(true)
                    .setMsg(getString(R.string.me_edit_interest_notyet_save))
                    .setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                        public void onClick(View v) {
                            // The flag makes showSaveSuccess close the page once the save
                            // succeeds.
                            saveAfterConfirm = true;
                            presenter.saveInterests(myInterests);
                        }
                    }).setNegativeButton(getResources().getString(R.string.dialog_permission_cancel), new View.OnClickListener() {
                        public void onClick(View v) {
                            // Declining still returns the list of an earlier successful save;
                            // without one, no result is set here before finishing.
                            if (saved) {
                                Intent intent = new Intent();
                                intent.putExtra("interest", allInterests);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * Shows or hides the delete button on every tag in flowViews; a visible delete button is what
     * lets RemoveClickListener remove a tag.
     */
    private void setDeleteButtonsVisible(boolean visible) {
        for (View view : flowViews) {
            EditTag tag = (EditTag) view.getTag();
            tag.getDeleteButton().setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        // Hiding delete buttons also clears the highlight, in the popular and search groups, of
        // interests added this session that are no longer in my interests.
        if (!visible) {
            for (InterestBean bean : selectedInterests) {
                if (!myInterests.contains(bean)) {
                    unhighlightInterest(bean);
                }
            }
        }
    }

    /**
     * Leaves Edit without going through setMode: the delete buttons go back to the non-Edit state,
     * the layout of lastMode is restored, and mode is assigned directly.
     */
    private void cancelEdit() {
        for (View view : flowViews) {
            EditTag tag = (EditTag) view.getTag();
            tag.getDeleteButton().setVisibility(View.GONE);
        }

        // Interests added this session keep their delete buttons, found by matching ids because
        // flowViews is index-aligned with myInterests.
        for (InterestBean bean : selectedInterests) {
            for (int i=0; i<myInterests.size(); i++) {
                if (bean.get_id().equals(myInterests.get(i).get_id())) {
                    EditTag tag = (EditTag) flowViews.get(i).getTag();
                    tag.getDeleteButton().setVisibility(View.VISIBLE);
                }
            }
        }

        // The button text returns to its edit label, since in Edit it read as save.
        tvEdit.setText(R.string.edit);
        if (lastMode == InterestMode.Popular) {
            layoutPopular.setVisibility(View.VISIBLE);
            flowMy.setExpanded(false);
        } else if (lastMode == InterestMode.Search) {
            layoutSearch.setVisibility(View.VISIBLE);
            flowMy.setExpanded(false);
        } else if (lastMode == InterestMode.Expand) {
            layoutPopular.setVisibility(View.VISIBLE);
            flowMy.setExpanded(false);
        }
        mode = lastMode;
    }

    /**
     * Rebuilds a flow from scratch. Edit tags for flowMy are appended to flowViews and then handed
     * to flowMy together, while check tags for the popular or search group are added to the flow
     * directly and start selected when their id is in selectedInterests.
     */
    private void renderInterests(boolean edit, ArrayList<InterestBean> interests, ViewGroup flow) {
        flow.removeAllViews();
        for (InterestBean bean : interests) {
            FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(flow.getContext()).inflate(
                    edit ? R.layout.item_interest_match_flow_edit : R.layout.item_interest_match_flow_check,
                    flow, false);
            TextView txtInterest = (TextView) itemLayout.getChildAt(0);
            txtInterest.setText(bean.getInterest());
            // 编辑模式按View列表长度取背景, 非编辑模式按子View数量取背景
            if (edit) {
                // Backgrounds cycle through interestBgIcons by count modulo the table length; for
                // a table of length 4, the view added at count 5 gets icon 1.
                txtInterest.setBackgroundResource(ResourceTables.interestBgIcons[flowViews.size() % ResourceTables.interestBgIcons.length]);

                EditTag tag = new EditTag(bean, (ImageView) itemLayout.findViewById(R.id.img_del));
                itemLayout.setOnClickListener(new RemoveClickListener());
                itemLayout.setTag(tag);

                flowViews.add(itemLayout);
            } else {
                // Here the count is taken before the view is added, so the first check tag gets
                // icon 0.
                txtInterest.setBackgroundResource(ResourceTables.interestBgIcons[flow.getChildCount() % ResourceTables.interestBgIcons.length]);

                CheckTag tag = new CheckTag(bean, false);
                itemLayout.setTag(tag);
                itemLayout.setOnClickListener(new CheckClickListener());

                // 在已选择列表中查找是否存在当前兴趣
                for (InterestBean selected : selectedInterests) {
                    // A match shows the tag in black and marks it selected, so the next tap on it
                    // deselects it.
                    if (selected.get_id().equals(bean.get_id())) {
                        txtInterest.setTextColor(Color.BLACK);
                        tag.setSelected(true);
                        break;
                    }
                }

                flow.addView(itemLayout);
            }
        }

        // Only the edit path passes the updated flowViews to flowMy; check tags are already
        // attached to their flow.
        if (edit) {
            flowMy.setViews(flowViews);
        }

        flow.setVisibility(View.VISIBLE);
    }

    /**
     * Inserts one tag without rebuilding the flow. An edit tag is a new addition for this session;
     * a check tag is shown as already selected.
     */
    private void addInterestView(boolean edit, InterestBean bean, ViewGroup flow, int position) {
        FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(flow.getContext())
                .inflate(edit ? R.layout.item_interest_match_flow_edit : R.layout.item_interest_match_flow_check,
                        flow, false);
        TextView txtInterest = (TextView) itemLayout.getChildAt(0);
        txtInterest.setText(bean.getInterest());

        // 编辑模式按View列表长度取背景, 非编辑模式按子View数量取背景
        if (edit) {
            txtInterest.setBackgroundResource(ResourceTables.interestBgIcons[flowViews.size() % ResourceTables.interestBgIcons.length]);

            EditTag tag = new EditTag(bean, (ImageView) itemLayout.findViewById(R.id.img_del));
            tag.getDeleteButton().setVisibility(View.VISIBLE);
            itemLayout.setTag(tag);
            itemLayout.setOnClickListener(new RemoveClickListener());

            // Recording the bean here is what makes the addition count as an unsaved change.
            selectedInterests.add(bean);
            flowViews.add(position, itemLayout);
            // The view always goes to flowMy at child 0, whatever flow argument was given, while
            // position only places it in flowViews; both callers pass 0.
            flowMy.addView(itemLayout, 0);
            // The new tag can become the last child of flowMy, so that child's opacity is set
            // again for the current mode.
            updateLastChildAlpha(mode == InterestMode.Search);
        } else {
            txtInterest.setBackgroundResource(ResourceTables.interestBgIcons[flow.getChildCount() % ResourceTables.interestBgIcons.length]);

            CheckTag tag = new CheckTag(bean, false);
            tag.setSelected(true);
            txtInterest.setTextColor(Color.BLACK);
            itemLayout.setTag(tag);
            itemLayout.setOnClickListener(new CheckClickListener());

            flow.addView(itemLayout, position);
        }
    }

    /**
     * Removes an interest from the working list and its tag area, then records the removal as a
     * change: a session addition is simply forgotten and unhighlighted, while a previously saved
     * interest goes into removedInterests.
     */
    private void removeInterest(InterestBean bean) {
        // flowViews is removed at the same index to keep it aligned with myInterests, then flowMy
        // is refilled from the list.
        for (int i=0; i<myInterests.size(); i++) {
            if (myInterests.get(i).get_id().equals(bean.get_id())) {
                myInterests.remove(i);
                flowViews.remove(i);

                flowMy.removeAllViews();
                flowMy.setViews(flowViews);
                break;
            }
        }

        // The match is by id, so a bean from a popular or search tag matches the tag area's bean
        // even when they are separate objects.
        boolean existsInMine = false;
        for (InterestBean existed : selectedInterests) {
            if (existed.get_id().equals(bean.get_id())) {
                selectedInterests.remove(existed);
                existsInMine = true;
                break;
            }
        }

        if (existsInMine) {
            unhighlightInterest(bean);
        } else {
            removedInterests.add(bean);
        }

        // Popular tags for the same id are also deselected and turned back to white text.
        int count = flowPopular.getChildCount();
        for (int i=0; i<count; i++) {
            View view = flowPopular.getChildAt(i);
            CheckTag tag = (CheckTag) view.getTag();

            if (tag.getBean().get_id().equals(bean.get_id())) {
                System.out.println("!!! 查找到同一个兴趣,取消高亮.");
                tag.setSelected(false);
                TextView tv = (TextView) view.findViewById(R.id.tv_interest);
                tv.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * After a save no interest counts as added this session, so every popular tag is shown
     * unselected in white.
     */
    private void resetPopularHighlight() {
        int count = flowPopular.getChildCount();
        for (int i=0; i<count; i++) {
            View view = flowPopular.getChildAt(i);
            CheckTag tag = (CheckTag) view.getTag();
            tag.setSelected(false);
            TextView tv = (TextView) view.findViewById(R.id.tv_interest);
            tv.setTextColor(Color.WHITE);
        }
    }

    /**
     * Handles taps on popular and search tags. index >= 0 means the interest is in the saved list:
     * selecting it moves it to the front, and deselecting it puts it back at its saved position.
     * An unsaved interest is added at the front or removed again.
     */
    class CheckClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            CheckTag tag = (CheckTag) v.getTag();
            TextView txtInterest = (TextView) v.findViewById(R.id.tv_interest);
            int index = findIndexById(tag.getBean());

            // Deselecting a saved interest keeps it in the list, since moveInterest only
            // repositions it.
            if (tag.isSelected()) {
                if (index >= 0) {
                    moveInterest(tag.getBean(), index);
                } else {
                    removeInterest(tag.getBean());
                }

                txtInterest.setTextColor(Color.WHITE);
                tag.setSelected(false);
            } else {
                if (index >= 0) {
                    prependInterest(tag.getBean());
                } else {
                    // The 25-item limit applies only to new additions; a tap on a saved interest
                    // only moves it.
                    if (myInterests.size() == 25) {
                        showMessageWithButton(R.string.interest_number_limit, R.string.interest_number_limit_ok);
                        return;
                    }
                    addInterestView(true, tag.getBean(), flowMy, 0);
                    myInterests.add(0, tag.getBean());
                }
                txtInterest.setTextColor(Color.BLACK);
                tag.setSelected(true);
            }
        }
    }

    /**
     * Handles taps on my-interest tags; tags whose delete button is hidden ignore the tap.
     */
    class RemoveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            EditTag tag = (EditTag) v.getTag();
            if (tag.getDeleteButton().getVisibility() == View.VISIBLE) {
                removeInterest(tag.getBean());
            }
        }
    }

    /**从所有兴趣列表中查找兴趣所在位置. */
    private int findIndexById(InterestBean bean) {
        // Scans the whole list, so the last entry with a matching id wins; -1 means the interest
        // is not in the saved list.
        int index = -1;
        for (InterestBean interest : allInterests) {
            index = interest.get_id().equals(bean.get_id()) ? interest.getIndex() : index;
        }

        return index;
    }

    /**
     * Moves an interest to the front of the tag area with a visible delete button, rebuilding its
     * view; it does not touch selectedInterests, so this alone is not counted as a change.
     */
    private void prependInterest(InterestBean bean) {
        // Stays 0 when the interest is not in myInterests; otherwise it becomes the old position,
        // which picks the background.
        int position = 0;
        for (int i=0; i<myInterests.size(); i++) {
            if (myInterests.get(i).get_id().equals(bean.get_id())) {
                System.out.println("!!! 匹配到相同兴趣,移除原有的.");
                myInterests.remove(i);
                flowViews.remove(i);
                position = i;
                break;
            }
        }

        FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(flowMy.getContext()).inflate(
                R.layout.item_interest_match_flow_edit, flowMy, false);
        TextView txtInterest = (TextView) itemLayout.getChildAt(0);

        txtInterest.setText(bean.getInterest());
        // The background is picked by the old position, so a tag moved from position 5 keeps the
        // icon of position 5 even though it now sits at 0.
        txtInterest.setBackgroundResource(ResourceTables.interestBgIcons[position % ResourceTables.interestBgIcons.length]);

        EditTag tag = new EditTag(bean, (ImageView) itemLayout.findViewById(R.id.img_del));
        tag.getDeleteButton().setVisibility(View.VISIBLE);
        itemLayout.setTag(tag);
        itemLayout.setOnClickListener(new RemoveClickListener());

        // Entry and view are inserted at the same index, then flowMy is refilled from flowViews.
        myInterests.add(0, bean);
        flowViews.add(0, itemLayout);

        flowMy.removeAllViews();
        flowMy.setViews(flowViews);
    }

    /**
     * Reinserts before the first interest whose saved index is larger. For example, indexes [0, 2,
     * 5] and index 3 give position 2. With no larger index, the default is the end of the list
     * that remains after removal: from 4 items, position 3 in the 3 that remain.
     */
    private void moveInterest(InterestBean bean, int index) {
        // The index is written back onto the bean passed in, so later comparisons use the saved
        // position.
        bean.setIndex(index);
        int position;
        for (int i=0; i<myInterests.size(); i++) {
            if (myInterests.get(i).get_id().equals(bean.get_id())) {
                myInterests.remove(i);
                flowViews.remove(i);
                break;
            }
        }
        position = myInterests.size(); // 未找到更大索引时的默认位置
        // Scanning runs over the list with the moved bean already taken out.
        for (int i=0; i<myInterests.size(); i++) {
            InterestBean interest = myInterests.get(i);
            System.out.println("!!! index:" + index + " bean.index:" + interest.getIndex() + " bean.name:" + interest.getInterest() + " position:" + i);
            if (index < myInterests.get(i).getIndex()) {
                position = i;
                break;
            }
        }

        FrameLayout itemLayout = (FrameLayout) LayoutInflater.from(flowMy.getContext()).inflate(
                R.layout.item_interest_match_flow_edit, flowMy, false);
        TextView txtInterest = (TextView) itemLayout.getChildAt(0);

        txtInterest.setText(bean.getInterest());
        txtInterest.setBackgroundResource(ResourceTables.interestBgIcons[position % ResourceTables.interestBgIcons.length]);

        EditTag tag = new EditTag(bean, (ImageView) itemLayout.findViewById(R.id.img_del));
        itemLayout.setTag(tag);
        itemLayout.setOnClickListener(new RemoveClickListener());
        // A tag moved while in Search is dimmed like the other tags there.
        itemLayout.setAlpha((mode == InterestMode.Search ? 0.3f : 1.0f));

        myInterests.add(position, bean);
        flowViews.add(position, itemLayout);

        flowMy.removeAllViews();
        flowMy.setViews(flowViews);
    }

    /**取消兴趣在推荐和搜索列表中的高亮显示. */
    private void unhighlightInterest(InterestBean bean) {
        // Matches by id and uses the list index as the child index in flowPopular, relying on
        // popularInterests mirroring that flow's children; only the first match is reset.
        for (int i=0; i<popularInterests.size(); i++) {
            if (popularInterests.get(i).get_id().equals(bean.get_id())) {
                View popularView = flowPopular.getChildAt(i);
                CheckTag popularTag = (CheckTag) popularView.getTag();
                TextView txt = (TextView) flowPopular.getChildAt(i).findViewById(R.id.tv_interest);
                txt.setTextColor(Color.WHITE);
                popularTag.setSelected(false);
                break;
            }
        }

        // The same index mapping for searchInterests and flowSearch, kept by inserting my-interest
        // matches at index 0 of both.
        for (int i=0; i<searchInterests.size(); i++) {
            if (searchInterests.get(i).get_id().equals(bean.get_id())) {
                View popularView = flowSearch.getChildAt(i);
                CheckTag popularTag = (CheckTag) popularView.getTag();
                TextView txt = (TextView) popularView.findViewById(R.id.tv_interest);
                txt.setTextColor(Color.WHITE);
                popularTag.setSelected(false);
                break;
            }
        }
    }

    /**
     * Used when leaving through the toolbar home button, before exitPage.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSchoolName.getWindowToken(), 0);
    }

    /**
     * State stored as the view tag of each popular or search tag: the interest it shows and
     * whether it is currently selected, which CheckClickListener reads to choose between adding
     * and removing.
     */
    class CheckTag {
        private InterestBean bean;
        private boolean selected;

        public CheckTag(InterestBean bean, boolean selected) {
            this.bean = bean;
            this.selected = selected;
        }

        public InterestBean getBean() {
            return bean;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * State stored as the view tag of each my-interest tag: the interest and its delete button,
     * whose visibility decides whether a tap removes the interest.
     */
    class EditTag {
        private InterestBean bean;
        private ImageView deleteButton;

        public EditTag(InterestBean bean, ImageView deleteButton) {
            this.bean = bean;
            this.deleteButton = deleteButton;
        }

        public InterestBean getBean() {
            return bean;
        }

        public ImageView getDeleteButton() {
            return deleteButton;
        }
    }

}
