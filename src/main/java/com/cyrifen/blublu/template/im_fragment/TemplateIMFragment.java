/*
 * Scaffold for an IM screen as a fragment on a generic base. It supplies a layout id and reads two
 * optional string arguments in initData. It requires its host context to implement
 * OnFragmentInteractionListener and keeps that reference only between onAttach and onDetach. Every
 * IM callback from the base, such as message, recall, pairing and error events, is overridden with
 * an empty body.
 */
package com.cyrifen.blublu.template.im_fragment;

import android.content.Context;
import android.os.Bundle;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.mvp.TestBaseIMFragment;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class TemplateIMFragment extends TestBaseIMFragment<TemplateIMFragmentPresenter> implements TemplateIMFragmentView {
    /**
     * These are the bundle keys read back in initData; a caller must store the two strings under
     * exactly these keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    private OnFragmentInteractionListener mListener;

    public TemplateIMFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blu_camera;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no arguments bundle both params stay null, and a bundle missing one key leaves just
        // that param null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails immediately with a RuntimeException
        // that names the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from holding on to its host after detachment.
        mListener = null;
    }

    /**
     * Must be implemented by the context this fragment is attached to.
     */
    public interface OnFragmentInteractionListener {
    }

    @Override
    protected void onAllRead(String conversationId) {

    }

    @Override
    protected void onTitleChanged(String title) {

    }

    @Override
    protected void onNameChanged(String name) {

    }

    @Override
    protected void onConversationChanged(Conversation conversation) {

    }

    /**
     * Two recall overloads exist, one keyed by message id string and one by Message object; both
     * are empty.
     */
    @Override
    protected void onMessageRecalled(String messageId, int status) {

    }

    @Override
    protected void onNoticeStatusChanged(String noticeId, int status) {

    }

    @Override
    protected void onChatErrorWithStatus(String error, int status) {

    }

    @Override
    protected void onMessageAdded(Message message) {

    }

    @Override
    protected void onMessageReceived(Message message) {

    }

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
}
