/*
 * Builds a special scene by reflection. It looks up the class registered for the id, wraps resPath
 * in a plain SceneParameter and calls that class's constructor.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.util;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialScene;

/**
 * Makes the special scene of a gift id (SpecialSceneConfig) over the gift's resource folder.
 */
public class SpecialSceneBuilder {

    /** Null when the gift has no special scene. */
    public static SpecialScene createScene(int specialId, String resPath) {
        Class<? extends SpecialScene> sceneClass = SpecialSceneConfig.getSpecialScene(specialId);
        if (sceneClass == null) {
            return null;
        }
        AnimScene.SceneParameter parameter = new AnimScene.SceneParameter();
        parameter.setResPath(resPath);
        try {
            // getConstructor needs a public constructor taking exactly AnimScene.SceneParameter.
            // Any reflective failure, including an exception thrown by the constructor itself,
            // becomes an IllegalStateException.
            return sceneClass.getConstructor(AnimScene.SceneParameter.class).newInstance(parameter);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
