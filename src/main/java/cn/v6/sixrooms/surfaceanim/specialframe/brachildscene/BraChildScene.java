/*
 * Scene of 190 frames whose only element is one HeartElement, created over this scene.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.brachildscene;

import cn.v6.sixrooms.surfaceanim.specialframe.SpecialScene;

/**
 * The swinging hearts (gift 215, HeartElement).
 */
public class BraChildScene extends SpecialScene {

    public BraChildScene(SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        return 190;
    }

    @Override
    protected void initSceneElement() {
        addElement(new HeartElement(this));
    }
}
