/*
 * Roadster scene: adds the car and then three heart groups, and ends at the car's exit frame.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.roadsterscene;

import cn.v6.sixrooms.surfaceanim.specialframe.SpecialScene;

/**
 * The roadster (gift 7): the car with three groups of hearts rising from it.
 */
public class RoadsterScene extends SpecialScene {

    public RoadsterScene(SceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        // Tied to CarElement.OUT (120), so changing OUT changes the scene length too.
        return CarElement.OUT;
    }

    @Override
    protected void initSceneElement() {
        addElement(new CarElement(this));
        addElement(new FrontRedHeartElementGroup1(this));
        addElement(new FrontRedHeartElementGroup2(this));
        addElement(new FrontRedHeartElementGroup3(this));
    }
}
