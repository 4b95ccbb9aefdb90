package cn.v6.sixrooms.bean;

/**
 * The notice server's reply around its content.
 */
public class ContentBean<T> {
}
