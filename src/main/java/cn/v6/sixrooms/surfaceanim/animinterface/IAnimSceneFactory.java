/*
 * Maps an arbitrary data object to the scenes that display it, or null.
 */
package cn.v6.sixrooms.surfaceanim.animinterface;

import cn.v6.sixrooms.surfaceanim.AnimScene;

/**
 * Turns a piece of data (a gift, a banner message) into the scenes that show it; null for none.
 */
public interface IAnimSceneFactory {

    AnimScene[] generateAnimScene(Object data);
}
