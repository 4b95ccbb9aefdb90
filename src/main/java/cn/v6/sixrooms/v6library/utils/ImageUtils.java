/*
 * Shows an ImageView in grayscale by applying a color filter to it.
 */
package cn.v6.sixrooms.v6library.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ImageUtils {

    /**
     * 图片置灰色
     */
    public static void grayImage(ImageView img) {
        ColorMatrix mat = new ColorMatrix();
        // A saturation of 0 maps every pixel to its luminance, which removes all color while
        // keeping brightness.
        mat.setSaturation(0);

        ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(
                mat);
        img.setColorFilter(matrixColorFilter);
    }
}
