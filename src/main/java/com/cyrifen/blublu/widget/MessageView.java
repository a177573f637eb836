/*
 * Shows a full-screen preview that steps through a list of MessagePreviewBean entries, displaying
 * a burn-after-reading image, a video or an invite card for the entry at index. showCurrent picks
 * the view for the content type and starts PreviewProgressView from the entry's saved second. For
 * a receiver, it also posts a sticky MediaMessagePreviewEvent. When progress finishes, the
 * progress view calls onPauseRequested, which advances through showNext while autoPlaying is set
 * and paused is clear. Taps also advance, but stop at the last entry. setMessages must be called
 * before showCurrent. The listener hears about layout, each switch and back presses.
 */
package com.cyrifen.blublu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.glide.loader.ImageModelLoader;
import com.cyrifen.blublu.entity.MessagePreviewBean;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.event.MediaMessagePreviewEvent;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.function.im.message.InviteMessage;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.cyrifen.blublu.widget.camerapreview.player.widget.TextureVideoView;
import com.cyrifen.blublu.widget.camerapreview.widget.PreviewProgressView;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class MessageView extends RelativeLayout implements View.OnClickListener, PreviewProgressView.PreviewProgressCallback {
    /**
     * Held by reference: getMessages returns this same list, and showCurrent reads each entry's
     * current second from it.
     */
    List<MessagePreviewBean> messages;
    /**
     * Can step one past the last entry when progress finishes on it. showCurrent then shows and
     * notifies nothing.
     */
    int index = 0; // 当前所选消息
    /**
     * Set by every showCurrent and cleared only by stopAutoPlay. Finished progress advances only
     * while this is true.
     */
    boolean autoPlaying = false;
    public boolean paused = false;
    MessageViewListener messageViewListener;

    ImageView previewImageView ;
    TextureVideoView previewVideoView;
    PreviewProgressView previewProgressView;
    ImageView backButton;
    View inviteView;
    ImageView inviteHeaderView;
    TextView inviteNicknameView;
    TextView inviteHiTextView;

    /**
     * While false, every shown entry posts a sticky MediaMessagePreviewEvent.
     */
    private boolean isSender = false;


    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_message_view, this, true);
        previewImageView = (ImageView) findViewById(R.id.previewImageView);
        previewVideoView = (TextureVideoView) findViewById(R.id.previewVideoView);
        previewProgressView = (PreviewProgressView) findViewById(R.id.previewProgressView);
        backButton = (ImageView) findViewById(R.id.previewBack);
        inviteView = findViewById(R.id.previewInviteView);
        inviteHeaderView = (ImageView) findViewById(R.id.invite_header_view);
        inviteNicknameView = (TextView) findViewById(R.id.invite_nickname);
        inviteHiTextView = (TextView) findViewById(R.id.invite_hi_text);
        previewProgressView.setPreviewProgressCallback(this);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener must be set before the back button
                // can be tapped.
                messageViewListener.onBackClicked();
            }
        });

        // A tap anywhere on the preview goes to onClick, which moves to the next entry.
        setOnClickListener(this);
    }

    public void setMessages(List<MessagePreviewBean> messages) {
        this.messages = messages;
    }

    public int getIndex() {
        return index;
    }

    public void setMessageViewListener(MessageViewListener messageViewListener) {
        this.messageViewListener = messageViewListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fires only when the layout changed, so the listener learns that sizes are known before
        // it starts showing entries.
        if (changed && messageViewListener != null) {
            messageViewListener.onLayoutReady();
        }
    }

    @Override
    public void onClick(View v) {
        System.out.println("!!! mIndex--" + index);
        // Stops at the last entry, so a tap never takes index past getMessageSize() - 1.
        if (index < getMessageSize() - 1)
            showNext();
    }

    public int getMessageSize() {
        return messages == null ? 0 : messages.size();
    }

    public List<MessagePreviewBean> getMessages() {
        return messages;
    }

    public void resume() {
        paused = false;
        previewVideoView.resume();
    }

    public void pause() {
        paused = true;
        previewVideoView.pause();
    }

    /**
     * Moves on only while paused is false. After pause(), neither taps nor finished progress
     * advance the index.
     */
    public void showNext() {
        if(paused) return;
        index++;
        showCurrent();
    }

    public void showCurrent() {
        System.out.println("!!! Message Manager start!");
        autoPlaying = true;
        // An out-of-range index, or a null list, shows nothing and notifies no listener.
        if (index < getMessageSize()) {
            if (messageViewListener != null)
                messageViewListener.onMessageSwitching(index, index == getMessageSize() - 1);
            Message message = messages.get(index).getMessage();
            MessageContent content = message.getContent();
            if (content instanceof BurnImageMessage) {
                BurnImageMessage imageMessage = (BurnImageMessage) content;
                int burnSecond = imageMessage.getBurnSecond();
                int currentSecond = messages.get(index).getCurrentSecond();
                System.out.println("!!! image path = " + imageMessage.getPath());
                previewVideoView.setVisibility(INVISIBLE);
                inviteView.setVisibility(INVISIBLE);
                previewImageView.setVisibility(VISIBLE);
                previewProgressView.setVisibility(VISIBLE);
                if(previewVideoView.isPlaying()){
                    previewVideoView.stopPlayback();
                }
                // Only the file name of the message path is used. The image is read from the local
                // PHOTO_FROM download directory, and BitmapFactory.decodeFile returns null when no
                // file decodes there, leaving the image empty.
                String fileName = new File(imageMessage.getPath()).getName();
                String filePath = DownloadPathHelper.getInstance().getDirectory(getContext(), DownloadPathHelper
                        .PathType
                        .PHOTO_FROM);
                final String path = filePath+ fileName;
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                previewImageView.setImageBitmap(bitmap);

                // 大图加载完毕后调整进度条
             new Handler().post(new Runnable() {
                 @Override
                 public void run() {
                     // The tag is true while another entry follows the current one.
                     previewProgressView.setTag(index != getMessageSize() - 1);
                     previewProgressView.setProgress(burnSecond, currentSecond);
                     previewProgressView.start();
                 }
             });

               // Builds the thumbnail name by inserting _thumb before the last dot: photo.jpg
               // becomes photo_thumb.jpg in the same directory. A name with no dot makes
               // lastIndexOf return -1, and substring then throws.
               final String thumbImagePath = filePath + fileName.substring(0, fileName
                        .lastIndexOf(".")) + "_thumb" + fileName.substring(fileName.lastIndexOf(".")
               ,fileName.length());
               // Only a receiver hands a MediaMessagePreviewEvent to the default EventBus. The
               // remaining time is burnSecond minus currentSecond; for example, 10 and 3 give 7.
               if(!isSender){
                   EventBus.getDefault().postSticky(new MediaMessagePreviewEvent(io.rong.imlib.model.Conversation
                           .ConversationType.PRIVATE, message.getTargetId(),message.getMessageId(), imageMessage.getReceiptId(),burnSecond-currentSecond,
                           thumbImagePath,path,index));
               }
            } else if (content instanceof VideoMessage) {
                final VideoMessage videoMessage = (VideoMessage) content;
                final int duration = videoMessage.getDuration();
                int currentSecond = messages.get(index).getCurrentSecond();
                System.out.println("!!! video path = " + videoMessage.getPath() + ", currentSecond = " + currentSecond);

                previewVideoView.setVisibility(VISIBLE);

                String fileName = new File(videoMessage.getPath()).getName();
                String filePath = DownloadPathHelper.getInstance().getDirectory(getContext(), DownloadPathHelper
                        .PathType.VIDEO_FROM);
               // Same _thumb naming as for images, applied in the VIDEO_FROM directory.
               String thumbVideoPath = filePath + fileName.substring(0, fileName.lastIndexOf(".")) + "_thumb" + fileName
                        .substring(fileName.lastIndexOf("."), fileName.length());
                final String path = filePath + fileName;
                previewVideoView.setVideoPath(path);

                // The two clock reads cancel out, leaving about 1000 * currentSecond milliseconds.
                // For example, a currentSecond of 3 gives about 3000, which is used as the start
                // position and, divided by 1000, as the progress already elapsed.
                final long startMillis = System.currentTimeMillis() - (System
                        .currentTimeMillis() - 1000 * currentSecond);
                previewVideoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                    }

                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }

                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    }

                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                    }

                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Progress starts only when the first video frame renders, so loading time
                        // does not count against the duration. Only then do the image and invite
                        // views hide.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            previewProgressView.setVisibility(VISIBLE);
                            previewImageView.setVisibility(INVISIBLE);
                            inviteView.setVisibility(INVISIBLE);
                            previewProgressView.setTag(index != getMessageSize() - 1);
                            previewProgressView.setProgress(duration, (int) (startMillis / 1000));
                            previewProgressView.start();
                            if(!isSender){
                                EventBus.getDefault().postSticky(new MediaMessagePreviewEvent(io.rong.imlib.model.Conversation
                                        .ConversationType.PRIVATE, message.getTargetId(),message.getMessageId(),
                                        videoMessage.getReceiptId(),duration-currentSecond,thumbVideoPath,path,index));
                            }
                        }
                        // Returning false leaves the info event unhandled by this callback.
                        return false;
                    }

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });
                // A currentSecond of 0 plays from the start. A positive value resumes at
                // startMillis unless already playing. Otherwise the entry is skipped.
                if (currentSecond == 0) {
                    previewVideoView.start(0l);
                } else {
                    if (startMillis > 0) {
                        if (!previewVideoView.isPlaying())
                            previewVideoView.start(startMillis);
                      } else if(index<messages.size()){
                        showNext();
                    }
                  }
                } else if (content instanceof InviteMessage) {
                InviteMessage inviteMessage = (InviteMessage) content;
                previewImageView.setVisibility(INVISIBLE);
                previewVideoView.setVisibility(INVISIBLE);
                inviteView.setVisibility(VISIBLE);
                previewProgressView.setVisibility(VISIBLE);
                final int currentSecond = messages.get(index).getCurrentSecond();
                if(previewVideoView.isPlaying()){
                    previewVideoView.stopPlayback();
                }

                inviteNicknameView.setText(inviteMessage.getName());
                // getIsAdd of 1 picks the "add" wording. The name is wrapped in <b> and rendered
                // through Html.fromHtml, so it shows in bold.
                boolean isAdd = inviteMessage.getIsAdd() == 1;
                String msg = getContext().getString(isAdd ? R.string.invite_msg_add : R.string
                        .invite_msg_be_add, "<b>" + inviteMessage.getName() + "</b>");
                inviteHiTextView.setText(Html.fromHtml(msg));
                // An invite's progress runs for a fixed 5 seconds and starts when the avatar
                // bitmap arrives or fails to load, or at once when there is no portrait.
                if(!StringUtils.isEmpty(inviteMessage.getPortrait())){
                    // The avatar is loaded as a bitmap with AvatarTransformation, and
                    // icon_default_head serves as the error drawable. Both outcomes go on to start
                    // the progress.
                    Glide.with(inviteHeaderView.getContext()).using(new ImageModelLoader()).load(inviteMessage
                            .getPortrait()).asBitmap().transform(new BitmapTransformation[]{new AvatarTransformation(inviteHeaderView.getContext())}).error(R.mipmap
                            .icon_default_head)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                    inviteHeaderView.setImageBitmap(resource);
                                    previewProgressView.setTag(index != getMessageSize() - 1);
                                    previewProgressView.setProgress(5, currentSecond);
                                    previewProgressView.start();
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    inviteHeaderView.setImageDrawable(errorDrawable);
                                    previewProgressView.setTag(index != getMessageSize() - 1);
                                    previewProgressView.setProgress(5, currentSecond);
                                    previewProgressView.start();
                                }
                            });
                } else {
                    previewProgressView.setTag(index != getMessageSize() - 1);
                    previewProgressView.setProgress(5, currentSecond);
                    previewProgressView.start();
                }
                if(!isSender){
                    // The remaining time is 5 minus the saved second, so a currentSecond of 2
                    // reports 3. No receipt id or file paths are sent for invites.
                    EventBus.getDefault().postSticky(new MediaMessagePreviewEvent(io.rong.imlib.model.Conversation
                            .ConversationType.PRIVATE, message.getTargetId(),message.getMessageId(), "",5-currentSecond,null,null,index));
                }
            }
        }
    }

    /**
     * After this, finished progress no longer advances, but taps and showNext still do.
     */
    public void stopAutoPlay() {
        autoPlaying = false;
    }

    public interface MessageViewListener {
        void onLayoutReady();
        void onMessageSwitching(int index, boolean isLast);
        void onBackClicked();
        void onMessageSelected(int index, boolean isLast);
    }

    @Override
    public void onPlayRequested() {

    }

    @Override
    public void onPauseRequested() {
        // 当前消息播放完毕
        if (autoPlaying && !paused) {
            // Advances only while auto play is on and paused is not set, the same flag showNext
            // checks.
            showNext();
        }
    }

    /**
     * Repositions the current entry, which must be a valid index. For video, a second of 0
     * restarts playback, a positive second seeks to about 1000 * second ms, and a negative one
     * moves to the next entry. Image and invite entries only have their progress restarted.
     */
    public void seekToSecond(int second){
        Message message = messages.get(index).getMessage();
        MessageContent messageContent = message.getContent();
        long startMillis = System.currentTimeMillis() - (System.currentTimeMillis() - 1000 * second);
        if (messageContent instanceof BurnImageMessage) {
            int burnSecond = ((BurnImageMessage) messageContent).getBurnSecond();
        } else if (messageContent instanceof VideoMessage) {
            int duration = ((VideoMessage) messageContent).getDuration();
            if (second !=0) {
                if (startMillis > 0) {
                    previewVideoView.seekTo(startMillis);
                } else {
                    showNext();
                }
            } else {
                previewVideoView.start(0);
            }
        }else if(messageContent instanceof InviteMessage){
        }

        // Runs for every content type: the progress view is marked not running, then started
        // again.
        previewProgressView.setRunning(false);
        previewProgressView.start();
    }
}
