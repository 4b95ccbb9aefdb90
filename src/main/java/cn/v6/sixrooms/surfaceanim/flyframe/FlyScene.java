/*
 * Reuses SmallFlyScene's frame count and element unchanged, but runs on the fly frame instead of
 * the small fly frame.
 */
package cn.v6.sixrooms.surfaceanim.flyframe;

import cn.v6.sixrooms.surfaceanim.smaillfly.SmallFlyScene;
import cn.v6.sixrooms.surfaceanim.util.FrameType;

/**
 * A floating text (fly screen) crossing the screen on the fly frame.
 */
public class FlyScene extends SmallFlyScene {

    public FlyScene(FlySceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    public FrameType getFrameType() {
        return FrameType.FLY_FRAME;
    }
}
