/*
 * Finds the class with Class.forName and the method with getMethod, so only public methods,
 * inherited ones included, are found.
 */
package cn.v6.sixrooms.base;

import java.lang.reflect.Method;

/**
 * Calls a method by its class and method names; a class or method that isn't there gives null.
 */
public class RefInvoke {

    public static Object invokeStaticMethod(String className, String methodName, Class[] types, Object[] args) {
        // A null target is what Method.invoke expects for a static method.
        return invokeMethod(className, methodName, null, types, args);
    }

    public static Object invokeMethod(String className, String methodName, Object obj, Class[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, types);
            return method.invoke(obj, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
