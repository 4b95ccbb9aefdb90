/*
 * Room event banner: a BannerLayout of RoomEventFloatBean items that resizes its pager for each
 * page, opens events and shows a common event dialog. setSocketListener stores the room business
 * object and the room id, and registers three listener classes built with this layout on the chat
 * socket. openEvent looks an event up by eid and either opens its sign URL or requests its status;
 * the status callback gets the bean that was looked up. showCommonEventDialog creates the dialog
 * once and reuses it until resetDialog drops it. The captcha callbacks getGtParas, gtResult and
 * smResult lead to verifyCaptcha, which posts the result with the login uid and encrypted password
 * through a VerifyEngine built on first use.
 */
package cn.v6.sixrooms.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.CommonEventStatusBean;
import cn.v6.sixrooms.bean.RoomEventFloatBean;
import cn.v6.sixrooms.engine.CaptchaEngine;
import cn.v6.sixrooms.engine.CommonEventStatusEngine;
import cn.v6.sixrooms.engine.VerifyEngine;
import cn.v6.sixrooms.interfaces.RoomActivityBusinessable;
import cn.v6.sixrooms.socket.chat.ChatMsgSocket;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;
import cn.v6.sixrooms.ui.view.BannnerCallBack;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.IntentUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.SharedPreferencesUtils;
import cn.v6.sixrooms.v6library.utils.SlideTypeManager;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.v6library.widget.BannerLayout;
import cn.v6.sixrooms.widgets.phone.BannerRoomEventAdapter;
import cn.v6.sixrooms.widgets.phone.CommonEventDialog;

import java.util.List;

public class RoomBannerLayout extends BannerLayout<RoomEventFloatBean> implements SlideTypeManager.SlideTypeCallback {
    /**
     * Null until setBannerJsCallBack; showCommonEventDialog checks it before use.
     */
    BannnerCallBack bannerCallBack;
    /**
     * Built once by showCommonEventDialog and then reused; resetDialog only drops the reference
     * and does not dismiss the dialog.
     */
    CommonEventDialog commonEventDialog;
    RoomActivityBusinessable roomActivityBusinessable;
    SlideTypeManager slideTypeManager;
    CommonEventStatusEngine commonEventStatusEngine;
    /**
     * Handed to the dialog when it is built and again on every show through setmEventStatusbean,
     * so a reused dialog gets the latest value.
     */
    CommonEventStatusBean commonEventStatusBean;
    private CaptchaEngine captchaEngine;

    /**
     * Set by setSocketListener; openEvent sends it in the status request, so setSocketListener
     * must be called first.
     */
    String roomId;

    /**
     * Private and never assigned in this class, so getPagerAdapter passes false.
     */
    private boolean stateFlag;

    private VerifyEngine verifyEngine;
    /**
     * The page index last sized by refreshViewPagerHeight.
     */
    int currentPosition = 0;

    public RoomBannerLayout(Context context) {
        super(context);
    }

    public RoomBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initBannerView(List<RoomEventFloatBean> events) {
        super.initBannerView(events);
    }

    @Override
    protected void refreshViewPagerHeight(int position) {
        super.refreshViewPagerHeight(position);
        currentPosition = position;
        //刷新banner的宽高

        RoomEventFloatBean bean = events.get(position);

        int height;
        // Banners without an H5 URL get a fixed 64dp height. H5 banners use a dp height stored
        // under "H5_Height_" plus the eid, with a default of 180; for eid 12 with nothing stored
        // this gives dip2px(180).
        if(TextUtils.isEmpty(bean.getH5url())) {
            height = DensityUtil.dip2px(64);
        } else {
            // The stored value must be an Integer; any other stored type fails the cast.
            height = DensityUtil.dip2px((Integer) SharedPreferencesUtils.get("H5_Height_" + bean.getEid(), 180));
        }

        ViewGroup.LayoutParams layoutParams = bannerPager.getLayoutParams();
        layoutParams.height = height;
        // Setting the params back makes the pager lay out again at the new height.
        bannerPager.setLayoutParams(layoutParams);

    }

    @Override
    protected int getInflateLayout() {
        return R.layout.widget_roomevent_banner;
    }


    @Override
    public void next() {

    }

    @Override
    public void getPagerAdapter() {
        // The adapter gets a callback holding this layout, plus the stateFlag value.
        bannerAdapter = new BannerRoomEventAdapter(getContext(), (List<RoomEventFloatBean>) events,
                new RoomBannerAdapterCallback(this), stateFlag);
    }

    @Override
    public int getScrollDuration() {
        // A page scroll takes 1000 ms; the timer first fires after 15000 ms and then every 15000
        // ms.
        return 1000;
    }

    @Override
    public int getTimerDelay() {
        return 15000;
    }

    @Override
    public int getTimerperiod() {
        return 15000;
    }

    public void setBannerJsCallBack(BannnerCallBack callBack) {
        this.bannerCallBack = callBack;
    }

    /**
     * 设置房间event自动弹窗的socket连接
     *
     * @param roomActivityBusinessable
     * @param roomId
     */
    public void setSocketListener(RoomActivityBusinessable roomActivityBusinessable, String roomId) {
        this.roomActivityBusinessable = roomActivityBusinessable;
        this.roomId = roomId;
        // The room business object and the id are stored even when there is no socket; only the
        // listener registration is skipped.
        ChatMsgSocket chatMsgSocket = this.roomActivityBusinessable.getChatSocket();
        if (chatMsgSocket == null) {
            return;
        }

        // Each listener is built with this layout, so socket events come back to this banner.
        chatMsgSocket.setCommonEventListener(new RoomBannerCommonEventListener(this));

        chatMsgSocket.addAllMessageListener(new RoomBannerAllMessageListener(this));

        chatMsgSocket.setFreeVoteNumListener(new RoomBannerFreeVoteNumListener(this));
    }

    /**
     * 更新通用提醒免费票数量
     *
     * @param freeVoteNum
     */
    protected void updateFreeVoteNum(String freeVoteNum) {
        // The update is dropped while no dialog exists or when the value is null.
        if (commonEventDialog != null) {
            if (freeVoteNum != null) {
                commonEventDialog.updateFreeVoteNum(freeVoteNum);
            }
        }
    }

    /**
     * 更新通用提醒的打榜内容
     */
    protected void updateVoteMsg(CommonEventStatusBean commonEventStatusBean) {
        if (commonEventDialog != null) {
            if (commonEventStatusBean != null) {
                commonEventDialog.updateVoteMsg(commonEventStatusBean.getVoteMsg());
            }
        }
    }

    /**
     * 获取activity
     */
    final BaseRoomActivity getActivity() {
        // The view must have been inflated with a BaseRoomActivity context; any other context
        // fails the cast.
        return (BaseRoomActivity) getContext();
    }

    /**
     * 清除已创建的CommonEventDialog
     */
    public void resetDialog() {
        if (commonEventDialog != null) {
            // Only the reference is cleared; the next showCommonEventDialog builds a new dialog
            // with the bean it is given.
            commonEventDialog = null;
        }
    }

    @Override
    public void smResult(boolean result, String code, String message) {
        // A failed result is ignored. On success the code and message fill the sm fields and the
        // three challenge fields stay empty.
        if (result) {
            verifyCaptcha("", "", "", code, message, "1");
        }
    }

    @Override
    public void gtResult(String challenge, String verify, String seccode) {
        // The challenge fields are filled and the sm fields are empty; both paths pass "1" as the
        // verify value.
        verifyCaptcha(challenge, verify, seccode, "", "", "1");
    }

    private void verifyCaptcha(String challenge, String verify, String seccode, String smCode, String smMessage, String verifyValue) {
        // Built once, with a callback that holds this layout, and then reused for later posts.
        if (verifyEngine == null) {
            verifyEngine = new VerifyEngine(new RoomBannerVerifyCallback(this));
        }
        verifyEngine.postCaptcha(challenge, verify, seccode, smCode, smMessage, verifyValue, UserInfoUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestory is called only when the adapter is a BannerRoomEventAdapter.
        if (bannerAdapter != null && bannerAdapter instanceof BannerRoomEventAdapter) {
            ((BannerRoomEventAdapter) bannerAdapter).onDestory();
        }
    }

    @Override
    public void getGtParas() {
        if (captchaEngine == null) {
            // Built on first use, then reused for later captcha requests.
            captchaEngine = new CaptchaEngine(new RoomBannerCaptchaCallback(this));
        }
        captchaEngine.initCaptcha(UserInfoUtils.getLoginUID(), SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
    }

    /**
     * 按eid打开活动：状态为"0"时跳转活动页，否则请求活动状态
     */
    static void openEvent(RoomBannerLayout layout, String eid) {
        if (!TextUtils.isEmpty(eid)) {
            // The loop keeps the last match, and with no match index stays 0, so the first event
            // is used. With eids a, b, b and eid b the index is 2. An empty events list makes
            // get(0) throw.
            int index = 0;
            for (int position = 0; position < layout.events.size(); position++) {
                if (eid.equals(layout.events.get(position).getEid())) {
                    index = position;
                }
            }
            // Status "0" opens the sign URL directly and skips the status request.
            if ("0".equals(layout.events.get(index).getStatus())) {
                IntentUtils.gotoEvent(layout.getActivity(), layout.events.get(index).getSignurl(), "");
                return;
            }
            RoomEventFloatBean bean = layout.events.get(index);
            // Engine and callback are built for each request, so the reply is shown with this
            // call's bean.
            layout.commonEventStatusEngine = new CommonEventStatusEngine(new RoomBannerEventStatusCallback(layout, bean));
            layout.commonEventStatusEngine.getCommonEventStatus(layout.roomId, bean.getEid(), UserInfoUtils.getLoginUID(),
                    SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
        }
    }

    /**
     * 显示通用提醒弹窗
     */
    static void showCommonEventDialog(RoomBannerLayout layout, RoomEventFloatBean bean) {
        // The dialog is built only on the first call, with that call's bean; later calls reuse it
        // and keep the first bean until resetDialog.
        if (layout.commonEventDialog == null) {
            BannnerCallBack callBack = layout.bannerCallBack;
            if (callBack != null) {
                // The banner callback gets the eid only when a new dialog is built.
                callBack.setEid(bean.getEid());
            }
            layout.commonEventDialog = new CommonEventDialog(layout.getActivity(), bean, layout.commonEventStatusBean,
                    new RoomBannerEventDialogCallback(layout));
        }
        // The status bean is set on every call, including for a reused dialog.
        layout.commonEventDialog.setmEventStatusbean(layout.commonEventStatusBean);
        // The dialog is not shown while the activity is finishing.
        if (layout.getActivity() != null && !layout.getActivity().isFinishing()) {
            layout.commonEventDialog.show();
        }
    }

}
