/*
 * Any logout event asks MobileStarHelp for the stars' state again; the event and state arguments
 * are not read.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.v6library.event.EventObserver;

/**
 * A logout: the stars' state is asked for again (logged out, it is STATE_LOGOUT at once).
 */
class LogoutObserver implements EventObserver {

    private final MobileStarHelp help;

    LogoutObserver(MobileStarHelp help) {
        this.help = help;
    }

    @Override
    public void onEventChange(Object event, String state) {
        help.getMobileStarState();
    }
}
