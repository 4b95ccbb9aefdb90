/*
 * Runs one animation as a numbered sequence of frames, each drawing every element the scene holds.
 * The first render calls prepare, which loads resources, stores the frame count in the
 * SceneParameter and builds the elements, in that order and only once. Each later render advances
 * the current frame by one and has each element render it; once the count is passed, the scene
 * releases its resources and render answers false from then on.
 */
package cn.v6.sixrooms.surfaceanim;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneType;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneType;
import cn.v6.sixrooms.surfaceanim.util.FrameType;

/**
 * One animation on the surface: its elements drawn frame by frame, from frame 1 to its last frame.
 * The first render loads its resources, reads its frame count and builds its elements; after the
 * last frame it releases its resources and render answers false.
 */
public abstract class AnimScene {

    protected SceneParameter mSceneParameter;
    protected int mOffsetX;
    protected int mOffsetY;
    private final List<AnimSceneElement> mElements = new ArrayList<>();
    private boolean mPrepared;
    private boolean mReleased;

    public AnimScene(SceneParameter sceneParameter) {
        // A null parameter is replaced, so getSceneParameter never returns null and prepare and
        // render can use it without checks.
        mSceneParameter = sceneParameter == null ? new SceneParameter() : sceneParameter;
    }

    /** The number of frames the scene lasts. */
    protected abstract int initMaxFrames();

    protected abstract void initResources();

    protected abstract void initSceneElement();

    protected void releaseResources() {
    }

    public FrameType getFrameType() {
        return FrameType.NONE;
    }

    public IAnimSceneType getSceneType() {
        // The type is built from the class's hash code, so every scene of one class shares a type;
        // AnimSceneElement.getBitmap looks up resources by it.
        return new AnimSceneType(getClass().hashCode());
    }

    public SceneParameter getSceneParameter() {
        return mSceneParameter;
    }

    protected void addElement(AnimSceneElement element) {
        mElements.add(element);
    }

    /** The scene's element of this class (simple name), or null. */
    public AnimSceneElement getSceneElement(String name) {
        for (AnimSceneElement element : mElements) {
            // Matching uses the simple class name, so with two elements of one class the first
            // added is returned.
            if (element.getClass().getSimpleName().equals(name)) {
                return element;
            }
        }
        return null;
    }

    public int getOffsetX() {
        return mOffsetX;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    public void setOffset(int offsetX, int offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
    }

    /** Loads the resources and builds the elements (once). */
    public void prepare() {
        if (!mPrepared) {
            mPrepared = true;
            initResources();
            // The frame count is read after initResources and the elements are built after both,
            // so each can use what the earlier steps set up.
            mSceneParameter.setMaxFrameNum(initMaxFrames());
            initSceneElement();
        }
    }

    /** Draws the next frame; false once the scene is over (its resources are then released). */
    public boolean render(Canvas c) {
        prepare();
        // A scene ended by release, or by passing its last frame, draws nothing more and answers
        // false on every call.
        if (mReleased) {
            return false;
        }
        // The current frame starts at 0, so with a maximum of 3 the first three calls draw frames
        // 1, 2 and 3 and the fourth releases; with a maximum of 0 the very first call releases.
        int frame = mSceneParameter.getCurFrameNum() + 1;
        if (frame > mSceneParameter.getMaxFrameNum()) {
            release();
            return false;
        }
        mSceneParameter.setCurFrameNum(frame);
        for (AnimSceneElement element : mElements) {
            element.render(c, frame);
        }
        return true;
    }

    /** Ends the scene where it is. */
    public void release() {
        if (!mReleased) {
            mReleased = true;
            releaseResources();
        }
    }

    public boolean isReleased() {
        return mReleased;
    }

    /**
     * Where the scene runs (set by its frame), its frame count and the frame it is at, and the
     * folder of its downloaded resources.
     */
    public static class SceneParameter {

        /**
         * The point is given when the scene enters a frame: (0, 0) in a frame without a rail
         * manager if none was set before.
         */
        private PointI point;
        private int maxFrameNum;
        private int curFrameNum;
        private String resPath;

        public PointI getPoint() {
            return point;
        }

        public void setPoint(PointI point) {
            this.point = point;
        }

        public int getMaxFrameNum() {
            return maxFrameNum;
        }

        public void setMaxFrameNum(int maxFrameNum) {
            this.maxFrameNum = maxFrameNum;
        }

        public int getCurFrameNum() {
            return curFrameNum;
        }

        public void setCurFrameNum(int curFrameNum) {
            this.curFrameNum = curFrameNum;
        }

        public String getResPath() {
            return resPath;
        }

        public void setResPath(String resPath) {
            this.resPath = resPath;
        }
    }
}
