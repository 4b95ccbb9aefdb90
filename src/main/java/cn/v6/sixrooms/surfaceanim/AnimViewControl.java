/*
 * Plays animation scenes on a SurfaceView from a timer on the main thread. addAnimScene turns one
 * piece of data into an AnimQueue of scenes that waits in mWaiting; each tick lets waiting scenes
 * enter their AnimSceneFrame in order while there is room, then clears the surface and draws every
 * frame. A queue moves into mPlaying when its first scene enters and finishes when all of its
 * scenes have ended, firing playStart and onAnimFinish. The timer keeps posting itself while
 * anything plays or waits and stops otherwise; addAnimScene and setSuspend(false) start it again.
 * All state is changed on the main looper's thread without locks.
 */
package cn.v6.sixrooms.surfaceanim;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.util.AnimFrameBuilder;

/**
 * Plays scenes on a transparent SurfaceView. addAnimScene hands a piece of data (a gift) to the
 * factory; its scenes wait in line and enter their frame (AnimFrameBuilder) when it has room. At
 * the set frames per second every frame draws its scenes onto the surface (while the surface is
 * not there they still advance, off screen). The callback hears when the scenes of a piece of data
 * start and when they have all ended.
 */
public class AnimViewControl {

    /**
     * 30 frames per second gives a tick every 1000 / 30 = 33 ms (integer division).
     */
    public static final int DEFAULT_FPS = 30;
    /** The key of the frame for scenes whose type has no frame of its own: one at a time. */
    private static final int PLAIN_FRAME_KEY = -1;

    private final SurfaceView mSurfaceView;
    private final IAnimSceneFactory mFactory;
    private final long mFrameMillis;
    /**
     * Bound to the main looper, so every tick, and every surface draw it triggers, runs on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Queues with scenes still to enter. A queue that has entered only some of its scenes is in
     * both this list and mPlaying.
     */
    private final LinkedList<AnimControlCallback.AnimQueue> mWaiting = new LinkedList<>();
    /**
     * Queues with at least one scene entered that have not finished.
     */
    private final List<AnimControlCallback.AnimQueue> mPlaying = new ArrayList<>();
    /**
     * One frame per key from AnimFrameBuilder, created on first use.
     */
    private final SparseArray<AnimSceneFrame> mFrames = new SparseArray<>();
    private final List<OnAnimFrameListener> mDrawListeners = new ArrayList<>();
    private AnimControlCallback mCallback;
    private Canvas mOffscreenCanvas;
    private boolean mSuspend;
    /**
     * True while a tick is posted, so schedule never posts a second one.
     */
    private boolean mRunning;
    private int mOffsetX;
    private int mOffsetY;

    /**
     * Handed to the draw listeners; running it clears the surface.
     */
    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            drawOnSurface(null);
        }
    };

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first so the schedule call below can post the next tick. While
            // suspended the tick draws nothing and schedule does not post again, which stops the
            // loop until setSuspend(false).
            mRunning = false;
            if (!mSuspend) {
                renderFrame();
            }
            if (!mPlaying.isEmpty() || !mWaiting.isEmpty()) {
                schedule();
            }
        }
    };

    public AnimViewControl(SurfaceView surfaceView, IAnimSceneFactory factory, OnAnimFrameListener listener) {
        // Uses the default 30 fps.
        this(surfaceView, new AnimRenderConfig.Builder().setAnimSceneFactory(factory).build());
        addAnimDrawListener(listener);
    }

    public AnimViewControl(SurfaceView surfaceView, AnimRenderConfig config) {
        mSurfaceView = surfaceView;
        mFactory = config.animSceneFactory;
        // fps is held at 1 or more: 0 gives one tick a second instead of a division by zero.
        mFrameMillis = 1000L / Math.max(config.fps, 1);
    }

    /** The scenes of this data (from the factory) are played after those waiting. */
    public void addAnimScene(Object data) {
        // A null array, or one with only null scenes, queues nothing, so no callback fires for
        // that data.
        AnimScene[] scenes = mFactory.generateAnimScene(data);
        if (scenes == null) {
            return;
        }
        List<AnimScene> list = new ArrayList<>();
        for (AnimScene scene : Arrays.asList(scenes)) {
            if (scene != null) {
                list.add(scene);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        mWaiting.add(new AnimControlCallback.AnimQueue(data, list));
        schedule();
    }

    public void setAnimControlCallback(AnimControlCallback callback) {
        mCallback = callback;
    }

    /** The listeners are told when the last scene has ended; the runnable given clears the surface. */
    public void addAnimDrawListener(OnAnimFrameListener listener) {
        if (listener != null) {
            mDrawListeners.add(listener);
        }
    }

    /** Pauses (true) or goes on with the animations. */
    public void setSuspend(boolean suspend) {
        mSuspend = suspend;
        if (!suspend) {
            schedule();
        }
    }

    /** Moves the scenes by this offset. */
    public void setOffset(int offsetX, int offsetY) {
        // The offset is given to scenes as they enter, so scenes already playing keep the one they
        // had.
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    /** Ends the scenes on screen; those waiting play next. */
    public void resetAnimFrame() {
        for (int i = 0; i < mFrames.size(); i++) {
            mFrames.valueAt(i).clean();
        }
        for (AnimControlCallback.AnimQueue queue : new ArrayList<>(mPlaying)) {
            // A queue still waiting has scenes left to enter: its cleaned scenes count as ended
            // and it finishes once the rest end. With 3 scenes and 1 entered, ended becomes 1, and
            // the two later scenes take it to 3. A fully entered queue finishes at once.
            if (mWaiting.contains(queue)) {
                queue.ended = queue.entered;
            } else {
                finish(queue);
            }
        }
        drawOnSurface(null);
    }

    /** Ends every scene, on screen and waiting, and clears the surface. */
    public void cleanAllAnim() {
        // The queues are dropped without onAnimFinish, and the posted tick is removed so the loop
        // stops.
        mWaiting.clear();
        for (int i = 0; i < mFrames.size(); i++) {
            mFrames.valueAt(i).clean();
        }
        mPlaying.clear();
        mHandler.removeCallbacks(mTick);
        mRunning = false;
        drawOnSurface(null);
    }

    /** The scenes on screen or waiting. */
    public int getAnimCount() {
        int count = 0;
        for (AnimControlCallback.AnimQueue queue : mWaiting) {
            // A queue with some scenes entered is also in mPlaying and counted there, so only
            // untouched waiting queues are counted here.
            if (queue.entered == 0) {
                count += queue.scenes.size();
            }
        }
        for (AnimControlCallback.AnimQueue queue : mPlaying) {
            count += queue.scenes.size() - queue.ended;
        }
        return count;
    }

    private void schedule() {
        // No tick is posted while suspended or while one is already pending.
        if (!mRunning && !mSuspend) {
            mRunning = true;
            mHandler.postDelayed(mTick, mFrameMillis);
        }
    }

    private void renderFrame() {
        enterWaitingScenes();
        // With nothing playing, null only clears the surface; otherwise a fresh list collects the
        // scenes that end this frame.
        drawOnSurface(mPlaying.isEmpty() ? null : new ArrayList<AnimScene>());
        // Nothing is left to play, so this tick will not post another, and the listeners hear it
        // once.
        if (mPlaying.isEmpty() && mWaiting.isEmpty()) {
            for (OnAnimFrameListener listener : new ArrayList<>(mDrawListeners)) {
                listener.onFrame(mClearRunnable);
            }
        }
    }

    /** The waiting scenes enter their frames in order, as long as there is room. */
    private void enterWaitingScenes() {
        while (!mWaiting.isEmpty()) {
            AnimControlCallback.AnimQueue queue = mWaiting.peek();
            // Scenes enter strictly in order: when one is refused the whole method stops, so no
            // later scene or later data overtakes it, and the queue stays first with its entered
            // count for the next tick.
            while (queue.entered < queue.scenes.size()) {
                AnimScene scene = queue.scenes.get(queue.entered);
                if (!frameOf(scene).addScene(scene)) {
                    return;
                }
                scene.setOffset(mOffsetX, mOffsetY);
                // entered is raised here; the first scene to enter moves the queue to mPlaying and
                // fires playStart once.
                if (queue.entered++ == 0) {
                    mPlaying.add(queue);
                    if (mCallback != null) {
                        mCallback.playStart(queue);
                    }
                }
            }
            // All scenes of the head queue have entered, so it leaves the waiting list.
            mWaiting.poll();
        }
    }

    private AnimSceneFrame frameOf(AnimScene scene) {
        // A scene whose key gets no frame from AnimFrameBuilder goes to the shared plain frame
        // under PLAIN_FRAME_KEY, which plays one scene at a time.
        int key = AnimFrameBuilder.getAnimFrameKey(scene);
        AnimSceneFrame frame = mFrames.get(key);
        if (frame == null) {
            frame = AnimFrameBuilder.createAnimFrame(scene, null);
            if (frame == null) {
                key = PLAIN_FRAME_KEY;
                frame = mFrames.get(key);
                if (frame == null) {
                    frame = new AnimSceneFrame(null);
                }
            }
            mFrames.put(key, frame);
        }
        return frame;
    }

    /** Clears the surface and, with a list, draws the frames' scenes (the ended ones go in it). */
    private void drawOnSurface(List<AnimScene> ended) {
        SurfaceHolder holder = mSurfaceView.getHolder();
        // The canvas is locked only on a valid surface; otherwise canvas stays null.
        Canvas canvas = holder.getSurface() != null && holder.getSurface().isValid() ? holder.lockCanvas() : null;
        boolean onSurface = canvas != null;
        // With no surface, a clear alone is skipped, but a render goes to the offscreen canvas so
        // the scenes still advance and end on time.
        if (!onSurface && ended != null) {
            canvas = offscreenCanvas();
        }
        if (canvas == null) {
            return;
        }
        // The whole canvas is cleared to transparent, so each frame draws onto an empty surface.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (ended != null) {
            for (int i = 0; i < mFrames.size(); i++) {
                ended.addAll(mFrames.valueAt(i).render(canvas));
            }
        }
        if (onSurface) {
            // Only a canvas taken from the surface is unlocked and posted.
            holder.unlockCanvasAndPost(canvas);
        }
        if (ended != null) {
            // A copy is walked because finish removes queues from mPlaying. Each ended scene
            // counts toward the queue that holds it: with 2 scenes, one ending at frame 10 makes
            // ended 1 and the other at frame 20 makes it 2, which finishes the queue.
            for (AnimControlCallback.AnimQueue queue : new ArrayList<>(mPlaying)) {
                for (AnimScene scene : ended) {
                    if (queue.scenes.contains(scene)) {
                        queue.ended++;
                    }
                }
                if (queue.ended == queue.scenes.size()) {
                    finish(queue);
                }
            }
        }
    }

    private void finish(AnimControlCallback.AnimQueue queue) {
        mPlaying.remove(queue);
        if (mCallback != null) {
            mCallback.onAnimFinish(queue);
        }
    }

    /** A canvas drawing nowhere, for the frames played while the surface is not there. */
    private Canvas offscreenCanvas() {
        if (mOffscreenCanvas == null) {
            // A Canvas with no bitmap, so what is drawn on it is never shown.
            mOffscreenCanvas = new Canvas();
        }
        return mOffscreenCanvas;
    }

    /** The work is over (no scene left); overWorkRunnable clears the surface. */
    public interface OnAnimFrameListener {
        void onFrame(Runnable overWorkRunnable);
    }

    /** A piece of data's scenes started, and all of them ended. */
    public interface AnimControlCallback {

        void onAnimFinish(AnimQueue animQueue);

        void playStart(AnimQueue animQueue);

        /** The scenes made of one piece of data. */
        final class AnimQueue {

            private final Object data;
            private final List<AnimScene> scenes;
            /**
             * entered is the index of the next scene to enter, which is also the number entered so
             * far; ended counts the scenes that have ended.
             */
            private int entered;
            private int ended;

            AnimQueue(Object data, List<AnimScene> scenes) {
                this.data = data;
                this.scenes = scenes;
            }

            public Object getData() {
                return data;
            }
        }
    }
}
