/*
 * Only onFinished acts: it marks the shared HoldHandAnimHelp free and asks it for the next queued
 * pair.
 */
package cn.v6.sixrooms.gift;

import com.opensource.svgaplayer.SVGACallback;

/**
 * The hold-hand animation ended: the next pair plays.
 */
final class AnimCallback implements SVGACallback {

    private final HoldHandAnimHelp help;

    AnimCallback(HoldHandAnimHelp help) {
        this.help = help;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        // Cleared first so playNext runs with the helper marked free.
        help.busy = false;
        help.playNext();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
