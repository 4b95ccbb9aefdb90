/*
 * Adds nothing to AnimSceneFrame; the constructor only hands the room parameter to the base class.
 */
package cn.v6.sixrooms.surfaceanim.flybanner;

import cn.v6.sixrooms.surfaceanim.AnimSceneFrame;
import cn.v6.sixrooms.surfaceanim.animinterface.IRoomParameter;

/**
 * The frame of the fly banners: one banner at a time, at the top.
 */
public class FlyBannerSceneFrame extends AnimSceneFrame {

    public FlyBannerSceneFrame(IRoomParameter roomParameter) {
        super(roomParameter);
    }
}
