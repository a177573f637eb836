/*
 * Turns RongIM contact notifications into local friend-invite records and EventBus events.
 * onContactNotification branches on the operation string. 'apply' creates or refreshes an invite
 * with status 1 and stores the request text. 'add' saves status 3 and posts a FriendIdEvent. 'del'
 * saves status 0 with priority 1 and posts a GroupEvent. Each handler parses the message's extra
 * JSON with Gson and works on the BlubluDbManager passed in.
 */
package com.cyrifen.blublu.service;

import com.google.gson.Gson;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.db.FriendInviteContent;
import com.cyrifen.blublu.entity.IMAddedFriendMsgBean;
import com.cyrifen.blublu.entity.IMApplyFriendMsgBean;
import com.cyrifen.blublu.entity.IMDeleteFriendMsgBean;
import com.cyrifen.blublu.entity.friends.Fri_id;
import com.cyrifen.blublu.event.FriendIdEvent;
import com.cyrifen.blublu.event.GroupEvent;
import com.cyrifen.blublu.event.ProfileEvent;
import com.cyrifen.blublu.ui.contact.phonecontact.PhoneContactManager;

import io.rong.message.ContactNotificationMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.List;

public class ContactPresenter implements BluServiceContracts.ContactPresenterContract {

    /**
     * Set by attachView and cleared by detachView; the notification handlers never read it.
     */
    private BluServiceContracts.ContactViewContract view;

    @Override
    public void attachView(BluServiceContracts.ContactViewContract view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * Handles a contact notification: 'apply' (friend request), 'add' (request accepted)
     * and 'del' (friend deleted).
     *
     * @param message contact notification message
     */
    public void onContactNotification(ContactNotificationMessage message, PhoneContactManager phoneContactManager, BlubluDbManager manger) {
        System.out.println("!!! RongIM operation " + message.getOperation());
        // A null or unknown operation matches no branch and is dropped; the constant-first equals
        // keeps null from throwing.
        String operation = message.getOperation();
        if ("apply".equals(operation)) {
            System.out.println("!!! RongIM Message=" + message.getSourceUserId()
                    + "--" + message.getExtra() + "----" + message.getMessage() + "---");
            handleApplyMessage(message, manger);
        } else if ("add".equals(operation)) {
            System.out.println("!!! RongIM Message" + message.getExtra());
            handleAddedMessage(message, manger);
        } else if ("del".equals(operation)) {
            handleDeletedMessage(message, manger);
        }
    }

    private void handleApplyMessage(ContactNotificationMessage message, BlubluDbManager manager) {
        System.out.println("!!! 新的申请.");
        System.out.println("!!! " + message.getExtra());
        // Lookup is by the sender's user id, which also serves as the invite code.
        FriendInvite invite = manager.getFriendInvite(message.getSourceUserId());
        if (invite == null) {
            // Parsed only for a new invite; an existing invite keeps its stored avatar, nickname
            // and remark.
            IMApplyFriendMsgBean extraBean = new Gson().fromJson(message.getExtra(), IMApplyFriendMsgBean.class);
            invite = new FriendInvite();
            invite.setInviteCode(message.getSourceUserId());
            // The avatar goes into the inviter-name field and the nickname into the invitee-name
            // field, the same mapping Fri_id's invite constructor reads back.
            invite.setInviterName(extraBean.getAvatar());
            invite.setInviteeName(extraBean.getNickname());
            invite.setRemark(extraBean.getSourceId());
            invite.setStatus(1);
            invite.setCreateTime(new Date());
            invite.setPriority(0);

            // The id returned here links the first stored content to the new invite.
            String inviteId = manager.saveFriendInvite(invite);

            FriendInviteContent content = new FriendInviteContent();
            content.setInviteCode(inviteId);
            content.setText(message.getMessage());
            content.setSentAt(new Date());
            manager.saveFriendInviteContent(content);
        } else {
            // A repeated request moves the existing invite back to status 1 with a fresh time and
            // priority 0.
            invite.setStatus(1);
            invite.setCreateTime(new Date());
            invite.setPriority(0);

            manager.updateFriendInvite(invite);

            FriendInviteContent content = new FriendInviteContent();
            content.setText(message.getMessage());
            content.setSentAt(new Date());
            // Unlike the new-invite branch, this content is linked through the invite object
            // rather than an invite code.
            content.setInvite(invite);
            // Keep at most three stored request messages per invite
            List<FriendInviteContent> currentContents = manager.getFriendInviteContents(invite.getInviteCode());
            // The count is read before the new content is saved. With three stored, one delete
            // plus one save keeps three. With five, still only one is deleted, so five remain.
            if (currentContents.size() >= 3) {
                manager.deleteFirstFriendInviteContent(invite.getInviteCode());
            }
            manager.saveFriendInviteContent(content);
        }

        EventBus.getDefault().post(new ProfileEvent());
    }

    private void handleAddedMessage(ContactNotificationMessage message, BlubluDbManager manager) {
        System.out.println("!!! 新好友通过.");
        System.out.println("!!! " + message.getExtra());
        // Always parsed here, because the nickname, avatar and source id feed both the remark and
        // the posted Fri_id.
        IMAddedFriendMsgBean extraBean = new Gson().fromJson(message.getExtra(), IMAddedFriendMsgBean.class);
        String friendId = message.getSourceUserId();
        String friendName = extraBean.getNickname();
        String avatar = extraBean.getAvatar();
        // sourceId is an int here and is stored as its decimal string in the remark; for example,
        // 7 becomes "7".
        int label = extraBean.getSourceId();
        FriendInvite invite = manager.getFriendInvite(friendId);
        // Name and avatar are written only for a new invite; an existing one keeps its stored
        // values, while the posted Fri_id carries the fresh ones.
        if (invite == null) {
            invite = new FriendInvite();
            invite.setInviteCode(message.getSourceUserId());
            invite.setInviteeName(friendName);
            invite.setInviterName(avatar);
        }
        invite.setStatus(3);
        invite.setCreateTime(new Date());
        invite.setPriority(0);
        invite.setRemark(String.valueOf(label));
        // saveFriendInvite handles new and existing invites alike here, whereas handleApplyMessage
        // calls updateFriendInvite for an existing one.
        manager.saveFriendInvite(invite);
        Fri_id fri_id = new Fri_id();
        fri_id.set_id(friendId);
        fri_id.setNickname(friendName);
        fri_id.setAvatar(avatar);
        // The event carries id, nickname and avatar; bluid and seqid stay empty.
        EventBus.getDefault().post(new FriendIdEvent(fri_id));
    }

    private void handleDeletedMessage(ContactNotificationMessage message, BlubluDbManager manager) {
        System.out.println("!!! 删除好友.");
        System.out.println("!!! " + message.getExtra());

        IMDeleteFriendMsgBean extraBean = new Gson().fromJson(message.getExtra(), IMDeleteFriendMsgBean.class);
        String friendId = message.getSourceUserId();
        String friendName = extraBean.getNickname();
        String avatar = extraBean.getAvatar();
        FriendInvite invite = manager.getFriendInvite(friendId);
        if (invite == null) {
            invite = new FriendInvite();
            invite.setInviteCode(message.getSourceUserId());
            invite.setInviteeName(friendName);
            invite.setInviterName(avatar);
        }
        // Priority 1 here, against priority 0 in the other two handlers.
        invite.setStatus(0);
        invite.setCreateTime(new Date());
        invite.setPriority(1);
        manager.saveFriendInvite(invite);
        EventBus.getDefault().post(new GroupEvent());
    }
}
