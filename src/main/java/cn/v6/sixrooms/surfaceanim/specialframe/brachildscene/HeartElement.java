/*
 * Animates seven heart bitmaps, frame by frame, as one element of a special-effect scene. The
 * constructor loads two images, turns design coordinates into scaled points and starting
 * positions, then builds the evaluators. Each frameControl call reads every evaluator at the
 * current frame into the position, scale, rotation and alpha fields, and swaps evaluator segments
 * at fixed frames. updateBitmap then pushes those fields into each AnimBitmap's Paint and Matrix,
 * and drawElement draws every entry of mAnimEntities in array order. One large heart pulses and
 * flies along its own curve, while two trios of small hearts follow two shared curves with
 * staggered starts.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.brachildscene;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;
import cn.v6.sixrooms.surfaceanim.protocol.PointF;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialScene;
import cn.v6.sixrooms.surfaceanim.util.AnimFloatEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimIntEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;
import cn.v6.sixrooms.surfaceanim.util.BezierSquareFloatEvaluator;

import java.io.File;

public class HeartElement extends SpecialElement {

    private static final String TAG = HeartElement.class.getSimpleName();

    private static final int OFFSET_X = 200;
    private static final int OFFSET_Y = -450;
    /**
     * Frames below 118 make frameControl return early without changing any state; the first
     * heart-scale segment also begins here.
     */
    private static final int START_FRAME = 118;

    // 以下声明变量用来定义动画形象信息

    // 图片相关
    private Bitmap mHeartBitmap, mHeartBitmap2;

    /**
     * Entity 0 wraps the first heart image, and entities 1 to 6 all wrap the second, so those six
     * share one Bitmap and differ only in their own Paint and Matrix.
     */
    private AnimBitmap mHeartAnimBitmap, mHeart2AnimBitmap, mHeart3AnimBitmap, mHeart4AnimBitmap,
            mHeart5AnimBitmap, mHeart6AnimBitmap, mHeart7AnimBitmap;

    // 位置属性
    private int mHeartX, mHeart2X, mHeart3X, mHeart4X, mHeart5X, mHeart6X, mHeart7X;

    /**
     * Each X/Y pair is the bitmap's top-left corner: a curve point minus half the bitmap size,
     * plus the landscape offset.
     */
    private int mHeartY, mHeart2Y, mHeart3Y, mHeart4Y, mHeart5Y, mHeart6Y, mHeart7Y;

    // 缩放属性
    private float mHeartScale, mHeart2Scale;

    // 透明度属性
    private int mHeartAlpha, mRightAlpha, mLeftAlpha;

    // 旋转属性
    private float mHeartRotate, mLeftRotate, mRightRotate;

    /**
     * 求值器
     */
    private AnimFloatEvaluator mHeartScaleEvaluator, mHeart2ScaleEvaluator, mHeartRotateEvaluator,
            mRightRotateEvaluator, mLeftRotateEvaluator;

    private AnimIntEvaluator mHeartAlphaEvaluator, mRightAlphaEvaluator, mLeftAlphaEvaluator;

    /**
     * Evaluator 1 drives the large heart. Evaluators 2 to 4 share the second set of control points
     * and 5 to 7 the third, with start frames 142, 145 and 147, so each trio trails along the same
     * curve.
     */
    private BezierSquareFloatEvaluator mBezierEvaluator, mBezierEvaluator2, mBezierEvaluator3,
            mBezierEvaluator4, mBezierEvaluator5, mBezierEvaluator6, mBezierEvaluator7;

    // 坐标属性
    private PointF mPointStart1, mPointAssist1, mPointEnd1;

    private PointF mPointStart2, mPointAssist2, mPointEnd2;

    private PointF mPointStart3, mPointAssist3, mPointEnd3;

    /**
     * Second-leg control points: from frames 159 to 164 the small hearts' curves restart from
     * mPointEnd2 or mPointEnd3 toward these, so they keep moving past the first curve's end.
     */
    private PointF mPointEnd22, mPointAssist22, mPointEnd32, mPointAssist32;

    /**
     * Converts a point given in design units to scaled pixels on both axes; every control point
     * passes through here.
     */
    private PointF getPointF(int x, int y) {
        return new PointF(AnimSceneResManager.getInstance().getScalePx(x),
                AnimSceneResManager.getInstance().getScalePx(y));
    }

    /**
     * Zero in portrait; initValue sets them for landscape, and they are added to every computed
     * position.
     */
    private int mOffsetX = 0;
    private int mOffsetY = 0;

    public HeartElement(AnimScene animScene) {
        super(animScene);

        // The order matters: initValue reads the bitmaps' sizes, and initEvaluator reads the
        // points and scales that initValue sets. Reordering would hit null bitmaps or points, or
        // build evaluators from zero scales.
        initBitmap();
        initValue();
        initEvaluator();
    }

    /**
     * 初始化图片
     */
    private void initBitmap() {
        // 从外部资源路径中加载图片
        String resPath = ((SpecialScene) mAnimScene).getSceneParameter().getResPath();
        mHeartBitmap = AnimSceneResManager.getInstance()
                .getExternalBitmap(
                        resPath + File.separator + "special_swing_heart1.png");
        mHeartBitmap2 = AnimSceneResManager.getInstance()
                .getExternalBitmap(
                        resPath + File.separator + "special_swing_heart2.png");

        mHeartAnimBitmap = new AnimBitmap(mHeartBitmap);
        mHeart2AnimBitmap = new AnimBitmap(mHeartBitmap2);
        mHeart3AnimBitmap = new AnimBitmap(mHeartBitmap2);
        mHeart4AnimBitmap = new AnimBitmap(mHeartBitmap2);
        mHeart5AnimBitmap = new AnimBitmap(mHeartBitmap2);
        mHeart6AnimBitmap = new AnimBitmap(mHeartBitmap2);
        mHeart7AnimBitmap = new AnimBitmap(mHeartBitmap2);

        // Fills indices 0 to 6, so mAnimEntities needs at least seven slots, as initAnimEntities
        // supplies. The index is also the draw order, so the large heart is drawn first and lies
        // beneath the small ones.
        mAnimEntities[0] = mHeartAnimBitmap;
        mAnimEntities[1] = mHeart2AnimBitmap;
        mAnimEntities[2] = mHeart3AnimBitmap;
        mAnimEntities[3] = mHeart4AnimBitmap;
        mAnimEntities[4] = mHeart5AnimBitmap;
        mAnimEntities[5] = mHeart6AnimBitmap;
        mAnimEntities[6] = mHeart7AnimBitmap;
    }

    /**
     * 初始化求值器
     */
    private void initEvaluator() {
        // Spans frames 118 to 123 and goes from 1.0 to 2.0; frameControl resets it at frame 118 to
        // the same end frame and target.
        mHeartScaleEvaluator = new AnimFloatEvaluator(START_FRAME, START_FRAME + 5, mHeartScale,
                mHeartScale * 2);

        // Only the second heart uses this scale, which grows from 0.125 to 1.0 between frames 141
        // and 159.
        mHeart2ScaleEvaluator = new AnimFloatEvaluator(141, 159, mHeart2Scale / 8, mHeart2Scale);

        // These single-value evaluators take the fields' current values. Rotations and side alphas
        // are still 0 here because initValue never sets them, while heart alpha is 255.
        // frameControl gives them real ranges at frames 141 and 159.
        mHeartRotateEvaluator = new AnimFloatEvaluator(mHeartRotate);
        mLeftRotateEvaluator = new AnimFloatEvaluator(mLeftRotate);
        mRightRotateEvaluator = new AnimFloatEvaluator(mRightRotate);

        mHeartAlphaEvaluator = new AnimIntEvaluator(mHeartAlpha);
        mRightAlphaEvaluator = new AnimIntEvaluator(mRightAlpha);
        mLeftAlphaEvaluator = new AnimIntEvaluator(mLeftAlpha);

        mBezierEvaluator = new BezierSquareFloatEvaluator(mPointStart1, mPointAssist1, mPointEnd1,
                142, 189);
        mBezierEvaluator2 = new BezierSquareFloatEvaluator(mPointStart2, mPointAssist2, mPointEnd2,
                142, 159);
        mBezierEvaluator3 = new BezierSquareFloatEvaluator(mPointStart2, mPointAssist2, mPointEnd2,
                145, 162);
        mBezierEvaluator4 = new BezierSquareFloatEvaluator(mPointStart2, mPointAssist2, mPointEnd2,
                147, 164);
        mBezierEvaluator5 = new BezierSquareFloatEvaluator(mPointStart3, mPointAssist3, mPointEnd3,
                142, 159);
        mBezierEvaluator6 = new BezierSquareFloatEvaluator(mPointStart3, mPointAssist3, mPointEnd3,
                145, 162);
        mBezierEvaluator7 = new BezierSquareFloatEvaluator(mPointStart3, mPointAssist3, mPointEnd3,
                147, 164);
    }

    /**
     * 初始化值
     */
    private void initValue() {
        mPointStart1 = getPointF(484, 932);
        mPointEnd1 = getPointF(952, 196);
        mPointAssist1 = getPointF(272, 424);

        mPointStart2 = getPointF(524, 1200);
        mPointEnd2 = getPointF(800, 912);
        mPointEnd22 = getPointF(848 + 200, 508 + 200);
        mPointAssist2 = getPointF(572, 912);
        mPointAssist22 = getPointF(800 + 200, 912);

        mPointStart3 = getPointF(448, 1076);
        mPointEnd3 = getPointF(444, 700);
        mPointEnd32 = getPointF(232 + 200, 32 + 200);
        mPointAssist3 = getPointF(208, 864);
        mPointAssist32 = getPointF(408 + 200, 384 + 200);

        // 横屏时偏移动画位置
        int[] screenPx = AnimSceneResManager.getInstance().getScreenSize();
        // Width greater than height counts as landscape; a square screen keeps zero offsets.
        if (screenPx[0] > screenPx[1]) {
            mOffsetX = getScalePx(200);
            mOffsetY = getScalePx(-450);
        }

        // Example: at scale 1, with start x 484 and a 100-pixel-wide bitmap, mHeartX is 484 - 50 +
        // 0 = 434 in portrait.
        mHeartX = (int) mPointStart1.x - mHeartBitmap.getWidth() / 2 + mOffsetX;
        mHeartY = (int) mPointStart1.y - mHeartBitmap.getHeight() / 2 + mOffsetY;

        mHeart2X = (int) mPointStart2.x - mHeartBitmap2.getWidth() / 2 + mOffsetX;
        mHeart2Y = (int) mPointStart2.y - mHeartBitmap2.getHeight() / 2 + mOffsetY;

        // Hearts 3 and 4 start on heart 2's spot, and 6 and 7 on heart 5's, so each trio begins
        // stacked together.
        mHeart3X = mHeart2X;
        mHeart3Y = mHeart2Y;

        mHeart4X = mHeart2X;
        mHeart4Y = mHeart2Y;

        mHeart5X = (int) mPointStart3.x - mHeartBitmap2.getWidth() / 2 + mOffsetX;
        mHeart5Y = (int) mPointStart3.y - mHeartBitmap2.getHeight() / 2 + mOffsetY;

        mHeart6X = mHeart5X;
        mHeart6Y = mHeart5Y;

        mHeart7X = mHeart5X;
        mHeart7Y = mHeart5Y;

        // Set after the positions but before initEvaluator, which reads them to build the scale
        // ranges.
        mHeartScale = 1.0f;
        mHeart2Scale = 1.0f;

        mHeartAlpha = 255;
    }

    /**
     * 重新设置当前bitmap、Paint和Matrix
     */
    private void updateBitmap() {
        mHeartAnimBitmap.getPaint().setAlpha(mHeartAlpha);
        // preScale applies the scale about the bitmap's own centre, before the translation, so the
        // heart grows in place. The rotation then pivots about its top-left corner in screen
        // space.
        mHeartAnimBitmap.getMatrix().setTranslate(mHeartX, mHeartY)
                .preScale(mHeartScale, mHeartScale, mHeartBitmap.getWidth() / 2,
                        mHeartBitmap.getHeight() / 2).postRotate(mHeartRotate, mHeartX, mHeartY);
        mHeart2AnimBitmap.getPaint().setAlpha(mRightAlpha);
        // Unlike heart 1, heart 2 rotates and then scales about its top-left corner in screen
        // space, so as it grows its drawn centre moves away from that corner.
        mHeart2AnimBitmap.getMatrix().setTranslate(mHeart2X, mHeart2Y)
                .postRotate(mRightRotate, mHeart2X, mHeart2Y)
                .postScale(mHeart2Scale, mHeart2Scale, mHeart2X, mHeart2Y);
        // Hearts 3 to 7 get no scale. Hearts 2 to 4 share the right rotation and alpha, and hearts
        // 5 to 7 share the left ones.
        mHeart3AnimBitmap.getMatrix().setTranslate(mHeart3X, mHeart3Y)
                .postRotate(mRightRotate, mHeart3X, mHeart3Y);
        mHeart3AnimBitmap.getPaint().setAlpha(mRightAlpha);
        mHeart4AnimBitmap.getMatrix().setTranslate(mHeart4X, mHeart4Y)
                .postRotate(mRightRotate, mHeart4X, mHeart4Y);
        mHeart4AnimBitmap.getPaint().setAlpha(mRightAlpha);
        mHeart5AnimBitmap.getMatrix().setTranslate(mHeart5X, mHeart5Y)
                .postRotate(mLeftRotate, mHeart5X, mHeart5Y);
        mHeart5AnimBitmap.getPaint().setAlpha(mLeftAlpha);
        mHeart6AnimBitmap.getMatrix().setTranslate(mHeart6X, mHeart6Y)
                .postRotate(mLeftRotate, mHeart6X, mHeart6Y);
        mHeart6AnimBitmap.getPaint().setAlpha(mLeftAlpha);
        mHeart7AnimBitmap.getMatrix().setTranslate(mHeart7X, mHeart7Y)
                .postRotate(mLeftRotate, mHeart7X, mHeart7Y);
        mHeart7AnimBitmap.getPaint().setAlpha(mLeftAlpha);
    }

    @Override
    public IAnimEntity[] initAnimEntities() {
        // One slot per heart, filled by initBitmap.
        return new IAnimEntity[7];
    }

    /**
     * Each entry is cast to AnimBitmap and drawn, so every slot must be filled before drawing; a
     * null slot would throw.
     */
    @Override
    public void drawElement(Canvas canvas) {
        // for循环从mAnimEntities中取IAnimEntity调用其draw()绘制
        for (IAnimEntity animEntity : mAnimEntities) {
            ((AnimBitmap) animEntity).draw(canvas);
        }
    }

    /**
     * 根据帧数设置各动画图形的x、y、scale、rotate和alpha值
     *
     * @param curFrame 当前帧
     */
    @Override
    public boolean frameControl(int curFrame) {

        // 从START_FRAME帧开始
        final int i = curFrame;
        // Returns true before frame 118 without touching any field; from 118 on it updates
        // everything and returns false.
        if (i < START_FRAME) {
            return true;
        }
        // Every evaluator is read before the segment switches below. At a switch frame the value
        // still comes from the old segment, and the new one takes over on later frames.
        mHeartScale = mHeartScaleEvaluator.evaluate(i);

        mHeart2Scale = mHeart2ScaleEvaluator.evaluate(i);

        mHeartRotate = mHeartRotateEvaluator.evaluate(i);

        mHeartAlpha = mHeartAlphaEvaluator.evaluate(i);

        mRightAlpha = mRightAlphaEvaluator.evaluate(i);

        mLeftAlpha = mLeftAlphaEvaluator.evaluate(i);

        mLeftRotate = mLeftRotateEvaluator.evaluate(i);

        mRightRotate = mRightRotateEvaluator.evaluate(i);

        PointF pointF = mBezierEvaluator.evaluate(mCurFrame);
        // A null point leaves the previous position in place; the same holds for each curve below.
        if (pointF != null) {
            mHeartX = (int) pointF.x - mHeartBitmap.getWidth() / 2 + mOffsetX;
            mHeartY = (int) pointF.y - mHeartBitmap.getHeight() / 2 + mOffsetY;
        }

        PointF pointF2 = mBezierEvaluator2.evaluate(i);
        if (pointF2 != null) {
            mHeart2X = (int) pointF2.x - mHeartBitmap2.getWidth() / 2 + mOffsetX;
            mHeart2Y = (int) pointF2.y - mHeartBitmap2.getHeight() / 2 + mOffsetY;
        }

        PointF pointF3 = mBezierEvaluator3.evaluate(i);
        if (pointF3 != null) {
            mHeart3X = (int) pointF3.x - mHeartBitmap2.getWidth() / 2 + mOffsetX;
            mHeart3Y = (int) pointF3.y - mHeartBitmap2.getHeight() / 2 + mOffsetY;
        }

        PointF pointF4 = mBezierEvaluator4.evaluate(i);
        if (pointF4 != null) {
            mHeart4X = (int) pointF4.x - mHeartBitmap2.getWidth() / 2 + mOffsetX;
            mHeart4Y = (int) pointF4.y - mHeartBitmap2.getHeight() / 2 + mOffsetY;
        }

        PointF pointF5 = mBezierEvaluator5.evaluate(i);
        if (pointF5 != null) {
            mHeart5X = (int) pointF5.x - mHeartBitmap2.getWidth() / 2 + mOffsetX;
            mHeart5Y = (int) pointF5.y - mHeartBitmap2.getHeight() / 2 + mOffsetY;
        }

        PointF pointF6 = mBezierEvaluator6.evaluate(i);
        if (pointF6 != null) {
            mHeart6X = (int) pointF6.x - mHeartBitmap2.getWidth() / 2 + mOffsetX;
            mHeart6Y = (int) pointF6.y - mHeartBitmap2.getHeight() / 2 + mOffsetY;
        }

        PointF pointF7 = mBezierEvaluator7.evaluate(i);
        if (pointF7 != null) {
            mHeart7X = (int) pointF7.x - mHeartBitmap2.getWidth() / 2 + mOffsetX;
            mHeart7Y = (int) pointF7.y - mHeartBitmap2.getHeight() / 2 + mOffsetY;
        }

        // 在各动画段的起始帧重设求值器
        if (i == START_FRAME) {
            // 大心放大
            mHeartScaleEvaluator.resetEvaluator(i, 123, mHeartScale, 2.0f);
        } else if (i == 123) {
            // 大心缩小
            mHeartScaleEvaluator.resetEvaluator(i, 131, mHeartScale, 1.0f);
        } else if (i == 131) {
            // Each segment starts from the just-evaluated mHeartScale, which keeps the pulse
            // continuous: 1 to 2 to 1 to 2 to 1 across frames 118 to 140.
            mHeartScaleEvaluator.resetEvaluator(i, 136, mHeartScale, 2.0f);
        } else if (i == 136) {
            mHeartScaleEvaluator.resetEvaluator(i, 140, mHeartScale, 1.0f);
        } else if (i == 141) {
            // At frame 141 the large heart starts turning to 60 degrees by frame 179 and fading
            // out by frame 189.
            mHeartRotateEvaluator.resetEvaluator(i, 179, 0.0f, 60.0f);
            mHeartAlphaEvaluator.resetEvaluator(i, 189, 255, 0);

            // Start and end are both 180, so the side trios jump from alpha 0 to 180 and hold it
            // until frame 159.
            mRightAlphaEvaluator.resetEvaluator(i, 159, 180, 180);
            mLeftAlphaEvaluator.resetEvaluator(i, 159, 180, 180);
            mLeftRotateEvaluator.resetEvaluator(i, 189, -30.0f, -10.0f);

            mRightRotateEvaluator.resetEvaluator(i, 159, 0.0f, 30.0f);
        } else if (i == 159) {
            // Hearts 2 and 5 restart their curves from the end of the first leg, so their motion
            // continues from where it stopped.
            mBezierEvaluator2.resetEvaluator(mPointEnd2, mPointAssist22, mPointEnd22, i, 189);
            mBezierEvaluator5.resetEvaluator(mPointEnd3, mPointAssist32, mPointEnd32, i, 189);
            mRightAlphaEvaluator.resetEvaluator(i, 189, 180, 0);
            mRightRotateEvaluator.resetEvaluator(i, 189, 30.0f, 10.0f);
            // Left alpha restarts at 100 instead of the 180 it held, so the left trio drops in
            // opacity at this frame before fading to 0 by frame 189.
            mLeftAlphaEvaluator.resetEvaluator(i, 189, 100, 0);
        } else if (i == 162) {
            // Hearts 3 and 6 get new evaluators rather than a reset and run from frame 162 to 192;
            // hearts 4 and 7, replaced at frame 164, run only to 179.
            mBezierEvaluator3 = new BezierSquareFloatEvaluator(mPointEnd2, mPointAssist22, mPointEnd22,
                    i, 192);
            mBezierEvaluator6 = new BezierSquareFloatEvaluator(mPointEnd3, mPointAssist32, mPointEnd32,
                    i, 192);
        } else if (i == 164) {
            mBezierEvaluator4 = new BezierSquareFloatEvaluator(mPointEnd2, mPointAssist22, mPointEnd22,
                    i, 179);
            mBezierEvaluator7 = new BezierSquareFloatEvaluator(mPointEnd3, mPointAssist32, mPointEnd32,
                    i, 179);
        }

        // Matrices and paints are rebuilt from the fields each frame, so a position kept from an
        // earlier frame is still used when an evaluator yields null.
        updateBitmap(); // 设置动画形象的bitmap, paint, matrix属性

        return false;
    }
}
