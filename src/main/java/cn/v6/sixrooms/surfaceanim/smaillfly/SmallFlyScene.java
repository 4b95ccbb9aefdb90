/*
 * Scene made of one SmallFlyElement with no resources to preload, placed on the small fly frame.
 */
package cn.v6.sixrooms.surfaceanim.smaillfly;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.util.FrameType;

/**
 * A small fly strip (SmallFlyElement) crossing the screen; it ends when the strip has left it.
 */
public class SmallFlyScene extends AnimScene {

    public SmallFlyScene(SmallFlySceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        // Effectively unbounded, so reaching a frame count does not end this scene.
        return Integer.MAX_VALUE;
    }

    @Override
    protected void initResources() {
    }

    @Override
    protected void initSceneElement() {
        addElement(new SmallFlyElement(this));
    }

    @Override
    public FrameType getFrameType() {
        return FrameType.SMAILL_FLY_FRAME;
    }
}
