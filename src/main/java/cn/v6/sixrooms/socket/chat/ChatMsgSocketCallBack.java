/*
 * Declares the receiver of the chat socket's decoded messages, one method per message kind, most
 * taking a bean and a few a raw string or a list. The bean types tie these methods to the parsers:
 * SongLiveListBeanManager picks one of the three song-list methods from a 151 message's type, and
 * ResponseBeanParseUtils turns a 701 command reply into an ErrorBean, a GiftListBean, a
 * MessageResponseBean or another command bean. Every method is void, so an implementation answers
 * by acting on the data it gets.
 */
package cn.v6.sixrooms.socket.chat;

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
import cn.v6.sixrooms.v6library.bean.ErrorBean;
import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBeans;
import cn.v6.sixrooms.v6library.bean.RoomInfo;
import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import cn.v6.sixrooms.v6library.bean.WelcomeBean;
import java.util.List;

/**
 * Receives the chat socket's messages, one method per message kind, as ChatReceiverManager and its
 * managers dispatch them; ChatSocketCallBackImpl gives every method an empty body.
 */
public interface ChatMsgSocketCallBack {

    void onReceiveChatList(String msg);

    void onSocketInit(AuthKeyBean bean);

    void receiveRoomNotice(String roomTitle);

    /**
     * Gets the live list of a 151 message whose type is "song_showlivelist";
     * SongLiveListBeanManager routes it here.
     */
    void onShowSongMenuList(List<SubLiveListBean> subLiveList);

    void onUpdataSongList();

    /**
     * Gets the live list of a 151 message of any other type than the two named in
     * SongLiveListBeanManager, a missing type included.
     */
    void onShowSongUpdataList(List<SubLiveListBean> listBeans);

    /**
     * Gets the live list of a 151 message whose type is "song_showcalledlist".
     */
    void onShowSongQueueList(List<SubLiveListBean> listBeans);

    void onLiveTypeChangeReceive(CallStateBean bean);

    void handlerUpgradeMessage(RoomUpgradeMsg bean);

    void handlerAnchorPrompt(AnchorPrompt bean);

    void handlerLiveWarning(LiveMessage bean);

    void handlerSocketException(CustomExceptionBean bean);

    void onLiveStateReceive(LiveStateBean bean);

    void onRececivePublicNotice(PublicNoticeBean bean);

    void onRececiveGuardShow(GuardStausBean bean);

    void onRececiveBroadcast(BroadcastBean bean);

    void onRececiveWelcome(WelcomeBean bean);

    void onRececiveSuperFireworks(SuperFireworksBean bean);

    void onRececiveBecomeGod(BecomeGodBean bean);

    void onPopularRankMsg(PopularRankBean bean);

    void updateWholeNews(WholeNewsBean bean);

    void onReceiveGift(Gift gift);

    void onUpdateGiftNum(UpdateGiftNumBean bean);

    /**
     * GiftListBean is what ResponseBeanParseUtils makes of an accepted 701 reply to the
     * "gift_list" command, parsed from the reply's content object.
     */
    void initGiftList(GiftListBean bean);

    /**
     * MessageResponseBean is what ResponseBeanParseUtils makes of an accepted 701 reply to a
     * command its switch does not name; it carries only the typeId, so the bean alone tells just
     * that a command succeeded.
     */
    void receiveResponse(MessageResponseBean bean);

    void receiveAdvanced(AdvancedBean bean);

    void receiveBlackScreen(BlackScreenBean bean);

    /**
     * ErrorBean is what ResponseBeanParseUtils makes of any 701 reply whose flag is not "001",
     * with the command name, the flag and the reply's content text.
     */
    void receiveError(ErrorBean bean);

    void onNotifyPublicDataSetChanged(RoommsgBean roommsg, boolean isNeedScrollToBottom);

    void onNotifyPrivateDataSetChanged(RoommsgBean roommsg);

    void onReceiveChatPermission(PermissionBean permission);

    void onReceiveSpeakState(AuthKeyBean p);

    void onReceiveAllChatList(WrapUserInfo msg);

    void onReceiveNoticeTm(NoticeTmBean receiveNoticeTm);

    void onReceiveMainMic(ChatMicBean chatMicBean);

    void onReconnectChatSocket();

    void onTransferRoom(RoomInfo roomInfo);

    void onReceiveRankingPermission(PermissionBean permission);

    void onHeadLineMessage(OnHeadlineBeans headlineBeans);

    void onReceiveFansTm(String p);

    void updateHeadLineMsg(InitHeadLineBean headLineBean);

    void onReceiveFlyText(FlyTextBean receiveFlyText);

    void onReceiveSmallFlyText(SmallFlyTextBean receiveSmallFlyText);

    void updateUserCard(String resultMsg);

    /**
     * The list's element type is the one CallUserInfoExtendTypeToken describes to Gson.
     */
    void updateCallSequence(List<CallUserInfoExtendBean> sequenceList);

    void updateAnchorCard(AnchorCardBean anchorCardBean);

    void onUpdateCoinWealth(UpdateCoinWealthBean bean);

    void onSofaUpdated(SofaBean sofaBean);

    void initGiftCounter(GiftCounterBean giftCounterBean);

    void updateGiftCounter(GiftCounterBean giftCounterBean);

    void closeGiftCounter();
}
