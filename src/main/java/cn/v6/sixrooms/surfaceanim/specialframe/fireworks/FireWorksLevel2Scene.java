/*
 * Level 2 fireworks: picture prefix fireworks_level2_ and 80 pictures, so 323 frames in all.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.fireworks;

/**
 * Fireworks of level 2.
 */
public class FireWorksLevel2Scene extends FireWorksScene {

    public FireWorksLevel2Scene(SceneParameter sceneParameter) {
        super(sceneParameter, "fireworks_level2_", 80);
    }
}
