/*
 * A runtime-retained type annotation that holds a class name as a string, so reflection can read
 * it at run time.
 */
package cn.v6.sixrooms.surfaceanim.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names (fully qualified) the frame class that renders a scene whose frame type has no own frame.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SceneFrameOwner {

    String value();
}
