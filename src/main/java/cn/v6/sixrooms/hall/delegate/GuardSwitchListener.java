/*
 * Keeps the bean, the switch's thumb and the notification request in step. The bean's is_subscribe
 * counts as on only when it equals 1.
 */
package cn.v6.sixrooms.hall.delegate;

import android.widget.CompoundButton;

import cn.v6.sixrooms.bean.GuardBean;
import cn.v6.sixrooms.widgets.phone.switchbutton.SwitchButton;

/**
 * Turning the switch of a guarded room asks to be told (or no longer) when it goes live; setting the
 * switch to the room's own state while binding asks nothing.
 */
class GuardSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final MineRelatedDelegate<?> delegate;
    private final SwitchButton switchButton;
    private final GuardBean bean;

    GuardSwitchListener(MineRelatedDelegate<?> delegate, SwitchButton switchButton, GuardBean bean) {
        this.delegate = delegate;
        this.switchButton = switchButton;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Binding the switch to the bean's state also fires this listener. Equal states mean
        // nothing changed: is_subscribe 1 and checked true returns here.
        if (isChecked == (bean.getIs_subscribe() == 1)) {
            return;
        }
        // The bean is updated before the request, so a later rebind shows the new state and
        // returns early.
        bean.setIs_subscribe(isChecked ? 1 : 0);
        delegate.updateSwitchThumb(switchButton, isChecked);
        MineRelatedDelegate.changeNotificationStatus(isChecked, bean.getUid());
    }
}
