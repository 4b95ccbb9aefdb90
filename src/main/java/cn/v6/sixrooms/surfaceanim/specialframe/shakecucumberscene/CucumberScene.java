/*
 * Cucumber scene of 90 frames with one SpecialPictureElement for cucumber.png, given 800 and 90.
 * The 90 equals the scene length, so change both together.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.shakecucumberscene;

import cn.v6.sixrooms.surfaceanim.specialframe.SpecialPictureElement;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialScene;

/**
 * The shaken cucumber (gift 674) crosses the screen.
 */
public class CucumberScene extends SpecialScene {

    public CucumberScene(SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        return 90;
    }

    @Override
    protected void initSceneElement() {
        addElement(new SpecialPictureElement(this, "cucumber.png", 800, 90));
    }
}
