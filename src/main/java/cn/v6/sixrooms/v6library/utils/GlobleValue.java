/*
 * Process-wide mutable static fields that any class reads and writes directly, with no
 * synchronization.
 */
package cn.v6.sixrooms.v6library.utils;

/**
 * 全局变量
 */
public class GlobleValue {

    /**
     * 显示尺寸密度
     */
    public static float density;

    public static boolean status;
    /**
     * 网络变化，是否重复获取房间信息
     */
    public static boolean networkRoomChange;

    public static boolean networkRoomHint;

    public static String rid;

    public static String ruid;
}
