/*
 * Integer twin of AnimFloatEvaluator: it clamps to startValue and endValue outside the frame range
 * and interpolates linearly inside it, truncating the result.
 */
package cn.v6.sixrooms.surfaceanim.util;

/**
 * An int going linearly from startValue at startFrame to endValue at endFrame (held outside).
 */
public class AnimIntEvaluator {

    private int mStartFrame;
    private int mEndFrame;
    private int mStartValue;
    private int mEndValue;

    /** A fixed value until reset. */
    public AnimIntEvaluator(int value) {
        resetEvaluator(0, 0, value, value);
    }

    public AnimIntEvaluator(int startFrame, int endFrame, int startValue, int endValue) {
        resetEvaluator(startFrame, endFrame, startValue, endValue);
    }

    public void resetEvaluator(int startFrame, int endFrame, int startValue, int endValue) {
        mStartFrame = startFrame;
        mEndFrame = endFrame;
        mStartValue = startValue;
        mEndValue = endValue;
    }

    public int evaluate(int frame) {
        if (frame <= mStartFrame || mEndFrame <= mStartFrame) {
            // An empty or reversed range (endFrame <= startFrame) always yields startValue.
            return frame >= mEndFrame && mEndFrame > mStartFrame ? mEndValue : mStartValue;
        }
        if (frame >= mEndFrame) {
            return mEndValue;
        }
        // The product is taken in long so that wide value spans do not overflow int, and the
        // division truncates toward zero. For example, 1080 to 340 over frames 1..30 gives 1080 +
        // (-740 * 1) / 29 = 1080 - 25 = 1055 at frame 2.
        return (int) (mStartValue + (long) (mEndValue - mStartValue) * (frame - mStartFrame) / (mEndFrame - mStartFrame));
    }
}
