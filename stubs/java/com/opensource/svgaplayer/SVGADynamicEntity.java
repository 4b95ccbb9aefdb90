/* Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): the texts and images put into an animation's layers; kept, not drawn. */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {

    final Map<String, Object> layers = new HashMap<>();

    public void setDynamicText(String text, TextPaint paint, String key) {
        // Drops the paint; the library draws text with it.
        layers.put(key, text);
    }

    public void setDynamicImage(Bitmap bitmap, String key) {
        layers.put(key, bitmap);
    }
}
