package cn.v6.sixrooms.ui.phone;

import com.slidingmenu.lib.SlidingMenu;

/**
 * The menu behind the page opened (a swipe or the back key): the page closes.
 */
class ModifyPasswordMenuOpenedListener implements SlidingMenu.OnOpenedListener {

    private final ModifyPasswordActivity activity;

    ModifyPasswordMenuOpenedListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpened() {
        activity.finish();
    }
}
