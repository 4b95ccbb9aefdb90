/*
 * Abstract holder for two hearts, a CarRedHeart3Element and a CarRedHeart3_1Element. A subclass
 * supplies the place and the first frame, the constructor passes both to each heart, and drawing
 * renders each heart at this group's current frame.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.roadsterscene;

import android.graphics.Canvas;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;

/**
 * A group of the roadster's hearts (the red and the trailing ones) at its place on the car, from
 * its first frame.
 */
public abstract class FrontRedHeartElementGroup extends SpecialElement {

    private final CarRedHeartElement[] mHearts;

    public FrontRedHeartElementGroup(AnimScene animScene) {
        super(animScene);
        mHearts = new CarRedHeartElement[]{new CarRedHeart3Element(animScene), new CarRedHeart3_1Element(animScene)};
        for (CarRedHeartElement heart : mHearts) {
            // elementLocation and elementFirstFrame run from this constructor, before the
            // subclass's own fields are set, so overrides must not depend on instance fields.
            heart.setEleRelativeLocation(elementLocation().x, elementLocation().y);
            heart.setFirstFrame(elementFirstFrame());
        }
    }

    /** The group's place on the car, in the design's units. */
    public abstract PointI elementLocation();

    public abstract int elementFirstFrame();

    @Override
    public IAnimEntity[] initAnimEntities() {
        // The group has no entities and no frame work of its own; the two hearts do all the
        // drawing.
        return null;
    }

    @Override
    public boolean frameControl(int curFrame) {
        return false;
    }

    @Override
    public void drawElement(Canvas canvas) {
        for (CarRedHeartElement heart : mHearts) {
            // Both hearts get the group's mCurFrame, so they share one timeline.
            heart.render(canvas, mCurFrame);
        }
    }
}
