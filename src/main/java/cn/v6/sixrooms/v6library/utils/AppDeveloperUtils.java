/*
 * Reads the "app_dev" flag from the module's default preferences, false when unset.
 */
package cn.v6.sixrooms.v6library.utils;

/**
 * The developer mode setting ("app_dev"), under which the rooms hide their recommendations.
 */
public class AppDeveloperUtils {

    public static boolean isAppDev() {
        return (Boolean) SharedPreferencesUtils.get("app_dev", Boolean.FALSE);
    }
}
