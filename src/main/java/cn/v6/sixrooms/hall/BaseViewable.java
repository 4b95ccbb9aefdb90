/*
 * data is an Object, so each receiver must cast it to the type it expects.
 */
package cn.v6.sixrooms.hall;

/**
 * Takes the data a presenter or picker hands back.
 */
public interface BaseViewable {
    void getData(Object data);
}
