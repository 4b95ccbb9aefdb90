/*
 * Overrides nothing, so it only binds TitleBarBackListener's behavior to PersonalEditActivity.
 */
package cn.v6.sixrooms.ui.phone;

/**
 * The personal edit page's back: closes it.
 */
class PersonalEditTitlebarLeftClickListener extends TitleBarBackListener {

    PersonalEditTitlebarLeftClickListener(PersonalEditActivity activity) {
        super(activity);
    }
}
