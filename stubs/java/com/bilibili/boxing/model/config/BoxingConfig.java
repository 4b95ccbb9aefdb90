/* Stand-in for Boxing (com.bilibili.boxing), not served: plain, the picker's settings. */
package com.bilibili.boxing.model.config;

public class BoxingConfig {

    /**
     * Only SINGLE_IMG here; Boxing also has MULTI_IMG and VIDEO.
     */
    public enum Mode {
        SINGLE_IMG
    }

    private final Mode mMode;
    private int mCameraRes;
    private int mMaxCount;
    private int mAlbumPlaceHolderRes;
    private int mMediaPlaceHolderRes;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    public BoxingConfig needCamera(int cameraRes) {
        mCameraRes = cameraRes;
        return this;
    }

    public BoxingConfig withMaxCount(int maxCount) {
        mMaxCount = maxCount;
        return this;
    }

    public BoxingConfig withAlbumPlaceHolderRes(int res) {
        mAlbumPlaceHolderRes = res;
        return this;
    }

    public BoxingConfig withMediaPlaceHolderRes(int res) {
        mMediaPlaceHolderRes = res;
        return this;
    }
}
