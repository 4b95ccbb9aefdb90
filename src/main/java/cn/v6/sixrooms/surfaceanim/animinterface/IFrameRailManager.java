package cn.v6.sixrooms.surfaceanim.animinterface;

import cn.v6.sixrooms.surfaceanim.AnimScene;

/**
 * Gives the scenes of a frame their rails (the place each one runs in).
 */
public interface IFrameRailManager {

    /** Places the scene on a free rail; false when every rail is taken. */
    boolean takeRail(AnimScene scene);

    /** The scene ended: its rail is free again. */
    void releaseRail(AnimScene scene);
}
