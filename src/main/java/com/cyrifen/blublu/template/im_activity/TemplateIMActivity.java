/*
 * Scaffold for an IM chat activity. It gives its generic base class a layout resource and gets its
 * presenter by injecting itself through the activity component. It overrides every message,
 * pairing, notice, permission, status and error callback of the base with an empty body. The
 * presenter type parameter ties it to TemplateIMActivityPresenter, and the view interface it
 * implements is the contract that presenter works against.
 */
package com.cyrifen.blublu.template.im_activity;

import android.os.Bundle;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseIMActivity;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class TemplateIMActivity extends TestBaseIMActivity<TemplateIMActivityPresenter> implements TemplateIMActivityView {
    /**
     * The layout id is handed to the base class; initData looks up no views, so swapping the
     * layout touches nothing else here.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_blu;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void attachPresenter() {
        // Fills the presenter; the base class then hands this activity to it as its view.
        getActivityComponent().inject(this);
    }

    /**
     * The message callbacks below come in plain and status-carrying pairs. All of them, like the
     * other overrides, have no effect, so events the base delivers are not acted on here.
     */
    @Override
    protected void onMessageAddedWithStatus(Message message, int status) {

    }

    @Override
    protected void onPairChanged(String oldGuid, String newGuid) {

    }

    @Override
    protected void onPairUpdated(String guid, String urn) {

    }

    @Override
    protected void onMessageReceivedWithStatus(Message message, int status) {

    }

    @Override
    protected void onMessageRecalled(Message message, int status) {

    }

    @Override
    protected void requestSystemPermission(int requestCode) {

    }

    @Override
    protected void onSettingsDialog(String message) {

    }

    @Override
    protected void onNoticeShown(String status) {

    }

    @Override
    protected void onChatError(String message) {

    }

    @Override
    protected void onConversationChanged(Conversation conversation) {

    }

    @Override
    protected void showPermissionRationale(String message, int requestCode) {

    }

    @Override
    protected void onNoticeStatusChanged(String noticeId, int status) {

    }

    @Override
    protected void onChatErrorWithStatus(String error, int status) {

    }

    @Override
    protected void onUnreadChangedFor(String conversationId, int unreadCount) {

    }

    @Override
    protected void handlePermissionDenied(int requestCode) {

    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void onMessageAdded(Message message) {

    }

    @Override
    protected void onMessageReceived(Message message) {

    }
}
