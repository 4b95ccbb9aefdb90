/*
 * Holds the scenes of one kind that play at the same time and draws them frame by frame. addScene
 * admits a scene only if there is room: with a rail manager, only when it gives the scene a rail;
 * without one, only when the frame is empty. render draws each scene's next frame, removes the
 * ones that ended, frees their rails and returns them to the caller; clean ends them all at once.
 */
package cn.v6.sixrooms.surfaceanim;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.v6.sixrooms.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.sixrooms.surfaceanim.animinterface.IRoomParameter;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;

/**
 * The scenes of one kind playing together on the surface. A scene enters when its rail manager
 * finds it a rail (without one, one scene at a time at the top); it leaves after its last frame.
 */
public class AnimSceneFrame {

    protected final IRoomParameter mRoomParameter;
    protected final IFrameRailManager mRailManager;
    protected final List<AnimScene> mScenes = new ArrayList<>();

    public AnimSceneFrame(IRoomParameter roomParameter) {
        mRoomParameter = roomParameter;
        mRailManager = initRailManager(roomParameter);
    }

    protected IFrameRailManager initRailManager(IRoomParameter roomParameter) {
        // The base class has no rail manager; a subclass returns one here. It is called from the
        // constructor, before the subclass's own fields are set.
        return null;
    }

    /** Takes the scene if it has room for it. */
    public boolean addScene(AnimScene scene) {
        // Without a rail manager the frame holds a single scene at a time, and a scene with no
        // point is placed at (0, 0).
        if (mRailManager == null) {
            if (!mScenes.isEmpty()) {
                return false;
            }
            if (scene.getSceneParameter().getPoint() == null) {
                scene.getSceneParameter().setPoint(new PointI(0, 0));
            }
        } else if (!mRailManager.takeRail(scene)) {
            return false;
        }
        mScenes.add(scene);
        return true;
    }

    /** Draws the next frame of each scene; the scenes that ended are given back. */
    public List<AnimScene> render(Canvas canvas) {
        List<AnimScene> ended = new ArrayList<>();
        Iterator<AnimScene> iterator = mScenes.iterator();
        while (iterator.hasNext()) {
            AnimScene scene = iterator.next();
            if (!scene.render(canvas)) {
                // Removing through the iterator keeps the loop going without a
                // ConcurrentModificationException; freeing the rail lets a waiting scene take it.
                iterator.remove();
                if (mRailManager != null) {
                    mRailManager.releaseRail(scene);
                }
                ended.add(scene);
            }
        }
        return ended;
    }

    public boolean isEmpty() {
        return mScenes.isEmpty();
    }

    /** Ends every scene on the frame. */
    public void clean() {
        // Each scene is released and its rail freed before the list is emptied, so the rail
        // manager is left with no rail taken.
        for (AnimScene scene : mScenes) {
            scene.release();
            if (mRailManager != null) {
                mRailManager.releaseRail(scene);
            }
        }
        mScenes.clear();
    }
}
