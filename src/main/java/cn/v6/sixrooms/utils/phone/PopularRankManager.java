/*
 * Schedules a popular-rank popup for a live room. Rank data reaches onPopularRankLoaded either
 * from the request started by showPopularRank or from chat-socket messages. That method keeps the
 * bean only when it carries a rank, then restarts a 14-minute countdown whose finish calls
 * showPopularRankWindow. Closing the popup restarts the countdown, so the popup recurs while rank
 * data is held, and the intercepted and hiddenByIntercept flags hold a showing back and re-arm the
 * timer once interception ends. init must run before showPopularRank and registerSocketListener;
 * onDestory cancels the timer, detaches the socket callback and drops the references.
 */
package cn.v6.sixrooms.utils.phone;

import android.app.Activity;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import cn.v6.sixrooms.bean.PopularRankBean;
import cn.v6.sixrooms.interfaces.PlayRoomActivityBusiness;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.request.PopularRankRequest;
import cn.v6.sixrooms.socket.ChatSocketCallBackImpl;
import cn.v6.sixrooms.v6library.base.AutoDismissController;
import cn.v6.sixrooms.widgets.phone.PopularRankPopupWindow;

public class PopularRankManager extends AutoDismissController {

    private Activity activity;
    private PopularRankRequest request;
    PopularRankPopupWindow popupWindow;
    PopularRankBean popularRank;
    RoomActivityBusinessable roomBusiness;
    private ChatSocketCallBackImpl chatSocketCallBack;
    private CountDownTimer countDownTimer;
    /**
     * While true, the popup is kept hidden; it is set through setIntercept, including from
     * clearAll.
     */
    boolean intercepted = false;//是否被拦截
    boolean hiddenByIntercept = false;//到点时因拦截而未显示

    public void init(Activity activity, final View rootView) {
        this.activity = activity;
        if (popupWindow == null) {
            popupWindow = new PopularRankPopupWindow(this.activity, rootView);
            // Every close, whether by the user, setIntercept or onDestory, restarts the countdown,
            // and that is what makes the popup reappear.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    startCountDown();
                }
            });
        }

        //初始化socket
        chatSocketCallBack = new ChatSocketCallBackImpl() {
            @Override
            public void onPopularRankMsg(PopularRankBean object) {
                super.onPopularRankMsg(object);
                // The declared parameter type already matches, so this check only rejects a null
                // message.
                if (object instanceof PopularRankBean) {
                    onPopularRankLoaded((PopularRankBean) object);
                }
            }
        };

        if (request == null) {
            request = new PopularRankRequest(new PopularRankRequest.CallBack() {
                @Override
                public void result(PopularRankBean bean) {
                    onPopularRankLoaded(bean);
                }
            });
        }
    }

    public void registerSocketListener(RoomActivityBusinessable roomBusiness) {
        this.roomBusiness = roomBusiness;
        // roomBusiness is stored even when no socket exists, so showPopularRankWindow can still
        // check the player state.
        if (!isSocketAvailable()) {
            return;
        }

        roomBusiness.getChatSocket().addChatMsgSocketCallBack(chatSocketCallBack);
    }

    public void showPopularRank(String rid) {
        request.getAnchorPopularRank(activity, rid);
    }

    public void changeScreen() {
        if(!isActivityAlive()){
            return;
        }
        if (popupWindow == null || popularRank == null) {
            return;
        }
        popupWindow.changeScreen();
    }

    /**
     * 是否在显示或等待显示
     */
    public boolean isShow() {
        if (popupWindow == null) {
            return !intercepted;
        }
        return popupWindow.isShowing() || intercepted;
    }

    public void setIntercept(boolean intercept) {
        this.intercepted = intercept;
        // Only a showing that was skipped while intercepted re-arms the timer here; ending an
        // interception that blocked nothing leaves the running countdown alone.
        if (hiddenByIntercept && !intercepted) {
            //因拦截未显示且拦截结束的情况下才重新计时
            startCountDown();
        }
        // Dismissing also fires the dismiss listener, so the countdown restarts even while
        // intercepted; when it finishes, it records hiddenByIntercept instead of showing.
        if (intercepted) {//被拦截则隐藏
            dismissPopupIfShowing();
        }

    }

    public void onDestory() {
        dismissPopupIfShowing();//关闭面板，避免发生泄漏
        if (popupWindow != null) {
            popupWindow = null;
        }
        request = null;
        if (isSocketAvailable()) {
            roomBusiness.getChatSocket().removeChatMsgSocketCallBack(chatSocketCallBack);
            chatSocketCallBack = null;
        }
        // Cancelling comes after the earlier dismiss because that dismiss restarts the countdown
        // through the dismiss listener.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        activity = null;
        popularRank = null;
    }

    @Override
    public void clearAll() {
        // A DialogDismissEvent from the base class therefore hides the popup and blocks it until
        // setIntercept(false) is called.
        setIntercept(true);
    }

    private Boolean isSocketAvailable() {
        if (roomBusiness == null) {
            return false;
        }
        if (roomBusiness.getChatSocket() == null) {
            return false;
        }
        return true;
    }

    final Boolean isActivityAlive() {
        if(activity==null){
            return false;
        }
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        return true;
    }

    private void dismissPopupIfShowing() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    final void startCountDown() {
        // Cancelling any earlier timer keeps a single pending countdown, so repeated loads push
        // the showing back instead of stacking.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Fires once after 2 * 7 * 60 * 1000 = 840000 ms (14 minutes); the 7-minute ticks do
        // nothing.
        countDownTimer = new CountDownTimer(2 * 7 * 60 * 1000L, 7 * 60 * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                showPopularRankWindow();
            }
        };
        countDownTimer.start();
    }

    /**
     * 保存有排名的数据并重新计时
     */
    private void onPopularRankLoaded(PopularRankBean bean) {
        // A null bean keeps the previous rank but still restarts the countdown; a bean with an
        // empty rank clears it, so no popup is shown at the next finish.
        if (bean != null) {
            if (TextUtils.isEmpty(bean.getRank())) {
                popularRank = null;
            } else {
                popularRank = bean;
            }
        }
        startCountDown();
    }

    /**
     * 播放器状态为1时不显示；被拦截时记录下来，拦截结束后再计时
     */
    private void showPopularRankWindow() {
        if (!isActivityAlive()) {
            return;
        }
        if (roomBusiness instanceof PlayRoomActivityBusiness
                && 1 == ((PlayRoomActivityBusiness) roomBusiness).getCurPlayerState()) {
            return;
        }
        if (popularRank == null) {
            return;
        }
        // hiddenByIntercept is updated only here, when a showing is attempted with the popup
        // closed, so it stays set until a later finish runs unintercepted.
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (!intercepted) {
                popupWindow.show(popularRank);
            }
            hiddenByIntercept = intercepted;
        }
    }
}
