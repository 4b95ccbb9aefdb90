/*
 * Immutable name and value pair for NameValuePair. The constructor sets both final fields once,
 * and either may be null.
 */
package cn.v6.sixrooms.v6library.bean;

import cn.v6.sixrooms.NameValuePair;

/**
 * A request parameter.
 */
public class BasicNameValuePair implements NameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
