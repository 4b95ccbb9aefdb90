/*
 * Identifies a kind of scene by an integer identification.
 */
package cn.v6.sixrooms.surfaceanim.animinterface;

/**
 * A kind of scene; the resource manager keeps bitmaps under it.
 */
public interface IAnimSceneType {

    int getIdentification();
}
