/*
 * Loads an image URL into an ImageView with Glide, using the view's context.
 */
package com.draralio.sdk.uibase.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
