/*
 * Rewrites the size and margins of a batch of views, converting each given value with
 * DisPlayUtil.getPix.
 */
package cn.v6.sixrooms.v6library.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {
    /**
     * 视图组件大小设定
     * @param context
     * @param views
     * @param widthAndHeightArray
     */
    public static void resetViewSize(Context context, View[] views, int[][] widthAndHeightArray) {
        // Row i belongs to views[i] and holds width, height, left, top and bottom margin in that
        // order; -1 leaves a value unchanged. Each row needs five entries and there must be
        // views.length rows, or indexing throws.
        for (int i = 0; i < views.length; i++) {
            ViewGroup.LayoutParams layoutParams = views[i].getLayoutParams();
            if (widthAndHeightArray[i][0] != -1) {
                layoutParams.width = DisPlayUtil.getPix(context, widthAndHeightArray[i][0]);
            }
            if (widthAndHeightArray[i][1] != -1) {
                layoutParams.height = DisPlayUtil.getPix(context, widthAndHeightArray[i][1]);
            }
            // setLayoutParams is called only inside this branch, so for params without margins the
            // width and height are written to the existing params object without that call.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                if (widthAndHeightArray[i][2] != -1) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = DisPlayUtil.getPix(context, widthAndHeightArray[i][2]);
                }
                if (widthAndHeightArray[i][3] != -1) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DisPlayUtil.getPix(context, widthAndHeightArray[i][3]);
                }
                if (widthAndHeightArray[i][4] != -1) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = DisPlayUtil.getPix(context, widthAndHeightArray[i][4]);
                }
                views[i].setLayoutParams(layoutParams);
            }
        }
    }
}
