/*
 * Static helpers that turn UI events into click, entry and page-view reports sent through
 * StatisticManager. The events cover bottom-tab and home-category switches, discover and "me"
 * entries, live-room and co-streaming actions, small-video screens and radio rooms. Most methods
 * read the shared StatisticValue singleton and its static fields to fill in a report's
 * from-page/module pair and page id, then write new pairs for the room, attention, recharge and
 * register flows that later reports read. Order matters: tab and list methods run before the room
 * or video entry they lead to, load reports chain the previous page id and rec id, and the clear
 * methods reset those values on leaving. Many entries branch on login state, giving logged-out
 * users only a register source and logged-in users room, attention and recharge sources.
 */
package cn.v6.sixrooms.v6library.statistic;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

public class StatiscProxy {
	
	private static String TAG = StatiscProxy.class.getSimpleName();
	
	public static void homeStatistics(int selectIndex){
		LogUtils.w("StatisticValue", "TITLE_INDEX -> " + StatisticValue.TITLE_INDEX + " index -> "
				+ selectIndex);
		final String upPage = StatisticValue.getInstance().getUpPage();
		// Home (TITLE_INDEX 0) keeps its module in a separate home store, so the previous module
		// comes from whichever store belongs to the tab being left.
		final String lastModeule = StatisticValue.TITLE_INDEX == 0 ? StatisticValue
				.getInstance().getHomeEffectModule() : StatisticValue
				.getInstance().getEffectModule();
		StatisticValue.getInstance().setFromPageModule(upPage, lastModeule);
		StatisticValue.getInstance().setWatchid();
		switch (selectIndex) {
		case 0:// 首页
			// Switching to home is only reported when the tab being left had a module. On a first
			// switch with nothing recorded yet, no click is sent, but TITLE_INDEX and the effect
			// modules below are still set.
			if (!TextUtils.isEmpty(lastModeule)) {
				StatisticManager.getInstance().clickStatistic(
						StatisticValue.getInstance().getFromPageModule(),
						StatisticValue.getInstance().getHomeTypePage(), "hot",
						"");
			}
			StatisticValue.TITLE_INDEX = 0;
			// Home resumes the module it had before. If none was ever set, both stores fall back
			// to "hot", the same default that statisHomeFromModule uses for an empty key.
			if (!TextUtils.isEmpty(StatisticValue.getInstance().getHomeEffectModule())) {
				StatisticValue.getInstance().setEffectModule(cn.v6.sixrooms.v6library.statistic.StatisticValue.getInstance().getHomeEffectModule());
				StatisticValue.getInstance().setHomeEffectModule(cn.v6.sixrooms.v6library.statistic.StatisticValue.getInstance().getHomeEffectModule());
			}else{
				StatisticValue.getInstance().setEffectModule("hot");
				StatisticValue.getInstance().setHomeEffectModule("hot");
			}
			break;
		case 1:// 关注
			// The follow tab reports under the current followTagModule, which
			// setAttentionTagStatisc and setFollowClickStatistic keep up to date. The same value
			// then becomes the recharge source, the register source and the effect module.
			StatisticManager.getInstance().clickStatistic(
					StatisticValue.getInstance().getFromPageModule(),
					StatisticValue.getInstance().getHomeTypePage(),
					StatisticValue.followTagModule, "");
			StatisticValue.getInstance().setFromRechargePageModule(upPage, StatisticValue.followTagModule);
			StatisticValue.getInstance().setFromRegisterPageModule(upPage, StatisticValue.followTagModule);
			StatisticValue.getInstance().setEffectModule(StatisticValue.followTagModule);
			StatisticValue.TITLE_INDEX = 1;
			break;
		case 2:// 发现
			StatisticValue.TITLE_INDEX = 2;
			// Discover uses the fixed name "discover" as both page and module, so its sub-tab
			// choice is not part of this report.
			StatisticManager.getInstance().clickStatistic(
					StatisticValue.getInstance().getFromPageModule(), "discover",
					"discover", "");
			StatisticValue.getInstance().setFromRechargePageModule(upPage, "discover");
			StatisticValue.getInstance().setFromRegisterPageModule(upPage, "discover");
			StatisticValue.getInstance().setEffectModule("discover");
			break;
		case 3:// 我的
			// The me tab reports page "me" but module "profile", and "profile" is also the value
			// later read back as the effect module.
			StatisticManager.getInstance().clickStatistic(
					StatisticValue.getInstance().getFromPageModule(), "me",
					"profile", "");
			StatisticValue.getInstance().setFromRechargePageModule(upPage, "profile");
			StatisticValue.getInstance().setFromRegisterPageModule(upPage, "profile");
			StatisticValue.TITLE_INDEX = 3;
			StatisticValue.getInstance().setEffectModule("profile");
			break;
		default:
			break;
		}
	}
	/**
	 * 首页创意直播间点击
	 */
	public static void setLiveStatisc(int readType) {
		// Same from-pair capture as in homeStatistics: the previous module is read from the home
		// store or the general store, depending on TITLE_INDEX.
		final String upPage = StatisticValue.getInstance().getUpPage();
		final String lastModeule = StatisticValue.TITLE_INDEX == 0 ? StatisticValue
				.getInstance().getHomeEffectModule() : StatisticValue
				.getInstance().getEffectModule();
		StatisticValue.getInstance().setFromPageModule(upPage, lastModeule);
		StatisticValue.getInstance().setWatchid();
		// Every branch below overwrites module, so the initial "tvideo" is never reported as such.
		// readType 0 and any unknown value give "creative", 1 gives "tvideo" and 2 gives "uvideo".
		// Example: readType 5 reports page "creative" with module "creative".
		String module = "tvideo";
		switch (readType) {
		case 0:
			module = "creative";
			// Only readType 0 records "creative" as the source of the room and attention flows.
			// The default branch reports the same module name but leaves those sources as they
			// were.
			StatisticValue.getInstance().setFromRoomPageModule(upPage,
					"creative");
			StatisticValue.getInstance().setFromAttentionPageModule(upPage,
					"creative");
			break;
		case 1:
			module = "tvideo";
			break;
		case 2:
			module = "uvideo";
			break;
		default:
			module = "creative";
			break;
		}
		StatisticManager.getInstance().clickStatistic(
				StatisticValue.getInstance().getFromPageModule(), "creative",
				module, "");
	}
	
	/**
	 * 推送跳转到房间
	 */
	public static void pushIntoRoom() {
		//推送进入直播间时，清空
		StatisticValue.getInstance().clearWatchid();
		// All four entry flows get "notification" as both page and module. This replaces any tab
		// or list source recorded before the push was opened.
		StatisticValue.getInstance().setFromRoomPageModule("notification","notification");
		StatisticValue.getInstance().setFromAttentionPageModule("notification","notification");
		StatisticValue.getInstance().setFromRechargePageModule("notification","notification");
		StatisticValue.getInstance().setFromRegisterPageModule("notification","notification");
	}
	
	/**
	 * 点击从大厅tab点击进入房间
	 */
	@Deprecated
	public static void clickModuleStatistic(int index) {
		// Stores the home page name and home effect module as the from-pair before delegating,
		// because the int overload reads that pair back for its click report.
		String homeTypePage = StatisticValue.getInstance().getHomeTypePage();
		StatisticValue.getInstance().setFromPageModule(homeTypePage, StatisticValue.getInstance().getHomeEffectModule());
		homeClickStatistic(index);
	}
	
	/**
	 * Reports a click on a home category that getHomeModule resolves from moduleMod. It first
	 * flushes and empties the collected anchor list through clearCopyAnchaorUidList, so items
	 * shown under the old category are sent before the switch. CLICKMORE works as a one-shot flag:
	 * it appends "_m" to the reported name and is reset at the end. Example: with CLICKMORE true
	 * and module "hot" it reports "hot_m" and stores "hot". With CLICKMORE false and module
	 * "follow" it reports "follow" but stores the current followTagModule.
	 */
	public static void homeClickStatistic(String moduleMod){
		clearCopyAnchaorUidList();
		String module = StatisticValue.getInstance().getHomeModule(moduleMod);
		String clickModule = StatisticValue.CLICKMORE ? module + "_m" : module;
		
		// The follow and radio substitutions only apply to plain clicks. With CLICKMORE set, the
		// bare category name is kept as the effect module.
		if(!StatisticValue.CLICKMORE){
			if("follow".equals(module)){
				module = StatisticValue.followTagModule;
			}else if("radio".equals(module)){
			    //二级分类点击 新推荐链数据上报
				module = StatisticValue.radioTagModule;
			}
		}
		StatisticValue.getInstance().setFromPageModule(StatisticValue.getInstance().getHomeTypePage(), StatisticValue.getInstance().getHomeEffectModule());
		StatisticManager.getInstance().clickStatistic(
				StatisticValue.getInstance().getFromPageModule(),
				StatisticValue.getInstance().getHomeTypePage(), clickModule, "");
		StatisticValue.getInstance().setHomeEffectModule(module);
		// Cleared here so the next click that does not set CLICKMORE is reported without the "_m"
		// suffix.
		StatisticValue.CLICKMORE = false;
	}
	
	/**
	 * Selects a home sub-tab by module key. A null or empty key selects "hot" silently: no click
	 * is sent, and only homeTagModule and the home effect module change. A non-empty key is mapped
	 * through getModuleName and reported. It is also stored in homeTagModule, which the deprecated
	 * homeClickStatistic(int) prefers for position 2.
	 */
	public static void statisHomeFromModule(String moduel){
		clearCopyAnchaorUidList();
		StatisticValue.getInstance().setFromPageModule(StatisticValue.getInstance().getHomeTypePage(), StatisticValue.getInstance().getHomeEffectModule());
		String name="";
		if(TextUtils.isEmpty(moduel)){
			name = "hot";
			StatisticValue.homeTagModule = "hot";
		}else{
			name = StatisticValue.getInstance().getModuleName(moduel);
			StatisticValue.homeTagModule = name;
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), name, "");
		}
		StatisticValue.getInstance().setHomeEffectModule(name);
	}

	/**
	 * Radio sub-category click. The module comes from getRadioModule(url) and is kept in
	 * radioTagModule, which homeClickStatistic(String) substitutes when the "radio" category is
	 * clicked. Unlike the home methods, the from-pair uses the video page name and the report uses
	 * the current page.
	 */
	public static void setRadioTagStatisc(String url) {
		clearCopyAnchaorUidList();
		StatisticValue.radioTagModule = getRadioModule(url);
		StatisticValue.getInstance().setFromPageModule(StatisticValue.getInstance().getVideoPageName(), StatisticValue.getInstance().getHomeEffectModule());
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getCurrentPage(), StatisticValue.radioTagModule, "");
		StatisticValue.getInstance().setHomeEffectModule(StatisticValue.radioTagModule);
	}

	/**
	 * Derives a radio module from a URL query string. A null or empty URL, or one without "subid",
	 * gives "fm". Otherwise the value after "=" in the first &-segment containing "subid" is
	 * appended: "a?type=1&subid=15" gives "fm_15". If that segment has no value, as in "a?subid=",
	 * split returns one element and indexing [1] throws. The catch then keeps "radio", and the
	 * result is "fm_radio".
	 */
	public static String getRadioModule(String url) {
	    String value = "radio";
	    if (!TextUtils.isEmpty(url) && url.contains("subid")) {
	        try {
                String[] param = url.split("&");
                for (String para : param) {
                    if (para.contains("subid")) {
                        String[] value2 = para.split("=");
                        value = value2[1];
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
	        return "fm_"+value;
	    }else{
	        return "fm";
	    }
    }
	
	/**
	 * 关注二级分类
	 * @param position
	 */
	public static void setAttentionTagStatisc(int position) {
		// The from-pair is taken before followTagModule and the home effect module change, so it
		// names the previous selection. The new followTagModule comes from position through
		// getAttentionTagModule, and homeStatistics also reports it when the follow tab is
		// selected.
		StatisticValue.getInstance().setFromPageModule(StatisticValue.getInstance().getVideoPageName(), StatisticValue.getInstance().getHomeEffectModule());
		StatisticValue.followTagModule = StatisticValue.getInstance().getAttentionTagModule(position);
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getCurrentPage(), StatisticValue.followTagModule, "");
		StatisticValue.getInstance().setHomeEffectModule(StatisticValue.followTagModule);
	}
	
	/**
	 * Index-based home category click. Only position 0 marks the attention page as shown. Each
	 * case reports a fixed key, with "_m" added when CLICKMORE is set, and most set the home
	 * effect module. Positions 2 and 4 prefer the stored homeTagModule or musicTagModule and fall
	 * back to "hot" or "u0". The from-pair is read as already set, which clickModuleStatistic does
	 * before calling here.
	 */
	@Deprecated
	public static void homeClickStatistic(int position){
		if(0 == position){
			StatisticValue.isShowAttentionPage = true;
		}else{
			StatisticValue.isShowAttentionPage = false;
		}
		// Positions outside 0 to 12 send nothing, but isShowAttentionPage has already been set
		// false and CLICKMORE is still reset after the switch.
		switch (position) {
		case 0://小视频
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "small_video_m" : "small_video", "");
			// Position 0 reports "small_video" but stores videoTagModule, the value last chosen in
			// setHomeVideoStatisc.
			StatisticValue.getInstance().setHomeEffectModule(StatisticValue.videoTagModule);
			break;
		case 1://电台
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "fm_m" : "fm", "");
			StatisticValue.getInstance().setHomeEffectModule("fm");
			break;
		case 2://热门精华
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "hot_m":"hot", "");
			if(TextUtils.isEmpty(StatisticValue.homeTagModule)){
				StatisticValue.getInstance().setHomeEffectModule("hot");
			}else{
				StatisticValue.getInstance().setHomeEffectModule(StatisticValue.homeTagModule);
			}
			break;
		case 3://附近
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "location_m" : "location", "");
			StatisticValue.getInstance().setHomeEffectModule("location");
			break;
		case 4://明星
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "u0_m" : "u0", "");
			if(TextUtils.isEmpty(StatisticValue.musicTagModule)){
				StatisticValue.getInstance().setHomeEffectModule("u0");
			}else{
				StatisticValue.getInstance().setHomeEffectModule(StatisticValue.musicTagModule);
			}
			break;
		case 5://秀场
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "u1_m" : "u1", "");
			StatisticValue.getInstance().setHomeEffectModule("u1");
			break;
		case 6://会所
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "u2_m" : "u2", "");
			StatisticValue.getInstance().setHomeEffectModule("u2");
			break;
		case 7://群聊
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "u3_m":"u3", "");
			StatisticValue.getInstance().setHomeEffectModule("u3");
			break;
		case 8://男神
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "male_m" : "male", "");
			StatisticValue.getInstance().setHomeEffectModule("male");
			break;
		case 9://手游
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "mlive_m" : "mlive", "");
			StatisticValue.getInstance().setHomeEffectModule("mlive");
			break;
		case 10://新人
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "new_m" : "new", "");
			StatisticValue.getInstance().setHomeEffectModule("new");
			break;
		case 11://交友
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "u7_m" : "u7", "");
			StatisticValue.getInstance().setHomeEffectModule("u7");
			break;
		case 12://现场大厅
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), StatisticValue.CLICKMORE ? "xianchang_m" : "xianchang", "");
			// Position 12 leaves the home effect module unchanged. Instead it records "xianchang"
			// under the home page name as the source for all four entry flows.
			StatisticValue.getInstance().setFromRoomPageModule(StatisticValue.getInstance().getHomeTypePage(), "xianchang");
			StatisticValue.getInstance().setFromAttentionPageModule(StatisticValue.getInstance().getHomeTypePage(), "xianchang");
			StatisticValue.getInstance().setFromRechargePageModule(StatisticValue.getInstance().getHomeTypePage(), "xianchang");
			StatisticValue.getInstance().setFromRegisterPageModule(StatisticValue.getInstance().getHomeTypePage(), "xianchang");
			break;
		default:
			break;
		}
		StatisticValue.CLICKMORE = false;
	}
	/**
	 * 关注二级cell item 点击
	 * @param position
	 */
	public static void setFollowClickStatistic(int position) {
		// Uses the general effect module (the follow tab's) as the from-module, not the home one.
		// Positions 0 and 1 report and store "follow" or "follow_video_follow". Any other position
		// reports nothing and re-applies the existing followTagModule as the effect module.
		final String lastModeule = StatisticValue.getInstance().getEffectModule();
		StatisticValue.getInstance().setFromPageModule(StatisticValue.getInstance().getHomeTypePage(), lastModeule);
		switch (position) {
		case 0://关注
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), "follow", "");
			StatisticValue.followTagModule = "follow";
			break;
		case 1:// 视频
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), "follow_video_follow", "");
			StatisticValue.followTagModule = "follow_video_follow";
			break;
		default:
			break;
		}
		StatisticValue.getInstance().setEffectModule(StatisticValue.followTagModule);
	}
	
	/**
	 * 音乐 热歌 新歌点击
	 * @param tag
	 */
	public static void setMusicClickStatistic(String tag) {
		// Reports with whatever from-pair is already recorded and changes no state, so choosing a
		// tag here does not affect later reports.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), tag, "");
	}
	
	/**
	 * 直播大厅从直播室返回搜索
	 */
	public static void liveHallSearchClick(){
		// The current page is read once so the report and the four source updates use the same
		// page. Search then becomes the source of the room, attention, recharge and register
		// flows.
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), curPage, "search", "");
		StatisticValue.getInstance().setFromRoomPageModule(curPage,"search");
		StatisticValue.getInstance().setFromAttentionPageModule(curPage,"search");
		StatisticValue.getInstance().setFromRechargePageModule(curPage,"search");
		StatisticValue.getInstance().setFromRegisterPageModule(curPage,"search");
	}
	
	/**
	 * 直播大厅从直播室返回得个人资料页
	 */
	public static void liveHallMeClick() {
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		// Only the register flow gets "my_information" as its source. The click itself uses the
		// from-pair that was already recorded.
		StatisticValue.getInstance().setFromRegisterPageModule(curPage,"my_information");
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), curPage, "my_information", "");
	}

	/**
	 * 直播大厅回退到其他页面
	 * @param tag
	 */
	public static void setBackPageFromModule(String tag) {
		// Records the current page and the given tag as the from-pair without sending anything.
		// The next report that reads getFromPageModule picks it up.
		StatisticValue.getInstance().setFromPageModule(StatisticValue.getInstance().getCurrentPage(), tag);
	}
	
	
	/**
	 * 发现点击
	 * @param moudle
	 */
	private static void disStaticClick(String moudle) {
		// Shared discover click: fixed page "discover", the caller's module, the current from-pair
		// and an empty id. Callers set any flow sources before calling it.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), "discover", moudle, "");
	}
	/**
	 * 发现点击搜索
	 */
	public static void findPageSearchClick(){
		// Search, rank, hot events and game center each mark all four flows with the discover
		// entry before the click is sent.
		StatisticValue.getInstance().setFromRoomPageModule("discover","search");
		StatisticValue.getInstance().setFromRechargePageModule("discover","search");
		StatisticValue.getInstance().setFromRegisterPageModule("discover","search");
		StatisticValue.getInstance().setFromAttentionPageModule("discover","search");
		disStaticClick("search");
	}
	/**
	 * 发现---视讯频道
	 */
	public static void findPageVideoOnclick(){
		disStaticClick("dis_smallvideo");
	}
	/**
	 * 发现---关注动态
	 */
	public static void findAttentionDynamicClick() {
		// A logged-out user only gets a register source. A logged-in user gets recharge, room and
		// attention sources instead; the two sets are never written together.
		if (!UserInfoUtils.isLogin()) {
			StatisticValue.getInstance().setFromRegisterPageModule("discover","dis_message");
		} else {
			StatisticValue.getInstance().setFromRechargePageModule("discover","dis_message");
			StatisticValue.getInstance().setFromRoomPageModule("discover","dis_message");
			StatisticValue.getInstance().setFromAttentionPageModule("discover","dis_message");
		}
		disStaticClick("dis_message");
	}
	/**
	 * 发现---排行榜
	 */
	public static void findRankingClick(){
		StatisticValue.getInstance().setFromRoomPageModule("discover","dis_rank");
		StatisticValue.getInstance().setFromRechargePageModule("discover","dis_rank");
		StatisticValue.getInstance().setFromRegisterPageModule("discover","dis_rank");
		StatisticValue.getInstance().setFromAttentionPageModule("discover","dis_rank");
		disStaticClick("dis_rank");
	}
	/**
	 * 发现---系统消息
	 */
	public static void findSixroomMessageOnclick(){
		disStaticClick("dis_sixroom_message");
	}
	/**
	 * 发现---热门活动
	 */
	public static void findHotActiveClick(){
		StatisticValue.getInstance().setFromRoomPageModule("discover","dis_event_hot");
		StatisticValue.getInstance().setFromRechargePageModule("discover","dis_event_hot");
		StatisticValue.getInstance().setFromRegisterPageModule("discover","dis_event_hot");
		StatisticValue.getInstance().setFromAttentionPageModule("discover","dis_event_hot");
		disStaticClick("dis_event_hot");
	}
	/**
	 * 发现---游戏中心
	 */
	public static void findGameCenterClick(){
		StatisticValue.getInstance().setFromRoomPageModule("discover","dis_game_center");
		StatisticValue.getInstance().setFromRechargePageModule("discover","dis_game_center");
		StatisticValue.getInstance().setFromRegisterPageModule("discover","dis_game_center");
		StatisticValue.getInstance().setFromAttentionPageModule("discover","dis_game_center");
		disStaticClick("dis_game_center");
	}
	/**
	 * 发现---积分商城
	 */
	public static void findShoppingClick(){
		if(!UserInfoUtils.isLogin()){
			// Shop and recharge use the setRegisterPageModule and setRechargePageModule setters
			// rather than the setFrom variants above. Login state decides which of the two is
			// written.
			StatisticValue.getInstance().setRegisterPageModule("discover","dis_shop");
		}else{
			StatisticValue.getInstance().setRechargePageModule("discover","dis_shop");
		}
		disStaticClick("dis_shop");
	}
	/**
	 * 发现---在线充值
	 */
	public static void findRechargeClick(){
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("discover","dis_pay");
		}else{
			StatisticValue.getInstance().setRechargePageModule("discover","dis_pay");
		}
		disStaticClick("dis_pay");
	}
	
	
	/**
	 * 房间内点击守护
	 */
	public static void roomGuardClick(){
		// Room clicks read getFromRoomPageModule and getRoomPageId. The id is the room stored by
		// roomLoadFinishStatistic and is empty after clearLiveRoomStatistic. This click reports
		// under the current page but records "room" as the page for the register and recharge
		// modules.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), StatisticValue.getInstance().getCurrentPage(), "fvangle",  StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRegisterPageModule("room","rmore_angle");
		StatisticValue.getInstance().setRechargePageModule("room","rmore_angle");
	}
	
	/**
	 * 房间内点击点歌
	 */
	public static void roomSongClick(){
		// The page is fixed to "room" here, while roomGuardClick uses the current page.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "rmore_call", StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRegisterPageModule("room","rmore_call");
		StatisticValue.getInstance().setRechargePageModule("room","rmore_call");
	}
	
	/**
	 * 房间内 游戏点击
	 */
	public static void roomGameClick(String url){
		// The module comes from the URL's domain through StatisticManager.substringUrlDomain. Each
		// game URL therefore reports under its own derived name, and that name also becomes the
		// recharge module.
		final String mouleName = StatisticManager.substringUrlDomain(url);
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		
		StatisticManager.getInstance().clickStatistic(
				StatisticValue.getInstance().getFromRoomPageModule(), curPage,
				mouleName, StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRechargePageModule(curPage, mouleName);
	}
	
	/**
	 * 房间内 摇奖
	 */
	public static void roomLotteryClick(){
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		
		StatisticManager.getInstance().clickStatistic(
				StatisticValue.getInstance().getFromRoomPageModule(), curPage,
				"lottery", StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRechargePageModule(curPage, "lottery");
	}
	
	/**
	 * 房间内 周星榜
	 */
	public static void roomWeekClick(){
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		
		// Week star only reports; it leaves every flow source unchanged.
		StatisticManager.getInstance().clickStatistic(
				StatisticValue.getInstance().getFromRoomPageModule(), curPage,
				"week_star", StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 我的点击
	 * @param module 模块名称	
	 */
	private static void myStaticClick(String module) {
		// Shared "me" tab click: fixed page "me", an empty id and the current from-pair. Callers
		// set flow sources first, usually by login state.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), "me", module, "");
	}

	/**
	 * 我--我的主播
	 */
	public static void myProFilePhoneClick() {
		// Logged in: the room, attention and recharge sources become "pro_my". Logged out: only
		// the register module is set.
		if (UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setFromRoomPageModule("me", "pro_my");
			StatisticValue.getInstance().setFromAttentionPageModule("me", "pro_my");
			StatisticValue.getInstance().setFromRechargePageModule("me", "pro_my");
		}else{
			StatisticValue.getInstance().setRegisterPageModule("me","pro_my");
		}
		myStaticClick("pro_my");
	}

	/**
	 * 我---关注列表
	 */
	public static void myFollowListClick() {
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_follow");
		}else{
			StatisticValue.getInstance().setFromRoomPageModule("me", "pro_follow");
			StatisticValue.getInstance().setFromAttentionPageModule("me", "pro_follow");
			StatisticValue.getInstance().setFromRechargePageModule("me", "pro_follow");
		}
		myStaticClick("pro_follow");
	}

	/**
	 * 我---粉丝们
	 */
	public static void myFansClick() {
		if (!UserInfoUtils.isLogin()) {
			StatisticValue.getInstance().setRegisterPageModule("me", "pro_fans");
		} else {
			StatisticValue.getInstance().setFromRoomPageModule("me", "pro_fans");
			StatisticValue.getInstance().setFromAttentionPageModule("me", "pro_fans");
			StatisticValue.getInstance().setFromRechargePageModule("me", "pro_fans");
		}
		myStaticClick("pro_fans");
	}

	/**
	 * 我---主播资讯
	 */
	public static void myProStartClick() {
		myStaticClick("pro_star");
	}

	/**
	 * 我---财富中心
	 */
	public static void myProWealthClick() {
		myStaticClick("pro_wealth");
	}
	
	/**
	 * 我---聊天
	 */
	public static void myChatClick() {
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_im");
		}else{
			// For logged-in users, chat also sets the register from-module alongside the other
			// three sources.
			StatisticValue.getInstance().setFromRegisterPageModule("me", "pro_im");
			StatisticValue.getInstance().setFromRoomPageModule("me", "pro_im");
			StatisticValue.getInstance().setFromAttentionPageModule("me", "pro_im");
			StatisticValue.getInstance().setFromRechargePageModule("me", "pro_im");
		}
		myStaticClick("pro_im");
	}
	/**
	 * 我---领取
	 */
	public static void meGetGiftClick(){
		// Only logged-out users get a register source here. Logged-in users just get the click
		// report.
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_getgift");
		}
		myStaticClick("pro_getgift");
	}
	
	/**
	 * 我---人气事件
	 */
	public static void meProPopularEvents(){
		myStaticClick("pro_popular_events");
	}
	
	/**
	 * 我---我的-兑换商城
	 */
	public static void meProMall(){
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_getgift");
		}
		myStaticClick("pro_mall");
	}
	
	/**
	 * 我的---我的粉丝团
	 */
	public static void meProFansList(){
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_fans_list");
		}else{
			StatisticValue.getInstance().setFromRoomPageModule("me", "pro_fans_list");
			StatisticValue.getInstance().setFromAttentionPageModule("me", "pro_fans_list");
			StatisticValue.getInstance().setFromRechargePageModule("me", "pro_fans_list");
		}
		myStaticClick("pro_fans_list");
	}
	/**
	 * 我---我的-守护
	 */
	public static void meProGuard(){
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_guard");
		}else{
			StatisticValue.getInstance().setFromRoomPageModule("me", "pro_guard");
			StatisticValue.getInstance().setFromAttentionPageModule("me", "pro_guard");
			StatisticValue.getInstance().setFromRechargePageModule("me", "pro_guard");
		}
		myStaticClick("pro_guard");
	}
	/**
	 * 我---个人主页
	 */
	public static void meProHomePage(){
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_homepage");
		}
		myStaticClick("pro_homepage");
	}

	/**
	 * 我---在线充值
	 */
	public static void meRechargeClick() {
		if (UserInfoUtils.isLogin()) {
			StatisticValue.getInstance().setRechargePageModule("me", "pro_pay");
		} else {
			StatisticValue.getInstance().setRegisterPageModule("me", "pro_pay");
		}
		myStaticClick("pro_pay");
	}

	/**
	 * 我---会员兑换
	 */
	public static void myExchangeClick() {
		// Sets the register module whatever the login state, then reports.
		StatisticValue.getInstance().setRegisterPageModule("me","pro_exchage");
		myStaticClick("pro_exchage");
	}

	/**
	 * 我---历史记录
	 */
	public static void meHistoryClick() {
		// History sets all four from-modules regardless of login state.
		StatisticValue.getInstance().setFromRoomPageModule("me", "pro_histroy");
		StatisticValue.getInstance().setFromAttentionPageModule("me", "pro_histroy");
		StatisticValue.getInstance().setFromRegisterPageModule("me", "pro_histroy");
		StatisticValue.getInstance().setFromRechargePageModule("me", "pro_histroy");
		myStaticClick("pro_histroy");
	}

	/**
	 * 我--特权
	 */
	public static void mePrivilegedClick() {
		myStaticClick("me_privilege");
	}

	/**
	 * 我---道具
	 */
	public static void myPropClick() {
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_prop");
		}else{
			StatisticValue.getInstance().setFromRoomPageModule("me", "pro_prop");
			StatisticValue.getInstance().setFromAttentionPageModule("me", "pro_prop");
			StatisticValue.getInstance().setFromRechargePageModule("me", "pro_prop");
			StatisticValue.getInstance().setFromRegisterPageModule("me", "pro_prop");
		}
		myStaticClick("pro_prop");
	}

	/**
	 * 我--背包
	 */
	public static void meBackPackOnClick() {
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","me_backpack");
		}else{
			StatisticValue.getInstance().setFromRechargePageModule("me", "me_backpack");
		}
		myStaticClick("me_backpack");
	}

	/**
	 * 我--banner点击事件
	 */
	public static void meProBannerOnclick(String url,String m2) {
		// Uses the five-argument clickStatistic. url takes the fourth argument, where other calls
		// pass a page id, and m2 takes the fifth.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), "me",
				"pro_banner",url,m2);
	}
	
	/**
	 * 我--主播业务
	 */
	public static void meProIncomeOnClick(){
		myStaticClick("pro_income");
	}
	/**
	 * 我--签约功能
	 */
	public static void meProsigningOnClick(){
		myStaticClick("pro_signing");
	}
	/**
	 * 我--礼物道具账单
	 */
	public static void myBillOnClick(){
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_bill");
		}
		myStaticClick("pro_bill");
	}
	
	/**
	 * 我--房间管理
	 */
	public static void myRoomManagerOnClick(){
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_myadmin");
		}
		myStaticClick("pro_myadmin");
	}
	
	/**
	 * 我--开播提醒
	 */
	public static void meRemindOnClick(){
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_livenotice");
		}
		myStaticClick("pro_livenotice");
	}
	
	/**
	 * 我--在线客服
	 */
	public static void meProOnlineServiceOnClick(){
		myStaticClick("pro_online_service");
	}
	
	/**
	 * 我--设置
	 */
	public static void meProSettingOnClick(){
		myStaticClick("pro_setting");
	}

	/**
	 * 我---我要提现
	 */
	@Deprecated
	public static void myWithdRawalsClick() {
		// The deprecated entries below send no click. At most they set a register module: always
		// for this one, and only when logged out for the next two.
		StatisticValue.getInstance().setRegisterPageModule("me","pro_tixian");
	}

	/**
	 * 我---开通视频
	 */
	@Deprecated
	public static void meVideoClick() {
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_video");
		}
	}

	/**
	 * 我---开通相册
	 */
	@Deprecated
	public static void mePhotoClick() {
		if(!UserInfoUtils.isLogin()){
			StatisticValue.getInstance().setRegisterPageModule("me","pro_photo");
		}
	}
	
	/**
	 * 个人资料卡数据
	 */
	public static void userDetailData(boolean isAnchor) {
		// The current page is read once for both the report and the register module. Anchor cards
		// report "fpro_profile" and set only the register module. Other users' cards report
		// "fup_profile" and also set the recharge from-module.
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		if (isAnchor) {
			StatisticManager.getInstance().clickStatistic(
					StatisticValue.getInstance().getFromRoomPageModule(),
					curPage, "fpro_profile",
					StatisticValue.getInstance().getRoomPageId());
			StatisticValue.getInstance().setRegisterPageModule(curPage,"fpro_profile");
		} else {
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), curPage, "fup_profile",  StatisticValue.getInstance().getRoomPageId());
			StatisticValue.getInstance().setRegisterPageModule(curPage,"fup_profile");
			StatisticValue.getInstance().setFromRechargePageModule(curPage,"fup_profile");
		}
	}

	/**
	 * 个人资料卡 开播提醒
	 */
	public static void userDataOpenRemind() {
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().clickStatistic(
				StatisticValue.getInstance().getFromRoomPageModule(), curPage,
				"fpro_livenotice", StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRegisterPageModule(curPage,
				"fpro_livenotice");
	}

	/**
	 * 个人资料卡加好友
	 */
	public static void userDataAddFriends(boolean isAnchor) {
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		if (isAnchor) {
			StatisticManager.getInstance().clickStatistic(
					StatisticValue.getInstance().getFromRoomPageModule(),
					curPage, "fpro_addfriend",
					StatisticValue.getInstance().getRoomPageId());
			// Add-friend records "room" as the register page instead of the current page, in both
			// branches.
			StatisticValue.getInstance().setRegisterPageModule("room",
					"fpro_addfriend");
		} else {
			StatisticManager.getInstance().clickStatistic(
					StatisticValue.getInstance().getFromRoomPageModule(),
					curPage, "fup_addfriend",
					StatisticValue.getInstance().getRoomPageId());
			StatisticValue.getInstance().setRegisterPageModule("room",
					"fup_addfriend");
		}
	}

	/**
	 * 个人资料卡，关注、取消关注
	 */
	public static void userDataFollowClick(boolean isAnchor, boolean isCancel) {
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		// For an anchor, the reported module is always "fpro_follow", and isCancel picks the
		// register module ("frfollow_cancel" or "fpro_follow"). For other users, isCancel picks
		// the reported module, and the register module is always "fup_follow".
		if (isAnchor) {
			StatisticManager.getInstance().clickStatistic(
					StatisticValue.getInstance().getFromRoomPageModule(),
					curPage, "fpro_follow",
					StatisticValue.getInstance().getRoomPageId());
			StatisticValue.getInstance().setRegisterPageModule(curPage,
					isCancel ? "frfollow_cancel" : "fpro_follow");
		} else {
			StatisticManager.getInstance().clickStatistic(
					StatisticValue.getInstance().getFromRoomPageModule(),
					curPage, isCancel ? "frfollow_cancel" : "fup_follow",
					StatisticValue.getInstance().getRoomPageId());
			StatisticValue.getInstance().setRegisterPageModule(curPage,
					"fup_follow");
		}
	}

	/**
	 * 个人资料卡私聊
	 */
	public static void userDataPrivateChatClick() {
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().clickStatistic(
				StatisticValue.getInstance().getFromRoomPageModule(), curPage,
				"fup_pchat", StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRegisterPageModule(curPage, "fup_pchat");
	}

	/**
	 * 个人资料卡聊天
	 */
	public static void userDataPulickChatOnClick() {
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().clickStatistic(
				StatisticValue.getInstance().getFromRoomPageModule(), curPage,
				"fup_chat", StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRegisterPageModule(curPage, "fup_chat");
	}

	/**
	 * 个人资料卡送礼物
	 */
	public static void userDataGiftClick() {
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().clickStatistic(
				StatisticValue.getInstance().getFromRoomPageModule(), curPage,
				"fup_sendgift", StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRegisterPageModule(curPage,
				"fup_sendgift");
		StatisticValue.getInstance().setRechargePageModule(curPage,
				"fup_sendgift");
		// Also stores "fup_sendgift" as the room gift module, as setRoomGiftStatisticData does
		// with "fgift", so a later gift report can tell which entry opened it.
		StatisticValue.getInstance().setRoomGiftModule("fup_sendgift");
	}

	/**
	 * 个人资料卡 守护
	 */
	public static void userDataFvangleClick() {
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		StatisticManager.getInstance().clickStatistic(
				StatisticValue.getInstance().getFromRoomPageModule(), curPage,
				"fup_fvangle", StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRegisterPageModule(curPage, "fup_sendgift");
		StatisticValue.getInstance().setRechargePageModule(curPage, "fup_sendgift");
	}

	/**
	 * 房间队列列表查看用户资料
	 */
	public static void lookUserData() {
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		// Queue-list profile views report "fuprofile" and make it the register and recharge source
		// under the current page.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), curPage, "fuprofile",  StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setFromRegisterPageModule(curPage, "fuprofile");
		StatisticValue.getInstance().setFromRechargePageModule(curPage, "fuprofile");
	}

	/**
	 * Sets the same page/module as the source for all four entry flows in one call.
	 */
	public static void setInroomFromPageModule(String page, String module) {
		StatisticValue.getInstance().setFromRoomPageModule(page, module);
		StatisticValue.getInstance().setFromAttentionPageModule(page, module);
		StatisticValue.getInstance().setFromRechargePageModule(page, module);
		StatisticValue.getInstance().setFromRegisterPageModule(page, module);
	}
	
	/**
	 * 首页点击进入房间时上报
	 */
	public static void intoRoomStatistics(String url,String recid,String uid) {
		// Routes by substring: any URL containing "fm" is treated as a radio room. That path does
		// the normal list entry and also keeps recid for the radio load report. A null URL takes
		// the non-radio path.
		if(url != null && url.contains("fm")){
			setIntoRadioRoomOnStatistics(url,recid,uid);
		}else{
			homeIntoRoomListStatistics(url,recid,uid);
		}
	}
	/**
	 * 首页进入列表上报
	 */
	private static void homeIntoRoomListStatistics(String url,String recid,String uid) {
		// Stores recid in ROOM_FROM_RECID, which roomLoadFinishStatistic sends as the from rec id
		// when the room loads. The module from getHomeModule(url) is reported and also stored as
		// the source for all four flows under the home page name.
		StatisticValue.getInstance().setWatchid();
		StatisticValue.ROOM_FROM_RECID = recid;
		final String fromPageId = StatisticValue.getInstance().getHomeTypePage();
		StatisticManager.getInstance().intoStatistic(StatisticValue.getInstance().getFromPageModule(), fromPageId,
				StatisticValue.getInstance().getHomeModule(url), recid, "", uid);
		
		StatisticValue.getInstance().setFromRoomPageModule(fromPageId,StatisticValue.getInstance().getHomeModule(url));
		StatisticValue.getInstance().setFromRechargePageModule(fromPageId,StatisticValue.getInstance().getHomeModule(url));
		StatisticValue.getInstance().setFromRegisterPageModule(fromPageId,StatisticValue.getInstance().getHomeModule(url));
		StatisticValue.getInstance().setFromAttentionPageModule(fromPageId,StatisticValue.getInstance().getHomeModule(url));
	}
	
	/******************************************合作方********************************************/
	/**
	 * 进入合作方时，记录来源
	 */
	public static void gotoHallFromModule() {
		// Entering the partner section sets the from-pair to "index"/"partner_module" without
		// sending a report.
		StatisticValue.getInstance().setFromPageModule("index", "partner_module");
	}
	
	/**
	 * 直播间加载完成统计
	 * 
	 * @param roomId
	 *            房间号
	 */
	public static void roomLoadFinishStatistic(String roomId) {
		// Sends at most one page view per distinct room. An empty id, or the same id as the last
		// loaded room, is ignored, so repeated load callbacks are not counted twice. Example:
		// loading "100", then "100" again, then "200" sends two reports, and the second one
		// carries "100" as its from page id. After reporting, the room id becomes the page id for
		// room, attention, recharge and register events.
		if (!TextUtils.isEmpty(roomId)
				&& !roomId.equals(StatisticValue.getInstance().getLoadFromPageId())) {
			StatisticManager.getInstance().pageStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", roomId, "live", "0", StatisticValue.getInstance().getLoadFromPageId(), StatisticValue.ROOM_FROM_RECID, StatisticValue.ROOM_RECID);
			StatisticValue.getInstance().setLoadFromPageId(roomId);
			StatisticValue.getInstance().setRoomPageId(roomId);
			StatisticValue.getInstance().setAttentionPageId(roomId);
			StatisticValue.getInstance().setRechargePageId(roomId);
			StatisticValue.getInstance().setRegisterPageId(roomId);
			// Shifts the rec id chain: the current ROOM_RECID becomes the from rec id sent with
			// the next room load.
			StatisticValue.ROOM_FROM_RECID = StatisticValue.ROOM_RECID;
		}
	}
	
	
	/**
	 * 离开直播室时清空一些数据
	 */
	public static void clearRoomStatistic(){
		// Clears the page ids first, then picks the room source for the next room from flags set
		// while in this room. If both IS_ROOM_CLICK_INFO and IS_ROOM_SLIDE are true, "slide" wins
		// because it is written last. Both flags are reset afterwards, so they apply to a single
		// leave.
		clearLiveRoomStatistic();
		StatisticValue.getInstance().clearWatchid();
		if(StatisticValue.IS_ROOM_CLICK_INFO){
			StatisticValue.getInstance().setFromRoomPageModule("room","user_information");
		}
		if(StatisticValue.IS_ROOM_SLIDE){
			StatisticValue.getInstance().setFromRoomPageModule("room","slide");
		}
		StatisticValue.IS_ROOM_CLICK_INFO = false;
		StatisticValue.IS_ROOM_SLIDE = false;
	}
	
	/**
	 * 直播室切换时清空一些数据 上报会变量
	 */
	public static void clearLiveRoomStatistic(){
		// With these empty, room-flow events sent later report an empty id until
		// roomLoadFinishStatistic or radioRoomLoadFinishStatistic sets a room again.
		StatisticValue.getInstance().setRoomPageId("");
		StatisticValue.getInstance().setAttentionPageId("");
		StatisticValue.getInstance().setRechargePageId("");
		StatisticValue.getInstance().setRegisterPageId("");
	}
	
	
	/**
	 * 充值按钮点击用
	 */
	public static void clickChargeEnvent(){
		// Uses the recharge from-pair, which the many setFromRechargePageModule calls above fill
		// in, together with the home page name.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRechargePageModule(), StatisticValue.getInstance().getHomeTypePage(), "charge", "");
	}
	
	/**
	 * 礼物框，“我的礼物盒”、个人资料卡，礼物榜的“送礼”按钮
	 */
	public static void setRoomGiftStatisticData(){
		// Sets the register and recharge modules before the click, and the room gift module after
		// it, all to "fgift" under the current page.
		final String curPage = StatisticValue.getInstance().getCurrentPage();
		StatisticValue.getInstance().setRegisterPageModule(curPage,"fgift");
		StatisticValue.getInstance().setRechargePageModule(curPage,"fgift");
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(),curPage, "fgift", StatisticValue.getInstance().getRoomPageId());
		StatisticValue.getInstance().setRoomGiftModule("fgift");
	}
	
	/**
	 * 直播间内点击连麦笼罩入口
	 * @param isAnchor 是否是主播
	 */
	public static void clickStaticRoomCallIn(boolean isAnchor){
		// The entry name depends only on isAnchor. The five-argument form is called with an empty
		// last value.
		final String moduleName = isAnchor?"lianmai_entrance_anchor":"lianmai_entrance_user";
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(),"room", moduleName,StatisticValue.getInstance().getRoomPageId(),"");
	}
	
	/**
	 * 邀请连麦时调用
	 * @param isAnchor
	 */
	public static void clickStaticRoomInviteCall(boolean isAnchor){
		// Resets the beauty and mask flags at invite time, so clickStaticToPreviewCall only
		// reports options chosen after this invite.
		String moduleName = isAnchor?"lianmai_invite_anchor":"lianmai_normal";
		//重置美颜、面具状态
		StatisticValue.getInstance().setCallUseBeauty(false);
		StatisticValue.getInstance().setCallCoverFace(false);
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", moduleName,StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 连麦界面点击申请连麦时上报
	 */
	public static void clickStaticToPreviewCall(){
		// Each enabled option sends its own report before the apply report. With neither enabled,
		// only "lianmai_apply" is sent.
		if(StatisticValue.getInstance().isCallUseBeauty()){
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "lianmai_beauty",StatisticValue.getInstance().getRoomPageId());
		}
		if(StatisticValue.getInstance().isCallCoverFace()){
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "lianmai_mask",StatisticValue.getInstance().getRoomPageId());
		}
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "lianmai_apply",StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 连麦房间发送“处罚”时上报
	 */
	public static void clickSataticToTruthOrDare(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room","lianmai_truth_or_dare",StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 连麦房间发送“加血”时上报
	 */
	public static void clickSataticToGameAddEnergy(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(),  "room","lianmai_add_energy",StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 连麦房间发送“续玩”时上报
	 */
	public static void clickSataticToLianmaiGameAgain(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(),  "room","lianmai_game_again",StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 连麦房间发送“结束”时上报
	 */
	public static void clickSataticToLianmaiEnd(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(),  "room","lianmai_end",StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 连麦房间发送“开始游戏”时上报
	 */
	public static void clickSataticToGameStart(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "lianmai_game_start",StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 主播同意主动连麦
	 */
	public static void clickStaticLianMaiAccept(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), 
				"room", "lianmai_accept",StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 主播拒绝主动连麦
	 */
	public static void clickStaticLianMaiRefuse(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), 
				"room", "lianmai_refuse",StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 主播再来一局确认
	 */
	public static void clickStaticGameAgainAccept(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), 
				"room", "lianmai_again_accept",StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 主播再来一局拒绝
	 */
	public static void clickStaticGameAgainRefuse(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), 
				"room", "lianmai_again_refuse",StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 推送打开上报
	 * @param type 推送类型
	 * @param uid  点击该推送人的uid
	 * @param roomId 直播间ID
	 */
	public static void clickStaticToNotification(String type,String roomId,String uid){
		// The module is "notification_" plus type; for example, type "live" gives
		// "notification_live". roomId and uid are passed in the order the report expects.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), 
				"notification","notification_"+type,roomId,uid);
	}
	
	/**
	 * 直播间礼物有奖活动点击上报
	 * @param uid
	 */
	public static void clickStaticToGiftboxBanner(String uid){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), 
				"room","giftbox_banner",StatisticValue.getInstance().getRoomPageId(),uid);
	}
	/**
	 * 房间内关注，取消关注
	 */
	public static void roomAttentionOrCancelOnclick(boolean isCancel){
		// In-room follow reports under the current page. isCancel picks "frfollow_cancel" over
		// "frfollow".
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(),
				StatisticValue.getInstance().getCurrentPage(), isCancel ? "frfollow_cancel" : "frfollow", StatisticValue.getInstance().getRoomPageId());
	}
	/**
	 * 个人资料卡上的关注，取消关注
	 */
	public static void personalAttentionOrCancelOnclick(boolean isCancel){
		// Profile-card follow uses the fixed page "profile" and reports "pl_follow" when not
		// cancelling.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "profile", isCancel ? "frfollow_cancel" : "pl_follow", StatisticValue.getInstance().getRoomPageId());
	}
	
	/***************************************************小视频start*********************************************/
	/**
	 * 视频播放功能---视频详情---------------------
	 * 是否有直播界面
	 */
	public static boolean isShowLivePage() {
		return StatisticValue.IS_SHOW_LIVE_PAGE;
	}
	
	/**
	 * 是否使用原有的视频界面，带有左右滑动的
	 */
	private static boolean isShowVideoPage(){
		// Always false in a room. Otherwise it is true only when the selected bottom tab
		// (TITLE_INDEX, set by homeStatistics) is home with IS_HALL_SHOW_VIDEO_ACTIVETY set, or
		// discover with IS_FIND_SHOW_VIDEO_ACTIVETY set.
		if("room".equals(StatisticValue.getInstance().getCurrentPage())){
			return false;
		}
		final boolean vidio = StatisticValue.IS_HALL_SHOW_VIDEO_ACTIVETY && StatisticValue.TITLE_INDEX == 0 ;//首页视频视频频道
		final boolean findVidio = StatisticValue.IS_FIND_SHOW_VIDEO_ACTIVETY && StatisticValue.TITLE_INDEX == 2;//发现
		return vidio || findVidio;
	}
	
	/**
	 * 获取当前可见的界面，用于区别小视频详情界面，使用小视频详情界面，则使用这里设置的page
	 */
	public static void setSmallVideoCurrentPage(){
		// Only then is the current page switched to the video page name; otherwise the current
		// page is left as it was.
		if(isShowVideoPage()){
			StatisticValue.getInstance().setCurrentPage(StatisticValue.getInstance().getVideoPageName());
		}
	}
	
	/**
	 * 首页视频（单独界面）点击
	 * @param position
	 */
	public static void setHomeVideoStatisc(int position){
		// Does nothing unless isSmallVideo is set. The from-pair is captured before the home
		// effect module is replaced. Positions 0 to 2 select rec, follow or new; any other
		// position keeps the previous videoTagModule and reports it again.
		if(!StatisticValue.isSmallVideo){
			return;
		}
		StatisticValue.getInstance().setFromPageModule(StatisticValue.getInstance().getVideoPageName(), StatisticValue.getInstance().getHomeEffectModule());
		switch (position) {
		case 0:
			StatisticValue.videoTagModule = "video_rec";
			break;
		case 1:
			StatisticValue.videoTagModule = "video_follow";
			break;
		case 2:
			StatisticValue.videoTagModule = "video_new";
			break;
		}
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(),
				StatisticValue.getInstance().getVideoPageName(),StatisticValue.videoTagModule, "");
		StatisticValue.getInstance().setHomeEffectModule(StatisticValue.videoTagModule);
	}
	
	/**
	 * 发现视频点击
	 * @param position
	 */
	public static void setDiscoverVideoStatisc(int position){
		// Positions other than 1 and 2 report "dis_video_rec". The current page and from-pair are
		// used as recorded, and no state changes.
		String statisModule = "dis_video_rec";
		switch (position) {
		case 0:
			statisModule = "dis_video_rec";
			break;
		case 1:
			statisModule = "dis_video_follow";
			break;
		case 2:
			statisModule = "dis_video_new";
			break;
		}
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(),
				StatisticValue.getInstance().getCurrentPage(), statisModule, "");
	}
	
	/**
	 * 进入小视频列表上报
	 * @param fromPage
	 * @param pageId
	 * @param fromModule
	 * @param recid
	 */
	public static void smallVideoListStatisticPv(String fromPage, String pageId, String fromModule, String recid){
		// Chains rec ids: the previous VIDEO_FROM_RECID is sent as the from rec id with the new
		// recid, and recid is then kept for the next list entry. Example: entering with rec ids
		// "a" and then "b" sends "a" as the from rec id on the second report.
		StatisticManager.getInstance().pageStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getVideoPageName(), pageId, fromPage, fromModule, "", StatisticValue.VIDEO_FROM_RECID, recid);
		StatisticValue.VIDEO_FROM_RECID = recid;
	}
	
	/**
	 * 进入小视频播放界面上报
	 * @param roomid
	 */
	public static void smallVideoActivityStatisticPv(String fromPage, String roomid, String recid,String uid){
		// An empty room id sends nothing and changes no ids.
		if(TextUtils.isEmpty(roomid)){
			return ;
		}
		StatisticValue.getInstance().setVideoPlayPageId(roomid);
		StatisticValue.getInstance().setAttentionPageId(roomid);
		StatisticValue.getInstance().setRechargePageId(roomid);
		StatisticValue.getInstance().setRegisterPageId(roomid);
		StatisticValue.getInstance().setVideoOwnerUid(uid);
		//用于当前页面到其他页面属于到fromid
		setPvVideoListStatistic(StatisticValue.getInstance().getSmallVideoPage(),fromPage,roomid, recid);
	}
	
	
	/**
	 * pv上报--视频详情界面数据
	 * @param curPage
	 */
	private static void setPvVideoListStatistic(String curPage, String fromPage,String id, String recid) {
		// Sends the previous play page id as the from id, then stores id. Moving through videos
		// therefore reports each view with the one before it, until clearVideoStatistic empties
		// it.
		StatisticManager.getInstance().pageStatistic(StatisticValue.getInstance().getFromVideoPageModule(), curPage, id, fromPage, recid, StatisticValue.getInstance().getVideoPlayFromPageId(), StatisticValue.VIDEO_PLAY_FROM_RECID, "");
		StatisticValue.getInstance().setVideoPlayFromPageId(id);
	}
	
	/**
	 * 设置小视频播放界面上一页面数据
	 */
	public static void setFromVideoPageModule(int index){
		// Index 1 leaves the video source unchanged. Any other index marks the next play report as
		// coming from a slide in "vplay".
		if(index != 1){
			StatisticValue.getInstance().setFromVideoPageModule("vplay", "video_slide");
		}
	}
	/**
	 * 清空小视频播放相关的统计数据
	 */
	public static void clearVideoStatistic(){
		// Empties every value the video play reports chain through, so the next video screen
		// starts with no from rec id, from page id or owner.
		StatisticValue.VIDEO_PLAY_FROM_RECID = "";
		StatisticValue.getInstance().clearWatchid();
		StatisticValue.getInstance().setVideoPlayPageId("");
		StatisticValue.getInstance().setVideoPlayFromPageId("");
		StatisticValue.getInstance().setAttentionPageId("");
		StatisticValue.getInstance().setRechargePageId("");
		StatisticValue.getInstance().setRegisterPageId("");
		StatisticValue.getInstance().setVideoOwnerUid("");
		StatisticValue.IS_PLAY_VIDEO_IN_ROOM = false;
	}
	
	
	/**
	 * 点击小视频进去视频播放界面的时候使用
	 */
	public static void setInVideoPlayStatistic(String url,String recid,String roomId,String uid){
		// While IS_SHOW_LIVE_PAGE is set, this entry report is skipped entirely, including the rec
		// id and owner updates.
		if(isShowLivePage()){
			//有视频播放界面，使用另一个的上报
			return ;
		}
		final String module = StatisticValue.getInstance().getSmallVideoModule(url);
		StatisticValue.getInstance().setWatchid();
		// The watch id is set before the entry report. recid is then kept in
		// VIDEO_PLAY_FROM_RECID, which setPvVideoListStatistic sends with the play page view.
		StatisticManager.getInstance().intoStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getCurrentPage(), module, recid, "", roomId, uid);
		
		StatisticValue.VIDEO_PLAY_FROM_RECID = recid;
		StatisticValue.getInstance().setVideoOwnerUid(uid);
	}

	/**
	 * 設置視頻(点击进入小视频)来源module，用于记录从视频详情界面出去这一跳
	 * @param key
	 */
	public static void setVideoFromPageModule(String key){
		// The module maps from key through getSmallVideoModule and becomes the source for the
		// video, register and attention flows only, not the room or recharge flows.
		String module = StatisticValue.getInstance().getSmallVideoModule(key);
		StatisticValue.getInstance().setFromVideoPageModule(StatisticValue.getInstance().getCurrentPage(), module);
		StatisticValue.getInstance().setFromRegisterPageModule(StatisticValue.getInstance().getCurrentPage(), module);
		StatisticValue.getInstance().setFromAttentionPageModule(StatisticValue.getInstance().getCurrentPage(), module);
	}
	
	public static void roomPageToVideoOnclick(String statisModule){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", statisModule, StatisticValue.getInstance().getRoomPageId());
	}
	
	 public static void playVideoToLiveRoomOnLoad(SparseArray<String> roomids){
		// Sends one room page view per entry, with "show_video" as the from page. Only the values
		// are read and the keys are ignored. A null or empty array sends nothing.
		if(roomids == null || roomids.size() == 0){
		    return;
		}
		for(int i = 0;i < roomids.size(); i ++){
		    StatisticManager.getInstance().pageStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", roomids.valueAt(i), "show_video", "", "", StatisticValue.ROOM_FROM_RECID, StatisticValue.ROOM_RECID, StatisticValue.getInstance().getRoomPageId());
		}
	}

    /***************************************************以下是小视频点击上报****************************************/

    public static void informationClickStatistic(){
        // Video-screen clicks use the video from-pair, the fixed page "vplay" and the current play
        // page id.
        StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromVideoPageModule(), "vplay", "v_information", StatisticValue.getInstance().getVideoPlayPageId());
    }
    
    /**
     * 视频界面，关注点击
     * @param isAttention
     */
    public static void attentionClickStatistic(boolean isAttention){
    	// Logged out: the register module is set. Logged in: the attention module is set. Then
    	// isAttention true reports "frfollow_cancel" and false reports "v_follow".
    	if(!UserInfoUtils.isLogin()){
    		StatisticValue.getInstance().setRegisterPageModule("vplay", "v_follow");
    	}else{
    		StatisticValue.getInstance().setAttentionPageModule("vplay", "v_follow");
    	}
    	StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromVideoPageModule(), "vplay", isAttention ? "frfollow_cancel" : "v_follow", StatisticValue.getInstance().getVideoPlayPageId());
    }

	/**
	 * 视频界面，评论点击
	 */
	public static void commentClickStatistic(){
    	// Comment, like and report set the register module only for logged-out users and report in
    	// every case.
    	if(!UserInfoUtils.isLogin()){
    		StatisticValue.getInstance().setRegisterPageModule("vplay", "v_comment");
    	}
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromVideoPageModule(), "vplay", "v_comment", StatisticValue.getInstance().getVideoPlayPageId());
	}

	/**
	 * 视频界面，发布评论点击
	 */
	public static void publishCommentClickStatistic(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromVideoPageModule(), "vplay", "v_publish_comment", StatisticValue.getInstance().getVideoPlayPageId());
	}

	/***
	 * 视频界面 喜欢
	 */
	public static void likeClickStatistic(){
    	if(!UserInfoUtils.isLogin()){
    		StatisticValue.getInstance().setRegisterPageModule("vplay", "v_like");
    	}
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromVideoPageModule(), "vplay", "v_like", StatisticValue.getInstance().getVideoPlayPageId());
	}

	/**
	 * 视频页面，分享成功调用
	 */
	public static void shareSuccessStatistic(String module){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromVideoPageModule(), "vplay",
				module, StatisticValue.getInstance().getVideoPlayPageId());
	}

	/**
	 * 视频页面，分享点击
	 */
	public static void shareClickStatistic(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromVideoPageModule(), "vplay", "v_share", StatisticValue.getInstance().getVideoPlayPageId());
	}

	/**
	 * 视频界面，举报点击
	 */
	public static void jubaoClickStatistic(){
    	if(!UserInfoUtils.isLogin()){
    		StatisticValue.getInstance().setRegisterPageModule("vplay", "v_jubao");
    	}
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromVideoPageModule(), "vplay", "v_jubao", StatisticValue.getInstance().getVideoPlayPageId());
	}

	public static void smallVideoInteractiveMessageOnclick(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), "attention_page",
				"video_interactive_msg", "");
	}

	/***************************************************小视频end*********************************************/

	//------------------------------------------以下是听纵横----------------------------------------
	public static void setRadioCurrentPage(boolean mIsPlaying) {
		// The page name depends on whether radio is playing, as resolved by getRadioPageName.
		StatisticValue.getInstance().setCurrentPage(StatisticValue.getInstance().getRadioPageName(mIsPlaying));
	}

	private static void setIntoRadioRoomOnStatistics(String id, String recid,String uid) {
		// Does the normal home list entry first, then keeps recid as ROOM_VOICE_FROM_RECID for
		// radioRoomLoadFinishStatistic.
		homeIntoRoomListStatistics(id,recid,uid);
		StatisticValue.ROOM_VOICE_FROM_RECID = recid;
	}
	
	public static void radioRoomListStatisticPv(String pageId, String uid, String recid) {
		// Same chaining as the video list: the previous HOME_FROM_RECID is sent with recid, then
		// replaced by it.
		StatisticManager.getInstance().pageStatistic(StatisticValue.getInstance().getFromPageModule(),StatisticValue.getInstance().getHomeTypePage(), "", pageId, uid, "", StatisticValue.HOME_FROM_RECID, recid);
		StatisticValue.HOME_FROM_RECID = recid;
	}
	public static void radioRoomLoadFinishStatistic(String roomId) {
		// Unlike roomLoadFinishStatistic, there is no same-room check and the from page id is
		// empty. The radio rec id is sent on every load and is cleared only by
		// clearRadioRoomStatistic.
		StatisticManager.getInstance().pageStatistic(StatisticValue.getInstance().getFromRoomPageModule(),
				StatisticValue.getInstance().getCurrentPage(), roomId, "live", "0", "", StatisticValue.ROOM_VOICE_FROM_RECID, "");
		StatisticValue.getInstance().setRoomPageId(roomId);
		StatisticValue.getInstance().setAttentionPageId(roomId);
		StatisticValue.getInstance().setRechargePageId(roomId);
		StatisticValue.getInstance().setRegisterPageId(roomId);
	}

	/**
	 * 离开直播室时清空一些数据
	 */
	public static void clearRadioRoomStatistic(){
		// Clears the room page ids like a live room, plus the radio-only rec id.
		clearLiveRoomStatistic();
		StatisticValue.ROOM_VOICE_FROM_RECID = "";
	}

	/**
	 * 房间内PK普通模式点击
	 */
	public static void duckPkNormalModeOnclick() {
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "pk_normal_mode", StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 房间内PK高级模式点击
	 */
	public static void duckPkAdvancedModeOnclick(){
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "pk_advanced_mode", StatisticValue.getInstance().getRoomPageId());
	}

	/**
	 * 统计点击，包括主播处罚以及用户游戏结束
	 */
	public static void duckPkPigOverStatistic(String roomId, String fromrecid,String uid,String module){
		// The caller supplies roomId, uid, fromrecid and module instead of the stored room id, so
		// this report can carry a room other than the current one.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", module,
				roomId, uid,fromrecid);
	}
	/**
	 * 礼物盒---tab点击
	 */
	public static void giftBoxTabOnclick(String tabName) {
		// The module is "gift_tag_" plus the tab name, reported under the current page and room
		// id.
		StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(),
				StatisticValue.getInstance().getCurrentPage(), "gift_tag_"+tabName, StatisticValue.getInstance().getRoomPageId());
	}
	
	/**
	 * 向你推荐点击
	 * 直播间页面数据收集（有直播间切换时，fromRoom多次上报）
	 */
	public static void roomNotLiveRecommendedOnclick() {
        // Reports with the old room source first, then makes "not_live_recommended" the source for
        // the room entered next.
        StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), "room", "not_live_recommended",  StatisticValue.getInstance().getRoomPageId());
        StatisticValue.getInstance().setFromRoomPageModule("room","not_live_recommended");
	}

    public static void liveRoomChangeLiveCoverStatistic() {
        StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), StatisticValue.getInstance().getCurrentPage(),"change_liveCover_done",StatisticValue.getInstance().getRoomPageId());
    }

    public static void liveRoomLiveCoverOnclickStatistic() {
        StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), StatisticValue.getInstance().getCurrentPage(),"change_liveCover_onClick",StatisticValue.getInstance().getRoomPageId());
    }

    public static void multiPersonVoiceRoomOneClickSendGift() {
        StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromRoomPageModule(), StatisticValue.getInstance().getCurrentPage(),"oneClick_sendGift",StatisticValue.getInstance().getRoomPageId());
    }

	/**************************************以下是一网打尽数据收集方法*************************************/
	/**
	 * 一网打尽数据收集工具
	 */
	public static void collectAnchorUid(String uid, String actoruid, String rid){
		// Collects only when isFollowVisible(rid) holds; otherwise the uid is dropped.
		if(!StatisticValue.isFollowVisible(rid)){
			return ;
		}
		StatisticValue.getInstance().collectAnchorUid(uid,actoruid,rid);
	}

	/**
	 * 列表显示给服务器
	 * @param isCopy 发送列表的时候是否拷贝一份
	 */
	public static void sendShowList(boolean isCopy) {
		// Sends the anchor list returned by getAnchorUidList; isCopy is passed through to decide
		// which list is returned.
		StatisticManager.getInstance().sendShowListStatistic(StatisticValue.getInstance().getAnchorUidList(isCopy));
	}

	/**
	 * 清空数据,离开列表界面调用
	 */
	public static void clearCopyAnchaorUidList(){
		// Sends first and clears second, so items collected for the current list are reported
		// before they are discarded. The home tab methods call this on every switch.
		sendShowList(false);
		StatisticValue.getInstance().clearCopyAnchaorUidList();
	}

	/**
	 * 刷新列表
	 * @param isLoading
	 * @param adapter
	 */
	public static void notifyDataSetChanged(boolean isLoading, RecyclerView.Adapter adapter){
		// Skips the refresh while loading or when no adapter is given.
		if (!isLoading && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
