/*
 * Holds the thumb drawable a SwitchButton applies; null, the starting value, makes the switch keep
 * its current thumb.
 */
package cn.v6.sixrooms.widgets.phone.switchbutton;

import android.graphics.drawable.Drawable;

/**
 * How a SwitchButton looks.
 */
public class Configuration {

    private Drawable thumbDrawable;

    public Drawable getThumbDrawable() {
        return thumbDrawable;
    }

    public void setThumbDrawable(Drawable thumbDrawable) {
        this.thumbDrawable = thumbDrawable;
    }
}
