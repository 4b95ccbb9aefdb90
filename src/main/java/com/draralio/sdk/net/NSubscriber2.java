package com.draralio.sdk.net;

/**
 * Gets the whole reply as T (retcode included), whatever its retcode; only a failed call goes
 * to onError.
 */
public abstract class NSubscriber2<T> extends NSubscriber<T> {
}
