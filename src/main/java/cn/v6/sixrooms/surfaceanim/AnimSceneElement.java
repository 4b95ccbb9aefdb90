/*
 * A drawable part of a scene with its own animation entities. The scene calls render once per
 * frame: the frame number is stored, frameControl updates the element for it, and drawElement
 * draws it unless frameControl answered true. Bitmaps come from the resource manager under the
 * scene's type.
 */
package cn.v6.sixrooms.surfaceanim;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

/**
 * A part of a scene. Each frame frameControl moves it (true: nothing to draw this frame), then
 * drawElement draws it.
 */
public abstract class AnimSceneElement {

    protected AnimScene mAnimScene;
    protected int mCurFrame;
    protected IAnimEntity[] mAnimEntities;

    public AnimSceneElement(AnimScene animScene) {
        mAnimScene = animScene;
        // initAnimEntities runs inside this constructor, before a subclass's own field
        // initializers, so an override must not rely on the subclass's fields.
        mAnimEntities = initAnimEntities();
    }

    public abstract IAnimEntity[] initAnimEntities();

    public IAnimEntity[] getAnimEntities() {
        return mAnimEntities;
    }

    public abstract void drawElement(Canvas canvas);

    public abstract boolean frameControl(int curFrame);

    public void render(Canvas canvas, int frame) {
        // mCurFrame is set before frameControl so both it and drawElement see the current frame.
        mCurFrame = frame;
        if (!frameControl(frame)) {
            drawElement(canvas);
        }
    }

    /** A drawable resource the scene loaded. */
    protected Bitmap getBitmap(int resId) {
        // The lookup key is the owning scene's type, so all scenes of one class draw from the same
        // loaded bitmaps.
        return AnimSceneResManager.getInstance().getBitmap(mAnimScene.getSceneType(), resId, true);
    }
}
