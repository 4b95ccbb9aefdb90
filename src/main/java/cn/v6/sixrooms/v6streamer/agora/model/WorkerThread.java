/*
 * Before any call is accepted, start() must have run and waitForReady() must have returned,
 * because post() drops messages while the Handler is still null. Each public method only packs an
 * action code, an int (arg1) and an object into a Message. handle() then unpacks it on this
 * thread, calls the RtcEngine and updates the shared EngineConfig. The engine is created lazily on
 * the first handled message. exit() destroys the engine and stops the looper, which ends the
 * thread.
 */
package cn.v6.sixrooms.v6streamer.agora.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6streamer.agora.manager.AgoraConfig;
import cn.v6.sixrooms.v6streamer.agora.manager.AgoraConstants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;

/**
 * The voice engine's own thread: every call is posted to it (the AgoraConstants actions) and runs
 * there against the RtcEngine; the engine's events go to the registered AGEventHandlers.
 */
public class WorkerThread extends Thread {

    private static final String TAG = "WorkerThread";

    private final Context mContext;
    /**
     * Written only inside handle() on this thread and handed out as is by getEngineConfig.
     */
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final EngineEventHandler mEngineEventHandler = new EngineEventHandler();
    private Handler mWorkerHandler;
    private RtcEngine mRtcEngine;
    /**
     * Set under this object's monitor once the Handler exists; waitForReady polls it.
     */
    private boolean mReady;

    public WorkerThread(Context context) {
        super("agora-worker");
        mContext = context;
    }

    @Override
    public void run() {
        // prepare() must come before the Handler is built, because the Handler binds to this
        // thread's looper. loop() then blocks here until the quit action stops it.
        Looper.prepare();
        mWorkerHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
        // Readiness is announced only after mWorkerHandler is assigned, so a caller released from
        // waitForReady finds a usable Handler.
        synchronized (this) {
            mReady = true;
            notifyAll();
        }
        Looper.loop();
    }

    /**
     * Blocks the caller until run() has built the Handler, waking on notifyAll or rechecking every
     * 20 ms.
     */
    public synchronized void waitForReady() {
        while (!mReady) {
            try {
                wait(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, possibly before the worker is ready; calls
                // made after that would be dropped by post().
                return;
            }
        }
    }

    /** Makes the engine for the radio room (audio only). */
    public void initRadio() {
        // handle() has no case for this action. Its effect is the getRtcEngine call every message
        // goes through, which creates the engine if it does not exist yet.
        post(AgoraConstants.ACTION_WORKER_AUDIO_INIT, null, 0);
    }

    public void joinChannel(String channelKey, String channel, String optionalInfo, int uid) {
        // The three strings travel as an array in obj and the uid in arg1; handle() reads the
        // array back by index 0, 1 and 2.
        post(AgoraConstants.ACTION_WORKER_JOIN_CHANNEL, new String[]{channelKey, channel, optionalInfo}, uid);
    }

    public void leaveChannel(String channel) {
        post(AgoraConstants.ACTION_WORKER_LEAVE_CHANNEL, channel, 0);
    }

    public void setClientRole(int role, String permissionKey) {
        // The role goes in arg1; handle() records it in EngineConfig and passes it to
        // setClientRole.
        post(AgoraConstants.ACTION_WORKER_CLIENT_ROLE, permissionKey, role);
    }

    public void setAudioProfile(int profile, int scenario) {
        // The profile goes in arg1 and the scenario is boxed into obj as an Integer, which
        // handle() unboxes.
        post(AgoraConstants.ACTION_WORKER_SET_AUDIO_PROFILE, scenario, profile);
    }

    public void muteLocalAudioStream(boolean mute) {
        // Encodes "audio on" in arg1: 1 means sending, 0 means muted. Example:
        // muteLocalAudioStream(true) posts 0, so handle() sets mEnableLocalAudio false and calls
        // engine.muteLocalAudioStream(true).
        post(AgoraConstants.ACTION_WORKER_ENABLE_LOCAL_AUDIO, null, mute ? 0 : 1);
    }

    public void renewChannelKey(String channelKey) {
        post(AgoraConstants.ACTION_WORKET_CHANNEL_KEY, channelKey, 0);
    }

    public void setLiveTranscoding(LiveTranscoding transcoding) {
        post(AgoraConstants.ACTION_WORKER_NEW_PUBLISHER_CONFIGURATION, transcoding, 0);
    }

    public void addPublishStreamUrl(String url, boolean transcodingEnabled) {
        // The boolean travels as arg1 1 or 0, and handle() turns it back with arg1 == 1.
        post(AgoraConstants.ACTION_WORKER_NEW_ADD_PUBLISHER, url, transcodingEnabled ? 1 : 0);
    }

    public void removePublishUrl(String url) {
        post(AgoraConstants.ACTION_WORKER_REMOVE_PUBLISH, url, 0);
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            // Built on first use with the app key and this thread's event handler, so engine
            // events reach the registered AGEventHandlers. After the quit action sets it to null,
            // a later call builds a new engine.
            mRtcEngine = RtcEngine.create(mContext, AgoraConfig.KEY, mEngineEventHandler);
        }
        return mRtcEngine;
    }

    public EngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    /** Leaves the channel and ends the thread. */
    public void exit() {
        post(AgoraConstants.ACTION_WORKER_THREAD_QUIT, null, 0);
    }

    private void post(int action, Object obj, int arg) {
        // Calls made before run() has built the Handler are logged and lost, not queued.
        if (mWorkerHandler == null) {
            LogUtils.e(TAG, "not ready: " + action);
            return;
        }
        // arg1 carries the int argument, obj the payload, and arg2 is always 0.
        mWorkerHandler.obtainMessage(action, arg, 0, obj).sendToTarget();
    }

    private void handle(Message msg) {
        // Every action, quit included, first makes sure an engine exists.
        RtcEngine engine = getRtcEngine();
        switch (msg.what) {
            case AgoraConstants.ACTION_WORKER_JOIN_CHANNEL:
                String[] data = (String[]) msg.obj;
                // The uid is recorded before the join call; the channel is recorded after it.
                mEngineConfig.mUid = msg.arg1;
                engine.joinChannel(data[0], data[1], data[2], msg.arg1);
                mEngineConfig.mChannel = data[1];
                break;
            case AgoraConstants.ACTION_WORKER_LEAVE_CHANNEL:
                engine.leaveChannel();
                // Cleared so that EngineConfig shows no channel and uid 0 while outside a channel.
                mEngineConfig.mChannel = null;
                mEngineConfig.mUid = 0;
                break;
            case AgoraConstants.ACTION_WORKER_CLIENT_ROLE:
                mEngineConfig.mClientRole = msg.arg1;
                engine.setClientRole(msg.arg1);
                break;
            case AgoraConstants.ACTION_WORKER_SET_AUDIO_PROFILE:
                engine.setAudioProfile(msg.arg1, (Integer) msg.obj);
                break;
            case AgoraConstants.ACTION_WORKER_ENABLE_LOCAL_AUDIO:
                mEngineConfig.mEnableLocalAudio = msg.arg1 == 1;
                engine.muteLocalAudioStream(msg.arg1 == 0);
                break;
            case AgoraConstants.ACTION_WORKET_CHANNEL_KEY:
                engine.renewToken((String) msg.obj);
                break;
            case AgoraConstants.ACTION_WORKER_NEW_PUBLISHER_CONFIGURATION:
                engine.setLiveTranscoding((LiveTranscoding) msg.obj);
                break;
            case AgoraConstants.ACTION_WORKER_NEW_ADD_PUBLISHER:
                engine.addPublishStreamUrl((String) msg.obj, msg.arg1 == 1);
                break;
            case AgoraConstants.ACTION_WORKER_REMOVE_PUBLISH:
                engine.removePublishStreamUrl((String) msg.obj);
                break;
            case AgoraConstants.ACTION_WORKER_THREAD_QUIT:
                // Leaves the channel, destroys the engine and drops the reference, so getRtcEngine
                // would build a fresh one. Quitting the looper then lets loop() in run() return,
                // and the thread ends.
                engine.leaveChannel();
                RtcEngine.destroy();
                mRtcEngine = null;
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }

    /** The engine's events, handed to every registered AGEventHandler. */
    public static class EngineEventHandler extends IRtcEngineEventHandler {

        /**
         * Copy-on-write list, so handlers may be added or removed while an event is being
         * delivered; each loop walks the snapshot taken when it began.
         */
        private final CopyOnWriteArrayList<AGEventHandler> mHandlers = new CopyOnWriteArrayList<>();

        public void addEventHandler(AGEventHandler handler) {
            // addIfAbsent stops a handler from being registered twice, so it never receives the
            // same event twice.
            mHandlers.addIfAbsent(handler);
        }

        public void removeEventHandler(AGEventHandler handler) {
            mHandlers.remove(handler);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Handlers are called in registration order, synchronously, on whichever thread
            // invoked this callback.
            for (AGEventHandler handler : mHandlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onStreamPublished(String url, int error) {
            for (AGEventHandler handler : mHandlers) {
                handler.onStreamPublished(url, error);
            }
        }

        @Override
        public void onError(int err) {
            for (AGEventHandler handler : mHandlers) {
                handler.onError(err);
            }
        }
    }
}
