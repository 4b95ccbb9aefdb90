package cn.v6.sixrooms.v6library.bean;

/**
 * A short video shown among the followed rooms.
 */
public class SmallVideoBean {
}
