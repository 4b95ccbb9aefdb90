/*
 * Base for special-frame elements; it gives subclasses one helper that converts design pixels to
 * screen pixels through AnimSceneResManager's getScalePx.
 */
package cn.v6.sixrooms.surfaceanim.specialframe;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneElement;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

/**
 * An element of the special and banner scenes, laid out on the 1080 px design.
 */
public abstract class SpecialElement extends AnimSceneElement {

    public SpecialElement(AnimScene animScene) {
        super(animScene);
    }

    /** A length of the design in this screen's pixels. */
    protected int getScalePx(int px) {
        // Subclasses use it for positions, as SpecialPictureElement does for its row.
        return AnimSceneResManager.getInstance().getScalePx(px);
    }
}
