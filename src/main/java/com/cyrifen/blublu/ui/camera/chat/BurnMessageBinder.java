/*
 * Binds received self-destructing image, invite and video chat rows to a MessageViewHolder,
 * choosing one of four display states: expired, read, downloaded, or not yet downloaded. Each bind
 * method reads the message's received time and received status, then sets visibilities, alpha,
 * background and the click listener, and reports user actions by posting android.os.Message
 * objects to the shared MessageHandler, with what codes 2, 3 and 4 and the chat message as obj.
 * Countdown start times live in the static map BluMainNewActivity.messageCountdownTimes keyed by
 * message id. Because of that, a countdown that was started outlives the row being rebound or
 * recycled, and each bind resumes it from the elapsed time.
 */
package com.cyrifen.blublu.ui.camera.chat;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.telviza.base.baseutil.DateUtils;
import com.telviza.base.baseutil.MessageHandler;
import com.telviza.function.imageloader.transform.AvatarTransformation;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.ui.main.BluMainNewActivity;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.blublu.widget.Anticlockwise;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.function.im.message.InviteMessage;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.orhanobut.logger.Logger;

import io.rong.imlib.model.Message;

import java.io.File;
import java.util.Date;

public class BurnMessageBinder {

    /**
     * Receives every event this binder raises; one instance serves all rows of the adapter that
     * created the binder.
     */
    private MessageHandler handler;

    public BurnMessageBinder(MessageHandler handler) {
        this.handler = handler;
    }

    /**
     * Puts a row into the expired look: shows the over-time text, hides the timestamp and
     * countdown, drops the header background and shows the failure icon in place of the preview,
     * then posts what code 4 with the message. Alpha is reset to full on both views because a
     * recycled row may still carry the 0.3 of a read message.
     */
    private void markExpired(final ChatMessageAdapter.MessageViewHolder holder, final Message message) {
        Logger.d("!!! 大于7天，消息已过期");
        holder.setVisibility(R.id.chat_upload_text, View.VISIBLE);
        holder.setText(R.id.chat_upload_text, R.string.chat_list_message_over_time);
        holder.setVisibility(R.id.chatlist_time, View.GONE);
        holder.setVisibility(R.id.chat_image_second, View.INVISIBLE);
        holder.setBackgroundResource(R.id.chat_header_layout, 0);
        final View header = holder.getView(R.id.chat_header);
        final View timeView = holder.getView(R.id.chatlist_time);
        // bindImage and bindVideo start the preview load before their expiry check, so clearing
        // cancels that request here; otherwise the blurred bitmap could arrive later and replace
        // the failure icon.
        Glide.clear(header);
        header.setAlpha(1.0f);
        timeView.setAlpha(1.0f);
        holder.setImageResource(R.id.chat_header, R.drawable.icon_mine_failed);
        // Posted on every bind of an expired row, so scrolling the same row back into view posts
        // code 4 for it again.
        android.os.Message busMsg = new android.os.Message();
        busMsg.what = 4;
        busMsg.obj = message;
        handler.sendMessage(busMsg);
    }

    /**
     * Binds a burn-image row. The branch order matters: age is checked first, then read, then
     * downloaded. An old message therefore shows as expired even when unread, and a read message
     * never shows the countdown.
     */
    public void bindImage(final ChatMessageAdapter.MessageViewHolder holder, final Message message) {
        final BurnImageMessage content = (BurnImageMessage) message.getContent();

        final Anticlockwise countdown = (Anticlockwise) holder.getView(R.id.chat_image_second);
        final RelativeLayout toLayout = (RelativeLayout) holder.getView(R.id.to_layout);
        final ImageView imageView = (ImageView) holder.getView(R.id.chat_header);
        final TextView textView = (TextView) holder.getView(R.id.chatlist_time);

        // Set in every state; only the visibility and alpha of this label change between branches.
        textView.setText(DateUtils.formatTime(message.getReceivedTime()));

        // The preview always loads the path plus this style suffix, through OssFetcherFactory,
        // with AvatarTransformation applied.
        String url = content.getPath() + "@!chat_message_blur";
        Glide.with(imageView.getContext())
                .using(new OssFetcherFactory())
                .load(url)
                .asBitmap()
                .transform(new Transformation[]{new AvatarTransformation(imageView.getContext())})
                .into(imageView);

        // DateUtils.daysBetween is given now first and the receive time second. Only a result
        // above 7 counts as expired, so a result of exactly 7 still falls through to the status
        // checks.
        if (DateUtils.daysBetween(new Date(), new Date(message.getReceivedTime())) > 7) {
            // The listener is cleared in every branch that must ignore taps, because the holder is
            // recycled and may still hold a listener bound to another message.
            toLayout.setOnClickListener(null);
            markExpired(holder, message);
        } else if (message.getReceivedStatus().isRead()) {
            // 已阅读
            holder.setVisibility(R.id.chatlist_time, View.VISIBLE);
            holder.setVisibility(R.id.chat_upload_text, View.GONE);
            holder.setVisibility(R.id.chat_image_second, View.INVISIBLE);
            holder.setBackgroundResource(R.id.chat_header_layout, 0);
            // 0.3 alpha dims a read row; the other branches set both views back to 1.0 for the
            // same recycling reason.
            imageView.setAlpha(0.3f);
            textView.setAlpha(0.3f);
            toLayout.setOnClickListener(null);
        } else if (message.getReceivedStatus().isDownload()) {
            // 已下载
            imageView.setAlpha(1.0f);
            textView.setAlpha(1.0f);
            // The local copy is looked for in the photo download directory under the file name of
            // the remote path. The two strings are joined directly, so the directory string must
            // end with a separator for the file to land inside it.
            String savePath = DownloadPathHelper.getInstance().getPath(imageView.getContext(), DownloadPathHelper.PathType.PHOTO_FROM);
            String sourceFileName = new File(content.getPath()).getName();
            File f = new File(savePath + sourceFileName);
            if (f.exists()) {
                holder.setVisibility(R.id.chat_upload_text, View.GONE);
                holder.setVisibility(R.id.chatlist_time, View.VISIBLE);
                holder.setVisibility(R.id.chat_image_second, View.VISIBLE);
                holder.setBackgroundResource(R.id.chat_header_layout, R.drawable.chat_list_message_head_bg);
                // Set by the click handler below on the first tap; null means the countdown for
                // this message has never been started.
                final Long startTime = BluMainNewActivity.messageCountdownTimes.get(message.getMessageId());
                Logger.d("!!! countdown time ===============================" + startTime);
                if (startTime != null) {
                    //时间已经走过了几秒
                    long diff = SystemClock.elapsedRealtime() - startTime;
                    // Example: burnSecond 10 and 3,500 ms elapsed gives diff / 1000 = 3 by integer
                    // division, so the countdown resumes at 10 - 3 + 1 = 8. Nothing keeps the
                    // value positive, so a countdown long past its end is started with zero or a
                    // negative count.
                    countdown.startCountdown(content.getBurnSecond() - diff / 1000 + 1);
                    countdown.start();
                } else {
                    // With no recorded start, the widget is stopped so a recycled countdown does
                    // not keep ticking for this row, and it shows the full burn seconds.
                    countdown.stop();
                    countdown.setText(String.valueOf(content.getBurnSecond()));
                }

                // The first tap starts the countdown and records its start time; any later tap
                // only posts code 2 again while time remains.
                toLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Long startTime = BluMainNewActivity.messageCountdownTimes.get(message.getMessageId());
                        if (startTime == null) {
                            long unix_time = SystemClock.elapsedRealtime();
                            // The +1 matches the resume formula above, so a fresh start and a
                            // resume after under one elapsed second give the same count.
                            countdown.startCountdown(content.getBurnSecond() + 1);
                            final android.os.Message busMsg = new android.os.Message();
                            busMsg.what = 2;
                            busMsg.obj = message;
                            handler.sendMessage(busMsg);
                            // Replaced on each first tap; onFinish does nothing, so the row keeps
                            // its look when the count reaches zero until it is rebound.
                            countdown.setOnTimeCompleteListener(new Anticlockwise.OnCountdownListener() {
                                @Override
                                public void onTick(long l) {
                                    System.out.println("tick=---============="+l);
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                            countdown.start();
                            // Stored only after start(), and read by later binds and taps to
                            // resume or gate the countdown.
                            BluMainNewActivity.messageCountdownTimes.put(message.getMessageId(), unix_time);
                        } else {
                            long diff = SystemClock.elapsedRealtime() - startTime;
                            // Example: burnSecond 10 and 12,000 ms elapsed gives remain = 10 - 12
                            // = -2, so no code 2 is posted. Unlike the bind path there is no +1
                            // here.
                            long remain = content.getBurnSecond() - diff / 1000;
                            content.getBurnSecond();
                            if (remain > 0) {
                                final android.os.Message busMsg = new android.os.Message();
                                busMsg.what = 2;
                                busMsg.obj = message;
                                handler.sendMessage(busMsg);
                            }
                            System.out.println("还剩=" + remain);
                        }
                    }
                });
            } else {
                // 已下载，但是文件不存在
                Logger.d("!!! 文件不存在，消息已过期");
                toLayout.setOnClickListener(null);
                // A message marked downloaded whose local file is gone gets the same expired look
                // and code 4 as an old one.
                markExpired(holder, message);
            }
        } else {
            // 显示未下载
            holder.setVisibility(R.id.chat_upload_text, View.VISIBLE);
            holder.setVisibility(R.id.chatlist_time, View.GONE);
            holder.setVisibility(R.id.chat_image_second, View.INVISIBLE);
            imageView.setAlpha(1.0f);
            textView.setAlpha(1.0f);

            // Not yet downloaded: a tap posts code 3 with the message, and the row changes only
            // when its received status does and it is rebound.
            toLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    final android.os.Message busMsg = new android.os.Message();
                    busMsg.what = 3;
                    busMsg.obj = message;
                    handler.sendMessage(busMsg);
                }
            });
        }
        Logger.d("image isDownload=" + message.getReceivedStatus().isDownload());
    }

    /**
     * Used for emoji rows; it leaves the holder exactly as inflated.
     */
    public void bindNothing(final ChatMessageAdapter.MessageViewHolder holder, final Message message) {
    }

    /**
     * Follows the same state order as bindImage but loads no preview and checks no local file. A
     * downloaded invite goes straight to the countdown, and its length is a fixed 5 seconds
     * instead of a value from the message.
     */
    public void bindInvite(final ChatMessageAdapter.MessageViewHolder holder, final Message message) {
        final InviteMessage content = (InviteMessage) message.getContent();

        final Anticlockwise countdown = (Anticlockwise) holder.getView(R.id.chat_image_second);
        final RelativeLayout toLayout = (RelativeLayout) holder.getView(R.id.to_layout);
        final ImageView imageView = (ImageView) holder.getView(R.id.chat_header);
        final TextView textView = (TextView) holder.getView(R.id.chatlist_time);

        textView.setText(DateUtils.formatTime(message.getReceivedTime()));

        if (DateUtils.daysBetween(new Date(), new Date(message.getReceivedTime())) > 7) {
            toLayout.setOnClickListener(null);
            markExpired(holder, message);
        } else if (message.getReceivedStatus().isRead()) {
            // 已阅读
            holder.setVisibility(R.id.chatlist_time, View.VISIBLE);
            holder.setVisibility(R.id.chat_upload_text, View.GONE);
            holder.setVisibility(R.id.chat_image_second, View.INVISIBLE);
            holder.setBackgroundResource(R.id.chat_header_layout, 0);
            imageView.setAlpha(0.3f);
            textView.setAlpha(0.3f);
            toLayout.setOnClickListener(null);
        } else if (message.getReceivedStatus().isDownload()) {
            // 已下载
            imageView.setAlpha(1.0f);
            textView.setAlpha(1.0f);
            holder.setVisibility(R.id.chat_upload_text, View.GONE);
            holder.setVisibility(R.id.chatlist_time, View.VISIBLE);
            holder.setVisibility(R.id.chat_image_second, View.VISIBLE);
            holder.setBackgroundResource(R.id.chat_header_layout, R.drawable.chat_list_message_head_bg);
            final Long startTime = BluMainNewActivity.messageCountdownTimes.get(message.getMessageId());
            Logger.d("!!! countdown time ===============================" + startTime);
            if (startTime != null) {
                //时间已经走过了几秒
                long diff = SystemClock.elapsedRealtime() - startTime;
                // Example: 2,400 ms elapsed gives 5 - 2 + 1 = 4.
                countdown.startCountdown(5 - diff / 1000 + 1);
                countdown.start();
            } else {
                countdown.stop();
                countdown.setText(String.valueOf(5));
            }

            toLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Long startTime = BluMainNewActivity.messageCountdownTimes.get(message.getMessageId());
                    if (startTime == null) {
                        long unix_time = SystemClock.elapsedRealtime();
                        // 6 is the fixed 5 seconds plus the same +1 that bindImage adds.
                        countdown.startCountdown(6);
                        final android.os.Message busMsg = new android.os.Message();
                        busMsg.what = 2;
                        busMsg.obj = message;
                        handler.sendMessage(busMsg);
                        countdown.setOnTimeCompleteListener(new Anticlockwise.OnCountdownListener() {
                            @Override
                            public void onTick(long l) {
                                System.out.println("tick=---============="+l);
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                        countdown.start();
                        BluMainNewActivity.messageCountdownTimes.put(message.getMessageId(), unix_time);
                    } else {
                        long diff = SystemClock.elapsedRealtime() - startTime;
                        // Example: 7,000 ms elapsed gives remain = 5 - 7 = -2, so no code 2 is
                        // posted.
                        long remain = 5 - diff / 1000;
                        if (remain > 0) {
                            final android.os.Message busMsg = new android.os.Message();
                            busMsg.what = 2;
                            busMsg.obj = message;
                            handler.sendMessage(busMsg);
                        }
                        System.out.println("还剩=" + remain);
                    }
                }
            });
        } else {
            // 显示未下载
            holder.setVisibility(R.id.chat_upload_text, View.VISIBLE);
            holder.setVisibility(R.id.chatlist_time, View.GONE);
            holder.setVisibility(R.id.chat_image_second, View.INVISIBLE);
            imageView.setAlpha(1.0f);
            textView.setAlpha(1.0f);

            toLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    final android.os.Message busMsg = new android.os.Message();
                    busMsg.what = 3;
                    busMsg.obj = message;
                    handler.sendMessage(busMsg);
                }
            });
        }
        Logger.d("image isDownload=" + message.getReceivedStatus().isDownload());
    }

    /**
     * Follows the same flow as bindImage, but it takes the thumbnail as preview, looks for the
     * local file in the video download directory, and uses getDuration as the countdown length.
     */
    public void bindVideo(final ChatMessageAdapter.MessageViewHolder holder, final Message message) {
        final VideoMessage content = (VideoMessage) message.getContent();
        final RelativeLayout toLayout = (RelativeLayout) holder.getView(R.id.to_layout);
        final Anticlockwise countdown = (Anticlockwise) holder.getView(R.id.chat_image_second);
        final ImageView imageView = (ImageView) holder.getView(R.id.chat_header);
        final TextView textView = (TextView) holder.getView(R.id.chatlist_time);

        textView.setText(DateUtils.formatTime(message.getReceivedTime()));

        // The preview uses the thumbnail path, while the local file check below uses the video
        // path.
        String url = content.getThumbnail() + "@!chat_message_blur";
        Glide.with(imageView.getContext())
                .using(new OssFetcherFactory())
                .load(url)
                .asBitmap()
                .transform(new Transformation[]{new AvatarTransformation(imageView.getContext())})
                .into(imageView);

        if (DateUtils.daysBetween(new Date(), new Date(message.getReceivedTime())) > 7) {
            toLayout.setOnClickListener(null);
            markExpired(holder, message);
        } else if (message.getReceivedStatus().isRead()) {
            // 已阅读
            holder.setVisibility(R.id.chatlist_time, View.VISIBLE);
            holder.setVisibility(R.id.chat_upload_text, View.GONE);
            holder.setVisibility(R.id.chat_image_second, View.INVISIBLE);
            holder.setBackgroundResource(R.id.chat_header_layout, 0);
            imageView.setAlpha(0.3f);
            textView.setAlpha(0.3f);
            toLayout.setOnClickListener(null);
        } else if (message.getReceivedStatus().isDownload()) {
            // 已下载
            imageView.setAlpha(1.0f);
            textView.setAlpha(1.0f);
            // The file name comes from the video path, not the thumbnail, and is joined directly
            // onto the video download directory.
            String savePath = DownloadPathHelper.getInstance().getPath(imageView.getContext(), DownloadPathHelper.PathType.VIDEO_FROM);
            String sourceFileName = new File(content.getPath()).getName();
            File f = new File(savePath + sourceFileName);

            if (f.exists()) {
                holder.setVisibility(R.id.chat_upload_text, View.GONE);
                holder.setVisibility(R.id.chatlist_time, View.VISIBLE);
                holder.setVisibility(R.id.chat_image_second, View.VISIBLE);
                holder.setBackgroundResource(R.id.chat_header_layout, R.drawable.chat_list_message_head_bg);
                final Long startTime = BluMainNewActivity.messageCountdownTimes.get(message.getMessageId());
                Logger.d("!!! countdown time ===============================" + startTime);
                if (startTime != null) {
                    //时间已经走过了几秒
                    long diff = SystemClock.elapsedRealtime() - startTime;
                    // Example: duration 15 and 4,999 ms elapsed gives 15 - 4 + 1 = 12.
                    countdown.startCountdown(content.getDuration() - diff / 1000 + 1);
                    countdown.start();
                } else {
                    countdown.stop();
                    countdown.setText(String.valueOf(content.getDuration()));
                }

                toLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Long startTime = BluMainNewActivity.messageCountdownTimes.get(message.getMessageId());
                        if (startTime == null) {
                            long unix_time = SystemClock.elapsedRealtime();
                            // Same +1 as the image path, so a fresh start shows duration plus one.
                            int duration = content.getDuration() + 1;
                            countdown.startCountdown(duration);
                            final android.os.Message busMsg = new android.os.Message();
                            busMsg.what = 2;
                            busMsg.obj = message;
                            handler.sendMessage(busMsg);
                            countdown.setOnTimeCompleteListener(new Anticlockwise.OnCountdownListener() {
                                @Override
                                public void onTick(long l) {
                                    System.out.println("tick=---============="+l);
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                            countdown.start();
                            BluMainNewActivity.messageCountdownTimes.put(message.getMessageId(), unix_time);
                        } else {
                            long diff = SystemClock.elapsedRealtime() - startTime;
                            // Example: duration 15 and 20,000 ms elapsed gives remain = -5, so no
                            // code 2 is posted.
                            long remain = content.getDuration() - diff / 1000;
                            content.getDuration();
                            if (remain > 0) {
                                final android.os.Message busMsg = new android.os.Message();
                                busMsg.what = 2;
                                busMsg.obj = message;
                                handler.sendMessage(busMsg);
                            }
                            System.out.println("还剩=" + remain);
                        }
                    }
                });
            } else {
                // 已下载，但是文件不存在
                Logger.d("!!! 文件不存在，消息已过期");
                toLayout.setOnClickListener(null);
                markExpired(holder, message);
            }
        } else {
            // 显示未下载
            holder.setVisibility(R.id.chat_upload_text, View.VISIBLE);
            holder.setVisibility(R.id.chatlist_time, View.GONE);
            holder.setVisibility(R.id.chat_image_second, View.INVISIBLE);
            // Unlike the image and invite unread branches, this one also sets the header
            // background.
            holder.setBackgroundResource(R.id.chat_header_layout, R.drawable.chat_list_message_head_bg);
            imageView.setAlpha(1.0f);
            textView.setAlpha(1.0f);

            toLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    final android.os.Message busMsg = new android.os.Message();
                    busMsg.what = 3;
                    busMsg.obj = message;
                    handler.sendMessage(busMsg);
                }
            });
        }
        Logger.d("video messageId=" + message.getMessageId() + ", flag=" + message.getReceivedStatus().getFlag() + ", isDownload=" + message.getReceivedStatus().isDownload());
    }
}
