/*
 * Roadster car element: one bitmap loaded from the resource folder, moved along x by a single
 * AnimIntEvaluator that is re-aimed at two fixed frames. Frames 1 to STOP bring the car from the
 * right edge to the centre, STOP to GO_ON hold it there, and GO_ON to OUT take it past the left
 * edge. y stays at the design's 1000 px.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.roadsterscene;

import android.graphics.Canvas;

import java.io.File;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;
import cn.v6.sixrooms.surfaceanim.util.AnimIntEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

/**
 * The roadster (roadster_car.png of the gift's resources): drives in from the right, stops while
 * the hearts rise, drives out to the left. Its bitmap is the hearts' anchor.
 */
public class CarElement extends SpecialElement {

    static final int STOP = 30;
    static final int GO_ON = 90;
    static final int OUT = 120;
    private final AnimBitmap mCar;
    private final AnimIntEvaluator mXEvaluator;
    private final int mStopX;

    public CarElement(AnimScene animScene) {
        super(animScene);
        mCar = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(
                animScene.getSceneParameter().getResPath() + File.separator + "roadster_car.png"));
        mAnimEntities[0] = mCar;
        int screenW = AnimSceneResManager.getInstance().getScreenW();
        // Left x that centres the car: on a 1080 px screen with a 400 px car, (1080 - 400) / 2 =
        // 340.
        mStopX = (screenW - mCar.getWidth()) / 2;
        // Until frame STOP, x goes from screenW, just off the right edge, down to mStopX.
        mXEvaluator = new AnimIntEvaluator(1, STOP, screenW, mStopX);
        // y is 1000 design px scaled by width, for example 1000 * 720 / 1080 = 666 on a 720 px
        // screen.
        mCar.setTranslate(screenW, getScalePx(1000));
    }

    @Override
    public IAnimEntity[] initAnimEntities() {
        return new AnimBitmap[1];
    }

    @Override
    public boolean frameControl(int curFrame) {
        if (curFrame == STOP) {
            mXEvaluator.resetEvaluator(STOP, GO_ON, mStopX, mStopX);
        } else if (curFrame == GO_ON) {
            // Without this reset, evaluate would keep returning mStopX after GO_ON. The end value
            // -width puts the car's right edge at x 0 by OUT.
            mXEvaluator.resetEvaluator(GO_ON, OUT, mStopX, -mCar.getWidth());
        }
        mCar.setTranslateX(mXEvaluator.evaluate(curFrame));
        // True only when the car picture could not be loaded.
        return mCar.getBitmap() == null;
    }

    @Override
    public void drawElement(Canvas canvas) {
        mCar.animTranslate().draw(canvas);
    }
}
