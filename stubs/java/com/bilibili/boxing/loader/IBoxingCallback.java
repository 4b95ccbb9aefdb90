/* Stand-in for Boxing (com.bilibili.boxing), not served: the callback a loader gets with a raw image; the app's loader calls none of it. */
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
}
