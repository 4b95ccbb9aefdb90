/*
 * Generic error listener; T is whatever form the caller reports errors in.
 */
package cn.v6.sixrooms.v6library.interfaces;

/**
 * Told of an error, as T.
 */
public interface ErrorCallBack<T> {
    void onError(T error);
}
