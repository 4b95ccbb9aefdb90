/*
 * Maps each server endpoint to its path suffix and a flag telling whether requests to it need
 * signing. needSign looks up a raw path string against these entries. All community, video and
 * boot paths are flagged true, and all comment paths are flagged false.
 */
package com.draralio.sdk.net;

import android.text.TextUtils;

public enum Path {
    BOOT_APPINIT("/boot/appinit", true),
    VIDEO_PLAY("/video/play", true),
    PRE_PLAY("/plat/preplay", true),

    // Video
    VIDEO_FEED("/video/feed", true),                //视频列表
    VIDEO_UGC_FEED("/video/ugcfeed", true),
    VIDEO_DETAIL_FEED("/video/detailfeed", true),   //详情页视频列表
    VIDEO_SUB_FEED("/video/subfeed", true),         //关注视频列表

    VIDEO_AD_CONFIG("/video/initad", true),

    // UGC
    COMMU_USER_LOGIN("/community/login", true),               //登陆
    COMMU_USER_CHECK_TOKEN("/community/checktoken", true),    //token校验
    LIKE_UGC_VIDEO("/community/likevideo", true), //ugc点赞
    CHECK_UGC_LIKE("/community/islike", true),

    // relate
    VIDEO_RELATE("/video/relation", true),
    VIDEO_DETAIL("/video/detail", true),               //视频详情

    VIDEO_CHANNEL_LIST("/video/getchannel", true),     //频道列表

    VIDEO_CP_INFO("/video/cpinfo", true),     //获取某个CP的信息
    VIDEO_CP_VIDEO("/video/cpvideos", true),     //获取某个CP的视频列表

    // 评论
    COMMENT_COMMENT_LIST("/comment/commentlist", false),
    COMMENT_ADD_COMMENT("/comment/addcomment", false),
    COMMENT_LIKE_COMMENT("/comment/like", false),               //点赞
    COMMENT_DEL_COMMENT("/comment/delcomment", false),           //删除评论
    COMMENT_REPLY_LIST("/comment/replylist", false),               //回复评论列表

    ;


    /**
     * The path is relative and starts with "/". Urls combines it with a base when building request
     * addresses.
     */
    private final String mPath;
    private final boolean mNeedSign;

    Path(String path, boolean needSign){
        this.mPath = path;
        this.mNeedSign = needSign;
    }

    public String getPath() {
        return mPath;
    }

    public boolean isNeedSign() {
        return mNeedSign;
    }

    /**
     * Linear scan with an exact string match. "/video/feed" gives true and "/comment/like" gives
     * false. Any unknown path, a null value, or a path carrying a query string or host gives
     * false, because no entry matches it.
     */
    public static boolean needSign(String path) {
        boolean needSign = false;

        Path opath = null;
        for (Path op : Path.values()) {
            if (TextUtils.equals(op.getPath(), path)) {
                opath = op;
                break;
            }
        }

        if (null != opath) {
            needSign = opath.isNeedSign();
        }

        return needSign;
    }
}
