/*
 * Builds and starts navigation intents for the app's screens, each addressed by a `Routers.Action`
 * string. It also decides how to enter a room. `gotoRoom` first compares the target bean with the
 * static `sOldSimpleRoomBean`, which `saveCurrentRoom` sets and `clearRoom` clears; a repeat from
 * the small video player only closes that room. Otherwise `check` picks radio or room/live from
 * the tplType and compares the current activity's simple class name with the target screen's name.
 * From that it either starts a new screen and calls `openNewRoom`, or only calls `resetData`.
 * `checkTplType` is a second path, used from inside a room screen, which skips the duplicate test
 * and reports through `CheckTplTypeCallBack` instead.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.v6.sixrooms.v6library.ActivityEventManager;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.routers.Routers;

public class IntentUtils{
    /**
     * Extra key under which the whole `SimpleRoomBean` is put into room and radio intents, so
     * receiving screens must read it with this same key.
     */
    public static final String SIMPLE_ROOM_BEAN = "SimpleRoomBean";
    
    /**防止重复进同一房间
     * **/
    private static SimpleRoomBean sOldSimpleRoomBean;
    
    /**
     * Callback for the room-entry path: `resetData` runs when the target screen is already
     * showing, and `openNewRoom` runs after a new room or radio screen is started, or when the
     * caller's own live screen is not showing.
     */
    public interface OpenRoomCallBack{
        void resetData();
        void openNewRoom();
    }

	/**
	 * 分享进入二级播放器
	 * @param activity 
	 * @param vid 视频ID
	 * @param from 传入为share_h5
	 * @param imageUrl 图片地址
	 */
    public static void gotoSmallPlayerRoom(Activity activity,
								           String vid,
								           String from,
								           String imageUrl) {
		// Same as the comment-opening variant with `openComment` fixed to false.
		gotoSmallPlayerRoomOpenComment(activity, vid, from, imageUrl, false);
	}

    /**
     * 二级播放器跳转
     * @param activity 
     * @param vid
     * @param from
     * @param imageUrl
     * @param openComment 是否打开评论
     */
    public static void gotoSmallPlayerRoomOpenComment(Activity activity,
                                                       String vid,
                                                       String from,
                                                       String imageUrl,
                                                       boolean openComment) {
		// A null or finishing activity makes the call do nothing, with no error.
		if (activity != null && !activity.isFinishing()) {  
			Intent intent = new Intent();
			intent.setAction(Routers.Action.ACTION_SMALL_VIDEO_PLAY_ACTIVITY);
			intent.putExtra("vid", vid);
			intent.putExtra("from", from);// 传入为share_h5
			intent.putExtra("imageUrl", imageUrl);
			intent.putExtra("openComment", openComment);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 打开活动中心
	 * @param activity
	 * @param eventurl
	 * @param from
	 */
	public static void gotoEvent(Activity activity,String eventurl, String from) {
		// Passes the URL under "eventurl" and the source under "eventUrlFrom";
		// `gotoEventWithTitle` targets the same action but sends "eventTitle" in place of the
		// source.
		Intent intent = new Intent();
		intent.setAction(Routers.Action.ACTION_EVENT_ACTIVITY);
		Bundle bundle = new Bundle();
		bundle.putString("eventurl", eventurl);
		bundle.putString("eventUrlFrom", from);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * 打开活动中心
	 * @param activity
	 * @param eventurl
	 * @param title
	 */
	public static void gotoEventWithTitle(Activity activity,String eventurl, String title) {
		// Identical to `gotoEvent` except the second value goes under "eventTitle", so the
		// receiving screen can tell the two apart by which key is present.
		Intent intent = new Intent();
		intent.setAction(Routers.Action.ACTION_EVENT_ACTIVITY);
		Bundle bundle = new Bundle();
		bundle.putString("eventurl", eventurl);
		bundle.putString("eventTitle", title);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	

	/**
	 * 打开绑定手机页面
	 * @param activity
	 */
	public static void gotoBindingPhone(Activity activity) {
		// Sends a fixed set of string extras with every call; none come from the caller.
		Intent intent = new Intent();
		intent.setAction(Routers.Action.ACTION_MSGVERIFY_ACTIVITY);
		Bundle bundle = new Bundle();
		bundle.putString("from", "bundle");
		bundle.putString("phoneNumber", "");
		bundle.putString("isneedpaawd", "1");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	
	/**
	 * 打开房间（外部使用）
	 * @param activity
	 * @param tSimpleRoomBean
	 */
	public static void gotoRoomForOutsideRoom(Activity activity,SimpleRoomBean tSimpleRoomBean){
	    // A null callback turns `resetData` and `openNewRoom` into no-ops, so only activity
	    // launches happen on this path.
	    gotoRoom(activity, tSimpleRoomBean, null);
	}
	
	/**
	 * 打开房间（内部使用）
	 * @param activity
	 * @param tSimpleRoomBean
	 * @param tResetDataCallBack
	 */
	public static void gotoRoomForInsideRoom(Activity activity,SimpleRoomBean tSimpleRoomBean,
	        OpenRoomCallBack tResetDataCallBack){
	    // Callers already inside a room pass a callback so the current screen can reload or hand
	    // over when the target is the same kind of screen.
	    gotoRoom(activity, tSimpleRoomBean, tResetDataCallBack);
	}
	
	/**
	 * 打开房间中心
	 * @param activity
	 * @param tSimpleRoomBean
	 * @param tResetDataCallBack
	 */
	private static void gotoRoom(Activity activity,SimpleRoomBean tSimpleRoomBean,OpenRoomCallBack tResetDataCallBack){
	    // Duplicate entry is caught only when both conditions hold: the bean matches the saved
	    // room, and the current activity's simple name equals the small video player's action
	    // name. For example, with a saved uid "a", a new uid "a", and the player showing, the room
	    // is closed and nothing else starts; any other case goes on to `check`.
	    if (activity != null && !activity.isFinishing()) {  
		    //防止重复进相同房间
	        if(checkSameRoom(tSimpleRoomBean) && activity.getClass().getSimpleName().equals(Routers.getActionName(Routers.Action.ACTION_SMALL_VIDEO_PLAY_ACTIVITY))){
	            //关闭房间（二级播放器，防止重复进入）
	            ActivityEventManager.getInstance().closeRoom(tSimpleRoomBean);
	        }else{
	            // Reached when there is no saved room, the room differs, or the current screen is
	            // not the small video player.
	            check(activity,tSimpleRoomBean,tResetDataCallBack);
	        }
		}
	}
	
	/**
	 * 保存当前房间信息
	 * @param tSimpleRoomBean
	 */
	public static void saveCurrentRoom(SimpleRoomBean tSimpleRoomBean){
	    // The saved bean is static, so it is shared by every caller and stays until the next save
	    // or `clearRoom`; `checkSameRoom` reads it.
	    IntentUtils.sOldSimpleRoomBean = tSimpleRoomBean;
	}
	
	/**
	 * 清空房间信息
	 */
	public static void clearRoom(){
	    // With no saved bean, `checkSameRoom` returns false, so the next entry is never treated as
	    // a duplicate.
	    IntentUtils.sOldSimpleRoomBean = null;
	}
	
	/**
	 * 生成SimpleRoomBean
	 * @param uid
	 * @param rid
	 * @return
	 */
	public static SimpleRoomBean generateSimpleRoomBean(String uid,String rid){
	    return new SimpleRoomBean(uid, rid);
	}
	
	/**
	 * 生成SimpleRoomBean
	 * @param uid
	 * @param rid
	 * @param TplType
	 * @return
	 */
	public static SimpleRoomBean generateSimpleRoomBean(String uid,String rid,String TplType){
	    SimpleRoomBean tSimpleRoomBean = new SimpleRoomBean(uid, rid);
	    // A bean with a tplType lets `check` choose radio or room directly, without looking up the
	    // logged-in user's tplType.
	    tSimpleRoomBean.setTplType(TplType);
	    return tSimpleRoomBean;
	}

	/**
	 * 处理不同房间数据
	 * @param activity
	 * @param RoomBean
	 * @param tResetDataCallBack
	 */
    private static void check(Activity activity,SimpleRoomBean RoomBean,OpenRoomCallBack tResetDataCallBack) {
        // `RoomBean` must be non-null here, since its tplType is read without a check.
        if (activity != null && !activity.isFinishing()) {
            String tTplType = null;
            //当需要进自己的房间时,直接进入Live页面
            tTplType = RoomBean.getTplType();
            // Only when no tplType was given and the room is the user's own, by uid or rid, is the
            // logged-in user's tplType borrowed. For example, an empty tplType, a matching uid,
            // and a user tplType of "3" lead to `checkRadio`.
            if(TextUtils.isEmpty(tTplType) && (isMyselfByUid(RoomBean) || isMyselfByRid(RoomBean))){
                if (UserInfoUtils.getUserBean()!= null) {
                    tTplType = UserInfoUtils.getUserBean().getTplType();
                }
            }
            
            // An empty tplType, even after the lookup, always goes to the room/live decision and
            // never to radio.
            if(TextUtils.isEmpty(tTplType)){
                //未传tTplType，进去后根据数据处理
                checkRoomOrLive(activity, RoomBean, tResetDataCallBack);
            }else{
                //已传tTplType，进去后不需要根据数据去重置
                if(isRadio(tTplType)){
                    checkRadio(activity, RoomBean, tResetDataCallBack);
                }else{
                    checkRoomOrLive(activity, RoomBean, tResetDataCallBack);
                }
            }
        }
    }
    
    /**
     * 进入想进的房间,包括好友页面、主播页面
     * @param activity
     * @param tSimpleRoomBean
     * @param tResetDataCallBack
     */
    private static void checkRoomOrLive( Activity activity,SimpleRoomBean tSimpleRoomBean,OpenRoomCallBack tResetDataCallBack){
        // The user's own room, by uid or rid, goes to the live-screen branch; everyone else's goes
        // to the ordinary room screen.
        if(isMyselfByUid(tSimpleRoomBean) || isMyselfByRid(tSimpleRoomBean)){
            //进入自己房间
            checkLiveResetData(activity, tSimpleRoomBean, tResetDataCallBack);
        }else{
            checkRoomResetData(activity, tSimpleRoomBean, tResetDataCallBack);
        }
    }
    
    /**
     * 进去好友页面
     * @param activity
     * @param tSimpleRoomBean
     * @param tResetDataCallBack
     */
    private static void checkRoomResetData(Activity activity,SimpleRoomBean tSimpleRoomBean,OpenRoomCallBack tResetDataCallBack){
        if (activity != null && !activity.isFinishing()) {  
            // The current screen is identified by comparing its simple class name with
            // `Routers.getActionName` for an action.
            String pActivity = activity.getClass().getSimpleName();
            //判断当前显示的是否是RoomActivity，如不是则打开右好友页面
            if(!pActivity.equals(Routers.getActionName(Routers.Action.ACTION_ROOM_ACTIVITY))){
                // Starts the room screen, which also closes the room in `ActivityEventManager`,
                // and only then tells the callback a new room was opened.
                openRoomActivity(activity,tSimpleRoomBean);
                openNewRoom(tResetDataCallBack);
            }else{
                //执行重置房间数据回调
                resetData(tResetDataCallBack);
            }
        }
    }
    
    /**
     * 进入自己房间
     * @param activity
     * @param tSimpleRoomBean
     * @param tResetDataCallBack
     */
    private static void checkLiveResetData(Activity activity,SimpleRoomBean tSimpleRoomBean,OpenRoomCallBack tResetDataCallBack){
        // This branch starts no activity itself; entering the live screen is left to
        // `openNewRoom`, and an already-showing live screen only gets `resetData`.
        String pActivity = activity.getClass().getSimpleName();
        //判断当前显示的是否是LiveActivity
        if(!pActivity.equals(Routers.getActionName(Routers.Action.ACTION_LIVE_ROOM_ACTIVITY))){
            openNewRoom(tResetDataCallBack);
        }else{
            //执行重置房间数据回调
            resetData(tResetDataCallBack);
        }
    }
    
    /**
     * 进去电台页面
     * @param activity
     * @param tSimpleRoomBean
     * @param tResetDataCallBack
     */
    private static void checkRadio(Activity activity,SimpleRoomBean tSimpleRoomBean,OpenRoomCallBack tResetDataCallBack){
        if (activity != null && !activity.isFinishing()) {  
            // Mirrors `checkRoomResetData`, but the screen compared and launched is the radio one.
            String pActivity = activity.getClass().getSimpleName();
            //判断当前显示的是否是RadioRoomActivity
            if(!pActivity.equals(Routers.getActionName(Routers.Action.ACTION_RADIO_ACTIVITY))){
                openRadioActivity(activity,tSimpleRoomBean);
                openNewRoom(tResetDataCallBack);
            }else{
                //执行重置房间数据回调
                resetData(tResetDataCallBack);
            }
        }
    }
    
    /**
     * 进入相同房间（执行重置房间）
     * @param tResetDataCallBack
     */
    private static void resetData(OpenRoomCallBack tResetDataCallBack){
        // A null callback is allowed and simply skipped.
        if(tResetDataCallBack == null){
            return;
        }
        tResetDataCallBack.resetData();
    }
    
    /**
     * 执行进入房间
     * @param tResetDataCallBack
     */
    private static void openNewRoom(OpenRoomCallBack tResetDataCallBack){
        // A null callback is allowed and simply skipped.
        if(tResetDataCallBack == null){
            return;
        }
        tResetDataCallBack.openNewRoom();
    }
    
    /**
     * 是否是进自己的房间(Live页面,通过uid)
     * @param RoomBean
     * @return
     */
    private static boolean isMyselfByUid(SimpleRoomBean RoomBean){
        // An empty uid gives false, so a bean carrying only a rid is matched by `isMyselfByRid`
        // instead.
        if(TextUtils.isEmpty(RoomBean.getUid())){
            return false;
        }
        return UserInfoUtils.getLoginUID().equals(RoomBean.getUid());
    }
    
    /**
     * 是否是进自己的房间(Live页面,通过rid)
     * @param RoomBean
     * @return
     */
    private static boolean isMyselfByRid(SimpleRoomBean RoomBean){
        if(TextUtils.isEmpty(RoomBean.getRid())){
            return false;
        }
        return UserInfoUtils.getLoginRid().equals(RoomBean.getRid());
    }
    
    
	/**
	 * 打开新房间(Room页面)
	 * @param activity
	 * @param RoomBean
	 */
    private static void openRoomActivity(Activity activity,SimpleRoomBean RoomBean) {
        // The intent carries the whole bean under `SIMPLE_ROOM_BEAN` plus rid and ruid as separate
        // string extras.
        Intent intent  = new Intent();
        intent.setAction(Routers.Action.ACTION_ROOM_ACTIVITY);
        intent.putExtra(SIMPLE_ROOM_BEAN, RoomBean);
        intent.putExtra("rid", RoomBean.getRid());
        intent.putExtra("ruid", RoomBean.getUid());
        // The activity check guards only `startActivity`; `closeRoom` on the next step runs either
        // way.
        if (activity != null && !activity.isFinishing()) {  
        	activity.startActivity(intent);
        }
        //关闭房间（二级播放器）
        ActivityEventManager.getInstance().closeRoom(RoomBean);
    }
    
    
    /**
     * 打开新房间(电台Room页面)
     * @param activity
     * @param RoomBean
     */
    private static void openRadioActivity(Activity activity,SimpleRoomBean RoomBean) {
        // On SDK levels below 18, shows a toast and returns before building an intent or calling
        // `closeRoom`.
        if(android.os.Build.VERSION.SDK_INT < 18) {
            ToastUtils.showToast("系统版本过低，暂不支持。");
            return;
        }
        Intent intent  = new Intent();
        intent.setAction(Routers.Action.ACTION_RADIO_ACTIVITY);
        intent.putExtra(SIMPLE_ROOM_BEAN, RoomBean);
        intent.putExtra("ruid", RoomBean.getUid());
        intent.putExtra("rid", RoomBean.getRid());
        if (activity != null && !activity.isFinishing()) {  
        	activity.startActivity(intent);
        }
        
        //关闭房间（二级播放器）
        ActivityEventManager.getInstance().closeRoom(RoomBean);
    }
    
    /**
     * 判断是否是相同房间(防止重复进入房间)
     * @param tSimpleRoomBean
     * @return
     */
    private static boolean checkSameRoom(SimpleRoomBean tSimpleRoomBean){
        // Either bean being null means not the same room.
        if(sOldSimpleRoomBean == null){
            return false;
        }
        if(tSimpleRoomBean == null){
            return false;
        }
        // Uid decides whenever both beans have one, and rid is used only if either uid is empty.
        // For example, old uid "5"/rid "9" against new uid "6"/rid "9" gives false, because the
        // uids differ.
        if(!TextUtils.isEmpty(sOldSimpleRoomBean.getUid()) && !TextUtils.isEmpty(tSimpleRoomBean.getUid())){
            return sOldSimpleRoomBean.getUid().equals(tSimpleRoomBean.getUid());
        }
        if(!TextUtils.isEmpty(sOldSimpleRoomBean.getRid()) && !TextUtils.isEmpty(tSimpleRoomBean.getRid())){
            return sOldSimpleRoomBean.getRid().equals(tSimpleRoomBean.getRid());
        }
        // Neither id can be compared on both sides, so the beans count as different rooms.
        return false;
        
    }
    
    /**
     * 判断当前页面是否是房间
     * @param activity
     * @return
     */
    private static boolean isRoom(Activity activity){
    	// Any of the room, live, or radio screens counts as a room; a null or finishing activity
    	// does not.
    	if (activity == null || activity.isFinishing()) {
    		return false;
    	}
        String pActivity = activity.getClass().getSimpleName();
        // Logs the simple class name at error level on every call.
        Log.e("pActivity", pActivity);
        if(pActivity.equals(Routers.getActionName(Routers.Action.ACTION_ROOM_ACTIVITY)) || 
                pActivity.equals(Routers.getActionName(Routers.Action.ACTION_LIVE_ROOM_ACTIVITY)) || 
                pActivity.equals(Routers.getActionName(Routers.Action.ACTION_RADIO_ACTIVITY))){
            //"房间或电台"
            return true;
        }
        return false;
    }
    
    /**
     * `onPreloading` fires when switching between the radio screen and a non-radio screen;
     * `executeFinish` fires after a new screen is launched, or when the own-room target's live
     * screen is not showing.
     */
    public interface CheckTplTypeCallBack{
        void executeFinish();
        void onPreloading();
    }
    
    /**
     * 判断不同的tpltype的页面使用（不进行去重判断）
     * @param activity
     */
    public static void checkTplType(Activity activity,SimpleRoomBean tSimpleRoomBean,CheckTplTypeCallBack tCheckTplTypeCallBack){
    	// The callback must be non-null, since its methods are called without checks below.
    	if (activity == null || activity.isFinishing()) {
    		return;
    	}
        // Throws `IllegalStateException` unless the current screen is a room, live, or radio
        // screen.
        if(!isRoom(activity)){
            //非房间页面
            throw new IllegalStateException("Activity不是BaseRoomActivity子类");
        }
        String tTplType = null;
        tTplType = tSimpleRoomBean.getTplType();
        // Unlike `check`, an empty tplType is not filled from the user's data; it throws instead.
        if(TextUtils.isEmpty(tTplType) ){
            throw new IllegalStateException("tTplType 为空");
        }
        
        // Radio targets trigger `onPreloading` when the radio screen is not showing, and non-radio
        // targets trigger it when it is. Both then go through the `CheckTplTypeCallBack`
        // overloads, which Java picks by the callback's static type.
        String pActivity = activity.getClass().getSimpleName();
        //是否为电台页面
        if(isRadio(tTplType)){
            //判断当前页面为是否为电台页面
            if(!pActivity.equals(Routers.getActionName(Routers.Action.ACTION_RADIO_ACTIVITY))){
                //执行loading进度条显示
                tCheckTplTypeCallBack.onPreloading();
            }
            //继续操作电台是否能进入电台页面
            checkRadio(activity,tSimpleRoomBean,tCheckTplTypeCallBack);
        }else{
            //判断当前页面为是否为电台页面
            if(pActivity.equals(Routers.getActionName(Routers.Action.ACTION_RADIO_ACTIVITY))){
                //执行loading进度条显示
                tCheckTplTypeCallBack.onPreloading();
            }
            //继续操作电台是否能进入房间页面
            checkRoomOrLive(activity,tSimpleRoomBean,tCheckTplTypeCallBack);
        }
    }
    
    /**
     * 是否为电台tplType
     * @param tTolType
     * @return
     */
    private static boolean isRadio(String tTolType){
        // Only the exact strings "3" and "4" count as radio; null or anything else gives false.
        if("3".equals(tTolType) 
                || "4".equals(tTolType)){
            return true;
        }
        return false;
    }
    
    /**
     * 进入想进的房间,包括好友页面、主播页面(执行finish())
     * @param activity
     * @param tSimpleRoomBean
     * @param tCheckTplTypeCallBack
     */
    private static void checkRoomOrLive( Activity activity,SimpleRoomBean tSimpleRoomBean,CheckTplTypeCallBack tCheckTplTypeCallBack){
        // Same own-room split as the `OpenRoomCallBack` overload, but the outcomes report through
        // `executeFinish`.
        if(isMyselfByUid(tSimpleRoomBean) || isMyselfByRid(tSimpleRoomBean)){
            //进入自己房间
            checkLiveResetData(activity, tSimpleRoomBean, tCheckTplTypeCallBack);
        }else{
            checkRoomResetData(activity, tSimpleRoomBean, tCheckTplTypeCallBack);
        }
    }
    
    /**
     * 进去好友页面(执行finish())
     * @param activity
     * @param tSimpleRoomBean
     * @param tCheckTplTypeCallBack
     */
    private static void checkRoomResetData(Activity activity,SimpleRoomBean tSimpleRoomBean,CheckTplTypeCallBack tCheckTplTypeCallBack){
        // When the room screen is already showing, this variant does nothing, with no reset
        // callback.
        if (activity != null && !activity.isFinishing()) {  
            String pActivity = activity.getClass().getSimpleName();
            //判断当前显示的是否是RoomActivity，如不是则打开右好友页面
            if(!pActivity.equals(Routers.getActionName(Routers.Action.ACTION_ROOM_ACTIVITY))){
                openRoomActivity(activity,tSimpleRoomBean);
                //执行结束回调
                tCheckTplTypeCallBack.executeFinish();
            }
        }
    }
    
    /**
     * 进入自己房间（执行finish()）
     * @param activity
     * @param tSimpleRoomBean
     * @param tCheckTplTypeCallBack
     */
    private static void checkLiveResetData(Activity activity,SimpleRoomBean tSimpleRoomBean,CheckTplTypeCallBack tCheckTplTypeCallBack){
        // Starts no activity: it only calls `executeFinish` when the live screen is not showing,
        // and does nothing when it is.
        String pActivity = activity.getClass().getSimpleName();
        //判断当前显示的是否是LiveActivity
        if(!pActivity.equals(Routers.getActionName(Routers.Action.ACTION_LIVE_ROOM_ACTIVITY))){
            //执行结束回调
            tCheckTplTypeCallBack.executeFinish();
        }
    }
    
    /**
     * 进去电台页面(执行finish())
     * @param activity
     * @param tSimpleRoomBean
     * @param tCheckTplTypeCallBack
     */
    private static void checkRadio(Activity activity,SimpleRoomBean tSimpleRoomBean,CheckTplTypeCallBack tCheckTplTypeCallBack){
        if (activity != null && !activity.isFinishing()) {  
            String pActivity = activity.getClass().getSimpleName();
            //判断当前显示的是否是RadioRoomActivity
            if(!pActivity.equals(Routers.getActionName(Routers.Action.ACTION_RADIO_ACTIVITY))){
                // `executeFinish` follows the launch attempt.
                openRadioActivity(activity,tSimpleRoomBean);
                //执行结束回调
                tCheckTplTypeCallBack.executeFinish();
            }
        }
    }
	
	/**
	 * 跳转至充值页面
	 * @param activity
	 */
	public static void gotoRecharge(Activity activity) {
		// The login check runs last, so it runs only for a live, non-finishing activity; it sends
		// `isSixCoin` true through `Routers.routeActivity`.
		if (activity != null && !activity.isFinishing() && UserInfoUtils.isLoginWithTips(activity)) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isSixCoin", true);
			Routers.routeActivity(activity, Routers.Action.ACTION_RECHARGE_ACTIVITY, bundle);
		}
	}
	
	/**
	 * 跳转至登录页面
	 * @param activity
	 */
	public static void gotoLogin(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			// No extras; a null bundle is passed to the router.
			Routers.routeActivity(activity, Routers.Action.ACTION_LOGIN_ACTIVITY, null);
		}
	}
	
	public static void goToShopActivity(Activity activity, String which) {
		if (activity != null && !activity.isFinishing()) {
			// The `Intent(action)` constructor sets the action directly; `which` is passed through
			// unchanged.
			Intent intent = new Intent(Routers.Action.ACTION_SHOP_ACTIVITY);
			intent.putExtra("which", which);
			activity.startActivity(intent);
		}
		
	}
	
	public static void goToMyPropActivity(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.startActivity(new Intent(Routers.Action.ACTION_MYPROP_ACTIVITY));
		}
	}
	
	public static void goToGainGiftActivity(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.startActivity(new Intent(Routers.Action.ACTION_GAINGIFT_ACTIVITY));
		}
	}
}
