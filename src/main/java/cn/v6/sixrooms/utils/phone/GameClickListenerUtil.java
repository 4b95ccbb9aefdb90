/*
 * Handles taps on runway banners and game-list entries inside a room. init requests the game list
 * with a GameListCallback. clickRunway either looks up a game by uid in the static list or offers
 * a jump to another room or page. Game-item taps check login and wealth rank before dispatching by
 * type to an H5 game dialog, an event page or a room entry. gameItemWithTip asks for confirmation
 * first, while clickGameItem dispatches at once.
 */
package cn.v6.sixrooms.utils.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RoomMoreGameBean;
import cn.v6.sixrooms.bean.RunwayBean;
import cn.v6.sixrooms.request.GetGameListForRoomRequest;
import cn.v6.sixrooms.ui.phone.EventActivity;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.network.ObserverCancelableImpl;
import cn.v6.sixrooms.v6library.routers.Routers;
import cn.v6.sixrooms.v6library.utils.DialogUtils;
import cn.v6.sixrooms.v6library.utils.HandleErrorUtils;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.widgets.phone.H5GameDialog;

import java.util.ArrayList;
import java.util.List;

public class GameClickListenerUtil {

    /**
     * Static and shared by all callers; while it is empty, every runway click with frid "0" shows
     * the permission prompt.
     */
    static List<RoomMoreGameBean> gameList = new ArrayList<RoomMoreGameBean>();

    /**
     * 用于跑道点击跳转
     */
    public static void clickRunway(Activity mActivity, RunwayBean bean, String rid) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // A frid of "0" takes the game path: the runway uid is matched against gameList entries,
        // and the first match wins.
        if ("0".equals(bean.getFrid())) {
            String eventBeanUid = bean.getUid();
            RoomMoreGameBean localGameBean = null;
            if (!TextUtils.isEmpty(eventBeanUid) && gameList.size() != 0) {
                for (RoomMoreGameBean tempGameBean : gameList) {
                    if (eventBeanUid.equals(tempGameBean.getUid())) {
                        localGameBean = tempGameBean;
                        break;
                    }
                }
            }

            if (localGameBean != null) {
                gameItemWithTip(mActivity, localGameBean);
            } else {//权限不够提示
                new DialogUtils(mActivity).createDiaglog(mActivity.getResources().getString(R.string.game_center_permission_common)).show();
            }
        } else if (!bean.getUid().equals(rid)) {

            if (TextUtils.isEmpty(bean.getH5url())) {
                DialogUtils dialogUtils = new DialogUtils(mActivity);
                dialogUtils.createConfirmDialog(100, mActivity.getResources().getString(R.string.jump_room_tip),
                        new RunwayConfirmListener(mActivity, bean)).show();
            } else {
                DialogUtils dialogUtils = new DialogUtils(mActivity);
                dialogUtils.createConfirmDialog(100, mActivity.getResources().getString(R.string.jump_web_tip),
                        new RunwayConfirmListener(mActivity, bean)).show();
            }

        }
    }


    /**
     * 游戏列表item点击判断是否要进入房间或者打开h5网页
     */
    public static void gameItemWithTip(Activity mActivity, RoomMoreGameBean mRoomMoreGameBean) {
        // Entries with no type are ignored before any login or rank check.
        if (mActivity.isFinishing() || mRoomMoreGameBean == null || TextUtils.isEmpty(mRoomMoreGameBean.getType())) {
            return;
        }
        if (!UserInfoUtils.isLogin()) {
            HandleErrorUtils.showLoginDialog(mActivity);
            return;
        }

        // checkRankPermission has already shown its prompt when it returns true.
        if (checkRankPermission(mActivity, mRoomMoreGameBean)) return;

        DialogUtils dialogUtils = new DialogUtils(mActivity);
        String content;
        // Default text for types without a case of their own, such as "4".
        content = mActivity.getResources().getString(R.string.jump_room_tip);
        String s = mRoomMoreGameBean.getType();

        switch (s) {
            case "1":
                content = mActivity.getResources().getString(R.string.jump_native_game_tip);
                break;
            case "2":
                content = mActivity.getResources().getString(R.string.jump_web_tip);
                break;
            case "3":
                content = mActivity.getResources().getString(R.string.jump_web_tip);
                break;
            default:
                break;
        }
        // Dialog id 101; the listener gets the bean, so the action runs only after the user
        // confirms.
        dialogUtils.createConfirmDialog(101, content,
                new GameItemConfirmListener(mActivity, mRoomMoreGameBean)).show();
    }


    /**
     * 游戏列表item点击
     */
    public static void clickGameItem(Activity mActivity, RoomMoreGameBean mRoomMoreGameBean) {
        if (mActivity.isFinishing() || mRoomMoreGameBean == null || TextUtils.isEmpty(mRoomMoreGameBean.getType())) {
            return;
        }
        if (!UserInfoUtils.isLogin()) {
            HandleErrorUtils.showLoginDialog(mActivity);
            return;
        }
        if (checkRankPermission(mActivity, mRoomMoreGameBean)) return;
        // No confirmation step here, unlike gameItemWithTip.
        dispatchGameItem(mActivity, mRoomMoreGameBean);
    }

    /**
     * 用于分发游戏
     *
     * @param mActivity
     * @param mRoomMoreGameBean
     */
    static void dispatchGameItem(Activity mActivity, RoomMoreGameBean mRoomMoreGameBean) {
        String s = mRoomMoreGameBean.getType();
        // Type "1" has prompt text in gameItemWithTip but no case here, so dispatching it, or any
        // other unlisted type, does nothing.
        switch (s) {
            case "2":
                String url = mRoomMoreGameBean.getUrl();
                openH5Game(mActivity, url);
                break;
            case "3":
                openEventPage(mActivity, mRoomMoreGameBean);
                break;

            case "4":
                String uid = mRoomMoreGameBean.getUid();
                String rid = mRoomMoreGameBean.getRid();
                enterRoom(mActivity, uid, rid);
                break;
            default:
                break;
        }
    }


    static void enterRoom(Activity mActivity, String uid, String rid) {
        IntentUtils.gotoRoomForInsideRoom(mActivity, new SimpleRoomBean(uid, rid), new InsideRoomCallback(mActivity, rid, uid));
    }

    /**
     * H5游戏弹框展示
     *
     * @param url
     */
    private static void openH5Game(Activity mContext, String url) {
        if (TextUtils.isEmpty(url)) return;
        H5GameDialog dialog = new H5GameDialog(mContext);
        // A new dialog is built on each call, and an empty url opens nothing.
        if (!dialog.isShowing()) dialog.showDialog(url);
    }

    /**
     * 权限控制
     *
     * @param mActivity
     * @param mRoomMoreGameBean
     * @return
     */
    private static boolean checkRankPermission(Activity mActivity, RoomMoreGameBean mRoomMoreGameBean) {

        // Compares the user's coin6rank with the entry's required rank: a rank of "10" blocks a
        // user at 8 and shows the prompt, but lets a user at 10 through. An entry with no rank is
        // never blocked.
        if (null != mRoomMoreGameBean && !TextUtils.isEmpty(mRoomMoreGameBean.getRank())
                && UserInfoUtils.getUserBean().getCoin6rank()
                < Integer.parseInt(mRoomMoreGameBean.getRank())) {
            if (mActivity.isFinishing()) return true;
            new DialogUtils(mActivity).createDiaglog(String.format(mActivity.getResources().getString(R.string.game_center_permission),
                    mRoomMoreGameBean.getRank())).show();
            return true;
        }
        return false;
    }

    /**
     * 打开活动页
     */
    private static void openEventPage(Activity mActivity, RoomMoreGameBean mRoomMoreGameBean) {
        String url = mRoomMoreGameBean.getUrl();
        String title = mRoomMoreGameBean.getName();
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent();
        // Routed by action through Routers rather than by class, and the page is asked to keep the
        // screen on.
        intent.setAction(Routers.Action.ACTION_EVENT_ACTIVITY);
        Bundle bundle = new Bundle();
        bundle.putString("eventurl", url);
        bundle.putString("eventTitle", title);
        bundle.putBoolean("WebViewKeepScreenOn", true);
        intent.putExtras(bundle);
        Routers.routeActivity(mActivity, intent);

    }

    /**
     * 客户端内部打开活动页
     */
    public static void startEventActivity(Activity mActivity, String url, String title) {
        // Explicit intent to EventActivity; the title extra is left out when empty, as with the ""
        // that openUrlOrEnterRoom passes.
        Intent intent = new Intent(mActivity, EventActivity.class);
        intent.putExtra("eventurl", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("eventTitle", title);
        }
        mActivity.startActivity(intent);
    }

    public static void init() {
        GetGameListForRoomRequest getGameListForRoomRequest = new GetGameListForRoomRequest(new ObserverCancelableImpl<>(new GameListCallback()));
        getGameListForRoomRequest.getGameList();
    }

    /**
     * 有网页地址时打开活动页，否则进入房间
     */
    static void openUrlOrEnterRoom(Activity mActivity, String url, String uid) {
        if (TextUtils.isEmpty(url)) {
            // With no url, the room is entered with an empty rid.
            enterRoom(mActivity, uid, "");
            return;
        }
        startEventActivity(mActivity, url, "");
    }
}
