/*
 * Generic reply envelope. T is the content type the caller parses into, and the caller checks
 * flag.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * The reply of the live API: {"flag":"001","content":...}.
 */
public class HttpContentBean<T> {
    private String flag;
    private T content;

    public String getFlag() {
        return flag;
    }

    public T getContent() {
        return content;
    }
}
