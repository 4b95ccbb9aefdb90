/*
 * Yacht scene of 150 frames with one SpecialPictureElement for yacht.png, given 900 and 150. The
 * 150 equals the scene length, so change both together.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.yachtscene;

import cn.v6.sixrooms.surfaceanim.specialframe.SpecialPictureElement;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialScene;

/**
 * The yacht (gift 40) sails across the screen.
 */
public class YachtScene extends SpecialScene {

    public YachtScene(SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        return 150;
    }

    @Override
    protected void initSceneElement() {
        addElement(new SpecialPictureElement(this, "yacht.png", 900, 150));
    }
}
