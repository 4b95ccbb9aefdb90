/*
 * Adds a public, directly written live flag to the small fly scene's parameter.
 */
package cn.v6.sixrooms.surfaceanim.flyframe;

import cn.v6.sixrooms.surfaceanim.smaillfly.SmallFlySceneParameter;

/**
 * A floating text: who says what, and whether it comes from a live.
 */
public class FlySceneParameter extends SmallFlySceneParameter {

    public boolean isLive;
}
