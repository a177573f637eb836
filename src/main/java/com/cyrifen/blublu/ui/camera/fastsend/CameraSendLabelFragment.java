/*
 * Lists the user's label groups for the camera send flow and opens CameraSendLabelDetailsFragment
 * for a tapped group. newInstance packs the labels and the label friends into the arguments.
 * initViews binds an empty LabelListAdapter, then loadArguments fills it with the labels and hands
 * it the friends list. Groups with no members show a toast instead of opening.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.ui.contact.label.LabelListAdapter;
import com.cyrifen.blublu.widget.ListDividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CameraSendLabelFragment extends TestBaseFragment<CameraSendLabelPresenter> implements CameraSendLabelView {


    private OnCameraSendLabelFragmentListener listener;
    @BindView(R.id.label_list)
    RecyclerView label_list;
    private LabelListAdapter labelAdapter;
    /**
     * The empty list the adapter is created with in initViews.
     */
    private List<LabelBean> labelList;
    /**
     * Labels read from the arguments; stays null when no arguments were set.
     */
    List<LabelBean> labels;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_camera_send_label;
    }

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }


    /**
     * Both lists are cast to Serializable, so callers must pass serializable list types such as
     * ArrayList, or the cast throws ClassCastException.
     */
    public static CameraSendLabelFragment newInstance(List<LabelBean> labelBeanList, List<LabelFriendsInfo> friendsList) {
        CameraSendLabelFragment fragment = new CameraSendLabelFragment();
        Bundle args = new Bundle();
        args.putSerializable("labelList", (Serializable) labelBeanList);
        args.putSerializable(ARG_PARAM2, (Serializable) friendsList);
        fragment.setArguments(args);
        return fragment;
    }

    public CameraSendLabelFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initViews(Bundle bundle) {
        label_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        label_list.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        labelList = new ArrayList<LabelBean>();
        labelAdapter = new LabelListAdapter(getActivity(), labelList);
        label_list.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                LabelBean labelBean = (LabelBean) o;
                // getFris() must be non-null; an empty member list shows a toast saying the group
                // has nobody in it, and the details page opens only for groups with members.
                if (labelBean.getFris().size() == 0) {
                    ToastUtils.showToast(getActivity(), "该分组下没人哦~");
                } else {
                    // Replaces the content of camera_send_layout, the same container this label
                    // page was shown in.
                    showFragment(R.id.camera_send_layout, CameraSendLabelDetailsFragment.newInstance(labelBean));
                }
            }
        });
        // Must follow the adapter setup, since loadArguments writes into labelAdapter.
        loadArguments();
    }

    @Override
    protected void loadArguments() {
        if (getArguments() != null) {
            labels = (List<LabelBean>) getArguments().getSerializable("labelList");
            List<LabelFriendsInfo> labelFriends = (List<LabelFriendsInfo>) getArguments().getSerializable(ARG_PARAM2);
            // Friends are handed over even when they are null or there are no labels.
            labelAdapter.setFriends(labelFriends);

            // An empty or missing label list leaves the adapter on its initial empty list.
            if (labels != null && labels.size() > 0) {
                labelAdapter.setData(labels);
                labelAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts must implement the listener even though it declares no methods; otherwise attach
        // fails with a RuntimeException.
        if (context instanceof OnCameraSendLabelFragmentListener) {
            listener = (OnCameraSendLabelFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCameraSendLabelFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsSessionRecorder.getInstance().onPageStart(getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsSessionRecorder.getInstance().onPageEnd(getClass().getSimpleName());
    }

    /**
     * Key that newInstance and loadArguments share for the friends list; the labels use the
     * literal key "labelList".
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnCameraSendLabelFragmentListener {
    }
}
