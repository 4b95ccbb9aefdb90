/*
 * Wraps an ijkplayer IjkMediaPlayer behind the SDK's IMediaPlayer interface and relays its events
 * to one IPlayerController. The constructor creates and configures the native player once. It
 * registers this object as every listener, so each playback callback arrives here and is passed on
 * to the controller if one is set. Callers set the controller, then a data source, then call
 * prepare, and the outcome reaches the controller as onPrepared or onError. A missing network at
 * prepare time is reported through the same onError path as player errors.
 */
package com.draralio.sdk.player.core;

import android.media.AudioManager;
import android.view.Surface;

import com.draralio.sdk.common.BaseApp;
import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.player.controller.IPlayerController;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer.OnBufferingUpdateListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKMediaPlayer implements IMediaPlayer ,OnPreparedListener, OnCompletionListener,
		OnBufferingUpdateListener, OnSeekCompleteListener, OnErrorListener, OnInfoListener,
		OnVideoSizeChangedListener {

	/**
	 * Created in the constructor and never reassigned, so after release the field still points at
	 * the released player.
	 */
	private IjkMediaPlayer mediaPlayer;
	/**
	 * Receives forwarded events. While it is null every callback is dropped, so it must be set
	 * before prepare for the controller to see onPrepared.
	 */
	private IPlayerController mIPlayerController;

	public IJKMediaPlayer() {
		initSystemPlayer();
	}

	@Override
	public void setDataSource(final String path) {
		setDataSource(path, null);
	}

	@Override
	public void setDataSource(final String path, Map<String, String> headers) {
		try {
			if (mediaPlayer != null) {
				// Reset returns the player to its idle state, so one instance can load a new path
				// after earlier playback.
				mediaPlayer.reset();
			}
			mediaPlayer.setDataSource(path, headers);
		} catch (Exception e) {
			// Failures are only printed, so callers get no signal that the source was not set.
			e.printStackTrace();
		}
	}


	private void initSystemPlayer() {
		// The native libraries must be loaded before the first IjkMediaPlayer is built; passing
		// null uses the library's default loader.
		IjkMediaPlayer.loadLibrariesOnce(null);
		mediaPlayer = new IjkMediaPlayer();
		IjkMediaPlayer.native_setLogLevel(6);

		//硬解
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);

		// These options are read when the player prepares, which is why they are set here before
		// any source or prepareAsync call.
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "resume-on-prepared", 0);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "max-buffer-size", 1024);


		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek",
				1);

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Every listener points back at this object, which forwards to mIPlayerController; release
		// clears them again.
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setScreenOnWhilePlaying(true);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
	}

	@Override
	public void start() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	@Override
	public void prepare() {

		try {
			// With no network, an error with both codes 201 is reported at once through onError
			// and prepareAsync is skipped, so onPrepared never follows. Otherwise preparation runs
			// in the background and its result arrives later through onPrepared or onError.
			if (!FSDevice.Network.isAvailable(BaseApp.get())) {
				onError(mediaPlayer, 201, 201);
			} else {
				mediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pause() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public void seekTo(long ms) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(ms);
		}
	}

	@Override
	public void release() {
		if (mediaPlayer != null) {
			// Listeners are cleared first so that no late native event reaches the controller
			// during or after release.
			mediaPlayer.setOnPreparedListener(null);
			mediaPlayer.setOnCompletionListener(null);
			mediaPlayer.setOnBufferingUpdateListener(null);
			mediaPlayer.setOnSeekCompleteListener(null);
			mediaPlayer.setOnErrorListener(null);
			mediaPlayer.setOnInfoListener(null);
			mediaPlayer.setOnVideoSizeChangedListener(null);

			mediaPlayer.release();
		}
	}

	@Override
	public long getCurrentPosition() {
		if (mediaPlayer != null) {
		return 	mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public long getDuration() {
		if (mediaPlayer != null) {
		return 	mediaPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public void setSurface(Surface surface) {
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(surface);
		}
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(leftVolume,rightVolume);
		}
	}

	@Override
	public void setLooping(boolean looping) {
		if (mediaPlayer != null) {
			mediaPlayer.setLooping(looping);
		}
	}

	@Override
	public void setPlayerCallback(IPlayerController closeListener) {
		// Replaces any earlier controller; passing null stops all forwarding.
		this.mIPlayerController = closeListener;
	}

	@Override
	public void onPrepared(tv.danmaku.ijk.media.player.IMediaPlayer mediaPlayer) {
		if (mIPlayerController != null) {
			mIPlayerController.onPrepared();
		}
	}

	@Override
	public void onCompletion(tv.danmaku.ijk.media.player.IMediaPlayer mediaPlayer) {
		if (mIPlayerController != null) {
			mIPlayerController.onComplete();
		}
	}

	@Override
	public boolean onError(tv.danmaku.ijk.media.player.IMediaPlayer mediaPlayer, int i, int i1) {
		if (mIPlayerController != null) {
			mIPlayerController.onError(i, i1);
		}
		// Returning true tells the player the error was handled, so it does not follow up with
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer, int i, int i1) {
		// An info event whose extra value is -1004 is sent to the controller as an error rather
		// than as info; all other info events are forwarded unchanged.
		if (i1 == -1004) {
			if (mIPlayerController != null) {
				mIPlayerController.onError(i, i1);
			}
		} else {
			if (mIPlayerController != null) {
				mIPlayerController.onInfo(i, i1);
			}
		}

		return false;
	}

	@Override
	public void onBufferingUpdate(tv.danmaku.ijk.media.player.IMediaPlayer mp, int percent) {
		if (mIPlayerController != null) {
			mIPlayerController.onBufferProgress(percent);
		}
	}

	@Override
	public void onSeekComplete(tv.danmaku.ijk.media.player.IMediaPlayer mp) {
		if (mIPlayerController != null) {
			mIPlayerController.onSeekComplete();
		}
	}

	@Override
	public void onVideoSizeChanged(tv.danmaku.ijk.media.player.IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
		if (mIPlayerController != null) {
			// Only i and i1, the width and height under the ijk listener contract, are forwarded.
			// The sample aspect ratio values i2 and i3 are dropped.
			mIPlayerController.onVideoSizeChanged(i, i1);
		}
	}
}
