/*
 * Base of the special-gift scenes: each subclass is built from a SceneParameter and supplies its
 * frame count and its elements. initResources is left empty here.
 */
package cn.v6.sixrooms.surfaceanim.specialframe;

import cn.v6.sixrooms.surfaceanim.AnimScene;

/**
 * A full-screen scene of a special gift; its pictures are the files of the gift's downloaded
 * resources (the parameter's resPath). One plays at a time.
 */
public abstract class SpecialScene extends AnimScene {

    public SpecialScene(SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected void initResources() {
    }
}
