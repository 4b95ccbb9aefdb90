/*
 * Wedding scene of FRAMES (150) frames with a PetalElement and a StarElement.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.weddingscene;

import cn.v6.sixrooms.surfaceanim.specialframe.SpecialScene;

/**
 * The wedding (gift 109): petals falling and stars twinkling.
 */
public class WeddingScene extends SpecialScene {

    private static final int FRAMES = 150;

    public WeddingScene(SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        return FRAMES;
    }

    @Override
    protected void initSceneElement() {
        // Both elements get 1 and FRAMES, so changing FRAMES changes the scene and both elements
        // together.
        addElement(new PetalElement(this, 1, FRAMES));
        addElement(new StarElement(this, 1, FRAMES, 0, 0));
    }
}
