/*
 * Vertical, one-page-at-a-time pager over chat media messages passed in as arguments, with a
 * PlayController that reports which page becomes active. buildItems turns video, burn-image and
 * invite messages into preview items and fills receiptIds and itemMessages in step with them, so
 * one adapter position indexes all three lists. Page changes, close requests and storage requests
 * go to the host through CameraPreviewListener, which onAttach requires the host to implement.
 * Countdowns in BluMainNewActivity.messageCountdowns set each item's starting shown value, and on
 * resume they refresh the current page.
 */
package com.cyrifen.blublu.ui.camera;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseFragment;
import com.cyrifen.blublu.event.ChatFilePreviewFinishEvent;
import com.cyrifen.blublu.event.ScreenShotEvent;
import com.cyrifen.blublu.ui.camera.chat.PreviewRecyclerAdapter;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.widget.camerapreview.PreviewLayout;
import com.cyrifen.blublu.widget.camerapreview.holder.BaseViewHolder;
import com.cyrifen.blublu.widget.camerapreview.item.InviteItem;
import com.cyrifen.blublu.widget.camerapreview.item.PicItem;
import com.cyrifen.blublu.widget.camerapreview.item.PreviewItem;
import com.cyrifen.blublu.widget.camerapreview.item.VideoItem;
import com.cyrifen.blublu.widget.camerapreview.player.control.core.PlayCallback;
import com.cyrifen.blublu.widget.camerapreview.player.control.core.PlayController;
import com.cyrifen.blublu.widget.camerapreview.player.control.item.PlayItem;
import com.cyrifen.blublu.widget.camerapreview.player.control.scroll.ItemPositionGetter;
import com.cyrifen.blublu.widget.camerapreview.widget.RecyclerViewPager;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.function.im.message.InviteMessage;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.orhanobut.logger.Logger;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraPreviewNewFragment extends TestBaseFragment<CameraPreviewNewPresenter>
        implements CameraPreviewNewView, PreviewLayout.PreviewLayoutListener {

    @BindView(R.id.camera_preview_list)
    RecyclerViewPager camera_preview_list;
    @BindView(R.id.rootLayout)
    PreviewLayout camera_preview_layout;
    private PreviewRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;
    private PlayController playController;
    /**
     * Holds the last state from onScrollStateChanged, which is passed to the PlayController on
     * every onScrolled callback.
     */
    private int scrollState;
    private Context context;
    private CameraPreviewListener listener;
    private List<Message> messages;
    private String targetId;
    /**
     * Message id of the last message given to buildItems, whatever its type. It stays 0 until
     * then, and onResume uses that value as its guard.
     */
    private int lastMessageId = 0;
    private String selectedReceiptId = "";
    private long timestamp = 0;
    /**
     * receiptIds and itemMessages gain one entry per preview item, so they line up with adapter
     * positions; positions gains one entry per input message.
     */
    private List<String> receiptIds = new ArrayList<>();
    private List<Integer> positions = new ArrayList<>();
    private List<Message> itemMessages = new ArrayList<>();
    private PlayCallback playCallback =
            new PlayCallback() {
                @Override
                public void onItemActive(PlayItem data, View view, int position) {
                    super.onItemActive(data, view, position);
                    try {
                        selectedReceiptId = receiptIds.get(position);
                        if (listener != null) {
                            listener.onPreviewChanged(new ScreenShotEvent(targetId, selectedReceiptId));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
    /**
     * Timestamp held by saveWhenReady until onStorageAllowed forwards it.
     */
    private long pendingTimestamp = 0;

    public static CameraPreviewNewFragment newInstance(String targetId, ArrayList<Message> messages) {
        CameraPreviewNewFragment fragment = new CameraPreviewNewFragment();
        Bundle args = new Bundle();
        // These keys must match the ones initData reads back: "param2" carries the target id and
        // "param1" carries the message list.
        args.putString("param2", targetId);
        args.putParcelableArrayList("param1", messages);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_preview_new;
    }

    @Override
    protected void attachPresenter() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            targetId = getArguments().getString("param2");
            messages = getArguments().getParcelableArrayList("param1");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement CameraPreviewListener fails at attach time with a
        // RuntimeException.
        if (context instanceof CameraPreviewListener) {
            listener = (CameraPreviewListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement CameraPreviewListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        adapter = new PreviewRecyclerAdapter(camera_preview_list, new ArrayList<>());
        playController = new PlayController(playCallback, adapter,
                new ItemPositionGetter(layoutManager, camera_preview_list));

        camera_preview_layout.setPreviewLayoutListener(this);

        camera_preview_list.setLayoutManager(layoutManager);
        camera_preview_list.setSinglePageFling(true);
        camera_preview_list.setAdapter(adapter);
        camera_preview_list.setHasFixedSize(true);
        camera_preview_list.setPreViewLayout(camera_preview_layout);

        // The listener reads the adapter and playController fields each time a callback runs. It
        // therefore uses the objects that replace the initial ones at the end of this method, not
        // the empty ones built above.
        camera_preview_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                // onScrollIdle is called only when scrolling stops with at least one item, so an
                // empty list never reaches the controller by this path.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0) {
                    playController.onScrollIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                playController.onScrolled(scrollState);
            }
        });
        // buildItems iterates messages, so this relies on initData having read a non-null list
        // from the arguments.
        adapter = new PreviewRecyclerAdapter(camera_preview_list, buildItems(messages));
        playController = new PlayController(playCallback, adapter,
                new ItemPositionGetter(layoutManager, camera_preview_list));
        camera_preview_list.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Empties the message list read from the arguments, which also makes any later
        // saveWhenReady call return false.
        if (messages != null) {
            messages.clear();
        }
        super.onDestroy();
    }

    /**
     * Returns false without touching pendingTimestamp when there are no messages. Otherwise it
     * stores the timestamp and either forwards it at once through onStorageAllowed when
     * hasPermission(1) is true, or shows the storage rationale; both cases return true. Only an
     * exception thrown along the way makes the result false.
     */
    public boolean saveWhenReady(long timestamp) {
        if (messages == null || messages.size() <= 0) return false;
        boolean result = false;
        pendingTimestamp = timestamp;
        try {
            if (hasPermission(1)) {
                onStorageAllowed();
            } else {
                showStorageRationale();
                System.out.println("!!! show dialog in preview fragment.");
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onStorageAllowed() {
        Logger.d("!!! onStroage", new Object[0]);
        // With no listener, the pending timestamp is kept rather than reset to 0, so a later call
        // can still forward it.
        if (listener != null) {
            listener.onStorageRequest(pendingTimestamp);
            pendingTimestamp = 0;
        }
    }


    @OnClick
    void click(View v) {
        switch (v.getId()) {

            case R.id.camera_preview_back:
                listener.onClose();

                break;
        }
    }

    /**
     * Messages of any other content type add no item and no receipt id, but they still add to
     * positions and update lastMessageId. A stored countdown of 4 gives a shown value of 5, and a
     * message with no entry gives 0. An invite has no receipt id of its own, so its message id
     * followed by "0" is used: id 42 gives "420".
     */
    private List<? extends PreviewItem> buildItems(List<Message> messages) {
        List<PreviewItem> items = new ArrayList<>();
        for (Message message : messages) {
            Logger.d("!!! message type=" + message.getContent(), new Object[0]);
            Integer message_countdown = BluMainNewActivity.messageCountdowns.get(message.getMessageId());

            int message_shown = message_countdown == null ? 0 : message_countdown + 1;
            if (message.getContent() instanceof VideoMessage) {
                VideoMessage videoMessage = (VideoMessage) message.getContent();
                receiptIds.add(videoMessage.getReceiptId());
                items.add(new VideoItem(message, message_shown));
            } else if (message.getContent() instanceof BurnImageMessage) {
                BurnImageMessage imageMessage = (BurnImageMessage) message.getContent();
                receiptIds.add(imageMessage.getReceiptId());
                items.add(new PicItem(message, message_shown));
            } else if (message.getContent() instanceof InviteMessage) {
                receiptIds.add(message.getMessageId() + "0");
                items.add(new InviteItem(message, message_shown));
            }
            // itemMessages grows only when this message produced an item, which keeps it aligned
            // with item positions.
            if (items.size() > itemMessages.size()) itemMessages.add(message);
            positions.add(message_shown);
            lastMessageId = message.getMessageId();
        }

        return items;
    }

    @Override
    public void onDismissRequested() {
        listener.onClose();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatFilePreviewFinishEvent(final ChatFilePreviewFinishEvent finishEvent) {
        if (finishEvent.getTargetId().equals(targetId)) {
            // Closes only when the event's target id matches this fragment's and its position
            // equals lastMessageId, the id of the last message built.
            if (finishEvent.getPosition() == lastMessageId) {
                onDismissRequested();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsSessionRecorder.getInstance().onPageStart(getClass().getSimpleName());
        // Skipped until buildItems has run and the last message it saw had a non-zero id.
        if (adapter != null && lastMessageId != 0) {
            try {
                int position = camera_preview_list.getCurrentPosition();
                // If the current page's message has a recorded countdown, that value is pushed to
                // its holder's progress. A position beyond itemMessages, a missing holder, or a
                // holder that is not a BaseViewHolder throws, and the exception is caught below.
                if (BluMainNewActivity.messageCountdowns.containsKey(itemMessages.get(position).getMessageId())) {
                    RecyclerView.ViewHolder holder = camera_preview_list.findViewHolderForAdapterPosition(position);
                    System.out.println("!!! onViewResume");
                    ((BaseViewHolder) holder).updateProgress(BluMainNewActivity.messageCountdowns.get(itemMessages.get(position)
                            .getMessageId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsSessionRecorder.getInstance().onPageEnd(getClass().getSimpleName());
    }

    /**
     * Must be implemented by the activity that hosts this fragment.
     */
    public interface CameraPreviewListener {
        /**
         * Receives the timestamp given to saveWhenReady once storage access is available.
         */
        void onStorageRequest(long timestamp);
        /**
         * Called with the target id and the receipt id of each page that becomes active.
         */
        void onPreviewChanged(ScreenShotEvent screenShot);
        void onClose();
    }


}
