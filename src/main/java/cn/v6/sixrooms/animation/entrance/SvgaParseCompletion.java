/*
 * Receives the parser's result. The parsed item is set on the view's player before playback
 * starts, because the player needs an item to play; a parse error hides the animation view
 * instead.
 */
package cn.v6.sixrooms.animation.entrance;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * The entrance's car animation is loaded: it plays; one that cannot load is hidden.
 */
final class SvgaParseCompletion implements SVGAParser.ParseCompletion {

    private final BaseSpecialEnterView view;

    SvgaParseCompletion(BaseSpecialEnterView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.svgaImageView.setVideoItem(videoItem);
        view.startSvgaAnimation();
    }

    @Override
    public void onError() {
        view.hideSvga();
    }
}
