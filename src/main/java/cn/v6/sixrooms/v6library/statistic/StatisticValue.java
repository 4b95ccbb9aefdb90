/*
 * Holds the analytics context shared across screens: page and module strings that record where the
 * user came from before entering a live room, registering, recharging, following, sending a
 * voice-room gift or playing a video, plus page ids, a watch id and recommendation ids. A single
 * lazily created instance and many public static flags carry this state, so one screen's setter
 * feeds the report that another screen builds later. Most getters join page and module with "-".
 * Several getters swap in a default, such as the home page name or "hot", and store it. Anchor
 * exposure entries build up in a pending batch that goes to StatisticManager once LIMIT_NUM
 * distinct entries are waiting.
 */
package cn.v6.sixrooms.v6library.statistic;

import android.text.TextUtils;

import cn.v6.sixrooms.v6library.statistic.bean.ShowAnchorBean;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StatisticValue {

    private static final String TAG = StatisticValue.class.getSimpleName();
    /** 批量上报主播曝光的最少条数 */
    private static final int LIMIT_NUM = 10;

    /**
     * The constructor is private, so the holder's instance is the only one this class creates.
     */
    private StatisticValue() {

    }

    /**
     * The JVM initializes this nested class, and so builds the instance, on the first getInstance
     * call. Class initialization runs once even when several threads call it at the same moment.
     */
    private static class StatisticValueHolder {
        private static final StatisticValue mInstance = new StatisticValue();
    }

    public static StatisticValue getInstance() {
        return StatisticValueHolder.mInstance;
    }

    /** 首页名称 */
    private String homePageName;
    /** 保存当前页面 */
    private String mCurrentPage;
    /**
     * These page/module pairs describe the follow, register and recharge screens themselves. They
     * are separate from the from_* pairs below, which record where the user came from.
     */
    private String attention_page = "";
    private String attention_module = "";
    private String register_page = "";
    private String register_module = "";
    private String recharge_page = "";
    private String recharge_module = "";
    /**
     * Holds a millisecond timestamp from System.currentTimeMillis; 0 means no watch id has been
     * made yet.
     */
    private long watchid = 0;
    private String registerPageId = "";
    private String rechargePageId = "";
    private String attentionPageId = "";
    private String loadFromPageId = "";
    private String roomPageId = "";
    private String gift_module = "";
    private boolean isCallUseBeauty = false;

    public boolean isCallUseBeauty() {
        return isCallUseBeauty;
    }

    public void setCallUseBeauty(boolean callUseBeauty) {
        isCallUseBeauty = callUseBeauty;
    }

    public boolean isCallCoverFace() {
        return isCallCoverFace;
    }

    public void setCallCoverFace(boolean callCoverFace) {
        isCallCoverFace = callCoverFace;
    }

    private boolean isCallCoverFace = false;

    /** 首页 标题tag编号 */
    public static int TITLE_INDEX = -1;
    /**
     * TITLE_INDEX drives getUpPage and getUpModule, and TITLE_TAB drives getHomeUpModule. At the
     * initial -1, getUpPage falls to its default branch and getHomeUpModule returns "".
     */
    public static int TITLE_TAB = -1;

    public static boolean isEffect = false;
    public String effectModule = "";
    /**
     * isFollowVisible reads this flag to decide whether the follow-related entries in
     * mFollowModuleList are shown.
     */
    public static boolean isShowAttentionPage = false;
    public static String followTagModule = "follow";
    public static boolean isSecondaryHomePage = false;

    public static String homeTagModule = "hot";
    public static String musicTagModule;
    public static boolean isMusicHomePage = false;
    
    public static boolean isLiveRoom = false;
    /**
     * The current page/module go back to "" but the from pair goes back to the "null" marker.
     * After this call getFromRechargePageModule returns "null-null" and getRechargePage returns
     * "".
     */
    public void clearReChargePageModule(){
        recharge_page = "";
        recharge_module = "";
        from_recharge_page = "null";
        from_recharge_module = "null";
    }
    public void clearRegisterPageModule(){
        register_page = "";
        register_module = "";
        from_register_page = "null";
        from_register_module = "null";
    }
    public void clearFromAttentionPageModule(){
        from_attention_page = "null";
        from_attention_module = "null";
    }
    /**
     * After this reset getHotFromPageModule returns Java null until setHotFromPageModule is called
     * again.
     */
    public void clearHotFromPageModule(){
        hot_from_page ="null";
        hot_from_module = "null";
    }
    
    public String getHotFromPageModule() {
        // Both halves must be set. If either still holds the "null" marker the method returns Java
        // null rather than a half-filled string. For example, ("index", "null") gives null and
        // ("index", "hot") gives "index-hot".
        if(!"null".equals(hot_from_page)&& !"null".equals(hot_from_module)){
            return hot_from_page+"-"+hot_from_module;
        }else {
            return null;
        }
    }


    public void setHotFromPageModule(String from_page, String from_module) {
        this.hot_from_page = from_page;
        this.hot_from_module = from_module;
    }

    /**
     * In the from_* fields, the four-letter string "null", not Java null, marks "not set". The
     * reset methods write it back and several getters compare against it with "null".equals. A
     * Java null passed to a setter is therefore not treated as unset by those getters.
     */
    private String from_page = "null";
    private String from_module = "null";
    //热门页面的from
    private String hot_from_page = "null";
    private String hot_from_module = "null";
    /** 进入直播间 from */
    private String from_live_room_page = "null";
    private String from_live_room_module = "null";
    /** 注册 from */
    private String from_register_page = "null";
    private String from_register_module = "null";
    /** 充值 from */
    private String from_recharge_page = "null";
    private String from_recharge_module = "null";
    /** 语聊房 送礼 from */
    private String from_speak_gift_page = "null";
    private String from_speak_gift_module = "null";
    /** 关注 from */
    private String from_attention_page = "null";
    private String from_attention_module = "null";
    public static boolean onKeyBackRoom = false;
    public static boolean IS_ROOM_SLIDE = false;
    public static boolean IS_ROOM_CLICK_INFO = false;
    /** 直播间引导页*/
    public static boolean IS_LIVE_ROOM_SHOW = false;
    /**查看详情*/
    public static boolean CLICKMORE = false;
    //视频广场
    public static boolean isSmallVideo = false;
    public static String ROOM_FROM_RECID = "";
    public static String ROOM_RECID = "";
    //语聊房的 recid
    public static String ROOM_VOICE_FROM_RECID = "";
    /** 首页 **/
    public static String HOME_FROM_RECID = "";

    public static boolean isShowHotPage = false;

    @Deprecated
    public static boolean IS_SHOW_YL = false;

    /** 保存当前直播间type to recid **/
    private HashMap<String, HashMap<String, String>> liveTypeRcid = new HashMap<>();

    /** 是否显示电台页 */
    public static boolean isShowRadioPage = false;
    public static String radioTagModule = "radio";

    private static List<String> mNoStatisticModuleList = Arrays.asList("vrecom", "headline", "special");

    public static String videoTagModule = "video_rec";
    /**
     * isFollowVisible hides entry names in this list unless isShowAttentionPage is true. It does
     * not check any other name.
     */
    private static List<String> mFollowModuleList = Arrays.asList("follow", "recFollow", "followList");

    public void setRoomGiftModule(String moudle) {
        gift_module = moudle;
    }

    public String getRoomGiftModule() {
        // An empty or null module is replaced by "fgift" and stored. Later calls keep returning
        // "fgift" until setRoomGiftModule sets another value.
        if (TextUtils.isEmpty(gift_module)) {
            gift_module = "fgift";
        }
        return gift_module;
    }

    /**
     * 设置起光 Page  Moudle
     */
    public void setFromPageModule(String from_page, String from_module) {
        this.from_page = from_page;
        this.from_module = from_module;
        LogUtils.w(TAG, "setFromPageModule() ->  from_page -> " + this.from_page
                + "  from_module -> " + this.from_module);
    }

    /**
     * 判断是否是热门页面
     */
    public boolean isFromHotModule(){
        // Only the exact module "hot" given to setFromPageModule counts. Page and case are not
        // checked.
        if("hot".equals(from_module)){
            return true;
        }
        return false;
    }

    /**
     * 获取起光 Page  Moudle
     */
    public String getFromPageModule() {
        LogUtils.w(TAG, "getFromPageModule() ->  from_page -> " + from_page
                + "  from_module -> " + from_module);
        // An empty page is replaced by the home page name and stored, so later changes to the home
        // page do not reach it. The initial "null" marker is not empty, so before any set the
        // result is "null-null".
        if (TextUtils.isEmpty(from_page)) {
            from_page = getHomeTypePage();
        }
        // An empty module makes the whole result "", even when the page is set.
        if (TextUtils.isEmpty(from_module)) {
            return "";
        }

        return from_page + "-" + from_module;
    }

    /**
     * 设置进入直播间page  Moudle
     */
    public void setFromRoomPageModule(String page, String module) {
        this.from_live_room_page = page;
        this.from_live_room_module = module;
        LogUtils.w(TAG, "setFromRoomPageModule() ->  from_live_room_page -> " + this.from_live_room_page
                + "  from_live_room_module -> " + this.from_live_room_module);
    }

    /**
     * 获取进入直播间page  Moudle
     */
    public String getFromRoomPageModule() {
        LogUtils.w(TAG, "getFromRoomPageModule() ->  from_live_room_page -> " + from_live_room_page
                + "  from_live_room_module -> " + from_live_room_module);

        // Each "null" marker is replaced and written back, with the page taken from the home page
        // name and the module from homeEffectModule. For example, with nothing set, no home page
        // name and homeEffectModule still "hot", the result is "index-hot", and it stays so until
        // setFromRoomPageModule runs.
        if ("null".equals(from_live_room_page)) {
            from_live_room_page = getHomeTypePage();
        }

        if ("null".equals(from_live_room_module)) {
            from_live_room_module = getHomeEffectModule();
        }
        return from_live_room_page + "-" + from_live_room_module;
    }

    public String getFromRoomPage() {
        LogUtils.w(TAG, "getFromRoomPage() ->  from_live_room_page -> " + from_live_room_page);
        if ("null".equals(from_live_room_page)) {
            from_live_room_page = getHomeTypePage();
        }
        return from_live_room_page;
    }

    public String getFromRoomModule() {
        LogUtils.w(TAG, "getFromRoomModule() ->  from_live_room_module -> " + from_live_room_module);
        if ("null".equals(from_live_room_module)) {
            // This getter falls back to the literal "hot" and stores it, not homeEffectModule. If
            // it runs before getFromRoomPageModule, that method then also reports "hot" as the
            // module.
            from_live_room_module = "hot";
        }
        return from_live_room_module;
    }

    /**
     * 设置进入注册模块的from page module
     */
    public void setFromRegisterPageModule(String from_register_page, String from_register_module) {
        this.from_register_page = from_register_page;
        this.from_register_module = from_register_module;
        LogUtils.w(TAG, "setFromRegisterPageModule() ->  from_register_page -> " + this.from_register_page
                + "  from_register_module -> " + this.from_register_module);
    }

    /**
     * 设置注册模块的 page module
     */
    public void setRegisterPageModule(String register_page, String register_module) {
        this.register_page = register_page;
        this.register_module = register_module;
        LogUtils.w(TAG, "setRegisterPageModule() ->  register_page -> " + this.register_page
                + "  register_module -> " + this.register_module);
    }

    /**
     * 获取注册模块的from page module
     */
    public String getFromRegisterPageModule() {
        LogUtils.w(TAG, "getFromRegisterPageModule() ->  from_register_page -> " + from_register_page
                + "  from_register_module -> " + from_register_module);
        // No defaults are applied here. Before any set, or after clearRegisterPageModule, the
        // result is "null-null".
        return from_register_page + "-" + from_register_module;
    }

    /**
     * 获取注册页面的page
     */
    public String getRegisterPage() {
        LogUtils.w(TAG, "getRegisterPage() ->  register_page -> " + register_page);
        // An empty page becomes "register" and is stored. clearRegisterPageModule sets it back to
        // "", so the default applies again on the next read.
        if (TextUtils.isEmpty(register_page)) {
            register_page = "register";
        }
        return register_page;
    }

    /**
     * 获取注册页面的module
     */
    public String getRegisterModule() {
        LogUtils.w(TAG, "getRegisterModule() ->  register_module -> " + register_module);
        if (TextUtils.isEmpty(register_module)) {
            register_module = "register";
        }
        return register_module;
    }



    /**
     * 设置充值模块的from page module
     */
    public void setFromRechargePageModule(String page, String module) {
        from_recharge_page = page;
        from_recharge_module = module;
        LogUtils.w(TAG, "setFromRechargePageModule() ->  from_recharge_page -> " + from_recharge_page
                + "  from_recharge_module -> " + from_recharge_module);
    }

    /**
     *
     * get  充值模块的page  module
     */
    public String getFromRechargePageModule() {
        LogUtils.w(TAG, "getFromRechargePageModule() ->  from_recharge_page -> " + from_recharge_page
                + "  from_recharge_module -> " + from_recharge_module);
        // The raw pair is joined with no fallback, so an unset pair reads "null-null".
        return from_recharge_page + "-" + from_recharge_module;
    }

    public void setRechargePageModule(String page, String module) {
        this.recharge_page = page;
        this.recharge_module = module;
        LogUtils.w(TAG, "setRechargePageModule() ->  recharge_page -> " + recharge_page
                + "  recharge_module -> " + recharge_module);
    }

    public String getRechargePage() {
        LogUtils.w(TAG, "getRechargePage() ->  recharge_page -> " + recharge_page);
        // No fallback is applied, so this returns "" before setRechargePageModule or after
        // clearReChargePageModule.
        return recharge_page;
    }

    public String getRechargeModule() {
        LogUtils.w(TAG, "getRechargeModule() ->  recharge_module -> " + recharge_module);
        return recharge_module;
    }

    /**
     * Each call replaces the whole inner map for the type, so only the latest watchId per type
     * survives. For example, after ("live","w1","r1") and then ("live","w2","r2"), a lookup of
     * ("live","w1") returns "".
     */
    public void setLiveTypeRecid(String type, String watchId, String recid) {
        HashMap<String, String> watchId2Recid = new HashMap<>();
        watchId2Recid.put(watchId, recid);
        liveTypeRcid.put(type, watchId2Recid);
    }

    public String getLiveTypeRecid(String type, String watchId) {
        // Returns "" when the type was never set, when the stored watchId differs, or when the
        // stored recid is null, so callers never get Java null.
        if (liveTypeRcid.get(type) == null) {
            return "";
        }
        return liveTypeRcid.get(type).get(watchId) == null ? "" : liveTypeRcid.get(type).get(watchId);

    }

    public void setRegisterPageId(String pageId) {
        registerPageId = pageId;
    }

    public String getRegisterPageId() {
        return registerPageId;
    }

    public void setRechargePageId(String pageId) {
        rechargePageId = pageId;
    }

    public String getRechargePageId() {
        return rechargePageId;
    }

    public void setAttentionPageId(String pageId) {
        attentionPageId = pageId;
    }

    public String getAttentionPageId() {
        return attentionPageId;
    }

    public void setLoadFromPageId(String pageId) {
        loadFromPageId = pageId;
    }

    public String getLoadFromPageId() {
        return loadFromPageId;
    }

    public void setRoomPageId(String pageId) {
        roomPageId = pageId;
    }

    public String getRoomPageId() {
        return roomPageId;
    }

    /**
     *  语聊房 送礼 page
     */
    public String getFromSpeakGiftPageModule() {
        // No fallback is applied; the result is "null-null" until setFromSpeakGiftGage runs.
        return from_speak_gift_page + "-" + from_speak_gift_module;
    }

    /**
     *  语聊房 送礼 page
     */
    public void setFromSpeakGiftGage(String from_speak_gift_page, String from_speak_gift_module) {
        this.from_speak_gift_page = from_speak_gift_page;
        this.from_speak_gift_module = from_speak_gift_module;
    }

    public String getFromAttentionPageModule() {
        LogUtils.w(TAG, "getFromAttentionPageModule() ->  from_attention_page -> " + from_attention_page
                + "  from_attention_module -> " + from_attention_module);
        // clearFromAttentionPageModule puts both halves back to the "null" marker, so this then
        // reads "null-null".
        return from_attention_page + "-" + from_attention_module;
    }

    public void setFromAttentionPageModule(String page, String module) {
        this.from_attention_page = page;
        this.from_attention_module = module;
        LogUtils.w(TAG, "setFromAttentionPageModule() ->  from_attention_page -> " + this.from_attention_page
                + "  from_attention_module -> " + this.from_attention_module);
    }

    public void setAttentionPageModule(String page, String module) {
        this.attention_page = page;
        this.attention_module = module;
    }


    public String getAttentionPage() {
        return attention_page;
    }

    public String getAttentionTagModule() {
        return attention_module;
    }

    /**
     * The current page is set only while it is empty. The first home page name therefore also
     * becomes the current page, and later home changes do not overwrite a page set through
     * setCurrentPage.
     */
    public void setHomeTypePage(String page) {
        homePageName = page;
        if (TextUtils.isEmpty(mCurrentPage)) {
            setCurrentPage(page);
        }

    }

    public String getHomeTypePage() {
        // The "index" fallback is returned but not stored, so homePageName stays empty.
        if (TextUtils.isEmpty(homePageName)) {
            return "index";
        } else {
            return homePageName;
        }
    }

    /**
     * With isSend true this acts like the no-argument version. With false it returns the raw
     * field, which is null before setHomeTypePage is called.
     */
    public String getHomeTypePage(boolean isSend) {
        if (isSend) {
            if (TextUtils.isEmpty(homePageName)) {
                return "index";
            } else {
                return homePageName;
            }
        }
        return homePageName;
    }

    public String getUpPage() {
        String page;
        // Indexes 0 and 1 and any unlisted value resolve to the home page name. Index 0 switches
        // to videoPageName when isSmallVideo is set, and that name is "" until setVideoPageName
        // runs.
        switch (TITLE_INDEX) {
            case 0:
                page = getHomeTypePage();
                if (isSmallVideo) {
                    page = getVideoPageName();
                }
                break;
            case 1:
                page = getHomeTypePage();
                break;
            case 2:
                page = "discover";
                break;
            case 3:
                page = "me";
                break;
            case 4:
                page = "room";
                break;
            default:
                page = getHomeTypePage();
                break;
        }
        return page;
    }

    @Deprecated
    public String getUpModule() {
        String module;
        // Tab 0 hands off to getHomeUpModule, which maps TITLE_TAB. Other indexes map to fixed
        // names, and anything unlisted gives "hot".
        switch (TITLE_INDEX) {
            case 0:
                module = getHomeUpModule();
                break;
            case 1:
                module = "yl";
                break;
            case 2:
                module = "discover";
                break;
            case 3:
                module = "profile";
                break;
            case 4:
                module = "room";
                break;
            default:
                module = "hot";
                break;
        }
        return module;
    }

    public void setEffectModule(String module) {
        effectModule = module;
    }

    public String getEffectModule() {
        return effectModule;
    }

    /**
     * This starts as "hot" and is the module fallback in getFromRoomPageModule.
     */
    public String homeEffectModule = "hot";

    public void setHomeEffectModule(String homeEffectModule) {
        LogUtils.e(TAG, "setHomeEffectModule -> " + homeEffectModule);
        this.homeEffectModule = homeEffectModule;
    }

    public String getHomeEffectModule() {
        LogUtils.e(TAG, "getHomeEffectModule -> " + homeEffectModule);
        return homeEffectModule;
    }

    /**
     * 首页中  上传的module 统计
     */
    @Deprecated
    public String getHomeUpModule() {
        String module;
        // -1 gives "". Values 0 to 10 map to fixed names, and any other value, including negatives
        // other than -1, gives "hot".
        switch (TITLE_TAB) {
            case -1:
                module = "";
                break;
            case 0:
                module = "hot";
                break;
            case 1:
                module = "follow";
                break;
            case 2:
                module = "location";
                break;
            case 3:
                module = "u0";
                break;
            case 4:
                module = "u1";
                break;
            case 5:
                module = "u2";
                break;
            case 6:
                module = "u3";
                break;
            case 7:
                module = "male";
                break;
            case 8:
                module = "mlive";
                break;
            case 9:
                module = "u7";
                break;
            case 10:
                module = "xianchang";
                break;
            default:
                module = "hot";
                break;
        }
        return module;
    }

    public String getRadioPageName(boolean is) {
        String myPage = "";
        // true selects the personal voice-room page name; false selects the plain voice-room one.
        if (is) {
            myPage = "room_voice_personal";
        } else {
            myPage = "room_voice";
        }
        return myPage;
    }

    /**
     * 首页上传的module
     */
    public String getHomeModule(String tag) {
        String module;
        // The checks run in order. An empty or null tag gives "location" and "radio" gives "fm".
        // The follow tags give "follow", "roomList" and "default" give "hot", and any other tag is
        // returned as is, so "music" stays "music".
        if (TextUtils.isEmpty(tag)) {
            module = "location";
        } else if ("radio".equals(tag)) {
            module = "fm";
        }else if("followList".equals(tag) || "type_attention".equals(tag)){
            module = "follow";
        } else if("roomList".equals(tag) || "".equals(tag) || "default".equals(tag)){
            module = "hot";
        } else if ("follow_focus".equals(tag) || "follow_common".equals(tag)) {
            module = "follow";
        } else {
            mNoStatisticModuleList.contains(tag);
            module = tag;
        }
        return module;
    }

    /**
     * 页面正在活动上传的module
     */
    public String getPageOnActivity(String tag) {
        return tag;
    }

    public String getModuleName(String tag) {
        // The tag is only prefixed; a null tag gives "tag_null" through string concatenation.
        return "tag_" + tag;
    }

    public String getRadioTagModule(String tag) {
        // As with getModuleName, this only adds a fixed prefix to the tag.
        return "radio_tag_" + tag;
    }

    public void setWatchid(){
        // This always overwrites, even when an id already exists. roomGenerateWatchid keeps an
        // existing one instead.
        watchid = System.currentTimeMillis();
        LogUtils.e(TAG, "生成watchid -> " + watchid);
    }
    /**
     * get Watchid，未生成时重新生成
     */
    public long getWatchid() {
        // The id is made on first read, so this getter never returns 0.
        if (watchid == 0) {
            watchid = System.currentTimeMillis();
            LogUtils.e(TAG, "重新生成watchid...");
        }
        return watchid;
    }

    /**
     * 清空watchid
     */
    public void clearWatchid() {
        // Resetting to 0 lets the next roomGenerateWatchid or getWatchid make a fresh timestamp.
        watchid = 0;
    }
    /**
     * 生成 Watchid，房间初始化
     *
     */
    public void roomGenerateWatchid() {
        // An existing id is kept, so a room opened after setWatchid reuses that id instead of
        // making a new one.
        if(watchid == 0){
            watchid = System.currentTimeMillis();
            LogUtils.e(TAG, "房间生成watchid -> " + watchid);
        }

    }

    /** 保存当前视频type to recid **/
    private HashMap<String, HashMap<String, String>> videoTypeRcid = new HashMap<>();

    /**
     * Works like setLiveTypeRecid on a separate map: each call keeps only the latest watchId for
     * the type.
     */
    public void setVideoTypeRecid(String type, String watchId, String recid) {
        HashMap<String, String> watchId2Recid = new HashMap<>();
        watchId2Recid.put(watchId, recid);
        videoTypeRcid.put(type, watchId2Recid);
    }

    public String getVideoTypeRecid(String type, String watchId) {
        if (videoTypeRcid.get(type) == null) {
            return "";
        }
        return videoTypeRcid.get(type).get(watchId) == null ? "" : videoTypeRcid.get(type).get(watchId);

    }

    public String getVideoOwnerUid() {
        return videoOwnerUid;
    }

    public void setVideoOwnerUid(String uid) {
        this.videoOwnerUid = uid;
    }

    private String videoOwnerUid;

    public static String VIDEO_FROM_RECID = "";
    public static String VIDEO_PLAY_FROM_RECID = "";
    /** 在直播间播放视频 **/
    public static boolean IS_PLAY_VIDEO_IN_ROOM = false;
    public static boolean IS_HALL_SHOW_VIDEO_ACTIVETY = false;
    public static boolean IS_FIND_SHOW_VIDEO_ACTIVETY = false;

    public String getSmallVideoModule(String module) {
        // The branches run in order. "follow_video_follow" passes through and an empty module
        // gives the recommend name. "recommend" and "follow" yield "follow_video_follow" whenever
        // the effect module equals it, and any other module gets a "video_" prefix. For example,
        // "follow" with IS_FIND_SHOW_VIDEO_ACTIVETY true and another effect module gives
        // "dis_video_follow", and "user" gives "video_user".
        if("follow_video_follow".equals(module)){
            return module;
        }if (TextUtils.isEmpty(module)) {
            return IS_FIND_SHOW_VIDEO_ACTIVETY ?"dis_video_rec":"video_rec";
        } else if("recommend".equals(module)){
            if("follow_video_follow".equals(StatisticValue.getInstance().getEffectModule())){
                return "follow_video_follow";
            }else {
                return IS_FIND_SHOW_VIDEO_ACTIVETY ?"dis_video_rec":"video_rec";
            }
        } else {
            if ("follow".equals(module)) {
                if("follow_video_follow".equals(StatisticValue.getInstance().getEffectModule())){
                    return "follow_video_follow";
                }else {
                    return IS_FIND_SHOW_VIDEO_ACTIVETY ? "dis_video_follow" : "video_follow";
                }
            }if ("new".equals(module)) {
                return IS_FIND_SHOW_VIDEO_ACTIVETY ? "dis_video_new" : "video_new";
            } else {
                return "video_" + module;
            }
        }
    }

    public String getVideoCurrentPage(int index) {
        // Indexes outside 0 to 2 keep the initial "discover".
        String page = "discover";
        switch (index) {
            case 0:
                page = "me";
                break;
            case 1:
                page = "discover";
                break;
            case 2:
                page = "profile";
                break;
        }
        return page;
    }

    @Deprecated
    public String getSmallVideoModule(int index) {
        // Index 0, negatives and values above 4 keep "recommend".
        String module = "recommend";
        switch (index) {
            case 1:
                module = "recommend";
                break;
            case 2:
                module = "follow";
                break;
            case 3:
                module = "new";
                break;
            case 4:
                module = "user";
                break;
        }
        return module;
    }

    public static boolean IS_SHOW_LIVE_PAGE = false;
    /** 视频播放页moudle **/
    private String videoPlayModule;
    /** 视频播放页from id **/
    private String videoPlayPageId = "";
    /** 视频播放from from id **/
    private String videoPlayFromPageId = "";
    /** 视频广场上传page */
    private String videoPageName = "";

    /** 视频 from */
    private String from_video_room_page = "null";
    /**
     * Unlike the live-room pair, the video getters apply no fallback, so an unset pair reads
     * "null-null".
     */
    private String from_video_room_module = "null";

    public void setFromVideoPageModule(String page, String module) {
        this.from_video_room_page = page;
        this.from_video_room_module = module;
    }

    public String getFromVideoPageModule() {
        return from_video_room_page + "-" + from_video_room_module;
    }
    public String getFromVideoPage() {
        return from_video_room_page;
    }
    public String getFromVideoModule() {
        return from_video_room_module;
    }

    public String getSmallVideoPage(){
        // The static isLiveRoom flag picks "room"; otherwise the page is "vplay".
        if (isLiveRoom){
            return "room";
        }
        return "vplay";
    }
    public String getVideoPageName() {
        return videoPageName;
    }

    public void setVideoPageName(String name) {
        this.videoPageName= name;
    }

    public String getCurrentVideoPlayModule() {
        return videoPlayModule;
    }

    public void setCurrentVideoPlayModule(String module) {
        this.videoPlayModule = module;
    }

    public String getVideoPlayPageId() {
        return videoPlayPageId;
    }

    public void setVideoPlayPageId(String pageId) {
        this.videoPlayPageId = pageId;
    }

    public String getVideoPlayFromPageId() {
        return videoPlayFromPageId;
    }

    public void setVideoPlayFromPageId(String fromPageId) {
        this.videoPlayFromPageId = fromPageId;
    }



    public void setCurrentPage(String page) {
        mCurrentPage = page;
        LogUtils.e(TAG, "mCurrentPage -> " + mCurrentPage);
    }

    public String getCurrentPage() {
        // The "index" fallback is not stored, so a later setHomeTypePage can still fill the
        // current page.
        if (TextUtils.isEmpty(mCurrentPage)) {
            return "index";
        }
        return mCurrentPage;
    }

    /**
     * anchorUidList is the pending batch waiting to be sent. copyAnchaorUidList holds everything
     * collected since its last clear and is used to reject repeats after the pending list has been
     * emptied.
     */
    private List<ShowAnchorBean> anchorUidList = new ArrayList<>();
    private List<ShowAnchorBean> copyAnchaorUidList = new ArrayList<>();

    public void collectAnchorUid(String uid, String rid, String recid) {
        // Duplicate checks use List.contains, which relies on ShowAnchorBean's equals.
        ShowAnchorBean bean = new ShowAnchorBean(uid, rid, recid);

        // Checking the copy list means a bean already sent stays excluded until
        // clearCopyAnchaorUidList or onDestroy. Adding to both lists keeps them in step.
        if (anchorUidList != null && copyAnchaorUidList != null
                && !anchorUidList.contains(bean) && !copyAnchaorUidList.contains(bean)) {
            anchorUidList.add(bean);
            copyAnchaorUidList.add(bean);
            LogUtils.e("collectAnchorUid", "收集 --  anchorUidList : " + anchorUidList.size()
                    + "   copyAnchaorUidList: "+copyAnchaorUidList.size()
                    +"   ridList : "+anchorUidList.toString());
        }
        // This runs on every call, even when the bean was a duplicate. With fewer than 10 pending
        // entries it passes null. On the 10th distinct bean it passes a list of 10 and empties the
        // pending list.
        StatisticManager.getInstance().sendShowListStatistic(getAnchorUidList(true));
    }

    public List<ShowAnchorBean> getAnchorUidList(boolean isDeNum) {
        // An empty or missing list returns null rather than an empty list.
        if(anchorUidList == null || anchorUidList.size() == 0){
            return null ;
        }
        if (isDeNum) {
           if (anchorUidList.size()>= LIMIT_NUM) {
               // The snapshot is copied before clear so the returned list keeps its entries.
               ArrayList<ShowAnchorBean> list = new ArrayList<>(anchorUidList);
               anchorUidList.clear();
               return list;
           } else {
               return null;
           }
        } else {
            // With false, any non-empty batch is flushed regardless of LIMIT_NUM; for example, 3
            // pending beans return a list of 3.
            ArrayList<ShowAnchorBean>list = new ArrayList<>(anchorUidList);
            anchorUidList.clear();
            return list;
        }
    }

    public void clearCopyAnchaorUidList() {
        if (copyAnchaorUidList != null) {
            LogUtils.e("collectAnchorUid", "clearCopyAnchaorUidList()"+"---  copyAnchaorUidList: "+copyAnchaorUidList.size());
            copyAnchaorUidList.clear();
        }
    }
    public void clearAnchaorUidList() {
        if (anchorUidList != null) {
            LogUtils.e("collectAnchorUid", "clearAnchaorUidList()"+"---  anchorUidList: "+anchorUidList.size());
            anchorUidList.clear();
        }
    }
    /**
     * Clearing both lists lets anchors that were already reported be collected again.
     */
    public void onDestroy(){
        clearAnchaorUidList();
        clearCopyAnchaorUidList();
    }

    public static boolean isFollowVisible(String entryName) {
        // Names outside mFollowModuleList are always visible. "follow", "recFollow" and
        // "followList" are visible only when isShowAttentionPage is true.
        return !mFollowModuleList.contains(entryName) || isShowAttentionPage;
    }

    /**
     * <item>我的关注</item>
     * <item>我的守护</item>
     * <item>我的房管</item>
     */
    public String getAttentionTagModule(int position) {
        // Positions outside 0 to 2 keep "follow".
        String module = "follow";

        switch (position) {
            case 0:
                module = "follow";
                break;
            case 1:
                module = "my_guard";
                break;
            case 2:
                module = "my_management";
                break;
        }
        return module;
    }

}
