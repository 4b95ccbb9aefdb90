/*
 * Animates three hearts rising from a car: two red hearts share one image and follow the same
 * cubic Bezier path at different speeds, while a pink heart runs that path faster and then
 * switches to a second curve. The element is active for 33 scene frames starting eight frames
 * after the frame given to setFirstFrame. frameControl maps each scene frame to a local 1-based
 * frame, and processFrame sets each heart's translation, rotation, scale and alpha from its
 * evaluators. drawElement then paints each heart once its start frame is reached.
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

public class CarRedHeart3Element extends CarRedHeartElement {

    //红色心3
    private BezierCubeEvaluator curveEvaluator0;
    private AnimIntEvaluator alphaEvaluator0;
    private AnimFloatEvaluator rotateEvaluator0;
    private AnimFloatEvaluator scaleEvaluator0;
    private AnimIntEvaluator tranXEvaluator0;
    private AnimIntEvaluator tranYEvaluator0;

    //红色拖尾心
    private BezierCubeEvaluator curveEvaluator1;
    private AnimIntEvaluator alphaEvaluator1;
    private AnimFloatEvaluator rotateEvaluator1;
    private AnimFloatEvaluator scaleEvaluator1;

    //粉色心
    private BezierCubeEvaluator curveEvaluator2_1;
    private BezierCubeEvaluator curveEvaluator2_2;
    private AnimIntEvaluator alphaEvaluator2;
    private AnimFloatEvaluator rotateEvaluator2;
    private AnimFloatEvaluator scaleEvaluator2;

    /**
     * Unscaled offset of the heart anchor from the car bitmap's left edge and bottom edge;
     * setEleRelativeLocation adds to it.
     */
    private PointI elementLocation = new PointI(40,75);

    /**
     * Already shifted by 8 frames in setFirstFrame.
     */
    private int firstFrame;
    /**
     * Shift subtracted from every curve point so that the frame-1 curve point lands on the car
     * anchor; set only at local frame 1.
     */
    private int tranX;
    private int tranY;
    private AnimBitmap[] carAnimBitmaps;

    public CarRedHeart3Element(AnimScene animScene) {
        super(animScene);

        // Relies on the scene's CarElement being present, with AnimBitmap entities, when this
        // element is built; its first bitmap's position is read at local frame 1.
        carAnimBitmaps = (AnimBitmap[]) animScene.getSceneElement("CarElement").getAnimEntities();

        //红色心心
        mAnimEntities[0] = new AnimBitmap(AnimSceneResManager.getInstance()
                .getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "roadster_heart_red1.png"));

        //红色拖尾心心
        mAnimEntities[1] = new AnimBitmap(mAnimEntities[0].getBitmap());

        //粉色心心
        mAnimEntities[2] = new AnimBitmap(AnimSceneResManager.getInstance()
                .getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "roadster_heart_pink1.png"));

        //贝塞尔
        PointI point0B = new PointI(getScalePx(820),getScalePx(1095));
        PointI point1B = new PointI(getScalePx(690),getScalePx(810));
        PointI point2B = new PointI(getScalePx(220),getScalePx(1061));
        PointI point3B = new PointI(getScalePx(463),getScalePx(757));
        // Equals point3B, so the pink heart's second curve continues from where its first curve
        // ends.
        PointI point0C = new PointI(getScalePx(463),getScalePx(757));
        PointI point1C = new PointI(getScalePx(560),getScalePx(637));
        PointI point2C = new PointI(getScalePx(320),getScalePx(577));
        PointI point3C = new PointI(getScalePx(260),getScalePx(580));

        //第1个心 红色
        alphaEvaluator0 = new AnimIntEvaluator(1,26,255,0);
        rotateEvaluator0 = new AnimFloatEvaluator(1,26,-30f,50f);
        scaleEvaluator0 = new AnimFloatEvaluator(1,26,0.95f,2.37f);
        curveEvaluator0 = new BezierCubeEvaluator(1,35,point0B,point1B,point2B,point3B);
        // Frame range and values are set only by resetEvaluator at local frame 11.
        tranXEvaluator0 = new AnimIntEvaluator(Integer.MIN_VALUE + 1);
        tranYEvaluator0 = new AnimIntEvaluator(Integer.MIN_VALUE + 1);

        //第2个心 红色
        alphaEvaluator1 = new AnimIntEvaluator(2,27,255,0);
        rotateEvaluator1 = new AnimFloatEvaluator(2,27,45f,-35f);
        scaleEvaluator1 = new AnimFloatEvaluator(2,27,1f,1.86f);
        curveEvaluator1 = new BezierCubeEvaluator(2,45,point0B,point1B,point2B,point3B);

        //第3个心 粉色
        alphaEvaluator2 = new AnimIntEvaluator(4,23,255,0);
        rotateEvaluator2 = new AnimFloatEvaluator(4,23,-30f,50f);
        scaleEvaluator2 = new AnimFloatEvaluator(4,23,1f,1.89f);
        // The pink heart covers the full path by frame 20 instead of 35, then takes the second
        // curve.
        curveEvaluator2_1 = new BezierCubeEvaluator(1,20,point0B,point1B,point2B,point3B);
        curveEvaluator2_2 = new BezierCubeEvaluator(20,28,point0C,point1C,point2C,point3C);
    }

    @Override
    public boolean frameControl(int frame) {

        // Example: setFirstFrame(10) stores 18, so scene frames 18..50 become local frames 1..33;
        // outside that window this returns true without updating.
        if(frame < firstFrame || frame > firstFrame + 32){
            return true;
        }else{
            int mCurFrame = frame - firstFrame + 1;
            processFrame(mCurFrame);
        }

        return false;
    }

    private void processFrame(int frame) {

        //第1个心 红色
        PointI acPoint0 = curveEvaluator0.evaluate(frame);

        //第2个心 红色
        PointI acPoint1 = curveEvaluator1.evaluate(frame);

        //第3个心
        PointI acPoint2 = curveEvaluator2_1.evaluate(frame);

        // Anchor: car x plus the scaled x offset, and car bottom minus the scaled y offset.
        if(frame == 1){
            int curX = carAnimBitmaps[0].getTranslateX() + getScalePx(elementLocation.x);
            int curY = carAnimBitmaps[0].getTranslateY() + carAnimBitmaps[0].getHeight() - getScalePx(elementLocation.y);
            tranX = acPoint0.x - curX;
            tranY = acPoint0.y - curY;
            mAnimEntities[0].setTranslateX(curX).setTranslateY(curY);
            mAnimEntities[1].setTranslateX(curX).setTranslateY(curY);
        }else if(frame == 20){
            // acPoint2 for frame 20 was already taken from the first curve, so the second curve
            // drives the pink heart from frame 21.
            curveEvaluator2_1 = curveEvaluator2_2;
        }

        if(frame > 0){

            float scaleX0 = scaleEvaluator0.evaluate(frame);
            int tranX0;
            int tranY0;
            // Frames 1..11 follow the curve. At frame 11 a straight-line evaluator starts from
            // that position and moves by scaled (-240, -349) up to frame 26, and frames 12 on use
            // it.
            if(frame < 12){
                tranX0 = acPoint0.x - tranX;
                tranY0 = acPoint0.y - tranY;
            }else{
                tranX0 = tranXEvaluator0.evaluate(frame);
                tranY0 = tranYEvaluator0.evaluate(frame);
            }

            if(frame == 11){
                tranXEvaluator0.resetEvaluator(frame,26,tranX0,tranX0 - getScalePx(240));
                tranYEvaluator0.resetEvaluator(frame,26,tranY0,tranY0 - getScalePx(349));
            }

            mAnimEntities[0].setTranslateX(tranX0)
                    .setTranslateY(tranY0)
                    .setRotate(rotateEvaluator0.evaluate(frame))
                    .setScaleX(scaleX0)
                    .setScaleY(scaleX0)
                    .setAlpha(alphaEvaluator0.evaluate(frame));
        }

        // Start frames 2 and 4 match the first frames of these hearts' alpha, rotate and scale
        // evaluators.
        if(frame >= 2){
            float scaleX1 = scaleEvaluator1.evaluate(frame);
            mAnimEntities[1].setTranslateX(acPoint1.x - tranX)
                    .setTranslateY(acPoint1.y - tranY)
                    .setRotate(rotateEvaluator1.evaluate(frame))
                    .setScaleX(scaleX1)
                    .setScaleY(scaleX1)
                    .setAlpha(alphaEvaluator1.evaluate(frame));
        }

        if(frame >= 4){
            float scaleX3 = scaleEvaluator2.evaluate(frame);
            mAnimEntities[2].setTranslateX(acPoint2.x - tranX)
                    .setTranslateY(acPoint2.y - tranY)
                    .setRotate(rotateEvaluator2.evaluate(frame))
                    .setScaleX(scaleX3)
                    .setScaleY(scaleX3)
                    .setAlpha(alphaEvaluator2.evaluate(frame));
        }

    }

    @Override
    public AnimBitmap[] initAnimEntities() {
        // Three slots, filled in the constructor: red heart, trailing red heart, pink heart.
        return new AnimBitmap[3];
    }


    @Override
    public void drawElement(Canvas canvas) {

        // Uses the same start offsets as processFrame (0, +1, +3), so no heart is drawn before its
        // transforms are set. Each heart applies translate, then scale, then rotate, then alpha.
        if(mCurFrame >= firstFrame){
            mAnimEntities[0].animTranslate().animPostScale().animPostRotate().animAlpha().draw(canvas);
        }

        if(mCurFrame >= firstFrame + 1){
            mAnimEntities[1].animTranslate().animPostScale().animPostRotate().animAlpha().draw(canvas);
        }

        if(mCurFrame >= firstFrame + 3){
            mAnimEntities[2].animTranslate().animPostScale().animPostRotate().animAlpha().draw(canvas);
        }
    }

    @Override
    public void setEleRelativeLocation(int x, int y) {
        elementLocation.x+=x;
        elementLocation.y+=y;
    }

    @Override
    public void setFirstFrame(int firstFrame) {
        // Delays the hearts eight frames past the scene's start value.
        this.firstFrame = firstFrame + 8;
    }
}
