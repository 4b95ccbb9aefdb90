/* Stand-in for the indicator library (com.shizhefei.view.indicator), not served: plain, gives text tabs their normal or selected colour and size. */
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {

    private int mNormalColor;
    private int mSelectedColor;
    private float mNormalSize;
    private float mSelectedSize;

    public OnTransitionTextListener setColor(int normalColor, int selectedColor) {
        mNormalColor = normalColor;
        mSelectedColor = selectedColor;
        return this;
    }

    /** Sizes in sp. */
    public OnTransitionTextListener setSize(float normalSize, float selectedSize) {
        mNormalSize = normalSize;
        mSelectedSize = selectedSize;
        return this;
    }

    /** selectPercent: 1 for the selected tab, 0 for the others. */
    public void onTransition(View tab, int position, float selectPercent) {
        if (tab instanceof TextView) {
            TextView text = (TextView) tab;
            // The colour switches at 0.5 here, while the library's listener blends the two colours
            // by selectPercent.
            text.setTextColor(selectPercent >= 0.5f ? mSelectedColor : mNormalColor);
            text.setTextSize(mNormalSize + (mSelectedSize - mNormalSize) * selectPercent);
        }
    }
}
