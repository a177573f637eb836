/*
 * Shows a searchable contact list from which the user picks recipients for a camera capture. The
 * host activity must implement OnCameraSendSearchFragmentListener; onAttach stores it, and
 * initViews then builds the adapter from the host's contacts, selected names and data source. Text
 * typed into cleanEditText filters the adapter, and tapping a row toggles its selection, subject
 * to the host's lock flag and a cap of 20. Event-bus events on the main thread reload the data or
 * resync the selection marks. Analytics page timing runs from onResume to onPause.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.telviza.base.baseutil.ToastUtils;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.widget.recyclerview.listener.OnItemClickListener;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.event.UnreadRefreshEvent;
import com.cyrifen.blublu.event.LabelSelectEvent;
import com.cyrifen.blublu.ui.camera.fastsend.adapter.CameraSendAdapter;
import com.cyrifen.blublu.ui.camera.fastsend.adapter.CameraSendDataSource;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;
import com.cyrifen.blublu.widget.CleanEditText;
import com.cyrifen.widget.fastscroll.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter type is bound through TestBaseFragment; the view contract it serves is
 * CameraSendSearchView.
 */
public class CameraSendSearchFragment extends TestBaseFragment<CameraSendSearchPresenter> implements CameraSendSearchContract.CameraSendSearchView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.search_list)
    FastScrollRecyclerView search_list;

    @BindView(R.id.cleanEditText)
    CleanEditText cleanEditText;

    private String param1;
    private String param2;

    /**
     * Set in onAttach and cleared in onDetach. initViews and the item click handler both
     * dereference it, so they rely on the fragment being attached.
     */
    private OnCameraSendSearchFragmentListener listener;
    private List<CameraSendContactsFragment.CameraSendContactItem> contactList;
    private List<String> nameList;

    CameraSendAdapter searchAdapter;

    @Inject
    PhoneContactManager phoneContactManager;

    @Inject
    BlubluDbManager dbControl;

    public CameraSendSearchFragment() {
        contactList = new ArrayList<>();
        nameList = new ArrayList<>();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_camera_send_search;
    }

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        search_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Contacts, selected names and the data source all come from the host, so onAttach must
        // already have assigned listener before this runs.
        searchAdapter = new CameraSendAdapter(getActivity(), listener.getContacts(), listener.getSelectedNames(),
                listener.getDataSource());

        // Inflated with a null parent, so the root's layout parameters from empty_layout are not
        // applied until the adapter places the view.
        View mEmptyView= LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout,null);
        searchAdapter.setEmptyView(mEmptyView);
        searchAdapter.setEmptyViewEnabled(true);

        searchAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, Object entity, int position) {
                // Taps on rows with no entity are ignored, and so are all taps while the host
                // reports the selection as locked.
                if (entity != null) {
                    if (!listener.isSelectionLocked()) {
                        // The host's count is read before toggling. At 19 the tap goes through,
                        // and at 20 or more nothing is toggled, including an already selected row.
                        // Instead, the toast formats 20 into camera_send_max_hint.
                        if (listener.getSelectedCount() < 20) {
                            searchAdapter.toggleSelection(position);
                        } else {
                            ToastUtils.showToast(getActivity(),
                                    String.format(getResources().getString(R.string.camera_send_max_hint), 20));
                        }
                    }
                }
            }

        });

        // The adapter decides when the fast-scroll bar should hide, and this forwards its decision
        // to the list.
        searchAdapter.setOnScrollbarHideListener(hide -> search_list.setHideScrollbar(hide));

        // Each edit re-filters using the whole current text rather than the last change, then
        // re-evaluates the scrollbar against the adapter's items.
        cleanEditText.setInputChangeListener(editable -> {
            searchAdapter.getSearchFilter().filter(editable.toString());
            refreshScrollbarVisibility();
        });
        // Returning true consumes every Enter key event, so the single-line search box never
        // receives a newline or a default Enter action.
        cleanEditText.getEditText().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Swallow the Enter key
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });

        search_list.setAdapter(searchAdapter);

        // Sets the starting state, so an empty initial list shows no scrollbar.
        refreshScrollbarVisibility();
    }

    /**
     * Hides the scrollbar whenever the adapter holds zero items, for example after a filter that
     * matches nothing.
     */
    final void refreshScrollbarVisibility() {
        search_list.setHideScrollbar(searchAdapter.getItems().size() == 0);
    }


    /**
     * Runs on the main thread and reloads the list whenever an UnreadRefreshEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouldReloadContactsEvent(UnreadRefreshEvent event) { reloadData(); }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails immediately at attach time, with a message naming the
        // context.
        if (context instanceof OnCameraSendSearchFragmentListener) {
            listener = (OnCameraSendSearchFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCameraSendSearchFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment stops referencing the activity once detached.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and page end calls are paired by the same simple class name.
        AnalyticsSessionRecorder.getInstance().onPageStart(getClass().getSimpleName());
    }


    @Override
    public void onPause() {
        super.onPause();
        AnalyticsSessionRecorder.getInstance().onPageEnd(getClass().getSimpleName());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabelSelectEvent(LabelSelectEvent event) {
        // Runs on the main thread after a label selection, so the adapter's selection marks are
        // redrawn.
        searchAdapter.refreshSelection();
    }

    /**
     * Contract the hosting activity supplies: the data the adapter needs, plus the current
     * selection count and lock state that gate taps.
     */
    public interface OnCameraSendSearchFragmentListener {

        void onUriSelected(Uri capturedUri);

        List<CameraSendContactsFragment.CameraSendContactItem> getContacts();

        List<String> getSelectedNames();

        int getSelectedCount();

        CameraSendDataSource getDataSource();

        boolean isSelectionLocked();
    }


}
