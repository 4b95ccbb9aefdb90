/*
 * Completion for parsing the pair animation. On success it builds an SVGADrawable from the parsed
 * video plus a dynamic entity carrying both avatars and names, sets it on the helper's view and
 * starts it. On failure it marks the helper free and moves to the next pair.
 */
package cn.v6.sixrooms.gift;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;

/**
 * online_pair.svga is loaded: it plays with the pair's avatars and names; without it the next pair
 * plays.
 */
final class ParseCallback implements SVGAParser.ParseCompletion {

    private final HoldHandAnimHelp help;
    private final Bitmap leftAvatar;
    private final String leftName;
    private final Bitmap rightAvatar;
    private final String rightName;

    ParseCallback(HoldHandAnimHelp help, Bitmap leftAvatar, String leftName, Bitmap rightAvatar, String rightName) {
        this.help = help;
        this.leftAvatar = leftAvatar;
        this.leftName = leftName;
        this.rightAvatar = rightAvatar;
        this.rightName = rightName;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        try {
            // The drawable is set on the view before startAnimation is called.
            help.animView.setImageDrawable(new SVGADrawable(videoItem,
                    help.buildDynamicEntity(leftAvatar, leftName, rightAvatar, rightName)));
            // busy is cleared before playback begins. AnimCallback clears it again when playback
            // ends.
            help.busy = false;
            help.animView.startAnimation();
        } catch (IOException e) {
            // An IOException from building the dynamic entity is handled exactly like a parse
            // failure.
            onError();
        }
    }

    @Override
    public void onError() {
        help.busy = false;
        help.playNext();
    }
}
