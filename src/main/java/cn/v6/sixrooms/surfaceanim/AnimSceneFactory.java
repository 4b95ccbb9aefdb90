package cn.v6.sixrooms.surfaceanim;

import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneFactory;

/**
 * Base of the room's scene factories.
 */
public abstract class AnimSceneFactory implements IAnimSceneFactory {
}
