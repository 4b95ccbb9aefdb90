/*
 * Works out the video player's height and top margin for a room layout type, using the screen
 * width from the Context held by ContextHolder. A static flag, set by
 * setMobileOrLotteryLandOnPCMode and reset by clear, switches type 0 to a 16:9 height and its own
 * margin; the flag is shared by the whole process.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.v6library.ContextHolder;

public class RoomPlayerUtils {
    /**
     * 记录最后是不是以手机或者lottery方式以pc视频宽高比来显示视频。
     */
    private static boolean mobileOrLotteryLandOnPCMode;

    public static void setMobileOrLotteryLandOnPCMode(boolean on) {
        mobileOrLotteryLandOnPCMode = on;
    }

    public static boolean getMobileOrLotteryLandOnPCMode() {
        return mobileOrLotteryLandOnPCMode;
    }

    /**
     * 根据类型获取播放器高度，未知类型返回 -1
     */
    public static int getPlayerHeight(int type) {
        // Heights scale with screen width. With a width of 1080, flagged type 0 gives 1080*9/16 =
        // 607 (integer division drops the .5), type 1 gives 540, types 0 and 5 give 1080 and type
        // 7 gives 810. The flag is tested first, so it overrides the plain type 0 case.
        if (mobileOrLotteryLandOnPCMode && type == 0) {
            return ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16;
        } else if (type == 1) {
            return ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels / 2;
        } else if (type == 0 || type == 5) {
            return ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
        } else if (type == 7){
            return (int) (ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels * 0.75f);
        }
        return -1;
    }

    /**根据类型获取播放器到顶部的距离，未知类型返回 0
     */
    public static int getPlayertMarginTop(int TYPE) {
        // Same order as getPlayerHeight: flagged type 0 uses its own dimension, while types 0, 1,
        // 5 and 7 share the standard one. getDimension returns pixels as a float, which is
        // truncated here.
        if (mobileOrLotteryLandOnPCMode &&(TYPE == 0)) {
            return (int) ContextHolder.getContext().getResources().getDimension(R.dimen.room_video_margin_top_by_mobile_land_on_portrait);
        } else if ((TYPE == 1)
                ||(TYPE == 0) ||(TYPE == 5) ||(TYPE) == 7 ) {
            return (int) ContextHolder.getContext().getResources().getDimension(R.dimen.room_video_margin_top);
        }
        return 0;
    }

    /**
     * Resets the flag to its default of false.
     */
    public static void clear() {
        mobileOrLotteryLandOnPCMode = false;
    }
}
