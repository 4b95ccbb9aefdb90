/*
 * Frame for gift scenes that passes the room parameter straight to AnimSceneFrame and adds nothing
 * more.
 */
package cn.v6.sixrooms.surfaceanim.giftframe;

import cn.v6.sixrooms.surfaceanim.AnimSceneFrame;
import cn.v6.sixrooms.surfaceanim.animinterface.IRoomParameter;

/**
 * The frame of the gift scenes: one gift strip at a time.
 */
public class GiftSceneFrame extends AnimSceneFrame {

    public GiftSceneFrame(IRoomParameter roomParameter) {
        super(roomParameter);
    }
}
