/*
 * Works the same way as the integer evaluator but keeps float coordinates. It precomputes one
 * point of a quadratic Bezier path for each frame from the start frame to the end frame inclusive.
 * The constructor and resetEvaluator store the points and the frame range, then refill the table.
 * evaluate maps a frame to its table entry.
 */
package cn.v6.sixrooms.surfaceanim.util;

import cn.v6.sixrooms.surfaceanim.protocol.PointF;

public class BezierSquareFloatEvaluator {
    private PointF mPointFs[] = new PointF[3];// 0起始点 1控制点 2终点
    private PointF mLocusPointFs[];
    private int mStartFrame;
    private int mEndFrame;


    public BezierSquareFloatEvaluator(PointF startPointF, PointF controlPointF, PointF endPointF, int startFrame, int endFrame) {
        mPointFs[0] = startPointF;
        mPointFs[1] = controlPointF;
        mPointFs[2] = endPointF;
        mStartFrame = startFrame;
        mEndFrame = endFrame;
        initAnimBezier();
    }

    /**
     * 二阶贝赛尔插值 基本原理
     * B(t) = (1-t)^2*P0 + 2t(1-t)*P1 + t^2*P2
     *
     */
    private float calculateQuadSpline(float startValue, float controlValue, float endValue, float parameter) {
        // Nothing is truncated here. The first two terms are computed in double and cast to float,
        // and the third is computed in float.
        double p = 1.0 - parameter;
        return (float) ( p * p * startValue )
                + (float) ( 2.0 * parameter * (1 - parameter) * controlValue )
                + parameter * parameter * endValue;
    }

    private void initAnimBezier() {
        // There are end minus start plus 1 entries, so both endpoints are included. For example,
        // frames 0 to 2 give t = 0, 0.5 and 1. A zero range yields only the start point, and a
        // negative range throws when the array is created.
        int mTotalRelativeFrame = mEndFrame - mStartFrame;
        mLocusPointFs = new PointF[mTotalRelativeFrame + 1];
        float parameter = 0;
        float x ;
        float y ;
        float step = 1.0f / mTotalRelativeFrame;
        for (int i = 0; i <= mTotalRelativeFrame; i++) {

            x = calculateQuadSpline(mPointFs[0].x, mPointFs[1].x, mPointFs[2].x, parameter);
            y = calculateQuadSpline(mPointFs[0].y, mPointFs[1].y, mPointFs[2].y, parameter);
            mLocusPointFs[i] = new PointF(x,y);
            parameter += step;
        }
    }

    /**
     *
     * @param frameIndex finalFrame
     * @return location for use to draw
     */
    public PointF evaluate(int frameIndex) {
        // The index is relative to the start frame. An index outside the table gives null, and an
        // index inside it returns the shared stored PointF.
        int index = frameIndex - mStartFrame;
        if (mLocusPointFs != null ){
            if (index >= 0 && index < mLocusPointFs.length){
                return mLocusPointFs[index];
            }
        }
        return null;
    }

    /**
     * The three-slot point array is reused, and the previous table is dropped and rebuilt for the
     * new range.
     */
    public void resetEvaluator(PointF startPointF, PointF controlPointF, PointF endPointF, int startFrame, int endFrame){
        mPointFs[0] = startPointF;
        mPointFs[1] = controlPointF;
        mPointFs[2] = endPointF;
        mStartFrame = startFrame;
        mEndFrame = endFrame;
        initAnimBezier();
    }
}
