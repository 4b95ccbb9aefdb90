/*
 * Receives app-wide events and maps three of them onto the mic site view: background and
 * foreground toggle the view's channel controller, and a login re-requests the voice list over the
 * view's chat socket; the state argument and all other events are ignored.
 */
package cn.v6.sixrooms.widgets.phone;

import cn.v6.sixrooms.socket.chat.RadioMsgSocket;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.event.ToAppBackgroundEvent;
import cn.v6.sixrooms.v6library.event.ToAppForegroundEvent;

/**
 * The app goes to the background (the voice pauses) or comes back (it resumes); after a login the
 * mics are asked for again.
 */
final class SiteEventObserver implements EventObserver {

    private final RadioSiteView view;

    SiteEventObserver(RadioSiteView view) {
        this.view = view;
    }

    @Override
    public void onEventChange(Object event, String state) {
        if (event instanceof ToAppBackgroundEvent) {
            // channelController may be unset, in which case there is nothing to pause or resume.
            if (view.channelController != null) {
                view.channelController.pause();
            }
        } else if (event instanceof ToAppForegroundEvent) {
            if (view.channelController != null) {
                view.channelController.resume();
            }
        } else if (event instanceof LoginEvent) {
            RadioMsgSocket socket = view.getSocket();
            if (socket != null) {
                socket.getVoicelist();
            }
        }
    }
}
