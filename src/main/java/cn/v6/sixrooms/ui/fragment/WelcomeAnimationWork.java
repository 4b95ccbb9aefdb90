/*
 * Plays one entrance animation, creating the fragment's SpecialEnterManager on the first welcome
 * and reusing it for later ones.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.animation.entrance.SpecialEnterManager;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;

/**
 * A user entered the room (typeID 123): the entrance plays in the room's entrance layout.
 */
final class WelcomeAnimationWork implements RxSchedulersUtil.CallBackThread {

    private final BaseRoomFragment fragment;
    private final WelcomeBean welcomeBean;

    WelcomeAnimationWork(BaseRoomFragment fragment, WelcomeBean welcomeBean) {
        this.fragment = fragment;
        this.welcomeBean = welcomeBean;
    }

    @Override
    public void work() {
        // With no layout, or with the fragment detached, the welcome is dropped and nothing plays.
        if (fragment.mSpecialEnterLayout == null || !fragment.isAdded()) {
            return;
        }
        // Made on first use and bound to the layout present then; later welcomes reuse the same
        // manager.
        if (fragment.mSpecialEnterManager == null) {
            fragment.mSpecialEnterManager = new SpecialEnterManager(fragment.mSpecialEnterLayout);
        }
        fragment.mSpecialEnterManager.showAnimation(welcomeBean);
    }
}
