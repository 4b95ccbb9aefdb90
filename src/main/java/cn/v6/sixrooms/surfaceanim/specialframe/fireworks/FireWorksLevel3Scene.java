/*
 * Level 3 fireworks: picture prefix fireworks_level3_ and 90 pictures, so 343 frames in all.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.fireworks;

/**
 * Fireworks of level 3.
 */
public class FireWorksLevel3Scene extends FireWorksScene {

    public FireWorksLevel3Scene(SceneParameter sceneParameter) {
        super(sceneParameter, "fireworks_level3_", 90);
    }
}
