package com.oblefen.nightnews;

/**
 * Build settings. DEBUG_ABLE turns on logging, the HTTP body log and the crash handler; this is a
 * release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG_ABLE = false;
}
