/*
 * Animates three heart sprites for the roadster scene: a red heart, a second sprite that reuses
 * the red heart's bitmap, and a pink heart. Each sprite moves along a cubic Bezier path while its
 * alpha, rotation and scale are interpolated. All three are anchored to the first bitmap of the
 * scene's "CarElement", so that element must exist before this one is built. frameControl converts
 * the global frame into a local frame counted from 1 and passes it to processFrame, which updates
 * each sprite's transform; drawElement then paints the sprites whose start frame has been reached.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.roadsterscene;

import android.graphics.Canvas;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;
import cn.v6.sixrooms.surfaceanim.util.AnimFloatEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimIntEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;
import cn.v6.sixrooms.surfaceanim.util.BezierCubeEvaluator;

import java.io.File;

public class CarRedHeart3_1Element extends CarRedHeartElement {
    /**
     * Global frame that plays as local frame 1, stored 8 frames after the value the scene
     * supplies.
     */
    private int                firstFrame;
    /**
     * Anchor offset from the car bitmap in unscaled px: x is added to the car's left and y is
     * subtracted from its bottom, both read only at local frame 1.
     */
    private PointI           elementLocation       = new PointI(40, 75);
    private AnimIntEvaluator alphaEvaluator0;
    private AnimFloatEvaluator rotateEvaluator0;
    private AnimFloatEvaluator scaleEvaluator0;
    private BezierCubeEvaluator curveEvaluator0;
    private AnimIntEvaluator tranXEvaluator0;
    private AnimIntEvaluator tranYEvaluator0;
    private AnimIntEvaluator alphaEvaluator1;
    private AnimFloatEvaluator rotateEvaluator1;
    private AnimFloatEvaluator scaleEvaluator1;
    private BezierCubeEvaluator curveEvaluator1;
    private AnimIntEvaluator alphaEvaluator2;
    private AnimFloatEvaluator rotateEvaluator2;
    private AnimFloatEvaluator scaleEvaluator2;
    private BezierCubeEvaluator curveEvaluator2_1;
    private BezierCubeEvaluator curveEvaluator2_2;
    private AnimBitmap[] carAnimBitmaps;
    /**
     * Shift that moves the curve start onto the anchor; set at local frame 1 and subtracted from
     * every later curve position of all three sprites.
     */
    private int                tranX, tranY;

    public CarRedHeart3_1Element(AnimScene animScene) {
        super(animScene);
        // Keeps the car element's entity array so local frame 1 can read the car's current
        // translation and height.
        carAnimBitmaps = (AnimBitmap[]) animScene.getSceneElement("CarElement")
                        .getAnimEntities();
        ((AnimBitmap[]) mAnimEntities)[0] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(
                        animScene.getSceneParameter().getResPath() + File.separator + "roadster_heart_red1.png"));
        ((AnimBitmap[]) mAnimEntities)[1] = new AnimBitmap(((AnimBitmap[]) mAnimEntities)[0].getBitmap());
        ((AnimBitmap[]) mAnimEntities)[2] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(
                        animScene.getSceneParameter().getResPath() + File.separator + "roadster_heart_pink1.png"));
        // red_heart
        PointI heartPos0 = new PointI(getScalePx(683), getScalePx(1327));
        PointI controlPos0_1 = new PointI(getScalePx(620), getScalePx(890));
        PointI controlPos0_2 = new PointI(getScalePx(101), getScalePx(1139));
        PointI endPos0 = new PointI(getScalePx(341), getScalePx(879));
        // pink_heart
        PointI heartPos2 = new PointI(getScalePx(341), getScalePx(879));
        PointI controlPos2_1 = new PointI(getScalePx(495), getScalePx(815));
        PointI controlPos2_2 = new PointI(getScalePx(352), getScalePx(682));
        PointI endPos2 = new PointI(getScalePx(263), getScalePx(661));
        // red_heart
        alphaEvaluator0 = new AnimIntEvaluator(1, 26, 255, 0);
        rotateEvaluator0 = new AnimFloatEvaluator(1, 26, -5.f, 50.f);
        scaleEvaluator0 = new AnimFloatEvaluator(1, 26, 0.95f, 2.37f);
        // The red path runs over local frames 1 to 35, but the red heart follows it only through
        // frame 11 and fades to 0 by frame 26; the second sprite runs the same path more slowly,
        // over frames 2 to 45.
        curveEvaluator0 = new BezierCubeEvaluator(1, 35, heartPos0, controlPos0_1, controlPos0_2, endPos0);
        // Both are replaced through resetEvaluator at local frame 11, before frame 12 first reads
        // them.
        tranXEvaluator0 = new AnimIntEvaluator(-2147483647);
        tranYEvaluator0 = new AnimIntEvaluator(-2147483647);
        // red_heart_bim
        alphaEvaluator1 = new AnimIntEvaluator(2, 27, 255, 0);
        rotateEvaluator1 = new AnimFloatEvaluator(2, 27, 45.f, -35.f);
        scaleEvaluator1 = new AnimFloatEvaluator(2, 27, 1.0f, 1.86f);
        curveEvaluator1 = new BezierCubeEvaluator(2, 45, heartPos0, controlPos0_1, controlPos0_2, endPos0);
        // pink_heart
        alphaEvaluator2 = new AnimIntEvaluator(4, 23, 255, 0);
        rotateEvaluator2 = new AnimFloatEvaluator(4, 23, -5.f, 50.f);
        scaleEvaluator2 = new AnimFloatEvaluator(4, 23, 1.f, 1.89f);
        // The pink heart starts on the red path and at local frame 20 switches to a second curve
        // that begins where the red path ends, so it carries on upward from that point.
        curveEvaluator2_1 = new BezierCubeEvaluator(1, 20, heartPos0, controlPos0_1, controlPos0_2, endPos0);
        curveEvaluator2_2 = new BezierCubeEvaluator(20, 28, heartPos2, controlPos2_1, controlPos2_2, endPos2);

    }

    @Override
    public void setFirstFrame(int firstFrame) {
        // For example, a scene value of 10 is stored as 18.
        this.firstFrame = firstFrame + 8;
    }

    @Override
    public boolean frameControl(int frameIndex) {
        if (frameIndex < firstFrame) {
            return true;
        }
        // Local frames run from 1 to 33: with firstFrame 18, global frame 18 is local 1 and 50 is
        // local 33, while from 51 onward nothing is updated and true is returned, as before the
        // start.
        if (frameIndex <= firstFrame + 32) {
            processFrame(frameIndex - firstFrame + 1);
            return false;
        }
        return true;
    }

    private void processFrame(int lastFrameIndex) {
        // All three positions are read before the frame-20 curve swap, so at frame 20 the pink
        // heart still takes the first curve's value and uses the second curve from frame 21.
        PointI pos0 = curveEvaluator0.evaluate(lastFrameIndex);
        PointI pos1 = curveEvaluator1.evaluate(lastFrameIndex);
        PointI pos2 = curveEvaluator2_1.evaluate(lastFrameIndex);

        if (lastFrameIndex == 1) {
            // Anchor: the scaled location x to the right of the car bitmap's left edge, and the
            // scaled location y above its bottom edge.
            int defX = getScalePx(elementLocation.x) + carAnimBitmaps[0].getTranslateX();
            int defY = carAnimBitmaps[0].getTranslateY() + carAnimBitmaps[0].getHeight() - getScalePx(elementLocation.y);
            // If the curve yields (683, 1327) and the anchor is (100, 900), tranX is 583 and tranY
            // is 427, so every later curve point is drawn 583 px left and 427 px higher.
            tranX =  pos0.x - defX;
            tranY = pos0.y - defY;
            ((AnimBitmap[]) mAnimEntities)[0].setTranslateX(defX).setTranslateY(defY);
            ((AnimBitmap[]) mAnimEntities)[1].setTranslateX(defX).setTranslateY(defY);
        } else if (lastFrameIndex == 20) {
            curveEvaluator2_1 = curveEvaluator2_2;
        }
        if (lastFrameIndex > 0) {// red
            float defScale = scaleEvaluator0.evaluate(lastFrameIndex) * mElementScale;
            int defX, defY;
            // Through local frame 11 the red heart follows its curve; from frame 12 it moves in a
            // straight line.
            if (lastFrameIndex < 12) {
                defX = pos0.x - tranX;
                defY = pos0.y - tranY;
            } else {
                defX = tranXEvaluator0.evaluate(lastFrameIndex);
                defY = tranYEvaluator0.evaluate(lastFrameIndex);
            }
            // At frame 11 the straight-line evaluators are reset to run from this frame's position
            // to 240 px left and 349 px up (scaled) at frame 26, so the motion continues without a
            // jump.
            if (lastFrameIndex == 11) {
                tranXEvaluator0.resetEvaluator(lastFrameIndex, 26, defX, defX - getScalePx(240));
                tranYEvaluator0.resetEvaluator(lastFrameIndex, 26, defY, defY - getScalePx(349));
            }
            ((AnimBitmap[]) mAnimEntities)[0].setTranslateX(defX).setTranslateY(defY)
                            .setRotate(rotateEvaluator0.evaluate(lastFrameIndex)).setScaleX(defScale).setScaleY(defScale)
                            .setAlpha(alphaEvaluator0.evaluate(lastFrameIndex));
        }
        if (lastFrameIndex >= 2) {// boom
            // The second sprite draws the red bitmap on its slower copy of the path, with its own
            // rotation and scale ranges, from local frame 2.
            float defScale = scaleEvaluator1.evaluate(lastFrameIndex) * mElementScale;
            ((AnimBitmap[]) mAnimEntities)[1].setTranslateX(pos1.x - tranX).setTranslateY(pos1.y - tranY)
                            .setRotate(rotateEvaluator1.evaluate(lastFrameIndex)).setScaleX(defScale).setScaleY(defScale)
                            .setAlpha(alphaEvaluator1.evaluate(lastFrameIndex));
        }
        if (lastFrameIndex >= 4) {// pink
            float defScale = scaleEvaluator2.evaluate(lastFrameIndex) * mElementScale;
            ((AnimBitmap[]) mAnimEntities)[2].setTranslateX(pos2.x - tranX).setTranslateY(pos2.y - tranY)
                            .setRotate(rotateEvaluator2.evaluate(lastFrameIndex)).setScaleX(defScale).setScaleY(defScale)
                            .setAlpha(alphaEvaluator2.evaluate(lastFrameIndex));
        }
    }

    @Override
    public AnimBitmap[] initAnimEntities() {
        // Three slots, filled in the constructor: the red heart, its second sprite and the pink
        // heart.
        return new AnimBitmap[3];
    }

    @Override
    public void setEleRelativeLocation(int deltaX, int deltaY) {
        // Has effect only when called before local frame 1, the only frame that reads
        // elementLocation.
        elementLocation.x += deltaX;
        elementLocation.y += deltaY;
    }

    @Override
    public void drawElement(Canvas canvas) {
        // The draw thresholds match the local start frames 1, 2 and 4 that processFrame uses for
        // the three sprites.
        if (mCurFrame >= firstFrame) {
            ((AnimBitmap[]) mAnimEntities)[0].animTranslate().animPostScale().animPostRotate().animAlpha().draw(canvas);
        }
        if (mCurFrame >= firstFrame + 1) {
            ((AnimBitmap[]) mAnimEntities)[1].animTranslate().animPostScale().animPostRotate().animAlpha().draw(canvas);
        }
        if (mCurFrame >= firstFrame + 3) {
            ((AnimBitmap[]) mAnimEntities)[2].animTranslate().animPostScale().animPostRotate().animAlpha().draw(canvas);
        }
    }
}
