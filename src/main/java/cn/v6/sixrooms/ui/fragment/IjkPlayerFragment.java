/*
 * Plays a video stream in an IjkVideoView and supports recording from it. onCreateView builds the
 * view and its handler, applies any path that play stored earlier, and registers a status
 * listener. play switches the source at once if a handler exists and always remembers the path.
 * The record methods pass through to the handler and do nothing when it is null. onStop drops the
 * handler only when the activity is finishing. Parameters and destroy go to a frame statistics
 * presenter.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.avsolution.common.IPlayer;
import cn.v6.sixrooms.presenter.FrameStatisticsPresenter;

import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class IjkPlayerFragment extends FragmentBase implements IPlayer {

    private static final String TAG = IjkPlayerFragment.class.getSimpleName();
    private IjkPlayerHandler playerHandler;
    private String videoPath;
    boolean ready = false;
    FrameStatisticsPresenter statisticsPresenter = new FrameStatisticsPresenter();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        IjkVideoView ijkVideoView = new IjkVideoView(getActivity());
        IjkPlayerHandler.Config config = new IjkPlayerHandler.Config();
        config.mRendMode = 0;
        config.mEnableBackgroundPlay = true;
        config.asyncRelease = false;
        playerHandler = new IjkPlayerHandler(ijkVideoView, getActivity(),
                config);
        // Applies a path given to play before the view existed.
        if (!TextUtils.isEmpty(videoPath)) {
            playerHandler.setVideoPath(videoPath, 1);
        }
        playerHandler.addStatusListener(statusListener);
        return ijkVideoView;
    }

    @Override
    public void play(String videoPath) {
        // Stops the current stream before switching. Without a handler, only the path is stored
        // for onCreateView.
        if (playerHandler != null) {
            playerHandler.stop();
            playerHandler.setVideoPath(videoPath, 1);
        }
        this.videoPath = videoPath;
    }

    @Override
    public void setPlayerParameter(String key, String value) {
        if (statisticsPresenter != null) {
            statisticsPresenter.setParameter(key, value);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playerHandler != null) {
            // While finishing, stop(true) runs and the handler is cleared, so later calls skip it.
            // Otherwise stop(false) runs and the handler is kept.
            if (getActivity().isFinishing()) {
                playerHandler.stop(true);
                playerHandler = null;
            } else {
                playerHandler.stop(false);
            }

        }
    }

    @Override
    public void release() {
        if (playerHandler != null) {
            playerHandler.stop();
        }
    }

    /**
     * Reported by getRecInitStatu; recCreate sets it to true and recDestory sets it to false.
     */
    private boolean recording = false;

    @Override
    public long recCreate(String path, String name) {
        // Stays -1 when there is no handler to open the recording.
        int returnCode = -1;
        if (playerHandler != null) {
            // For example, "/data/rec" and "a.mp4" become "/data/rec/a.mp4".
            path = path + "/" + name;
            returnCode = playerHandler.mu_record_open(path);
        }
        recording = true;
        return returnCode;
    }

    @Override
    public void recDestory(boolean res) {
        if (playerHandler != null) {
            playerHandler.mu_record_close();
        }
        recording = false;
    }

    @Override
    public void recStart() {
        if (playerHandler != null) {
            playerHandler.mu_record_start();
        }
    }

    @Override
    public void recStop() {
        if (playerHandler != null) {
            // Pauses the recording without closing it; recDestory closes it.
            playerHandler.mu_record_pause();
        }
    }

    @Override
    public boolean getRecInitStatu() {
        return recording;
    }

    @Override
    public long getReTime() {
        if (playerHandler != null) {
            return playerHandler.mu_record_gettim();
        }
        // Reports 0 when no handler exists.
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statisticsPresenter != null) {
            statisticsPresenter.onActivityDestrory();
        }
    }

    /**
     * Field initializers run during construction, so the listener is non-null by the time
     * onCreateView registers it.
     */
    private IjkPlayerHandler.IjKPlayerStatusListener statusListener = new PlayerStatusListener(this);



}
