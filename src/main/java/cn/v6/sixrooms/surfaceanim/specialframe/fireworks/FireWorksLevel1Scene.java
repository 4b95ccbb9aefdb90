/*
 * Level 1 fireworks: picture prefix fireworks_level1_ and 70 pictures, so 303 frames in all.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.fireworks;

/**
 * Fireworks of level 1.
 */
public class FireWorksLevel1Scene extends FireWorksScene {

    public FireWorksLevel1Scene(SceneParameter sceneParameter) {
        super(sceneParameter, "fireworks_level1_", 70);
    }
}
