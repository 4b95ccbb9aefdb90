/*
 * Implements every method of ChatMsgSocketCallBack with an empty body, so a caller can subclass it
 * and override only the events it needs. Each method receives one socket event, mostly as a bean
 * and a few as a raw String or a list, and calls nothing. An event whose method is not overridden
 * is therefore dropped. The class has no fields, so instances share no state, and the order of
 * calls makes no difference here.
 */
package cn.v6.sixrooms.socket;

import cn.v6.sixrooms.bean.AdvancedBean;
import cn.v6.sixrooms.bean.AnchorCardBean;
import cn.v6.sixrooms.bean.AnchorPrompt;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.BecomeGodBean;
import cn.v6.sixrooms.bean.BlackScreenBean;
import cn.v6.sixrooms.bean.BroadcastBean;
import cn.v6.sixrooms.bean.CallStateBean;
import cn.v6.sixrooms.bean.CallUserInfoExtendBean;
import cn.v6.sixrooms.bean.ChatMicBean;
import cn.v6.sixrooms.bean.CustomExceptionBean;
import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.bean.GiftCounterBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.GuardStausBean;
import cn.v6.sixrooms.bean.InitHeadLineBean;
import cn.v6.sixrooms.bean.LiveMessage;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.MessageResponseBean;
import cn.v6.sixrooms.bean.NoticeTmBean;
import cn.v6.sixrooms.bean.PermissionBean;
import cn.v6.sixrooms.bean.PopularRankBean;
import cn.v6.sixrooms.bean.PublicNoticeBean;
import cn.v6.sixrooms.bean.RoomUpgradeMsg;
import cn.v6.sixrooms.bean.SmallFlyTextBean;
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.SuperFireworksBean;
import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.bean.WholeNewsBean;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.v6library.bean.ErrorBean;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBeans;
import cn.v6.sixrooms.v6library.bean.RoomInfo;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;

import java.util.List;

/**
 * 提供接口空实现，以便用时重写 方法防止破坏接口封装性
 */

public class ChatSocketCallBackImpl implements ChatMsgSocketCallBack {

	/**
	 * Takes the message as a raw String, not a parsed bean; the empty body discards it.
	 */
	@Override
	public void onReceiveChatList(String msg) {

	}

	/**
	 * Gets the same AuthKeyBean type as onReceiveSpeakState. Neither does anything here, and
	 * overriding one does not cover the other.
	 */
	@Override
	public void onSocketInit(AuthKeyBean bean) {

	}

	@Override
	public void receiveRoomNotice(String roomTitle) {

	}

	/**
	 * This callback, onShowSongUpdataList and onShowSongQueueList all take a list of
	 * SubLiveListBean; onUpdataSongList takes no argument.
	 */
	@Override
	public void onShowSongMenuList(List<SubLiveListBean> subLiveList) {

	}

	@Override
	public void onUpdataSongList() {

	}

	@Override
	public void onShowSongUpdataList(List<SubLiveListBean> listBeans) {

	}

	@Override
	public void onShowSongQueueList(List<SubLiveListBean> listBeans) {

	}

	@Override
	public void onLiveTypeChangeReceive(CallStateBean bean) {

	}

	@Override
	public void handlerUpgradeMessage(RoomUpgradeMsg bean) {

	}

	@Override
	public void handlerAnchorPrompt(AnchorPrompt bean) {

	}

	@Override
	public void handlerLiveWarning(LiveMessage bean) {

	}

	/**
	 * Exceptions reported through the socket arrive here as a CustomExceptionBean and are ignored
	 * unless a subclass overrides this method. receiveError handles ErrorBean separately.
	 */
	@Override
	public void handlerSocketException(CustomExceptionBean bean) {

	}

	@Override
	public void onLiveStateReceive(LiveStateBean bean) {

	}

	@Override
	public void onRececivePublicNotice(PublicNoticeBean bean) {

	}

	@Override
	public void onRececiveGuardShow(GuardStausBean bean) {

	}

	@Override
	public void onRececiveBroadcast(BroadcastBean bean) {

	}

	@Override
	public void onRececiveWelcome(WelcomeBean bean) {

	}

	@Override
	public void onRececiveSuperFireworks(SuperFireworksBean bean) {

	}

	@Override
	public void onRececiveBecomeGod(BecomeGodBean bean) {

	}

	@Override
	public void onPopularRankMsg(PopularRankBean bean) {

	}

	@Override
	public void updateWholeNews(WholeNewsBean bean) {

	}

	/**
	 * Each received Gift is dropped here. A subclass that shows gifts can turn one into a list
	 * item with DataFormatUtils.formatGiftList, which returns null for gifts missing from the
	 * local table.
	 */
	@Override
	public void onReceiveGift(Gift gift) {

	}

	@Override
	public void onUpdateGiftNum(UpdateGiftNumBean bean) {

	}

	@Override
	public void initGiftList(GiftListBean bean) {

	}

	@Override
	public void receiveResponse(MessageResponseBean bean) {

	}

	@Override
	public void receiveAdvanced(AdvancedBean bean) {

	}

	@Override
	public void receiveBlackScreen(BlackScreenBean bean) {

	}

	@Override
	public void receiveError(ErrorBean bean) {

	}

	/**
	 * The isNeedScrollToBottom flag is ignored along with the message. Only the public variant
	 * carries it; onNotifyPrivateDataSetChanged takes just the RoommsgBean.
	 */
	@Override
	public void onNotifyPublicDataSetChanged(RoommsgBean roommsg, boolean isNeedScrollToBottom) {

	}

	@Override
	public void onNotifyPrivateDataSetChanged(RoommsgBean roommsg) {

	}

	/**
	 * onReceiveChatPermission and onReceiveRankingPermission share the PermissionBean type, so an
	 * override can tell them apart only by which method it overrides, not by the argument type.
	 */
	@Override
	public void onReceiveChatPermission(PermissionBean permission) {

	}

	@Override
	public void onReceiveSpeakState(AuthKeyBean p) {

	}

	@Override
	public void onReceiveAllChatList(WrapUserInfo msg) {

	}

	@Override
	public void onReceiveNoticeTm(NoticeTmBean receiveNoticeTm) {

	}

	@Override
	public void onReceiveMainMic(ChatMicBean chatMicBean) {

	}

	/**
	 * Takes no argument, so an override learns only that the event happened.
	 */
	@Override
	public void onReconnectChatSocket() {

	}

	@Override
	public void onTransferRoom(RoomInfo roomInfo) {

	}

	@Override
	public void onReceiveRankingPermission(PermissionBean permission) {

	}

	@Override
	public void onHeadLineMessage(OnHeadlineBeans headlineBeans) {

	}

	@Override
	public void onReceiveFansTm(String p) {

	}

	@Override
	public void updateHeadLineMsg(InitHeadLineBean headLineBean) {

	}

	@Override
	public void onReceiveFlyText(FlyTextBean receiveFlyText) {

	}

	@Override
	public void onReceiveSmallFlyText(SmallFlyTextBean receiveSmallFlyText) {

	}

	@Override
	public void updateUserCard(String resultMsg) {

	}

	/**
	 * The list passed in is neither kept nor read here.
	 */
	@Override
	public void updateCallSequence(List<CallUserInfoExtendBean> sequenceList) {

	}

	@Override
	public void updateAnchorCard(AnchorCardBean anchorCardBean) {

	}

	@Override
	public void onUpdateCoinWealth(UpdateCoinWealthBean bean) {

	}

	@Override
	public void onSofaUpdated(SofaBean sofaBean) {

	}

	/**
	 * initGiftCounter and updateGiftCounter both take a GiftCounterBean, while closeGiftCounter
	 * takes none; all three are empty here.
	 */
	@Override
	public void initGiftCounter(GiftCounterBean giftCounterBean) {

	}

	@Override
	public void updateGiftCounter(GiftCounterBean giftCounterBean) {

	}

	/**
	 * Being empty, it leaves untouched anything a subclass set up in the other two counter
	 * methods.
	 */
	@Override
	public void closeGiftCounter() {

	}

}
