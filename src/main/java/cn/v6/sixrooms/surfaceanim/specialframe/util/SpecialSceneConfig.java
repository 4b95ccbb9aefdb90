/*
 * Static registry from gift id to scene class. Both put and get hold the class lock, so a class
 * registered on one thread is seen by lookups on another.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.util;

import android.util.SparseArray;

import cn.v6.sixrooms.surfaceanim.specialframe.SpecialScene;

/**
 * Which special scene plays a gift, by gift id.
 */
public class SpecialSceneConfig {

    private static final SparseArray<Class<? extends SpecialScene>> SCENES = new SparseArray<>();

    public static synchronized void registerSpecialScene(int giftId, Class<? extends SpecialScene> sceneClass) {
        // Registering the same id again replaces the earlier class.
        SCENES.put(giftId, sceneClass);
    }

    /** The scene of the gift, or null when it has none. */
    public static synchronized Class<? extends SpecialScene> getSpecialScene(int giftId) {
        return SCENES.get(giftId);
    }
}
