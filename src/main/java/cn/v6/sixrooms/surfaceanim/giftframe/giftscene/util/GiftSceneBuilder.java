/*
 * Maps a scene tier to a single-rail gift strip of level 1, 2 or 3, folding the special-count
 * variants into their plain tier.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene.SingleSceneBuilder;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftScene;
import cn.v6.sixrooms.surfaceanim.util.SceneType;

/**
 * The gift strip of a tier (the special-count tiers play as their tier).
 */
public class GiftSceneBuilder {

    /** Null for SceneType.NONE. */
    public static AnimScene createScene(SceneType sceneType, GiftScene.GiftSceneParameter parameter) {
        // A null sceneType throws here, since a switch on a null enum raises NullPointerException;
        // any tier not listed returns null.
        switch (sceneType) {
            case SCENE_LEVEL1:
                return SingleSceneBuilder.createScene(1, parameter);
            case SCENE_LEVEL2:
            case SCENE_LEVEL2_SP:
                return SingleSceneBuilder.createScene(2, parameter);
            case SCENE_LEVEL3:
            case SCENE_LEVEL3_SP:
                return SingleSceneBuilder.createScene(3, parameter);
            default:
                return null;
        }
    }
}
