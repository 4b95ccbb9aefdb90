/*
 * Passes a VIP entrance's end to the manager, the same way the special entrance's listener does.
 */
package cn.v6.sixrooms.animation.entrance;

/**
 * An entrance ended: the manager plays the next one waiting.
 */
final class VipEnterAnimationListener implements BaseSpecialEnterView.AnimationListener {

    private final SpecialEnterManager manager;

    VipEnterAnimationListener(SpecialEnterManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd() {
        manager.onEnterAnimationEnd();
    }
}
