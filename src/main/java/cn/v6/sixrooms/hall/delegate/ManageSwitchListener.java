/*
 * Keeps a managed room's bean, switch thumb and notification request in step. is_subscribe equal
 * to 1 is the only on state.
 */
package cn.v6.sixrooms.hall.delegate;

import android.widget.CompoundButton;

import cn.v6.sixrooms.bean.ManageBean;
import cn.v6.sixrooms.widgets.phone.switchbutton.SwitchButton;

/**
 * Turning the switch of a managed room asks to be told (or no longer) when it goes live; setting the
 * switch to the room's own state while binding asks nothing.
 */
class ManageSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final MineRelatedDelegate<?> delegate;
    private final SwitchButton switchButton;
    private final ManageBean bean;

    ManageSwitchListener(MineRelatedDelegate<?> delegate, SwitchButton switchButton, ManageBean bean) {
        this.delegate = delegate;
        this.switchButton = switchButton;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Setting the checked state while binding fires this too. When the switch already agrees
        // with the bean (checked false with is_subscribe 0), nothing is sent.
        if (isChecked == (bean.getIs_subscribe() == 1)) {
            return;
        }
        // The bean changes first, so a rebind of the same row finds matching states and asks
        // nothing again.
        bean.setIs_subscribe(isChecked ? 1 : 0);
        delegate.updateSwitchThumb(switchButton, isChecked);
        MineRelatedDelegate.changeNotificationStatus(isChecked, bean.getUid());
    }
}
