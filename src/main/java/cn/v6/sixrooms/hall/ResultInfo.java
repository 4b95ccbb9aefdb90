/*
 * Read-only holder set once by the constructor. data carries the typed result, while list is
 * untyped and callers cast its rows.
 */
package cn.v6.sixrooms.hall;

import java.util.List;

/**
 * A related list: its rows (data), the server's list they came from, and the rule text shown with
 * them.
 */
public class ResultInfo<T> {
    private final String rule;
    private final T data;
    private final List<?> list;

    public ResultInfo(String rule, T data, List<?> list) {
        this.rule = rule;
        this.data = data;
        this.list = list;
    }

    public String getRule() {
        return rule;
    }

    public T getData() {
        return data;
    }

    public List<?> getList() {
        return list;
    }
}
