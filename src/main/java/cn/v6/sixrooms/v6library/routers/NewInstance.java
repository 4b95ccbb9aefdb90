/*
 * Runtime-retained marker that lets Routers.getModuleInstance find, by reflection, the method that
 * creates a module instance.
 */
package cn.v6.sixrooms.v6library.routers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface NewInstance {

}
