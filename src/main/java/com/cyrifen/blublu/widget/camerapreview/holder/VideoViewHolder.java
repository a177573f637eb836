/*
 * Shows a video message as one page of a preview list, with a cover image, a countdown and a tip
 * toward the next item. bind resets the holder, builds the local video and cover paths from the
 * message's file names, loads the cover and passes the video path to a PreviewPlayerBinder. The
 * path to play arrives through onResourceReady, and onActive plays only once that path is known.
 * onActive also records the first start time, which updateProgress counts from. onBeginning fades
 * the cover out to reveal the video; onStopped puts the cover back and stops everything.
 */
package com.cyrifen.blublu.widget.camerapreview.holder;

import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.event.MediaMessagePreviewEvent;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.widget.camerapreview.PreviewPlayerBinder;
import com.cyrifen.blublu.widget.camerapreview.item.VideoItem;
import com.cyrifen.blublu.widget.camerapreview.item.VideoPlaybackListener;
import com.cyrifen.blublu.widget.camerapreview.player.list.item.PlaybackCallback;
import com.cyrifen.blublu.widget.camerapreview.player.widget.TextureVideoView;
import com.cyrifen.blublu.widget.camerapreview.widget.PreviewProgressView;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.orhanobut.logger.Logger;

import io.rong.imlib.model.Conversation;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class VideoViewHolder extends BaseViewHolder<VideoItem> implements ViewPropertyAnimatorListener,
		VideoPlaybackListener,
		PlaybackCallback{

	@BindView(R.id.video_view)
	public TextureVideoView videoView;
	@BindView(R.id.video_cover)
	public ImageView videoCover;
	@BindView(R.id.video_progress)
	public PreviewProgressView videoprogress;
	@BindView(R.id.pic_next_tip)
	TextView pic_next_tip;

	// 0 idle, 1 active, 2 deactivated
	private int state;
	private int itemCount;
	private PreviewPlayerBinder playerHelper;
	private String videoPath;
	private long startTime;
	private String targetId;
	private VideoMessage videoMessage;
	private int remainingSeconds;
	private int messageId;
	private String thumbPath;
	/**
	 * Position from the last onActive, reused when onResourceReady arrives later.
	 */
	private int activePosition;

	public VideoViewHolder(View itemView, int itemCount) {
		super(itemView);
		state = 0;
		this.itemCount = itemCount;
		// The video stays transparent until onBeginning sets its alpha to 1.
		videoView.setAlpha(0);

		this.playerHelper = new PreviewPlayerBinder(this, videoView, videoprogress);

	}

	/**
	 * Returns the holder to idle before a rebind: it stops playback, forgets the old path and
	 * start time, and restores the cover through onStopped.
	 */
	private void resetState() {
		state = 0;
		videoView.stop();
		videoPath = null;
		startTime = 0;
		onStopped();
	}

	@Override
	public void bind(int position, VideoItem item) {
		// the tag tells whether another item follows this one
		videoprogress.setTag(position != itemCount - 1);
		// This must run after the tag is set, because onStopped reads the tag.
		resetState();
		pic_next_tip.setVisibility(View.GONE);
		targetId = item.getMessage().getTargetId();
		videoMessage = (VideoMessage) item.getMessage().getContent();
		messageId = item.getMessage().getMessageId();
		String url = new File(videoMessage.getPath()).getName();
		// The video file and its cover are both looked up in the local video download directory.
		String roomPicPath = DownloadPathHelper.getInstance().getDirectory(itemView.getContext(), DownloadPathHelper.PathType.VIDEO_FROM);
		String netPath = roomPicPath + url;
		String converName = new File(videoMessage.getThumbnail()).getName();
		// the cover image sits in the video folder as <name>_thumb.<ext>
		String photoName = converName.substring(0, converName.lastIndexOf("."));
		String converUrl =
				roomPicPath
						+ photoName
						+ "_thumb"
						+ converName.substring(converName.lastIndexOf("."), converName.length());
		Logger.d("!!! preview converUrl=" + converUrl);
		thumbPath = converUrl;
		Glide.with(videoCover.getContext())
				.load(converUrl)
				.into(videoCover);
		playerHelper.playSource(netPath);

		// Example: a duration of 15 and a saved progress of 5 leave 10.
		remainingSeconds = videoMessage.getDuration() - item.getProgress();
		videoprogress.setProgress(videoMessage.getDuration(), item.getProgress());
		System.out.println("#@! 初始化位置:"+position);
	}

	@Override
	public void updateProgress(int remainingTime) {
		// startTime stays 0 until onActive has started playback, so calls before that change
		// nothing.
		if (startTime == 0)
			return;
		long consume = System.currentTimeMillis() - startTime;
		// Elapsed 4200 ms adds 4 to the saved progress and, if the video is not playing, seeks to
		// 4200 ms.
		if (consume > 0) {
			videoprogress.setProgress(videoMessage.getDuration(),
					videoMessage.getDuration() - remainingSeconds + (int) (consume / 1000));
			videoprogress.start();
			// Only a video that is not playing is moved to the elapsed time.
			if (!videoView.isPlaying())
				videoView.seekTo(consume);
		}
	}

	private void cancelAnimation(View view) {
		ViewCompat.animate(view).cancel();
	}

	private void fadeOutView(View view) {

		// With this holder as listener, onAnimationEnd sets the faded view GONE.
		ViewCompat.animate(view)
				.setListener(this)
				.alpha(0.0F);
	}

	@Override
	public void onBeginning() {
		videoView.setAlpha(1);
		// A fade still running from an earlier start is cancelled before a new one begins.
		cancelAnimation(videoCover);
		fadeOutView(videoCover);
	}

	@Override
	public void onStopped() {
		cancelAnimation(videoCover);
		videoView.setAlpha(0);
		// onAnimationEnd sets the faded cover GONE, so both alpha and visibility are restored here.
		videoCover.setAlpha(1.0f);
		videoCover.setVisibility(View.VISIBLE);
		videoView.stop();
		videoprogress.stop();
		boolean isTag = (Boolean) videoprogress.getTag();
		pic_next_tip.setVisibility(isTag ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
	}

	@Override
	public void onResourceReady(String path) {
		// The path is stored even when it is null; a null path leaves the video view untouched.
		videoPath = path;
		if (videoPath != null) {
			videoView.setVideoPath(path);
			// If the holder was activated before the path arrived, the deferred activation runs
			// now with the saved position.
			if (state == 1) {
				onActive(itemView, activePosition);
			}
		}
	}

	@Override
	public void onActive(View v, int position) {
		state = 1;
		activePosition = position;
		// Without a path there is no playback, no startTime and no event. A later onResourceReady
		// comes back here to start playback and send the event.
		if (videoPath != null) {
			System.out.println("!!! 播放 file exist"+new File(videoPath).exists());
			videoView.setVideoPath(videoPath);
			videoprogress.start();
			videoView.start();
			// Only the first activation after a bind that has a path sets the start time.
			if (startTime == 0) {
				startTime = System.currentTimeMillis();
			}
			EventBus.getDefault()
					.post(new MediaMessagePreviewEvent(Conversation.ConversationType.PRIVATE, targetId, messageId,videoMessage.getReceiptId(),remainingSeconds, thumbPath, videoPath, position));
		}
	}

	@Override
	public void onDeactivate(View v, int position) {
		// Marks the holder deactivated, so a later onResourceReady does not start playback.
		state = 2;
		videoView.stop();
		videoprogress.stop();
		onStopped();
	}

	@Override
	public void onAnimationStart(View view) {
	}

	// hides the animated view, i.e. the faded-out cover
	@Override
	public void onAnimationEnd(View view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationCancel(View view) {
	}
}
