/*
 * Builds the become-god banner as a plain AdvancedScene around the given parameter, with no scene
 * class of its own.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.becomegod;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.flybanner.advanced.AdvancedScene;

/**
 * The banner of a new god.
 */
public class BecomeGodSceneBuilder {

    public static AnimScene createScene(BecomeGodSceneParameter parameter) {
        return new AdvancedScene(parameter);
    }
}
