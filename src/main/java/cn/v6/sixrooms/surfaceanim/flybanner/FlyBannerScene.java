/*
 * Base for banner scenes that ties every subclass to the fly banner frame type. Frame count,
 * resources and elements are left to subclasses.
 */
package cn.v6.sixrooms.surfaceanim.flybanner;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.util.FrameType;

/**
 * A fly banner: it flies in from the right, stops, and flies out to the left.
 */
public abstract class FlyBannerScene extends AnimScene {

    public FlyBannerScene(SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    /**
     * Subclasses inherit this, so every banner shares the fly banner frame unless it overrides it.
     */
    @Override
    public FrameType getFrameType() {
        return FrameType.FLY_BANNER_FRAME;
    }
}
