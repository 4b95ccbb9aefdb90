/*
 * Any event other than a LoginEvent counts as logged out, logout included. state is never read, so
 * only the event's type picks the view.
 */
package cn.v6.sixrooms.hall;

import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;

/**
 * Logged in, the related page shows all its pages; logged out, only the followed rooms.
 */
class LoginStateObserver implements EventObserver {

    private final RelatedFragment fragment;

    LoginStateObserver(RelatedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventChange(Object event, String state) {
        if (event instanceof LoginEvent) {
            fragment.showLoggedInView();
        } else {
            fragment.showLoginView();
        }
    }
}
