/*
 * Shows a room's mic seats as a grid of cards and links seat state to a voice channel controller
 * that publishes the local user's audio. initData builds the grid once: three columns with a span
 * lookup and fixed width when the template type is "4", otherwise four columns with a grid
 * decoration. It also creates the channel controller, registers for login and
 * foreground/background events, and asks for an RTMP address. The notify methods rewrite the
 * shared micList in place and refresh the adapter, and they return early until initData has
 * created it. Mic changes also start or stop publishing and a three-second polling timer kept in
 * disposables. destory releases the timer, controller, views and event registrations.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.v6.sixrooms.adapter.RadioSiteListAadpter;
import cn.v6.sixrooms.bean.RadioChannelKey;
import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.bean.RadioVolumeBean;
import cn.v6.sixrooms.interfaces.RadioActivityBusiness;
import cn.v6.sixrooms.interfaces.RadioControlerInterface;
import cn.v6.sixrooms.interfaces.RadioHandlerCallBack;
import cn.v6.sixrooms.interfaces.RoomFragmentBusinessable;
import cn.v6.sixrooms.request.RioLiveRequest;
import cn.v6.sixrooms.socket.chat.RadioMsgSocket;
import cn.v6.sixrooms.utils.RadioAgoraHandlerImpl;
import cn.v6.sixrooms.v6library.event.EventManager;
import cn.v6.sixrooms.v6library.event.EventObserver;
import cn.v6.sixrooms.v6library.event.LoginEvent;
import cn.v6.sixrooms.v6library.event.ToAppBackgroundEvent;
import cn.v6.sixrooms.v6library.event.ToAppForegroundEvent;
import cn.v6.sixrooms.v6library.utils.DensityUtil;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.widget.GridItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RadioSiteView extends FrameLayout {
    private static final String TAG = RadioSiteView.class.getSimpleName();
    //mic list
    List<RadioMICListBean.RadioMICContentBean> micList = new ArrayList<>();
    RadioSiteListAadpter adapter;
    RadioControlerInterface channelController;
    RadioActivityBusiness activityBusiness;
    RoomFragmentBusinessable roomBusiness;
    /**
     * Holds at most the sound polling timer; notifyMICChange uses its size to tell whether a timer
     * is already running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Chooses 3 or 8 seats in resetMicList and the size limit in notifyMICChange; initData sets it
     * before the first resetMicList.
     */
    private boolean threeColumn = true;
    String roomId;
    /**
     * Passed to RadioAgoraHandlerImpl when initData creates the channel controller.
     */
    private RadioHandlerCallBack handlerCallBack = new SiteHandlerCallBack(this);
    RioLiveRequest liveRequest;
    int seatCount;
    private EventObserver eventObserver;
    /**
     * Reset to "0" each time a new polling timer starts in notifyMICChange.
     */
    String soundFlag;
    OnVoiceRequestListener voiceRequestListener;

    public RadioSiteView(Context context) {
        super(context);
        // Every constructor creates liveRequest so initData can call getUploadRtmp without a null
        // check.
        initRequest();
    }

    public RadioSiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRequest();
    }

    public RadioSiteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRequest();
    }

    public RadioSiteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRequest();
    }

    public void initData(RadioActivityBusiness activityBusiness, RoomFragmentBusinessable roomBusiness, FrameLayout flPlayVideo) {
        // Both collaborators are required; on null nothing is stored and no view is built.
        if (activityBusiness == null || roomBusiness == null) {
            return;
        }
        this.activityBusiness = activityBusiness;
        this.roomBusiness = roomBusiness;
        // Room info supplies the template type and the voice player flag used below.
        if (activityBusiness.getWrapRoomInfo() == null) {
            return;
        }
        // A null adapter makes the grid build happen once; destory nulls it, so a later initData
        // builds it again.
        if (this.adapter == null) {//init mic list ui
            //3麦模式判断
            if ("4".equals(activityBusiness.getWrapRoomInfo().getTplType())) {
                threeColumn = true;
                String uid = activityBusiness.getUid();
                RecyclerView recyclerView = new RecyclerView(getContext());
                recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);//禁用滑动到边缘的阴影效果
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
                gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
                recyclerView.setLayoutManager(gridLayoutManager);
                // The list must hold its three empty seats before the adapter is created from it.
                resetMicList();
                adapter = new RadioSiteListAadpter(getContext(), micList, true, uid);
                recyclerView.setAdapter(adapter);
                addView(recyclerView);
                // addView gave the RecyclerView FrameLayout params, which are edited in place to
                // make a 300dp-wide grid centred 50dp from the top.
                LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dip2px(50);
                layoutParams.width = DensityUtil.dip2px(300);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                threeColumn = false;
                String uid = activityBusiness.getUid();
                RecyclerView recyclerView = new RecyclerView(getContext());
                recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);//禁用滑动到边缘的阴影效果
                // Four columns with eight seats from resetMicList make two rows.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
                GridItemDecoration.ItemDecorationBuilder itemBuilder = new GridItemDecoration.ItemDecorationBuilder(4);
                recyclerView.addItemDecoration(new GridItemDecoration(itemBuilder));
                resetMicList();
                adapter = new RadioSiteListAadpter(getContext(), micList, false, uid);
                recyclerView.setAdapter(adapter);
                addView(recyclerView);
            }
            adapter.setPositionListener(new MicPositionListener(this));
        }
        if (channelController == null) {
            channelController = new RadioAgoraHandlerImpl(flPlayVideo, getContext(), handlerCallBack);
        }
        if (eventObserver == null) {
            eventObserver = new SiteEventObserver(this);
        }

        // destory detaches these same three event types.
        EventManager.getDefault().attach(eventObserver,LoginEvent.class);
        EventManager.getDefault().attach(eventObserver,ToAppForegroundEvent.class);
        EventManager.getDefault().attach(eventObserver,ToAppBackgroundEvent.class);
        // Playback through the built-in player is on only when the room's voicePlayer value is
        // "1".
        channelController.setSixroomPlayerEnable("1".equals(activityBusiness.getWrapRoomInfo().getVoicePlayer()));
        //获取rtmp地址
        liveRequest.getUploadRtmp(activityBusiness.getUid());
    }

    private void initRequest() {
        liveRequest = new RioLiveRequest(new LiveRequestCallback(this));
    }

    /**
     * 用空麦位重新填充麦序列表：3麦模式为3个，否则为8个
     */
    private void resetMicList() {
        int micCount = threeColumn ? 3 : 8;
        micList.clear();
        for (int i = 0; i < micCount; i++) {
            RadioMICListBean.RadioMICContentBean micContentBean = new RadioMICListBean.RadioMICContentBean();
            micList.add(micContentBean);
        }
    }

    /**
     * 上下mic/锁麦 刷新mic状态
     * 1、遍历关联座位号信息，获取座位号，向micList.set相应的位置
     */
    public void notifyMICChange(List<RadioMICListBean.RadioMICContentBean> currMicList, RadioMICListBean.RadioMICContentBean selfstatus) {
        // Updates that arrive before initData has built the grid are ignored.
        if (adapter == null) {
            return;
        }
        // A list larger than the seat count is dropped whole, so the previous seat state stays on
        // screen.
        if (threeColumn && currMicList.size() > 3) {
            return;
        }
        if (!threeColumn && currMicList.size() > 8) {
            return;
        }
        // Starting from all-empty seats means any seat missing from currMicList shows as empty
        // after this update.
        resetMicList();//调用此方法防止出现null数据问题
        for (RadioMICListBean.RadioMICContentBean micContentBean : currMicList) {
            int position;
            try {
                // Seats are 1-based strings: in 8-seat mode "3" goes to index 2, while "0", "9" or
                // a non-number is skipped.
                position = Integer.parseInt(micContentBean.getSeat());
            } catch (NumberFormatException e) {
                LogUtils.e(TAG, e.getMessage());
                continue;
            }
            if (position < 1 || position > micList.size()) {
                continue;
            }
            // User types 5 and 9 make every placed seat closable.
            if (5 == activityBusiness.getAuthKeyBean().getUtype() ||
                    9 == activityBusiness.getAuthKeyBean().getUtype()) {
                micContentBean.setCanClose(true);
            }
            //同步盲聊状态
            micContentBean.setBlindDateType(activityBusiness.isBlindDateType());
            micList.set(position - 1, micContentBean);
        }
        adapter.notifyDataSetChanged();
        // A missing or uid-less self status means the local user holds no seat, so publishing and
        // polling both stop.
        if (selfstatus == null || TextUtils.isEmpty(selfstatus.getUid())) {
            //自己不在麦上：停止推流并取消轮询
            if (channelController != null) {
                channelController.stopPublish();
            }
            disposables.clear();
            return;
        }

        if (channelController != null) {
            channelController.startPublish(selfstatus, currMicList);
            channelController.setSoundEnabled("1".equals(selfstatus.getSound()));
        }
        if ("1".equals(selfstatus.getSound())) {//开启了声音，每三秒轮询
            // The timer starts only if none is running; while sound stays on, repeated mic updates
            // keep the existing timer.
            if (disposables.size() <= 0) {
                soundFlag = "0";
                disposables.add(Observable.interval(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new PublishTimerObserver(this, selfstatus)));
            }
        } else {
            // Sound is off, so any running poll is cancelled.
            disposables.clear();
        }
    }

    /**
     * 麦音量变化
     */
    public void notifyVolumeChange(List<RadioVolumeBean.RadioVolumeContentBean> volumeList) {
        if (adapter == null) {
            return;
        }
        // For each seat, the first volume entry with the same seat string sets its volume; seats
        // with an empty seat value are skipped.
        for (RadioMICListBean.RadioMICContentBean micContentBean : micList) {
            for (RadioVolumeBean.RadioVolumeContentBean volumeContentBean : volumeList) {
                if (!TextUtils.isEmpty(micContentBean.getSeat())
                        && micContentBean.getSeat().equals(volumeContentBean.getSeat())) {//座位号相等时赋值
                    micContentBean.setVolume(volumeContentBean.getVolume());
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 接收帽子事件，刷新指定用户的麦状态，头顶戴一顶小皇冠
     * 1：已添加皇冠
     * 0：未添加皇冠
     */
    public void notifyHatChange(List<RadioGiftListBean.RadioGiftListContentBean> giftList) {
        if (adapter == null) {
            return;
        }
        for (RadioMICListBean.RadioMICContentBean micContentBean : micList) {
            // Every crown is cleared first, so only the current gift holder can keep one.
            micContentBean.setHat("0");
        }
        if (giftList == null || giftList.isEmpty()) {
            return;
        }
        // Only the first gift entry counts; a count that does not parse is treated as 0, which
        // leaves all crowns off.
        RadioGiftListBean.RadioGiftListContentBean radioGiftListContentBean = giftList.get(0);
        int giftNum = 0;
        try {
            giftNum = Integer.parseInt(radioGiftListContentBean.getNum());
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        if (giftNum == 0) {
            return;
        }
        for (RadioMICListBean.RadioMICContentBean micContentBean : micList) {
            // The first seat whose uid matches the gift's uid gets the crown, and the grid
            // refreshes only in that case.
            if (!TextUtils.isEmpty(micContentBean.getUid()) && micContentBean.getUid().equals(radioGiftListContentBean.getUid())) {
                micContentBean.setHat("1");
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void notifyChannelKeyChange(RadioChannelKey key) {
        channelController.setChannelKey(key);
    }

    /**
     * Ignored when no controller exists, for example after destory.
     */
    public void setRtmp(String s) {
        if (channelController != null) {
            channelController.changeRtmp(s);
        }
    }

    /**
     * The controller and adapter are nulled so the next initData builds new ones.
     */
    public void destory() {
        disposables.clear();
        micList.clear();
        roomId = "";
        if (channelController != null) {
            channelController.destroy();
            channelController = null;
        }
        removeAllViews();
        adapter = null;
        EventManager.getDefault().detach(eventObserver,LoginEvent.class);
        EventManager.getDefault().detach(eventObserver,ToAppForegroundEvent.class);
        EventManager.getDefault().detach(eventObserver,ToAppBackgroundEvent.class);
    }

    /**
     * Returns null until initData has stored activityBusiness, or when it has no chat socket.
     */
    final RadioMsgSocket getSocket() {
        if (activityBusiness != null && activityBusiness.getChatSocket() != null) {
            return activityBusiness.getChatSocket();
        }
        return null;
    }

    public void setOnVoiceRequestListener(OnVoiceRequestListener voiceRequestListener) {
        this.voiceRequestListener = voiceRequestListener;
    }

    /**
     * 关闭麦位的更多操作弹窗
     */
    public void dismissMicMorePopupWindow() {
        if (adapter != null) {
            adapter.dismissMicMorePopupWindow();
        }
    }

    /**
     * 刷新麦位列表（适配器已创建时）
     */
    static void notifyAdapterChanged(RadioSiteView view) {
        if (view.adapter != null) {
            view.adapter.notifyDataSetChanged();
        }
    }

    /**
     * 语音请求回调
     */
    public interface OnVoiceRequestListener {
        void onVoiceRequest();
    }
}
