/*
 * Bridges the view's end callback to the manager, so the chain of out animator, view listener and
 * manager links one entrance's end to the next one's start.
 */
package cn.v6.sixrooms.animation.entrance;

/**
 * An entrance ended: the manager plays the next one waiting.
 */
final class SpecialEnterAnimationListener implements BaseSpecialEnterView.AnimationListener {

    private final SpecialEnterManager manager;

    SpecialEnterAnimationListener(SpecialEnterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd() {
        manager.onEnterAnimationEnd();
    }
}
