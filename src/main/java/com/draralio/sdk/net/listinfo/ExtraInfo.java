/*
 * Wraps any object for a page handler, which must know its type to cast it.
 */
package com.draralio.sdk.net.listinfo;

/**
 * What a list model tells its handler beside the page; a failed load has none.
 */
public class ExtraInfo {
    private final Object mExtraData;

    public ExtraInfo(Object extraData) {
        mExtraData = extraData;
    }

    public Object getExtraData() {
        return mExtraData;
    }
}
