/*
 * Generic result listener: loadData gets the parsed T, and error gets an EventInfo describing the
 * failure.
 */
package cn.v6.sixrooms.v6library.engine;

import cn.v6.sixrooms.v6library.bean.EventInfo;

/**
 * An engine's result: the data it loaded, or what went wrong, to show.
 */
public interface EngineCallBack<T> {
    void error(EventInfo eventInfo);

    void loadData(T t);
}
