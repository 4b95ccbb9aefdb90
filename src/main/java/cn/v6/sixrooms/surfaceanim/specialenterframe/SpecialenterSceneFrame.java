/*
 * Passes the room parameter to AnimSceneFrame and adds no behaviour of its own.
 */
package cn.v6.sixrooms.surfaceanim.specialenterframe;

import cn.v6.sixrooms.surfaceanim.AnimSceneFrame;
import cn.v6.sixrooms.surfaceanim.animinterface.IRoomParameter;

/**
 * The frame of the mystery man's entrance: one at a time.
 */
public class SpecialenterSceneFrame extends AnimSceneFrame {

    public SpecialenterSceneFrame(IRoomParameter roomParameter) {
        super(roomParameter);
    }
}
