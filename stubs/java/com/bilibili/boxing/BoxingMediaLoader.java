/* Stand-in for Boxing (com.bilibili.boxing), not served: plain, holds the app's image loader. */
package com.bilibili.boxing;

import com.bilibili.boxing.loader.IBoxingMediaLoader;

public class BoxingMediaLoader {

    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();

    private IBoxingMediaLoader mLoader;

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Kept only; nothing in this stub calls it.
     */
    public void init(IBoxingMediaLoader loader) {
        mLoader = loader;
    }
}
