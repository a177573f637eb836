/*
 * Shows an invite message as one page of a preview list, with a fixed five-step progress view and
 * a tip toward the next item. bind reads the target, message id and invite content, sets the name,
 * loads the portrait as an avatar bitmap through Glide and records the steps left. onActive and
 * onDeactivate come from PlaybackCallback and drive the rest. Activation sets state to 1, starts
 * the progress and posts a MediaMessagePreviewEvent on the default EventBus. Deactivation sets
 * state to 2, stops the progress and shows the tip. The animator listener methods are empty.
 */
package com.cyrifen.blublu.widget.camerapreview.holder;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.event.MediaMessagePreviewEvent;
import com.cyrifen.blublu.widget.camerapreview.PlayerControlBinder;
import com.cyrifen.blublu.widget.camerapreview.item.InviteItem;
import com.cyrifen.blublu.widget.camerapreview.item.PlaybackListener;
import com.cyrifen.blublu.widget.camerapreview.player.list.item.PlaybackCallback;
import com.cyrifen.blublu.widget.camerapreview.widget.PreviewProgressView;
import com.cyrifen.function.im.message.InviteMessage;

import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

public class InviteViewHolder extends BaseViewHolder<InviteItem> implements ViewPropertyAnimatorListener,
		PlaybackListener,
		PlaybackCallback{

	@BindView(R.id.invite_header_view)
	ImageView mHeaderView;
	@BindView(R.id.invite_nickname)
	TextView mNickName;
	@BindView(R.id.invite_image_progress)
	PreviewProgressView invite_image_progress;
	@BindView(R.id.invite_next_tip)
	TextView invite_next_tip;

	// 0 idle, 1 active, 2 deactivated
	private int state;
	/**
	 * Count of items in the list; bind compares the position with itemCount - 1 to find the last
	 * one.
	 */
	private int itemCount;
	private String targetId;
	private InviteMessage inviteMessage;
	/**
	 * Steps left out of the fixed five, sent with the event in onActive.
	 */
	private int remainingCount;
	private String receiptId;
	private int messageId;
	private String portraitUrl;
	private PlayerControlBinder progressHelper;

	public InviteViewHolder(View itemView, int itemCount) {
		super(itemView);
		state = 0;
		this.itemCount = itemCount;
		// This works because BaseViewHolder has already bound invite_image_progress.
		progressHelper = new PlayerControlBinder(this, invite_image_progress);

	}

	@Override
	public void bind(int position, InviteItem item) {
		// the tag tells whether another item follows this one
		invite_image_progress.setTag(position != itemCount - 1);
		invite_next_tip.setVisibility(View.GONE);
		// These message fields are kept for the event that onActive posts.
		targetId = item.getMessage().getTargetId();
		inviteMessage = (InviteMessage) item.getMessage().getContent();
		messageId = item.getMessage().getMessageId();
		mNickName.setText(inviteMessage.getName());
		// With a blank portrait nothing is loaded. A load that finishes after a rebind is ignored.
		final int boundMessageId = messageId;
		if (!StringUtils.isBlank(inviteMessage.getPortrait())) {
			Glide.with(mHeaderView.getContext())
					.using(new OssFetcherFactory())
					.load(inviteMessage.getPortrait())
					.asBitmap()
					.transform(new BitmapTransformation[]{
							new AvatarTransformation(mHeaderView.getContext())
					})
					.placeholder(R.mipmap.icon_default_head)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							if (boundMessageId != messageId) {
								return;
							}
							mHeaderView.setImageBitmap(resource);
							// An active holder's progress view starts once the avatar bitmap has arrived.
							if (state == 1) {
								invite_image_progress.start();
							}
						}
					});
		}
		// Example: a saved progress of 2 leaves 5 - 2 = 3 steps.
		remainingCount = 5 - item.getProgress();
		invite_image_progress.setProgress(5, item.getProgress());
	}

	@Override
	public void updateProgress(int remainingTime) {

		// The argument goes in the slot that bind fills with saved progress, and then the view
		// restarts.
		invite_image_progress.setProgress(5, remainingTime);
		invite_image_progress.start();
	}

	@Override
	public void onBeginning() {
		System.out.println("!!!!! picBeginning");
	}

	@Override
	public void onStopped() {
		System.out.println("!!!!! picStopped");
		// The Boolean comes from bind, so the tip shows on every item but the last.
		boolean isTag = (Boolean) invite_image_progress.getTag();
		invite_next_tip.setVisibility(isTag ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActive(View v, int position) {
		state = 1;
		System.out.println("!!!!! setActive");
		invite_image_progress.start();
		// Posted on each activation, with the steps left at bind time and this position.
		EventBus.getDefault()
				.post(new MediaMessagePreviewEvent(Conversation.ConversationType.PRIVATE, targetId, messageId, "",
						remainingCount,
						receiptId,
						portraitUrl,
						position));
	}

	@Override
	public void onDeactivate(View v, int position) {
		System.out.println("!!!!! deactivate position=" + position);
		// The progress stops first; onStopped then shows the next tip when another item follows.
		state = 2;
		invite_image_progress.stop();
		onStopped();
	}

	@Override
	public void onAnimationStart(View view) {
	}

	@Override
	public void onAnimationEnd(View view) {
	}

	@Override
	public void onAnimationCancel(View view) {
	}
}
