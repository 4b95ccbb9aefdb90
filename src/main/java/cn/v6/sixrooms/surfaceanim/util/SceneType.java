/*
 * Plain enum of the scene tiers with NONE first; it has no fields or behaviour.
 */
package cn.v6.sixrooms.surfaceanim.util;

/**
 * Tiers of the gift scenes (the _SP tiers for the special counts).
 */
public enum SceneType {
    NONE,
    SCENE_LEVEL1,
    SCENE_LEVEL2,
    SCENE_LEVEL2_SP,
    SCENE_LEVEL3,
    SCENE_LEVEL3_SP
}
