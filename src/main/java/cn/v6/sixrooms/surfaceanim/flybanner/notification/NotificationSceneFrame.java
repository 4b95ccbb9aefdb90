/*
 * Adds nothing to AnimSceneFrame; the constructor only hands the room parameter to the base class.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.notification;

import cn.v6.sixrooms.surfaceanim.AnimSceneFrame;
import cn.v6.sixrooms.surfaceanim.animinterface.IRoomParameter;

/**
 * The frame of the system notices: one at a time, at the top.
 */
public class NotificationSceneFrame extends AnimSceneFrame {

    public NotificationSceneFrame(IRoomParameter roomParameter) {
        super(roomParameter);
    }
}
