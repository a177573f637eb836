/*
 * Plays the file at videoPath on this view's texture. setVideoPath stores a path and releases any
 * player for the old one. start opens a MediaPlayer through openPlayer, which prepares it
 * asynchronously and, in onPrepared, seeks to startPosition and starts it. The texture listener
 * methods create and release the Surface and attach it to whatever player exists, so the player
 * and the surface can appear in either order. The prepared flag decides whether seekTo, pause,
 * resume and start act on the player at once or are deferred to preparation.
 */
package com.cyrifen.blublu.widget.camerapreview.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a local video file on a TextureView through a MediaPlayer. The player is made on start and
 * released on stop; the picture goes to the texture as soon as it is available.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Non-null from openPlayer until stop; it is set before preparation finishes, so stop can
     * release a player that is still preparing.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayerCallback callback;
    private String videoPath;
    /**
     * Wraps the current SurfaceTexture and is null while no texture exists; both openPlayer and
     * onSurfaceTextureAvailable attach it, whichever runs second.
     */
    private Surface surface;
    /**
     * True only after the current player reports onPrepared; MediaPlayer accepts start and seekTo
     * only once prepared, so every direct call on the player checks this first.
     */
    private boolean prepared;
    /**
     * Seek target in milliseconds that onPrepared applies before starting; 0 means play from the
     * beginning.
     */
    private long startPosition;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view listens to its own texture so the Surface can follow the texture's lifetime.
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * A new path stops what was playing.
     */
    public void setVideoPath(String path) {
        // The same path with a live player is kept, so binding the same video again does not
        // restart it.
        if (path != null && path.equals(videoPath) && mediaPlayer != null) {
            return;
        }
        // The old player is released before the path changes; the new path only plays on the next
        // start.
        stop();
        videoPath = path;
    }

    public void start() {
        start(0);
    }

    /**
     * Plays from startMillis; a paused player goes on where it stopped.
     */
    public void start(long startMillis) {
        // A player that exists but is still preparing ignores this call, and startMillis is
        // dropped; onPrepared starts it at the startPosition stored when it was opened.
        if (mediaPlayer != null) {
            if (prepared && !mediaPlayer.isPlaying()) {
                // With 0 the player keeps its paused position: paused at 5000 ms, start() resumes
                // at 5000, start(2000) jumps to 2000.
                if (startMillis > 0) {
                    mediaPlayer.seekTo((int) startMillis);
                }
                mediaPlayer.start();
            }
            return;
        }
        // Without a path no player is made.
        if (videoPath == null) {
            return;
        }
        startPosition = startMillis;
        openPlayer();
    }

    private void openPlayer() {
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        prepared = false;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before the callback so that seekTo, pause or resume called from inside it
                // act on the player directly.
                prepared = true;
                if (callback != null) {
                    callback.onPrepared(mp);
                }
                // Example: seekTo(3000) while preparing stores 3000, so playback begins at 3 s.
                if (startPosition > 0) {
                    mp.seekTo((int) startPosition);
                }
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callback != null) {
                    callback.onCompletion(mp);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) {
                    callback.onBufferingUpdate(mp, percent);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (callback != null) {
                    callback.onVideoSizeChanged(mp, width, height);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returning false when no callback is set tells MediaPlayer the event was not
                // handled.
                return callback != null && callback.onInfo(mp, what, extra);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A false return makes MediaPlayer go on to call the completion listener after the
                // error.
                return callback != null && callback.onError(mp, what, extra);
            }
        });
        // setDataSource can throw IOException or runtime exceptions such as
        // IllegalArgumentException; both end in the same cleanup.
        try {
            player.setDataSource(videoPath);
            // Without a surface yet, onSurfaceTextureAvailable attaches it later.
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // stop releases the player and clears the field, so the next start opens a fresh one;
            // the player passed to onError below has already been released.
            stop();
            if (callback != null) {
                callback.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public boolean isPlaying() {
        // False while the player is still preparing, even though one exists.
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(long millis) {
        // Before preparation the position is kept for onPrepared instead of reaching the player.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) millis);
        } else {
            startPosition = millis;
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        // Unlike start(long), resume never seeks.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Releases the player; the path is kept, so start plays it again from the beginning.
     */
    public void stop() {
        if (mediaPlayer != null) {
            // startPosition and videoPath are left as they are; only the native player is freed.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    public void stopPlayback() {
        stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The player is released when the view leaves the window; the path stays, so a later start
        // reopens it.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new texture gets a new Surface, handed to a running player at once.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the Surface it draws on is released.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // True lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * The MediaPlayer's own callbacks, handed on.
     */
    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }
}
