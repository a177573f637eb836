/*
 * Shows the friends of one label group in a RecyclerView where rows can be ticked for sending. The
 * adapter is given the host's checked-state map and send adapter, so ticks here act on the host's
 * selection, and the host's selected count caps it at 20. initViews builds the adapter before
 * loadArguments reads the label and asks the presenter for friends; showFriends keeps only friends
 * whose id is in the label and binds them. A LabelSelectEvent delivered on the main thread redraws
 * the rows.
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
import com.telviza.widget.recyclerview.listener.OnItemPositionClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.entity.friends.LabelBean;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.blublu.event.LabelSelectEvent;
import com.cyrifen.blublu.ui.camera.fastsend.adapter.CameraSendAdapter;
import com.cyrifen.blublu.ui.camera.fastsend.adapter.CameraSendLabelAdapter;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraSendLabelDetailsFragment extends TestBaseFragment<CameraSendLabelDetailsPresenter> implements CameraSendLabelDetailsContract.View2 {
    private OnCameraSendLabelDetailsFragmentListener listener;
    /**
     * Injected; passed to the presenter's friend load and used in onRelease.
     */
    PhoneContactManager contactHelper;
    private CameraSendLabelAdapter adapter;
    /**
     * Starts empty and is replaced from the arguments; with no arguments it stays empty and no
     * friends are loaded.
     */
    private LabelBean labelBean = new LabelBean();

    @BindView(R.id.label_details_list)
    RecyclerView label_details_list;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_camera_send_label_details;
    }

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }
    public CameraSendLabelDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initViews(Bundle bundle) {
        label_details_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        label_details_list.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // friends is still the empty list from its field initializer; the real rows arrive through
        // setData in showFriends. listener must already be set, which holds once onAttach has run.
        adapter = new CameraSendLabelAdapter(friends,listener.getCheckedStates(),listener.getSendAdapter());
        adapter.setOnItemPositionClickListener(new OnItemPositionClickListener() {
            @Override
            public void onItemPositionClick(View view, Object o, int position) {
                if (!listener.isSelectionDisabled()) {
                    // The count comes from the host, so the cap of 20 covers the whole send
                    // selection. At 20 or more, a selected row can still be cleared, but a toggle
                    // that would raise the count is undone and a toast shows the limit.
                    int currentSelected = listener.getSelectedCount();
                    if (currentSelected < 20) {
                        adapter.toggleItem(position);
                    } else {
                        adapter.toggleItem(position);
                        // Example: with 20 selected, tapping an unticked row raises the count to
                        // 21, so the row is toggled back; tapping a ticked row drops the count to
                        // 19 and the change stays.
                        if (listener.getSelectedCount() > currentSelected) {
                            adapter.toggleItem(position);
                            ToastUtils.showToast(getActivity(), String.format(getResources().getString(R.string.camera_send_max_hint),20));
                        }
                    }

                }
            }

        });

        // Must follow the adapter setup, because showFriends writes into the adapter.
        loadArguments();
    }

    @Override
    protected void loadArguments() {
        if (getArguments() != null) {
            // The cast expects the LabelBean that newInstance stored under the same key.
            labelBean = (LabelBean) getArguments().getSerializable("labelBean");
            presenter.loadFriends(contactHelper);
        }
    }

    /**
     * Initialized at construction, before initViews passes it to the adapter, even though it is
     * declared lower down.
     */
    private List<LabelFriendsInfo> friends = new ArrayList<LabelFriendsInfo>();

    public static CameraSendLabelDetailsFragment newInstance(LabelBean labelBean) {
        CameraSendLabelDetailsFragment fragment = new CameraSendLabelDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("labelBean", labelBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showFriends(List<LabelFriendsInfo> labelFriends) {
        // A null list is treated as empty, which gives an empty page.
        if (labelFriends == null) {
            labelFriends = new ArrayList<LabelFriendsInfo>();
        }
        List<LabelFriendsInfo> temp = new ArrayList<LabelFriendsInfo>();
        for (LabelFriendsInfo info : labelFriends) {
            // Keeps a friend only if the _id of its fri_id appears in the label's member list;
            // getFri_id() must be non-null for each entry.
            if (labelBean.getFris().contains(info.getFri_id().get_id())) {
                temp.add(info);
            }
        }
        System.out.println("!!! load success!");

        adapter.setData(temp);
        // The list has no adapter until the first result arrives; each later call rebinds the same
        // adapter.
        label_details_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        System.out.println("!!! label friends Num " + temp.size());
    }


    @Override
    public void showErrorMessage(String s) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that don't implement the listener fail at attach with a RuntimeException.
        if (context instanceof OnCameraSendLabelDetailsFragmentListener) {
            listener = (OnCameraSendLabelDetailsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCameraSendLabelDetailsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * A friend load still running when the page goes would otherwise call into it later.
     */
    @Override
    public void onRelease() {
        contactHelper.removeListener(CameraSendLabelDetailsPresenter.class.getSimpleName());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabelSelectEvent(LabelSelectEvent event) {
        // Only redraws the rows from the adapter's current data; nothing is reloaded.
        adapter.notifyDataSetChanged();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnCameraSendLabelDetailsFragmentListener {
        boolean isSelectionDisabled();

        /**
         * Passed to the adapter at creation, so the host must be able to supply it when initViews
         * runs.
         */
        Map<String, Boolean> getCheckedStates();

        CameraSendAdapter getSendAdapter();

        /**
         * Must count the whole send selection, since the cap of 20 is checked against it before
         * and after each toggle.
         */
        int getSelectedCount();
    }
}
