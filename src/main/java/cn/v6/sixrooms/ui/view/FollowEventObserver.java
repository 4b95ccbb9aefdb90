/*
 * Routes follow events to a view that implements CommonFollowViewable: FollowEvent marks the uid
 * followed and UnFollowEvent marks it unfollowed.
 */
package cn.v6.sixrooms.ui.view;

import cn.v6.sixrooms.event.FanslistEvent;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.FollowEvent;
import cn.v6.sixrooms.v6library.event.UnFollowEvent;
import cn.v6.sixrooms.v6library.interfaces.CommonFollowViewable;

/**
 * Follows and unfollows anywhere in the module (the event type is the anchor's uid) reach this
 * view's follow button; the title bar also shows the fans rank as it changes.
 */
final class FollowEventObserver implements EventObserver {

    /**
     * Both constructors store the view under this interface, so follow updates work the same for
     * the title bar and the anchor view.
     */
    private final CommonFollowViewable view;

    FollowEventObserver(RoomTitleView view) {
        this.view = view;
    }

    FollowEventObserver(ShowRoomAnchorView view) {
        this.view = view;
    }

    @Override
    public void onEventChange(Object event, String uid) {
        // FanslistEvent is handled only when the view is a RoomTitleView, which shows its fans
        // rank. With a ShowRoomAnchorView it is ignored, like any other event type.
        if (event instanceof FollowEvent) {
            view.updateFollow(uid, true);
        } else if (event instanceof UnFollowEvent) {
            view.updateFollow(uid, false);
        } else if (event instanceof FanslistEvent && view instanceof RoomTitleView) {
            ((RoomTitleView) view).showFansRank(((FanslistEvent) event).getFanslistBean());
        }
    }
}
