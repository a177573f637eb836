/*
 * Bottom editing panel that switches between a grid of resource items and a one-line time picker.
 * setMode picks the panel. When the adapter is empty, the grid panel asks the presenter for
 * resources; the presenter's showResources call then fills the adapter and re-enters
 * showResourcePanel to make the grid visible. Close events and time selections go to the
 * OnExpressionListener, which is also handed to the adapter. initViews must run before setMode or
 * showResources, because both use the adapter and the bound views.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.entity.MainResourceBean;
import com.cyrifen.blublu.ui.main.camera.resource.ExpressionAdapter;
import com.cyrifen.blublu.ui.main.camera.resource.FaceAdapter;
import com.cyrifen.blublu.ui.main.conversation.ConversationLayoutManager;
import com.cyrifen.blublu.widget.pickerview.LoopListener;
import com.cyrifen.blublu.widget.pickerview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EditToolsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EditToolsFragment extends TestBaseFragment<VideoEditPresenter> implements VideoEditContract.VideoEditView{
    /**
     * Pixel size used for both the horizontal and the vertical gaps between grid items.
     */
    @BindDimen(R.dimen.sticker_item_space) int stickerItemSpace;

    /**
     * Holds the last value passed to setMode, including values the switch ignores.
     */
    private int currentMode = 0;
    private int lastMode = -1;
    /**
     * Holds the host context only when it implements EditToolsListener; it is cleared on detach.
     */
    private EditToolsListener listener;
    private String firstParam;
    private String secondParam;
    private FaceAdapter adapter;
    /**
     * Span count of the grid. Items with a blank file url take all of these spans.
     */
    private int columnCount = 4;
    /**
     * Receives close and time-selection events. It is stored when setResourceListener runs before
     * the adapter exists, and showResources attaches it to the adapter.
     */
    private ExpressionAdapter.OnExpressionListener resourceListener;
    private ConversationLayoutManager layoutManager;
    @BindView(R.id.expression_recycler_view)
    RecyclerView expressionRecyclerView;
    @BindView(R.id.expression_recycler_view_layout)
    LinearLayout expression_recycler_view_layout;
    @BindView(R.id.one_line_loopview)
    LoopView one_line_loopview;
    @BindView(R.id.one_line_loopview_layout)
    LinearLayout one_line_loopview_layout;
    @BindView(R.id.edittools_back_layout)
    LinearLayout edittools_back_layout;

    private int[] timeOptions = {1, 3, 5, 8, 10};
    //初始化选择在第三个位置（5）
    private int selectedTimeIndex = 2;
    /**
     * Guards the one-time filling of the loop view, so entering time mode again keeps the current
     * selection.
     */
    private boolean timePickerInitialized = false;


    public EditToolsFragment() {

    }

    /**
     * The arguments go into the fragment's Bundle so they survive recreation; initViews reads them
     * back under the same keys.
     */
    public static EditToolsFragment newInstance(String param1, String param2) {
        EditToolsFragment fragment = new EditToolsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_tools;
    }

    @Override
    protected void injectDependencies() {
        // Supplies the presenter that showResourcePanel uses to load resources.
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }



        layoutManager = new ConversationLayoutManager(getContext(), columnCount);
        // Items whose file url is blank span the whole row (4 columns), and every other item takes
        // one column. The lookup reads adapter, which is assigned below in this method before any
        // layout pass runs.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (StringUtils.isBlank(((MainResourceBean) adapter.getData().get(position)).getFileurl())) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });


        expressionRecyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that item changes never change its own size, so layout can skip
        // re-measuring it.
        expressionRecyclerView.setHasFixedSize(true);
        // With includeEdge set to true, the outer left and right edges of the grid are also
        // padded.
        expressionRecyclerView.addItemDecoration(new SpaceItemDecoration(stickerItemSpace, stickerItemSpace, true));

        adapter = new FaceAdapter(getContext(), new ArrayList<MainResourceBean>());

        expressionRecyclerView.setAdapter(adapter);


        // Tapping anywhere in the time picker area reports a close, the same as the back button.
        one_line_loopview_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resourceListener != null) {
                    resourceListener.onClose();
                }

            }
        });

        // The fragment starts on the resource panel; with an empty adapter, this triggers the
        // first resource load.
        setMode(1);
    }


    @Override
    public void showResources(List<MainResourceBean> resources) {

        // Replaces the adapter's data and hands over the listener stored before the adapter
        // existed. showResourcePanel then shows the grid, or requests another load if the list is
        // empty.
        adapter.setData(resources);
        adapter.notifyDataSetChanged();
        if (resourceListener != null) {
            adapter.setListener(resourceListener);
        }
        showResourcePanel();
    }

    @Override
    public void onResourcesEmpty() {

    }


    /**
     * Before initViews creates the adapter, the listener is only stored here, and showResources
     * hands it over later. After that, it goes straight to the adapter.
     */
    public void setResourceListener(ExpressionAdapter.OnExpressionListener resourceListener) {

        if (adapter == null) {
            this.resourceListener = resourceListener;

        } else {
            adapter.setListener(resourceListener);
        }
    }

    /**
     * Mode 1 shows the resource grid and mode 4 the time picker. Modes 2 and 5 call their prepare
     * methods, and any other value only updates currentMode.
     */
    public void setMode(int mode) {


        currentMode = mode;
        switch (mode) {
            case 1:
                showResourcePanel();
                break;
            case 2:
                prepareTextMode();
                break;
            case 5:
                prepareStickerMode();
                break;
            case 4:
                showTimePicker();
                break;
        }
    }

    private void prepareStickerMode() {

    }

    /**
     * With no data yet, this asks the presenter for the first entry of the main_resources array
     * and leaves visibility unchanged until showResources calls back. With data, it shows the grid
     * and the back button and hides the time picker.
     */
    private void showResourcePanel() {
        if (adapter.getData().size() == 0) {

            String resEnds[] = getResources().getStringArray(R.array.main_resources);
            presenter.loadResources(resEnds[0]);
        } else {
            expression_recycler_view_layout.setVisibility(View.VISIBLE);
            edittools_back_layout.setVisibility(View.VISIBLE);
            one_line_loopview_layout.setVisibility(View.GONE);
        }

    }

    private void prepareTextMode() {

    }

    /**
     * Returns the option at the current index: 5 until the user picks, 1 for index 0 and 10 for
     * index 4.
     */
    public int getSelectedTime() {
        return timeOptions[selectedTimeIndex];
    }

    private void showTimePicker() {
        // Visibility and text size are reset on every call; the items, the listener and the start
        // position are set only the first time.
        expression_recycler_view_layout.setVisibility(View.GONE);
        edittools_back_layout.setVisibility(View.GONE);
        one_line_loopview_layout.setVisibility(View.VISIBLE);
        one_line_loopview.setTextSize(13);

        if (!timePickerInitialized) {
            timePickerInitialized = true;
            final ArrayList<String> list = new ArrayList<>();

            // The first setup starts from the third option, matching the field's initial value.
            selectedTimeIndex = 2;
            for (int i : timeOptions) {
                // Each entry is the number followed by the hint string, for example 8 followed by
                // the hint.
                list.add(i+getString(R.string.camera_edit_time_hint));
            }
            one_line_loopview.setItems(list, R.drawable.photo_process_timepick_bg);
            //设置原始数据后调用此方法初始化数据
            one_line_loopview.initData();
            one_line_loopview.setListener(new LoopListener() {
                @Override
                public void onItemSelected(int index) {
                    // Keeps getSelectedTime in step with the wheel. The listener receives the
                    // option value, not the index, so index 3 sends 8.
                    selectedTimeIndex = index;
                    System.out.println("!!!" + list.get(index));
                    if (resourceListener != null) {
                        resourceListener.onSelectionChanged(timeOptions[index]);
                    }
                }
            });
            // Applied after the items, initData and the listener, so the wheel opens on index 2.
            one_line_loopview.setInitPosition(selectedTimeIndex);
        }
    }

    /**
     * Runs when the edittools_back button is clicked and reports a close.
     */
    @OnClick({R.id.edittools_back})
    void click(View v) {
        if (resourceListener != null) {
            resourceListener.onClose();
        }
    }


    /**
     * Declares no methods; a host that implements it is stored in onAttach.
     */
    public interface EditToolsListener {

    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null.
        if (context instanceof EditToolsListener) {
            listener = (EditToolsListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment does not keep it alive.
        listener = null;
    }


    /**
     * Adds spacing around grid items. Every item gets verticalSpacing below it and nothing above,
     * and items get horizontal gaps only when the layout manager is a GridLayoutManager.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * These defaults are replaced by the constructor's arguments.
         */
        private int horizontalSpacing = 5;
        private int verticalSpacing = 5;
        private boolean includeEdge = true;

        public SpaceItemDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
            this.includeEdge = includeEdge;
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int left = 0, right = 0, top = 0, bottom = 0;

            bottom = verticalSpacing;  //item之间的竖直间距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (parent.getLayoutManager() instanceof GridLayoutManager) {


                GridLayoutManager gridLayoutManager = ((GridLayoutManager) parent.getLayoutManager());
                // The cast assumes the grid laid out the item, since the grid's LayoutParams carry
                // the span index and size.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) layoutParams;

                // Items narrower than a full row get a left gap, except in the first column when
                // includeEdge is false. They get a right gap only in the last column, and only
                // when includeEdge is true. With 4 spans and spacing 8, columns 0–3 each get left
                // 8 and column 3 also gets right 8, so there are 8 px between items and at both
                // edges.
                if (params.getSpanSize() != gridLayoutManager.getSpanCount()) {
                    if (params.getSpanIndex() > 0) {
                        left = horizontalSpacing;
                    } else if (params.getSpanIndex() == 0 && includeEdge) {
                        left = horizontalSpacing;
                    }
                    if (params.getSpanIndex() == gridLayoutManager.getSpanCount() - params.getSpanSize() && includeEdge) {
                        right = horizontalSpacing;
                    }
                } else {
                    // Full-row items get both side gaps only when edges are included.
                    if (includeEdge) {
                        left = horizontalSpacing;
                        right = horizontalSpacing;
                    }
                }
            }
            outRect.set(left, top, right, bottom);
        }
    }
}
