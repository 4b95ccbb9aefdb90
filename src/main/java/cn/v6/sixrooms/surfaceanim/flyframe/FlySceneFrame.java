/*
 * Only forwards the room parameter to AnimSceneFrame; its behaviour is whatever the base class
 * provides.
 */
package cn.v6.sixrooms.surfaceanim.flyframe;

import cn.v6.sixrooms.surfaceanim.AnimSceneFrame;
import cn.v6.sixrooms.surfaceanim.animinterface.IRoomParameter;

/**
 * The frame of the floating texts: one at a time, at the top (a rail manager may give rails).
 */
public class FlySceneFrame extends AnimSceneFrame {

    public FlySceneFrame(IRoomParameter roomParameter) {
        super(roomParameter);
    }
}
