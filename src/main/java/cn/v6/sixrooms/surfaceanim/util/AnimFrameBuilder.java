/*
 * Builds the animation frame for a scene and gives each frame kind an integer key. Both methods
 * switch on the scene's frame type, and the key is the hashCode of the same frame class that
 * createAnimFrame would build. So a built frame and a scene of its type share one key. For frame
 * types not listed, only the key method has a fallback: it reads the class name from the scene's
 * SceneFrameOwner annotation.
 */
package cn.v6.sixrooms.surfaceanim.util;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneFrame;
import cn.v6.sixrooms.surfaceanim.animinterface.IRoomParameter;
import cn.v6.sixrooms.surfaceanim.annotation.SceneFrameOwner;
import cn.v6.sixrooms.surfaceanim.flybanner.FlyBannerSceneFrame;
import cn.v6.sixrooms.surfaceanim.flybanner.notification.NotificationSceneFrame;
import cn.v6.sixrooms.surfaceanim.flyframe.FlySceneFrame;
import cn.v6.sixrooms.surfaceanim.giftframe.GiftSceneFrame;
import cn.v6.sixrooms.surfaceanim.smaillfly.SmallFlySceneFrame;
import cn.v6.sixrooms.surfaceanim.specialenterframe.SpecialenterSceneFrame;

public class AnimFrameBuilder {

	/**
	 * Returns null for any frame type not listed, so callers must handle a missing frame.
	 */
	public static AnimSceneFrame createAnimFrame(AnimScene scene,IRoomParameter parameter) {
		switch (scene.getFrameType()) {
		case GIFT_FRAME:
			return new GiftSceneFrame(parameter);
		case FLY_FRAME:
			return new FlySceneFrame(parameter);
		case SPECIALENTER_FRAME:
			return new SpecialenterSceneFrame(parameter);
		case FLY_BANNER_FRAME:
			return new FlyBannerSceneFrame(parameter);
		case SMAILL_FLY_FRAME:
			return new SmallFlySceneFrame(parameter);
		case NOTIFICATION_FRAME:
			return new NotificationSceneFrame(parameter);
		default:
			break;
		}
		return null;
	}
	
	public static int getAnimFrameKey(AnimScene scene) {
		switch (scene.getFrameType()) {
		case GIFT_FRAME:
			return GiftSceneFrame.class.hashCode();
		case FLY_FRAME:
			return FlySceneFrame.class.hashCode();
		case SPECIALENTER_FRAME:
			return SpecialenterSceneFrame.class.hashCode();
		case FLY_BANNER_FRAME:
			return FlyBannerSceneFrame.class.hashCode();
		case SMAILL_FLY_FRAME:
			return SmallFlySceneFrame.class.hashCode();
		case NOTIFICATION_FRAME:
			return NotificationSceneFrame.class.hashCode();
		default:
			// other scenes name their frame class through the SceneFrameOwner annotation
			SceneFrameOwner anotation = scene.getClass().getAnnotation(SceneFrameOwner.class);
			// If the scene class has no annotation, anotation.value() throws; if the named class
			// cannot be loaded, Class.forName throws. Either exception is caught here and the
			// method falls through to return -1.
			try {
				return Class.forName(anotation.value()).hashCode();
			} catch (Exception e) {
				e.hashCode();
			}
			break;
		}
		return -1;
	}
	
	/**
	 * Passing a frame class gives the same key as the matching switch case. For example,
	 * GiftSceneFrame.class gives the key of a GIFT_FRAME scene.
	 */
	public static int getAnimFrameKey(Class c) {
		return c.hashCode();
	}
}
