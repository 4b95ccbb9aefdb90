/*
 * Declares the single callback through which banner data of type T is delivered.
 */
package cn.v6.sixrooms.interfaces;

public interface IBannerCallBack<T> {
    void getBannerData(T t);
}
