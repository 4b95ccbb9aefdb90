/*
 * Process-wide holder of one default SpCache, backed by a Gson parser, that stores the login token
 * and user entity. install must run first, because instance() returns null until then. The default
 * cache is named after the last package segment. Other callers can open extra caches by tag
 * through newCache or getExistCache. Login state is read back from the cached user.
 */
package com.oblefen.nightnews.core.cache.sp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.oblefen.nightnews.core.cache.sp.jsonparser.GsonJsonParser;
import com.oblefen.nightnews.mine.account.model.UserEntity;

/**
 * Shared instance for cache login user entity
 */

public class SharedPreferencesCache {

    private final Context applicationContext;
    private final SpCache defaultCache;

    /**
     * The static field keeps whatever context install receives for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static SharedPreferencesCache INSTANCE;

    private SharedPreferencesCache(Context applicationContext) {
        this.applicationContext = applicationContext;
        checkNAN();

        this.defaultCache = new SpCache(this.applicationContext, getDefaultCacheTag(), new GsonJsonParser());
    }

    private void checkNAN() {
        if (applicationContext == null) {
            throw new IllegalStateException("You mast invoke 'SharedPreferencesCache.install()' first on application started!");
        }
    }

    public static SharedPreferencesCache instance() {
        return INSTANCE;
    }

    public static synchronized void install(Context context) {

        if (context == null) {
            throw new NullPointerException("can not install by an empty content reference!");
        }

        // Each call to install replaces the previous instance and its default cache.
        INSTANCE = new SharedPreferencesCache(context);
    }

    private String getDefaultCacheTag() {
        // Uses the last segment of the package name, for example "com.oblefen.nightnews" gives
        // "nightnews".
        String[] packageNames = "com.oblefen.nightnews".split("\\.");
        // Here the split yields three parts, so index 2 picks "nightnews".
        int nameIndex = packageNames.length >= 1 ? packageNames.length - 1 : 0;
        return packageNames[nameIndex];
    }

    public SpCache newCache(String cacheTag) {
        return new SpCache(this.applicationContext, cacheTag, new GsonJsonParser());
    }

    public SpCache getExistCache(String cacheTag) {
        // Builds a fresh SpCache exactly as newCache does.
        return newCache(cacheTag);
    }

    public SharedPreferencesCache cacheUserToken(String token){
        // A null or empty token is ignored, so any previously stored token is kept.
        if (!TextUtils.isEmpty(token))
            defaultCache.putString("userToken",token);
        return this;
    }
    public String getCacheUserToken(){
        return defaultCache.getString("userToken");
    }

    public void cacheUserEntity(final UserEntity userEntity) {
        if (userEntity != null)
            defaultCache.putObject("loginUser", userEntity);
    }

    public void clearCacheUser() {
        // Only the user entity is removed; the stored token stays.
        defaultCache.remove("loginUser");
    }

    public UserEntity getCacheUser() {
        return defaultCache.getObject("loginUser", UserEntity.class);
    }

    public boolean isUserLogin() {
        UserEntity entity = getCacheUser();
        // A user counts as logged in only when a cached entity exists and its status equals 1.
        return entity != null && entity.getUser_status() == 1;
    }
}
