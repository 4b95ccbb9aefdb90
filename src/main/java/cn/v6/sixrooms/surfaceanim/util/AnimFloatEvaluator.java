/*
 * Linear interpolator over frames: evaluate returns startValue up to startFrame, endValue from
 * endFrame on, and a straight line between. resetEvaluator re-aims it in place.
 */
package cn.v6.sixrooms.surfaceanim.util;

/**
 * A float going linearly from startValue at startFrame to endValue at endFrame (held outside).
 */
public class AnimFloatEvaluator {

    private int mStartFrame;
    private int mEndFrame;
    private float mStartValue;
    private float mEndValue;

    /** A fixed value until reset. */
    public AnimFloatEvaluator(float value) {
        resetEvaluator(0, 0, value, value);
    }

    public AnimFloatEvaluator(int startFrame, int endFrame, float startValue, float endValue) {
        resetEvaluator(startFrame, endFrame, startValue, endValue);
    }

    public void resetEvaluator(int startFrame, int endFrame, float startValue, float endValue) {
        mStartFrame = startFrame;
        mEndFrame = endFrame;
        mStartValue = startValue;
        mEndValue = endValue;
    }

    public float evaluate(int frame) {
        if (frame <= mStartFrame || mEndFrame <= mStartFrame) {
            // An empty or reversed range (endFrame <= startFrame) always yields startValue, as
            // with the one-value constructor's range 0..0.
            return frame >= mEndFrame && mEndFrame > mStartFrame ? mEndValue : mStartValue;
        }
        if (frame >= mEndFrame) {
            return mEndValue;
        }
        // For example, 0 to 100 over frames 10..20 gives 0 + 100 * 5 / 10 = 50 at frame 15.
        return mStartValue + (mEndValue - mStartValue) * (frame - mStartFrame) / (mEndFrame - mStartFrame);
    }
}
