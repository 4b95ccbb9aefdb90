/*
 * Inherits all behaviour from HostsCallback and adds nothing.
 */
package cn.v6.sixrooms.hall.presenter;

/**
 * The rooms carrying a tag reach the view as a type's list does.
 */
class HostsSearchCallback extends HostsCallback {

    HostsSearchCallback(HostsPresenter presenter) {
        super(presenter);
    }
}
