/*
 * Base of the callbacks Net delivers to: onNext gets the parsed value, onError a failure, and
 * getType tells Net what to parse into.
 */
package com.draralio.sdk.net;

import com.draralio.sdk.common.util.FSLogcat;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gets the "data" of a successful reply as T, on the main thread. A failed call or a reply whose
 * retcode is not "200" goes to onError. T is read from the subclass's type argument.
 */
public abstract class NSubscriber<T> {

    public void onNext(T value) {
    }

    public void onError(Throwable e) {
        FSLogcat.e("YLSDK.NSubscriber", String.valueOf(e));
    }

    Type getType() {
        // Walks up from the concrete class: new NSubscriber<PlayData>() {} yields PlayData; a type
        // variable such as T is skipped, and with no concrete argument anywhere the result is
        // Object.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && NSubscriber.class.isAssignableFrom((Class<?>) ((ParameterizedType) type).getRawType())) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class || argument instanceof ParameterizedType) return argument;
            }
        }
        return Object.class;
    }
}
