/*
 * Ties one IJK player, a TextureView surface and a few overlay views together. play resets the
 * state and fetches the stream; the answer sets the data source and prepares, onPrepared starts
 * playback unless a pause came first, and onComplete offers related items. mPrepared and
 * mResumeOnStart are the shared state: the first says the current source can start, the second
 * holds a pause that resume undoes. The player reports back through the callback set to this view,
 * and the surface callbacks attach and detach its output.
 */
package com.draralio.sdk.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.net.NSubscriber;
import com.draralio.sdk.player.controller.IBusiness;
import com.draralio.sdk.player.controller.IPlayerController;
import com.draralio.sdk.player.core.IJKMediaPlayer;
import com.draralio.sdk.player.core.IMediaPlayer;
import com.draralio.sdk.player.entity.PlayData;
import com.draralio.sdk.player.views.PlayDoneRelateAdapter;

import java.util.List;

/**
 * Plays one video at a time: play(MediaInfo) asks VIDEO_PLAY for its stream and starts it once
 * prepared. The toggle pauses and plays (selected while playing); at the end the related videos
 * from the RelateListener are offered.
 */
public class PlayerView extends FrameLayout implements IPlayerController, IBusiness, TextureView.SurfaceTextureListener {
    /**
     * Event code sent to the UserCallback when back is tapped, along with the current PlayData,
     * which may be null, and 0.
     */
    public static final int EVENT_BACK = 401;

    private final IMediaPlayer mPlayer = new IJKMediaPlayer();
    private final PlayerRequest mRequest = new PlayerRequest();
    private final TextView mTitle;
    private final TextView mToggle;
    private final View mLoading;
    private final View mError;
    private final RecyclerView mRelate;
    /**
     * Null until the TextureView has a surface texture, and again after that texture is destroyed.
     */
    private Surface mSurface;
    private PlayData mPlayData;
    private boolean mPrepared;
    /**
     * True while a pause is pending: onPrepared then does not start, and resume will.
     */
    private boolean mResumeOnStart;
    private UserCallback mUserCallback;
    private RelateListener mRelateListener;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        inflate(context, R.layout.yl_mp_player_view, this);
        mTitle = findViewById(R.id.yl_player_title);
        mToggle = findViewById(R.id.yl_player_toggle);
        mLoading = findViewById(R.id.yl_player_loading);
        mError = findViewById(R.id.yl_player_error);
        mRelate = findViewById(R.id.yl_player_relate);
        ((TextureView) findViewById(R.id.yl_player_texture)).setSurfaceTextureListener(this);
        mPlayer.setPlayerCallback(this);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before preparation a tap starts nothing and only refreshes the toggle.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else if (mPrepared) {
                    mRelate.setVisibility(GONE);
                    mPlayer.start();
                }
                updateToggle();
            }
        });
        findViewById(R.id.yl_player_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserCallback != null) mUserCallback.event(EVENT_BACK, mPlayData, 0);
            }
        });
    }

    public void setUserCallback(UserCallback callback) {
        mUserCallback = callback;
    }

    @Override
    public void setRelateListener(RelateListener listener) {
        mRelateListener = listener;
    }

    public void play(MediaInfo info) {
        // A fresh PlayData on each call is what the answer below compares by identity.
        final PlayData data = new PlayData(info.getVideo_id());
        data.setTitle(info.getTitle());
        data.setStill(info.getImage());
        mPlayData = data;
        // Both flags reset: the new source is not prepared, and a pause made for the old video
        // does not carry over.
        mPrepared = false;
        mResumeOnStart = false;
        if (mPlayer.isPlaying()) mPlayer.pause();
        mTitle.setText(info.getTitle());
        mRelate.setVisibility(GONE);
        mError.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
        updateToggle();
        mRequest.getPlayData(info.getVideo_id(), new NSubscriber<PlayData>() {
            @Override
            public void onNext(PlayData value) {
                // a later play() wins over an answer still on its way
                if (data != mPlayData) return;
                mPlayer.setDataSource(value.getUrl());
                // If the surface isn't there yet, onSurfaceTextureAvailable attaches it later.
                if (mSurface != null) mPlayer.setSurface(mSurface);
                mPlayer.prepare();
            }

            @Override
            public void onError(Throwable e) {
                // A late failure for an older video is ignored, like a late success.
                if (data == mPlayData) PlayerView.this.onError(0, 0);
            }
        });
    }

    public boolean canBack() {
        return true;
    }

    /** Pauses a playing or loading video; resume() plays it on. */
    public void pause() {
        // Before preparation the pause is only remembered, so onPrepared leaves the video stopped
        // until resume.
        if (!mPrepared) mResumeOnStart = true;
        // A prepared video already stopped, by the toggle or at its end, leaves the flag alone, so
        // resume does not start it.
        if (!mPlayer.isPlaying()) return;
        mPlayer.pause();
        mResumeOnStart = true;
        updateToggle();
    }

    public void resume() {
        if (!mResumeOnStart) return;
        // If the video isn't prepared yet, clearing the flag is enough, because onPrepared then
        // starts it.
        mResumeOnStart = false;
        if (mPrepared) mPlayer.start();
        updateToggle();
    }

    public void release() {
        // Clearing mPlayData makes any answer still on its way be ignored.
        mPlayData = null;
        mPlayer.release();
    }

    private void updateToggle() {
        boolean playing = mPlayer.isPlaying();
        mToggle.setSelected(playing);
        mToggle.setText(playing ? R.string.yl_mp_pause : R.string.yl_mp_play);
    }

    @Override
    public void onPrepared() {
        mPrepared = true;
        mLoading.setVisibility(GONE);
        // For example, play followed by pause before preparation sets the flag, so start is
        // skipped here until resume clears it.
        if (!mResumeOnStart) mPlayer.start();
        updateToggle();
    }

    @Override
    public void onComplete() {
        updateToggle();
        // With no listener or no related items, nothing more is shown.
        final List<PlayData> relate = mRelateListener == null ? null : mRelateListener.getRelate();
        if (relate == null || relate.isEmpty()) return;
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRelate.setLayoutManager(manager);
        PlayDoneRelateAdapter adapter = new PlayDoneRelateAdapter(manager, relate);
        adapter.setOnItemClickListener(new PlayDoneRelateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PlayData mediaData) {
                // Playing the chosen item is left to the listener; this view does not call play
                // itself.
                mRelateListener.play(mediaData);
            }
        });
        mRelate.setAdapter(adapter);
        mRelate.setVisibility(VISIBLE);
    }

    @Override
    public void onError(int what, int extra) {
        // The error view stays until the next play hides it.
        mLoading.setVisibility(GONE);
        mError.setVisibility(VISIBLE);
        updateToggle();
    }

    /**
     * Info, buffering, seek and size events change nothing here.
     */
    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onBufferProgress(int percent) {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        // Attached at once, so a source prepared before the surface existed gets its output now.
        mPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player lets go of the surface before it is released; returning true lets the
        // TextureView release the texture itself.
        mPlayer.setSurface(null);
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
