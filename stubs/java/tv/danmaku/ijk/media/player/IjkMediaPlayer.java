/*
 * Stand-in for the ijkplayer core (tv.danmaku.ijk.media.player), not served: plain, over
 * android.media.MediaPlayer; no native library is loaded, options and recording are not supported.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final String TAG = "IjkMediaPlayer";
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;
    public static final int IJK_LOG_DEBUG = 3;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnInfoListener mOnInfoListener;
    private boolean mRenderingReported;

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * The logging and profiling hooks do nothing here, since no native core runs.
     */
    public static void native_setLogLevel(int level) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        if (headers == null) mPlayer.setDataSource(path);
        else mPlayer.setDataSource(path, headers);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setDataSource(final IMediaDataSource dataSource) {
        // Throws below API 23 because android.media.MediaDataSource exists only from there;
        // ijkplayer reads such a source through its native core at any level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) throw new UnsupportedOperationException("needs API 23");
        mPlayer.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return dataSource.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return dataSource.getSize();
            }

            @Override
            public void close() throws IOException {
                dataSource.close();
            }
        });
    }

    @Override
    public void setDataSourceType(int type) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    @Override
    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    /**
     * The first start after a source is set reports audio, then video rendering start, as the real core
     * does on its first frames (no frame is drawn here, so no surface is waited for).
     */
    @Override
    public void start() {
        mPlayer.start();
        if (mRenderingReported) return;
        mRenderingReported = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnInfoListener == null) return;
                mOnInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
                mOnInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) {
        mPlayer.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public void reset() {
        mRenderingReported = false;
        mPlayer.reset();
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mPlayer.release();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    /** Recording is a feature of the native core: not supported here (-1). */
    public int mu_record_open(String path) {
        Log.w(TAG, "recording is not supported: " + path);
        return -1;
    }

    public int mu_record_start() {
        return -1;
    }

    public int mu_record_pause() {
        return -1;
    }

    public int mu_record_close() {
        return -1;
    }

    public long mu_record_gettim() {
        return 0;
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        mPlayer.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mPlayer.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The sample aspect ratio is always reported as 1:1, since MediaPlayer gives none;
                // ijkplayer passes the stream's own.
                listener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        mPlayer.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // MediaPlayer's own extra code is dropped: the listener gets MediaPlayer's what as
                // its extra.
                return listener.onError(IjkMediaPlayer.this, MEDIA_ERROR_IJK_PLAYER, what);
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        mOnInfoListener = listener;
        mPlayer.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }
}
