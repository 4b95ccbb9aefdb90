/* Stand-in for Boxing (com.bilibili.boxing), not served: a picked media file. */
package com.bilibili.boxing.model.entity;

public class BaseMedia {

    private final String mPath;

    public BaseMedia(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
