/*
 * Base of the roadster's heart elements. It keeps the entity array from getAnimEntities as
 * AnimBitmap[] and a width-based scale, which subclasses use to place hearts relative to the car.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.roadsterscene;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;

/**
 * Hearts rising from the roadster: placed relative to the car, starting at a frame.
 */
public abstract class CarRedHeartElement extends SpecialElement {

    /** The hearts' bitmaps (the element's entities). */
    protected AnimBitmap[] mAnimEntities;
    /** The design's scale on this screen. */
    protected float mElementScale;

    public CarRedHeartElement(AnimScene animScene) {
        super(animScene);
        mAnimEntities = (AnimBitmap[]) getAnimEntities();
        // Design px to screen px. getScalePx truncates, so on a 720 px screen this is 666 / 1000 =
        // 0.666.
        mElementScale = getScalePx(1000) / 1000f;
    }

    /** Moves the hearts by this much of the design from their place on the car. */
    public abstract void setEleRelativeLocation(int x, int y);

    public abstract void setFirstFrame(int firstFrame);
}
