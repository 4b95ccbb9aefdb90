/*
 * Reuses the general fly scene frame and only swaps in a SmallFlyFrameRailManager, built from the
 * same room parameter that is passed to the constructor.
 */
package cn.v6.sixrooms.surfaceanim.smaillfly;

import cn.v6.sixrooms.surfaceanim.animinterface.IFrameRailManager;
import cn.v6.sixrooms.surfaceanim.animinterface.IRoomParameter;
import cn.v6.sixrooms.surfaceanim.flyframe.FlySceneFrame;

public class SmallFlySceneFrame extends FlySceneFrame {
	public SmallFlySceneFrame(IRoomParameter roomParameter) {
		super(roomParameter);
	}

	@Override
	protected IFrameRailManager initRailManager(IRoomParameter roomParameter) {
		return new SmallFlyFrameRailManager(roomParameter);
	}

}
