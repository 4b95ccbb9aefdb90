/*
 * A platform Switch that keeps a Configuration and takes its thumb drawable from it.
 */
package cn.v6.sixrooms.widgets.phone.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch whose look comes from a Configuration.
 */
public class SwitchButton extends Switch {

    private Configuration mConfiguration = new Configuration();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configuration getConfiguration() {
        return mConfiguration;
    }

    public void setConfiguration(Configuration configuration) {
        // The configuration is kept even when its thumb is null, but only a non-null thumb
        // replaces the one already shown.
        mConfiguration = configuration;
        if (configuration.getThumbDrawable() != null) {
            setThumbDrawable(configuration.getThumbDrawable());
        }
    }
}
