/*
 * Plays media through an IjkVideoView when one is supplied, or otherwise through an IjkMediaPlayer
 * it builds itself for audio-only use, and forwards player events to every registered
 * IjKPlayerStatusListener. setVideoPath is the entry point. With a view, it stores the path and
 * source type, passes them to the view and installs listeners on it. Without a view, it creates,
 * wires and asynchronously prepares its own player. Both branches then call start. For source type
 * 1 on the view path, a completion or a non-recording error schedules a replay of the stored path
 * one second later on mHandler, and stop(true) clears that path and any pending replays.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.example.application.Settings;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerHandler {
    static final String TAG = IjkPlayerHandler.class.getSimpleName();

    /**
     * Render modes for Config.mRendMode; SURFACE_RENDER is the default there.
     */
    public static final int SURFACE_RENDER = 0;
    public static final int TEXTURE_RENDER = 1;
    public static final int NO_RENDER      = 2;

    /**
     * Set only by initAudio and cleared by releaseAudio; the video-view path never assigns it.
     */
    IMediaPlayer mMediaPlayer = null;
    //监听集合
    List<IjKPlayerStatusListener> mIjKPlayerStatusListeners = new ArrayList<>();
    //IjkVideoView
    private IjkVideoView mVideoView;
    //handler
    private Handler mHandler = new Handler();

    /**
     * Parsed in initAudio; createPlayer returns null while it is still null.
     */
    private Uri mUri;
    private Context mAppContext;
    /**
     * Source type from the last setVideoPath call made with a view; it is -1 until then, and only
     * the value 1 turns on the delayed replay.
     */
    int mSourceType = -1;
    private Settings mSettings;
    /**
     * Path replayed by playDelayed; stop(true) on the view path sets it to null, which turns any
     * later replay into a no-op.
     */
    String mPath;


    /**
     * Installed only on the audio-only player; info code 10002 is reported to listeners as
     * onPlaying, and every code returns true.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            Log.d(TAG, "OnInfoListener===" + i  + "====");

            if (10002 == i){

                for (IjKPlayerStatusListener listener : mIjKPlayerStatusListeners){
                    listener.onPlaying();
                }
            }

            return true;
        }
    };

    /**
     * Passes mMediaPlayer rather than the callback argument to listeners; initAudio also calls it
     * directly with MEDIA_ERROR_UNKNOWN when opening fails.
     */
    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {

            for (IjKPlayerStatusListener listener : mIjKPlayerStatusListeners){
                listener.onError(mMediaPlayer, i, i1);
            }

            return true;
        }
    };

    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Log.e(TAG, "IMediaPlayer ---- onCompletion");
            for (IjKPlayerStatusListener listener : mIjKPlayerStatusListeners){
                listener.onPlayComplete();
            }
        }
    };

    /**
     * Only logs here; on the audio-only path, setVideoPath calls start right after initAudio
     * returns.
     */
    private IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.d(TAG, "OnPreparedListener");
        }
    };

    /**
     * Audio-only constructor: with no view, setVideoPath goes through initAudio.
     */
    public IjkPlayerHandler(Context context) {
        mAppContext = context.getApplicationContext();
        init();
    }

    /**
     * Uses a default Config: surface render and every flag false.
     */
    public IjkPlayerHandler(IjkVideoView videoView, Context context) {
        this(videoView, context, new Config());
    }

    /**
     * A null config is replaced with defaults before the view is initialised, and init runs only
     * after the view is set up.
     */
    public IjkPlayerHandler(IjkVideoView videoView, Context context, Config config) {

        mAppContext = context.getApplicationContext();
        mVideoView = videoView;

        if (null == config){
            config = new Config();
        }
        mVideoView.initVideoView(mAppContext, config);

        init();
    }

    /**
     * Loads the native libraries and begins native profiling, which stop later ends with
     * native_profileEnd.
     */
    private void init() {
        //加载IjkMediaPlayer中所涉及的共享库
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        mSettings = new Settings(mAppContext);
    }

    /**
     * Any previous player is released first, which also abandons audio focus, and then focus is
     * requested again before the new player is built; createPlayer depends on mUri being set
     * above.
     */
    private void initAudio(String path) {
        mUri = Uri.parse(path);

        releaseAudio();
        //请求音频焦点
        AudioManager manager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        manager.requestAudioFocus(null, AudioManager.STREAM_MUSIC , AudioManager.AUDIOFOCUS_GAIN);

        try {
            mMediaPlayer = createPlayer();
            mMediaPlayer.setDataSourceType(0);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);

            String scheme = mUri.getScheme();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    mSettings.getUsingMediaDataSource() &&
                    (TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file"))) {
                FileMediaDataSource dataSource = new FileMediaDataSource(new File(TextUtils.isEmpty(scheme) ? mUri.toString() : mUri.getPath()));
                mMediaPlayer.setDataSource(dataSource);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Otherwise the context-based overload is used from API 14, and older versions get
                // the URI string.
                mMediaPlayer.setDataSource(mAppContext, mUri, null);
            } else {
                mMediaPlayer.setDataSource(mUri.toString());
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
        } catch (IOException ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            // Open failures reach listeners as MEDIA_ERROR_UNKNOWN with extra 0, and prepareAsync
            // is skipped.
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
    }

    /**
     * Re-runs setVideoPath after 1000 ms, which reinstalls the view listeners; mPath is read only
     * when the runnable runs, so clearing it in the meantime cancels the replay.
     */
    final void playDelayed() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(mPath)) {

                    setVideoPath(mPath, mSourceType);
                }
            }
        }, 1000);
    }

    /**
     * Sets native logging to debug level whenever a player is made.
     */
    private IMediaPlayer createPlayer() {
        IjkMediaPlayer ijkMediaPlayer;

        if (mUri != null) {
            ijkMediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        } else {
            ijkMediaPlayer = null;
        }

        return ijkMediaPlayer;
    }

    /**
     * Does nothing when no player exists; otherwise resets and releases the player, nulls the
     * field and abandons audio focus.
     */
    private void releaseAudio() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            AudioManager manager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
            manager.abandonAudioFocus(null);
        }
    }

    /**
     * Starts the view if present, else the owned player; any exception is printed and swallowed,
     * so setVideoPath never throws from here.
     */
    private void start() {

        try {
            if (null != mVideoView){

                mVideoView.start();

            }else {

                mMediaPlayer.start();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Listeners already present, by equals, are ignored, so each one gets a single callback per
     * event.
     */
    public void addStatusListener(IjKPlayerStatusListener listener){

        if (!mIjKPlayerStatusListeners.contains(listener)){

            mIjKPlayerStatusListeners.add(listener);
        }
    }

    /**
     * Asks the view when present, else the owned player.
     */
    public boolean isPlaying() {
        boolean playing = false;

        if (null != mVideoView){

            playing = mVideoView.isPlaying();
        }else {

            playing = mMediaPlayer.isPlaying();
        }
        return playing;
    }

    /**
     * Each mu_record_* method forwards to the view and returns its result; without a view it does
     * nothing and returns its preset default (-1, or 0 for gettim).
     */
    public int mu_record_close() {

        int val = -1;
        if (null != mVideoView){

            val = mVideoView.mu_record_close();
            Log.e(TAG,"mu_record_close : " + val);
        }

        return val;
    }

    public long mu_record_gettim() {

        long tim = 0;
        if (null != mVideoView){

            tim = mVideoView.mu_record_gettim();

            Log.e(TAG, "mu_record_gettim---"+ tim + "  tm : " + tim + "s");
        }

        return tim;
    }

    public int mu_record_open(String path) {

        int val = -1;
        if (null != mVideoView){

            val = mVideoView.mu_record_open(path);

            Log.e(TAG, "mu_record_open --- path " + path + "  result : " + val);
        }

        return val;
    }

    public int mu_record_pause() {

        int val = -1;
        if (null != mVideoView){

            val = mVideoView.mu_record_pause();
            Log.e(TAG, "mu_record_pause : " + val);
        }

        return val;
    }

    public int mu_record_start() {

        int val = -1;
        if (null != mVideoView){

            val = mVideoView.mu_record_start();
            Log.e(TAG, "mu_record_start : " + val);
        }

        return val;
    }

    /**
     * Removing an absent listener changes nothing; the isEmpty check only skips the call on an
     * empty list.
     */
    public void removeStatusListener(IjKPlayerStatusListener listener){

        if (!mIjKPlayerStatusListeners.isEmpty()){

            mIjKPlayerStatusListeners.remove(listener);
        }
    }

    /**
     * Ignored when the handler was built without a view.
     */
    public void setRenderCallBack(RenderCallback renderCallback){

        if (null != mVideoView){

            mVideoView.setRenderCallback(renderCallback);
        }
    }

    /**
     * Defaults to source type 1, the type that enables automatic replay after completion or error.
     */
    public void setVideoPath(String path) {
        setVideoPath(path, 1);
    }

    /**
     * Path and type are stored before the view receives them because the listeners installed below
     * read mPath and mSourceType when they fire; the listeners are installed again on every call,
     * including each delayed replay.
     */
    public void setVideoPath(String path, int type) {

        if (null != mVideoView){

            mPath = path;
            mSourceType = type;

            mVideoView.setVideoPath(path, type);

            if (null != mVideoView){

                mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                        Log.e(TAG, "error : " + i + "  extra : " + i1);
                        // Only errors with code -10000 reach listeners; other codes are only
                        // logged. Extras -7020 to -7025 go to onRecError, while any other extra
                        // schedules a replay for type 1 and is also reported through onError.
                        if (-10000 == i) {

                            if (i1 == -7020 || i1 == -7021
                                    || i1 == -7022 || i1 == -7023
                                    || i1 == -7024 || i1 == -7025) {//抛录制异常
                                Log.e(TAG, "录制出错...");

                                for (IjKPlayerStatusListener listener : mIjKPlayerStatusListeners){
                                    listener.onRecError(i1);
                                }
                            }else {

                                if (!TextUtils.isEmpty(mPath) && mSourceType == 1){

                                    playDelayed();
                                }

                                for (IjKPlayerStatusListener listener : mIjKPlayerStatusListeners){
                                    listener.onError(iMediaPlayer, i, i1);
                                }
                            }
                        }

                        return true;
                    }
                });

                mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer iMediaPlayer) {
                        Log.e(TAG, "mVideoView---onCompletion : ");

                        // For type 1, completion schedules a replay instead of calling
                        // onPlayComplete, so listeners never see completion for that type.
                        if (!TextUtils.isEmpty(mPath) && mSourceType == 1){

                            playDelayed();
                            return;
                        }

                        for (IjKPlayerStatusListener listener : mIjKPlayerStatusListeners){
                            listener.onPlayComplete();
                        }

                    }
                });

                mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                        Log.e(TAG, "mVideoView---onInfo : " + i);

                        // 3: 开始渲染
                        if (3 == i){

                            for (IjKPlayerStatusListener listener : mIjKPlayerStatusListeners){
                                listener.onPlaying();
                            }
                        }

                        return true;
                    }
                });

                // Size changes are forwarded only on the view path.
                mVideoView.setVideoSizeChangedListener(new IjkVideoView.VideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(int width, int height) {

                        for (IjKPlayerStatusListener listener : mIjKPlayerStatusListeners){
                            listener.onVideoSizeChange(width, height);
                        }
                    }
                });
            }

        }else {

            // Without a view, mPath and mSourceType stay unchanged, so playDelayed never replays
            // audio-only sources.
            initAudio(path);
        }

        start();
    }

    public void stop(){
        stop(true);
    }

    /**
     * With releaseAll false and background play enabled on the view, playback only moves to the
     * background and the path and pending replays are kept. Otherwise the view is stopped and
     * released, mPath is cleared and all pending mHandler callbacks are removed. native_profileEnd
     * runs on every branch, and exceptions are printed and swallowed.
     */
    public void stop(boolean releaseAll) {
        try {
            if(null != mVideoView){

                if (!releaseAll && mVideoView.isBackgroundPlayEnabled()){

                    mVideoView.enterBackground();
                }else {

                    mVideoView.stopPlayback();
                    mVideoView.release(true);
                    mVideoView.stopBackgroundPlay();

                    mPath = null;
                    if (null != mHandler){

                        mHandler.removeCallbacksAndMessages(null);
                    }
                }
            }else{

                releaseAudio();
            }

            IjkMediaPlayer.native_profileEnd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * onPlaying comes from info 10002 on the audio path or info 3 on the view path;
     * onVideoSizeChange and onRecError are raised only on the view path.
     */
    public interface IjKPlayerStatusListener{
        void onPlaying();

        void onPlayComplete();

        void onError(IMediaPlayer iMediaPlayer, int i, int i1);

        void onVideoSizeChange(int width, int height);

        void onRecError(int code);
    }

    /**
     * Callback interface for rendering view's event
     */
    public interface RenderCallback {
        /**
         * @param surfaceHolder the surface holder that surfaceCreated
         */
        void onSurfaceCreated(IRenderView.ISurfaceHolder surfaceHolder, int i, int i1);

        void onSurfaceChange();
        /**
         * @param surfaceHolder the surface holder that surfaceDestroyed
         */
        void onSurfaceDestroyed(IRenderView.ISurfaceHolder surfaceHolder);
    }

    /**
     * Passed to IjkVideoView.initVideoView; its fields are read there, not by this class.
     */
    public static class Config {
        public int mRendMode = SURFACE_RENDER;
        public boolean mEnableBackgroundPlay = false;
        public boolean mMute = false;
        public boolean asyncRelease = false;
    }
}
