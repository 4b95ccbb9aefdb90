/*
 * Loads one external bitmap from the scene's resource folder and slides it horizontally at a fixed
 * row. frameControl sets each frame's position and drawElement draws the translated bitmap.
 * frameControl therefore has to run before drawElement in every frame, since it is the only place
 * that moves the picture.
 */
package cn.v6.sixrooms.surfaceanim.specialframe;

import android.graphics.Canvas;

import java.io.File;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;
import cn.v6.sixrooms.surfaceanim.util.AnimIntEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

/**
 * One picture of the gift's resources crossing the screen from right to left at the given height
 * of the design, over the scene's frames.
 */
public class SpecialPictureElement extends SpecialElement {

    private final AnimBitmap mPicture;
    private final AnimIntEvaluator mXEvaluator;
    private final int mY;

    public SpecialPictureElement(AnimScene animScene, String picture, int designY, int frames) {
        super(animScene);
        mPicture = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(
                animScene.getSceneParameter().getResPath() + File.separator + picture));
        int screenW = AnimSceneResManager.getInstance().getScreenW();
        // X goes from the screen width at frame 1 to minus the picture width at the last frame, so
        // the picture enters at the right edge and ends fully off the left.
        mXEvaluator = new AnimIntEvaluator(1, frames, screenW, -mPicture.getWidth());
        mY = getScalePx(designY);
    }

    @Override
    public IAnimEntity[] initAnimEntities() {
        return null;
    }

    @Override
    public void drawElement(Canvas canvas) {
        mPicture.animTranslate().draw(canvas);
    }

    @Override
    public boolean frameControl(int curFrame) {
        mPicture.setTranslate(mXEvaluator.evaluate(curFrame), mY);
        // Reports true when the bitmap did not load, even though the position has already been
        // set.
        return mPicture.getBitmap() == null;
    }
}
