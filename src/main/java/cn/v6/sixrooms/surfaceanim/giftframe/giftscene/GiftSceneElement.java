/*
 * Base for gift scene elements that skip the entity list and draw directly. render records the
 * frame and calls drawElement, leaving each subclass to test frameControl itself.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene;

import android.graphics.Canvas;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneElement;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;

/**
 * An element of a gift scene: it draws itself each frame and checks its own frames (frameControl)
 * when it draws.
 */
public abstract class GiftSceneElement extends AnimSceneElement {

    public GiftSceneElement(AnimScene animScene) {
        super(animScene);
    }

    @Override
    public IAnimEntity[] initAnimEntities() {
        return null;
    }

    @Override
    public void render(Canvas canvas, int frame) {
        // Stored first because drawElement and frameControl read mCurFrame.
        mCurFrame = frame;
        drawElement(canvas);
    }
}
