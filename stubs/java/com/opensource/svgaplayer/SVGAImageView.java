/* Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): a renderer; plain, draws nothing, so an animation started is over at once. */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setLoops(int loops) {
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return false;
    }

    /**
     * Plays nothing and posts onFinished to the main thread at once; the library calls it when
     * playback ends.
     */
    public void startAnimation() {
        if (callback != null) {
            final SVGACallback finished = callback;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    finished.onFinished();
                }
            });
        }
    }

    public void stopAnimation() {
    }

    public void stopAnimation(boolean clear) {
    }
}
