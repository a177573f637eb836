/*
 * Shows a timed photo as one page of a preview list. bind builds the photo path and the blurred
 * thumbnail path in the local photo download folder from the message's file name. It loads both,
 * passes the message path to a PreviewPlayerControlBinder and sets the progress from getBurnSecond
 * and the saved progress. onActive starts the countdown, records the first start time and posts a
 * MediaMessagePreviewEvent. updateProgress then redraws the progress from that time. onBeginning
 * and onStopped swap the sharp and blurred images.
 */
package com.cyrifen.blublu.widget.camerapreview.holder;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.event.MediaMessagePreviewEvent;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.widget.camerapreview.PreviewPlayerControlBinder;
import com.cyrifen.blublu.widget.camerapreview.item.PicItem;
import com.cyrifen.blublu.widget.camerapreview.item.PicPlaybackListener;
import com.cyrifen.blublu.widget.camerapreview.player.list.item.PlaybackCallback;
import com.cyrifen.blublu.widget.camerapreview.widget.PreviewProgressView;
import com.cyrifen.function.im.message.BurnImageMessage;

import io.rong.imlib.model.Conversation;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PicViewHolder extends BaseViewHolder<PicItem> implements ViewPropertyAnimatorListener,
		PicPlaybackListener,
		PlaybackCallback{

	@BindView(R.id.pic_image_view)
	ImageView mImageView;
	@BindView(R.id.pic_image_view_blur)
	ImageView mImageViewBlur;
	@BindView(R.id.pic_image_progress)
	PreviewProgressView pic_image_progress;
	@BindView(R.id.pic_next_tip)
	TextView pic_next_tip;

	// 0 idle, 1 active, 2 deactivated
	private int state;
	private int itemCount;
	private PreviewPlayerControlBinder playerHelper;
	/**
	 * Local photo path and blurred thumbnail path from bind, sent with the event.
	 */
	private String picPath;
	private String thumbPath;
	/**
	 * Time in ms of the first onActive since bind; 0 means the holder has not yet been active.
	 */
	private long startTime;
	private String targetId;
	private BurnImageMessage burnImageMessage;
	/**
	 * Seconds left at bind time: burn seconds minus saved progress.
	 */
	private int remainingSeconds;
	private int messageId;

	public PicViewHolder(View itemView, int itemCount) {
		super(itemView);
		state = 0;
		this.itemCount = itemCount;
		this.playerHelper =
				new PreviewPlayerControlBinder(this, pic_image_progress);

	}

	@Override
	public void bind(int position, PicItem item) {
		// the tag tells whether another item follows this one
		pic_image_progress.setTag(position != itemCount - 1);
		pic_next_tip.setVisibility(View.GONE);
		targetId = item.getMessage().getTargetId();
		burnImageMessage = (BurnImageMessage) item.getMessage().getContent();
		messageId = item.getMessage().getMessageId();
		// Cleared on each bind so updateProgress waits for this item's first onActive.
		startTime = 0;
		String url = new File(burnImageMessage.getPath()).getName();
		// Both the photo and its thumbnail are looked up in this download directory, not at the
		// message path.
		String roomPicPath =
				DownloadPathHelper.getInstance()
						.getDirectory(mImageView.getContext(),
								DownloadPathHelper.PathType.PHOTO_FROM);
		String netPath = roomPicPath + url;
		// the blurred thumbnail sits next to the photo as <name>_thumb.<ext>
		int dot = url.lastIndexOf(".");
		if (dot < 0) dot = url.length();
		String photoName = url.substring(0, dot);
		// "a.b.jpg" gives "a.b_thumb.jpg". A name with no dot gets "_thumb" and no extension.
		String converUrl =
				roomPicPath
						+ photoName
						+ "_thumb"
						+ url.substring(dot, url.length());
		picPath = netPath;
		thumbPath = converUrl;
		// Both loads ask for a 540 by 960 pixel size.
		Glide.with(mImageView.getContext())
				.load(netPath)
				.override(540, 960)
				.into(mImageView);

		Glide.with(mImageViewBlur.getContext())
				.load(converUrl)
				.override(540, 960)
				.into(mImageViewBlur);
		// The helper gets the message's own path, unlike the local paths used for the images.
		playerHelper.playSource(burnImageMessage.getPath());

		// Example: 10 burn seconds and a saved progress of 3 leave 7.
		remainingSeconds = burnImageMessage.getBurnSecond() - item.getProgress();
		pic_image_progress.setProgress(burnImageMessage.getBurnSecond(), item.getProgress());
	}

	@Override
	public void updateProgress(int remainingTime) {
		// startTime stays 0 until onActive runs after a bind, so calls before that change nothing.
		if (startTime == 0)
			return;
		long consume = System.currentTimeMillis() - startTime;
		// Elapsed 3500 ms adds 3 to the saved progress, because the division truncates. Zero or
		// negative elapsed time is skipped.
		if (consume > 0) {
			pic_image_progress.setProgress(burnImageMessage.getBurnSecond(),
					burnImageMessage.getBurnSecond() - remainingSeconds + (int) (consume / 1000));
			pic_image_progress.start();
		}
	}

	@Override
	public void onBeginning() {
		System.out.println("!!!!! picBeginning");
		// Shows the sharp photo and hides the blurred thumbnail; onStopped swaps them back.
		mImageView.setVisibility(View.VISIBLE);
		mImageViewBlur.setVisibility(View.GONE);
	}

	@Override
	public void onStopped() {
		System.out.println("!!!!! picStopped");
		mImageView.setVisibility(View.GONE);
		mImageViewBlur.setVisibility(View.VISIBLE);
		// Reads the Boolean set in bind, so the tip shows on every item but the last.
		boolean isTag = (Boolean) pic_image_progress.getTag();
		pic_next_tip.setVisibility(isTag ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResourceReady(String path) {
		System.out.println("!!!!! picResourceReady path=" + path);
	}

	@Override
	public void onActive(View v, int position) {
		state = 1;
		System.out.println("!!!!! setActive");
		pic_image_progress.start();
		// Only the first activation after a bind sets the start, so a later activation keeps
		// counting from it.
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
		}
		// The event carries the seconds left at bind time, not the time passed since startTime.
		EventBus.getDefault()
				.post(new MediaMessagePreviewEvent(Conversation.ConversationType.PRIVATE, targetId, messageId, burnImageMessage.getReceiptId(),
						remainingSeconds,
						thumbPath,
						picPath,
						position));
	}

	@Override
	public void onDeactivate(View v, int position) {
		System.out.println("!!!!! deactivate position=" + position);
		// onStopped then shows the blurred copy and the next tip.
		state = 2;
		pic_image_progress.stop();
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
