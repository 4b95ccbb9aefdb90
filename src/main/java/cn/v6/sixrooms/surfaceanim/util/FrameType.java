package cn.v6.sixrooms.surfaceanim.util;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum FrameType {
    /**
     * 神秘人入场
     */
    SPECIALENTER_FRAME,
    /**
     * 无礼物帧
     */
    NONE,
    /**
     * 礼物帧
     */
    GIFT_FRAME,
    /**
     * 包头的
     */
    GIFT_FRAME_SINGLE,
    /**
     * 漂浮
     */
    FLY_FRAME,
    /**
     * 飞屏
     */
    FLY_BANNER_FRAME,
    /**
     * 小飞屏
     */
    SMAILL_FLY_FRAME,
    /**
     * 系统通知帧
     */
    NOTIFICATION_FRAME
}
