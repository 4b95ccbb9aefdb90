/*
 * Plays one media path on an IjkMediaPlayer inside a FrameLayout. initVideoView adds a SurfaceView
 * or TextureView child; its surface callbacks bind the player to the surface and pass the events
 * on to the RenderCallback. setVideoPath opens the player at once: it releases any previous
 * player, takes audio focus, picks a data source and prepares asynchronously. Two fields carry the
 * flow: mCurrentState follows the player and mTargetState holds the caller's wish. release gives
 * up the player and drops audio focus.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

import tv.danmaku.ijk.media.example.application.Settings;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one path on an IjkMediaPlayer and draws it on the render view chosen by
 * IjkPlayerHandler.Config (surface, texture or none). start() before the player is prepared is
 * kept as the target state and done once it is.
 */
public class IjkVideoView extends FrameLayout {
    private static final String TAG = "IjkVideoView";

    /**
     * The values only have to differ; isInPlaybackState treats error, idle and preparing as states
     * where the player cannot be told to play.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Context mAppContext;
    /**
     * A default until initVideoView replaces it, so openVideo and release can read its flags even
     * if initVideoView never ran.
     */
    private IjkPlayerHandler.Config mConfig = new IjkPlayerHandler.Config();
    private Uri mUri;
    /**
     * Handed as given to setDataSourceType in openVideo.
     */
    private int mSourceType;
    private IjkMediaPlayer mMediaPlayer;
    /**
     * What the player has reached: IDLE with no player, PREPARING after prepareAsync, then
     * PREPARED, PLAYING, PLAYBACK_COMPLETED or ERROR.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * What the caller asked for. Only start() sets it to PLAYING, and onPrepared acts on it.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * Set while a render surface exists, null otherwise; openVideo binds the new player to it when
     * it is set.
     */
    private IRenderView.ISurfaceHolder mSurfaceHolder;

    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private VideoSizeChangedListener mVideoSizeChangedListener;
    private IjkPlayerHandler.RenderCallback mRenderCallback;

    public interface VideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    public IjkVideoView(Context context) {
        super(context);
        // Only the application context is kept, for the audio manager and the settings.
        mAppContext = context.getApplicationContext();
    }

    public void initVideoView(Context context, IjkPlayerHandler.Config config) {
        mAppContext = context.getApplicationContext();
        mConfig = config;
        removeAllViews();
        // With NO_RENDER no child is added, so no surface callbacks come and the player is never
        // bound to a surface.
        if (config.mRendMode == IjkPlayerHandler.NO_RENDER) return;
        // Any mode other than TEXTURE_RENDER and NO_RENDER gets a SurfaceView.
        View renderView = config.mRendMode == IjkPlayerHandler.TEXTURE_RENDER
                ? new TextureRenderView(getContext()) : new SurfaceRenderView(getContext());
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path, int type) {
        mUri = Uri.parse(path);
        mSourceType = type;
        // Opens at once; playback waits for start() or for a target of PLAYING set earlier.
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        // Without a path nothing happens and the states stay as they are.
        if (mUri == null) return;
        // false keeps mTargetState, so if start() was called for an earlier video, the new one
        // starts by itself once prepared.
        release(false);
        AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        // No focus listener is given, so focus changes are not heard here.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            // All listeners are set before the data source and prepareAsync, so the preparation's
            // callbacks reach this view.
            mMediaPlayer = new IjkMediaPlayer();
            mMediaPlayer.setDataSourceType(mSourceType);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            // Mute sets both channel volumes to 0 before anything plays.
            if (mConfig.mMute) mMediaPlayer.setVolume(0, 0);
            String scheme = mUri.getScheme();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && new Settings(mAppContext).getUsingMediaDataSource()
                    && (TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file"))) {
                mMediaPlayer.setDataSource(new FileMediaDataSource(new File(TextUtils.isEmpty(scheme) ? mUri.toString() : mUri.getPath())));
            } else {
                mMediaPlayer.setDataSource(mAppContext, mUri, null);
            }
            // If no surface exists yet, onSurfaceCreated binds the player when one appears.
            if (mSurfaceHolder != null) mSurfaceHolder.bindToMediaPlayer(mMediaPlayer);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once; mPreparedListener moves the state on.
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException ex) {
            // Covers a missing local file as well as a rejected source. Both states become ERROR,
            // and the error goes through mErrorListener to the outer listener as
            // MEDIA_ERROR_UNKNOWN.
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            // A start() made while preparing is carried out here.
            if (mTargetState == STATE_PLAYING) start();
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Only width and height are passed on; the sample aspect ratio is dropped.
            if (mVideoSizeChangedListener != null) mVideoSizeChangedListener.onVideoSizeChanged(width, height);
        }
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Both states become COMPLETED, so no earlier start() stays pending.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(mp);
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Returns true only when the outer listener exists and reports the error handled.
            return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // Same rule as for errors: false unless the outer listener handles the info.
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        }
    };

    private boolean isInPlaybackState() {
        // True for PREPARED, PLAYING and PLAYBACK_COMPLETED, and only while a player is present.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        // Before preparation finishes only the target is recorded; onPrepared calls start again.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    public boolean isPlaying() {
        // False while preparing, even when a start is pending.
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        // Clearing the target means a later openVideo will not start by itself.
        release(true);
    }

    /**
     * Resets and releases the player; with asyncRelease set the release runs on its own thread.
     */
    public void release(boolean clearTargetState) {
        // With no player, the states and audio focus are left untouched.
        if (mMediaPlayer == null) return;
        final IjkMediaPlayer player = mMediaPlayer;
        // The field is emptied first, so no other method reaches a player being torn down.
        mMediaPlayer = null;
        player.reset();
        // With asyncRelease the caller does not wait for release(); reset() has already run on
        // this thread.
        if (mConfig.asyncRelease) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.release();
                }
            }).start();
        } else {
            player.release();
        }
        mCurrentState = STATE_IDLE;
        // The target is kept when the flag is false, which is how openVideo carries a pending
        // start to the next player.
        if (clearTargetState) mTargetState = STATE_IDLE;
        AudioManager am = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        // Matches the null listener given to requestAudioFocus.
        am.abandonAudioFocus(null);
    }

    public boolean isBackgroundPlayEnabled() {
        return mConfig.mEnableBackgroundPlay;
    }

    /**
     * Playback goes on without a picture: the render surface is let go.
     */
    public void enterBackground() {
        // The states stay as they are; only the display is taken from the player, and
        // onSurfaceCreated binds a new surface if one appears.
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
    }

    /**
     * Ends a playback left running in the background.
     */
    public void stopBackgroundPlay() {
        // Same as stopPlayback: the player is released and the target cleared.
        release(true);
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setVideoSizeChangedListener(VideoSizeChangedListener l) {
        mVideoSizeChangedListener = l;
    }

    public void setRenderCallback(IjkPlayerHandler.RenderCallback renderCallback) {
        mRenderCallback = renderCallback;
    }

    public int mu_record_open(String path) {
        // The mu_record_* calls forward to the player methods of the same names. With no player,
        // the int ones return -1 and mu_record_gettim returns 0.
        return mMediaPlayer == null ? -1 : mMediaPlayer.mu_record_open(path);
    }

    public int mu_record_start() {
        return mMediaPlayer == null ? -1 : mMediaPlayer.mu_record_start();
    }

    public int mu_record_pause() {
        return mMediaPlayer == null ? -1 : mMediaPlayer.mu_record_pause();
    }

    public int mu_record_close() {
        return mMediaPlayer == null ? -1 : mMediaPlayer.mu_record_close();
    }

    public long mu_record_gettim() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.mu_record_gettim();
    }

    private void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
        // Kept so that a player opened later is bound in openVideo; a player already present is
        // bound now.
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) holder.bindToMediaPlayer(mMediaPlayer);
        if (mRenderCallback != null) mRenderCallback.onSurfaceCreated(holder, width, height);
    }

    private void onSurfaceChanged() {
        if (mRenderCallback != null) mRenderCallback.onSurfaceChange();
    }

    private void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
        // Cleared before detaching, so openVideo will not bind a surface that is gone; the player
        // keeps its state.
        mSurfaceHolder = null;
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
        if (mRenderCallback != null) mRenderCallback.onSurfaceDestroyed(holder);
    }

    /**
     * An inner class, so its callbacks reach the view's onSurface* methods; binding hands the
     * player this SurfaceView's holder.
     */
    private class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
        private final IRenderView.ISurfaceHolder mHolder = new IRenderView.ISurfaceHolder() {
            @Override
            public void bindToMediaPlayer(IMediaPlayer mp) {
                mp.setDisplay(getHolder());
            }

            @Override
            public IRenderView getRenderView() {
                return SurfaceRenderView.this;
            }
        };

        SurfaceRenderView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The sizes come from the view, since surfaceCreated carries none.
            onSurfaceCreated(mHolder, getWidth(), getHeight());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The new size and format are not forwarded; RenderCallback gets only the notice.
            onSurfaceChanged();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            onSurfaceDestroyed(mHolder);
        }
    }

    /**
     * Wraps the TextureView's SurfaceTexture in a Surface, which the holder passes to setSurface.
     */
    private class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
        private Surface mSurface;
        private final IRenderView.ISurfaceHolder mHolder = new IRenderView.ISurfaceHolder() {
            @Override
            public void bindToMediaPlayer(IMediaPlayer mp) {
                mp.setSurface(mSurface);
            }

            @Override
            public IRenderView getRenderView() {
                return TextureRenderView.this;
            }
        };

        TextureRenderView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The Surface must exist before onSurfaceCreated, since binding reads mSurface.
            mSurface = new Surface(surface);
            onSurfaceCreated(mHolder, width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            onSurfaceChanged();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The player is detached first, then the Surface is released. Returning true leaves
            // releasing the SurfaceTexture to the TextureView.
            onSurfaceDestroyed(mHolder);
            mSurface.release();
            mSurface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }
}
