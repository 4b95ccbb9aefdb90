/*
 * Routes each decoded chat-socket JSON message to feature-specific parsers and listeners according
 * to its integer typeID. onReceiveSuccess first handles a few special ids (408 auth key, 701
 * server responses, 1413 batches), then tries a series of typeID tables in a fixed order; the
 * first table that knows the id and has a live listener handles the message, and the rest are
 * skipped. Most tables hold class names that are instantiated by reflection for every message,
 * while the official-room, call and pig/duck tables hold reusable manager instances. Feature
 * tables stay empty until their setter or add method is called, so until then that feature's
 * messages are ignored. clear() detaches the listeners when the owner is done with the socket.
 */
package cn.v6.sixrooms.socket.chatreceiver;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.CallInitBean;
import cn.v6.sixrooms.bean.FansWindowBean;
import cn.v6.sixrooms.bean.FireworkFailBean;
import cn.v6.sixrooms.bean.FireworkSuccessBean;
import cn.v6.sixrooms.bean.FlagBean;
import cn.v6.sixrooms.bean.GiftListBean;
import cn.v6.sixrooms.bean.IndexrectopInitBean;
import cn.v6.sixrooms.bean.InitTopGiftBean;
import cn.v6.sixrooms.bean.LotteryGameIDBean;
import cn.v6.sixrooms.bean.MessageResponseBean;
import cn.v6.sixrooms.bean.PigPkDuckInviteSuccessBean;
import cn.v6.sixrooms.bean.PrivateChatPermissionBean;
import cn.v6.sixrooms.bean.RadioChannelKey;
import cn.v6.sixrooms.bean.SongLiveListBean;
import cn.v6.sixrooms.bean.TransferResponseBean;
import cn.v6.sixrooms.bean.UpdateGiftNumBean;
import cn.v6.sixrooms.listener.AddBlackListener;
import cn.v6.sixrooms.listener.FansWindowListener;
import cn.v6.sixrooms.listener.FreeVoteNumListener;
import cn.v6.sixrooms.listener.HeadLineListener;
import cn.v6.sixrooms.listener.IndexrectopListener;
import cn.v6.sixrooms.listener.RedPackgeLisener;
import cn.v6.sixrooms.listener.RoomStockGiftListener;
import cn.v6.sixrooms.listener.RoomTransferListener;
import cn.v6.sixrooms.socket.chat.CallSocketListener;
import cn.v6.sixrooms.socket.chat.ChangzhanSocketCallBack;
import cn.v6.sixrooms.socket.chat.ChatMsgSocketCallBack;
import cn.v6.sixrooms.socket.chat.CheckpointListener;
import cn.v6.sixrooms.socket.chat.CommonEventVoteMsgCallBack;
import cn.v6.sixrooms.socket.chat.LotteryGameSocketCallBack;
import cn.v6.sixrooms.socket.chat.PigPkYellowDuckSocketCallBack;
import cn.v6.sixrooms.socket.chat.PrankSocketListener;
import cn.v6.sixrooms.socket.chat.PrivateChatPermissionListener;
import cn.v6.sixrooms.socket.chat.RadioMsgListener;
import cn.v6.sixrooms.socket.chat.RankSettingPermissionListener;
import cn.v6.sixrooms.socket.chatreceiver.acepartner.AnchorCardUpdateManager;
import cn.v6.sixrooms.socket.chatreceiver.acepartner.UserCardUpdateManager;
import cn.v6.sixrooms.socket.chatreceiver.call.CallConnectManager;
import cn.v6.sixrooms.socket.chatreceiver.call.CallDisconnectManager;
import cn.v6.sixrooms.socket.chatreceiver.call.CallInvitationManager;
import cn.v6.sixrooms.socket.chatreceiver.call.CallRefuseManager;
import cn.v6.sixrooms.socket.chatreceiver.call.CallUserInfoExtendManager;
import cn.v6.sixrooms.socket.chatreceiver.call.OldCallEndManager;
import cn.v6.sixrooms.socket.chatreceiver.call.OldCallUserlistManager;
import cn.v6.sixrooms.socket.chatreceiver.changzhan.ChangzhanBeginBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.changzhan.ChangzhanFinalManager;
import cn.v6.sixrooms.socket.chatreceiver.changzhan.ChangzhanFinishManager;
import cn.v6.sixrooms.socket.chatreceiver.changzhan.ChangzhanMessageManager;
import cn.v6.sixrooms.socket.chatreceiver.changzhan.ChangzhanStatusManager;
import cn.v6.sixrooms.socket.chatreceiver.changzhan.ChangzhanTimeBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.checkpoint.CheckpointQuestionManager;
import cn.v6.sixrooms.socket.chatreceiver.checkpoint.CheckpointResultManager;
import cn.v6.sixrooms.socket.chatreceiver.checkpoint.CheckpointTimeManager;
import cn.v6.sixrooms.socket.chatreceiver.checkpoint.CheckpointWaitManager;
import cn.v6.sixrooms.socket.chatreceiver.common.ActivityBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.AdvancedManager;
import cn.v6.sixrooms.socket.chatreceiver.common.AnchorPromptManager;
import cn.v6.sixrooms.socket.chatreceiver.common.BecomeGodManager;
import cn.v6.sixrooms.socket.chatreceiver.common.BlackScreenManager;
import cn.v6.sixrooms.socket.chatreceiver.common.BroadcastManager;
import cn.v6.sixrooms.socket.chatreceiver.common.ChatMicListManager;
import cn.v6.sixrooms.socket.chatreceiver.common.ChatPermissionBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.FansListTmBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.FlyTextBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.FreeVoteMsgBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.GiftBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.GuardStausBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.HeadLineMsgManager;
import cn.v6.sixrooms.socket.chatreceiver.common.HeadlineBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.IndexrectopManager;
import cn.v6.sixrooms.socket.chatreceiver.common.LiveMessageManager;
import cn.v6.sixrooms.socket.chatreceiver.common.LiveStateBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.LiveTypeChangeManager;
import cn.v6.sixrooms.socket.chatreceiver.common.MessageBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.NoticeTmBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.PartitionFireworksManager;
import cn.v6.sixrooms.socket.chatreceiver.common.PopularRankBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.PrivateChatBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.PublicChatBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.PublicNoticeManager;
import cn.v6.sixrooms.socket.chatreceiver.common.RoomNoticeManager;
import cn.v6.sixrooms.socket.chatreceiver.common.RoomUpgradeMsgManager;
import cn.v6.sixrooms.socket.chatreceiver.common.SmallFlyTextBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.SofaBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.SongLiveListBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.SongUpdataManager;
import cn.v6.sixrooms.socket.chatreceiver.common.SpeakManager;
import cn.v6.sixrooms.socket.chatreceiver.common.SubRedBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.SuperFireworksManager;
import cn.v6.sixrooms.socket.chatreceiver.common.SysNotificationBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.TransferRoomManager;
import cn.v6.sixrooms.socket.chatreceiver.common.UpdateCoinWealthBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.UpdateGiftNumBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.UserListTmBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.WelcomeBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.common.WholeNewsManager;
import cn.v6.sixrooms.socket.chatreceiver.common.WrapUserInfoManager;
import cn.v6.sixrooms.socket.chatreceiver.commonevent.CommonEventStatusBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.giftcounter.GiftCounterCloseManager;
import cn.v6.sixrooms.socket.chatreceiver.giftcounter.GiftCounterManager;
import cn.v6.sixrooms.socket.chatreceiver.lotterygame.LotteryGameBeginManager;
import cn.v6.sixrooms.socket.chatreceiver.lotterygame.LotteryGameGetManager;
import cn.v6.sixrooms.socket.chatreceiver.pigpkduck.PigPkDuckBeanManager;
import cn.v6.sixrooms.socket.chatreceiver.pigpkduck.PigPkDuckEndManager;
import cn.v6.sixrooms.socket.chatreceiver.prank.PrankCloseManager;
import cn.v6.sixrooms.socket.chatreceiver.prank.PrankShowManager;
import cn.v6.sixrooms.socket.chatreceiver.radio.RadioGiftListManager;
import cn.v6.sixrooms.socket.chatreceiver.radio.RadioHeartbeatManager;
import cn.v6.sixrooms.socket.chatreceiver.radio.RadioMIClistManager;
import cn.v6.sixrooms.socket.chatreceiver.radio.RadioPlayIntroManager;
import cn.v6.sixrooms.socket.chatreceiver.radio.RadioRefuseManager;
import cn.v6.sixrooms.socket.chatreceiver.radio.RadioTemplateManager;
import cn.v6.sixrooms.socket.chatreceiver.radio.RadioVolumeManager;
import cn.v6.sixrooms.socket.chatreceiver.redpackage.BigFireworksReceiveManager;
import cn.v6.sixrooms.socket.chatreceiver.redpackage.FireworksTimeEndManager;
import cn.v6.sixrooms.socket.chatreceiver.redpackage.RedPackageNoneManager;
import cn.v6.sixrooms.socket.chatreceiver.redpackage.SuperFireworksReceiveManager;
import cn.v6.sixrooms.socket.chatreceiver.utils.AuthKeyBeanParseUtils;
import cn.v6.sixrooms.socket.chatreceiver.utils.ResponseBeanParseUtils;
import cn.v6.sixrooms.v6library.bean.ErrorBean;
import cn.v6.sixrooms.v6library.bean.FreeVoteNumBean;
import cn.v6.sixrooms.v6library.bean.MessageBean;
import cn.v6.sixrooms.v6library.socketcore.SocketReceiverable;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one socket session's listeners and the typeID tables that decide which parser receives
 * each message. The owner builds it with the main chat callback, registers feature listeners as
 * features become active, and feeds every socket result into onReceiveSuccess or onReceiveFail.
 */
public class ChatReceiverManager {
    public static final String TAG = ChatReceiverManager.class.getSimpleName();
    /**
     * Every chat callback in this list receives general chat messages. The constructor seeds it
     * with one entry, and addChatMsgSocketCallBack refuses duplicates, so each callback is
     * notified once per message.
     */
    private List<ChatMsgSocketCallBack> chatMsgCallBacks = new ArrayList<>();
    /**
     * Call listeners. Call messages are only dispatched while this list is non-empty; otherwise
     * those typeIDs fall through to the later tables.
     */
    private List<CallSocketListener> callListeners = new ArrayList<>();
    /**
     * Pig/duck listeners, with the same rule as callListeners: an empty list makes 1514 and 15144
     * messages fall through.
     */
    private List<PigPkYellowDuckSocketCallBack> pigPkDuckListeners = new ArrayList<>();
    private RoomTransferListener roomTransferListener;
    private RadioMsgListener radioMsgListener;
    /**
     * Receives auth-key changes and the pig/duck and lottery init signals from handleAuthKey.
     * While it is null, handleAuthKey does nothing at all.
     */
    private SocketBusinessListener businessListener;

    /**
     * Main table, from typeID to manager class name. It is filled once in the constructor and
     * consulted before every other table. Each hit creates a fresh manager through
     * Class.forName(...).newInstance(), so every class listed needs a public no-argument
     * constructor; otherwise the exception is logged by the catch in onReceiveSuccess and the
     * message is lost.
     */
    private final SparseArray<String> managerClassNames = new SparseArray<>();
    private final SparseArray<String> changzhanManagerNames = new SparseArray<>();
    /**
     * Unlike the name tables, this one stores manager instances, which are reused for every
     * matching message. It stays empty until setOfficialRoomCallBack runs.
     */
    private final SparseArray<CommonMessageBeanManager<?, ChatMsgSocketCallBack>> officialRoomManagers = new SparseArray<>();
    private final SparseArray<String> giftCounterManagerNames = new SparseArray<>();
    private final SparseArray<String> userCallManagerNames = new SparseArray<>();
    private final SparseArray<String> checkpointManagerNames = new SparseArray<>();
    private final SparseArray<String> prankManagerNames = new SparseArray<>();
    private final SparseArray<String> radioManagerNames = new SparseArray<>();
    /**
     * Call managers stored as instances. addCallListener refills this table each time a new
     * listener is added.
     */
    private final SparseArray<CommonMessageBeanManager<?, CallSocketListener>> callManagers = new SparseArray<>();
    /**
     * Pig/duck managers stored as instances. The table is refilled whenever a new listener is
     * added and is never emptied, even when the listener list becomes empty.
     */
    private final SparseArray<CommonMessageBeanManager<?, PigPkYellowDuckSocketCallBack>> pigPkDuckManagers = new SparseArray<>();

    /**
     * The first callback is added without a duplicate check because the list is still empty. The
     * main table and the 816 user-call entry are registered here, so those typeIDs work without
     * any setter call.
     */
    public ChatReceiverManager(ChatMsgSocketCallBack chatMsgSocketCallBack, SocketBusinessListener businessListener) {
        chatMsgCallBacks.add(chatMsgSocketCallBack);
        this.businessListener = businessListener;

        // Keys are server typeIDs. A typeID missing from every table is silently ignored by
        // onReceiveSuccess.
        managerClassNames.put(101, PublicChatBeanManager.class.getName());
        managerClassNames.put(102, SysNotificationBeanManager.class.getName());
        managerClassNames.put(105, LiveStateBeanManager.class.getName());
        managerClassNames.put(106, TransferRoomManager.class.getName());
        managerClassNames.put(107, PrivateChatBeanManager.class.getName());
        managerClassNames.put(108, FlyTextBeanManager.class.getName());
        managerClassNames.put(109, SofaBeanManager.class.getName());
        managerClassNames.put(114, ChatPermissionBeanManager.class.getName());
        managerClassNames.put(123, WelcomeBeanManager.class.getName());
        managerClassNames.put(124, RoomUpgradeMsgManager.class.getName());
        managerClassNames.put(134, HeadLineMsgManager.class.getName());
        managerClassNames.put(135, HeadlineBeanManager.class.getName());
        managerClassNames.put(138, BroadcastManager.class.getName());
        managerClassNames.put(139, SmallFlyTextBeanManager.class.getName());
        managerClassNames.put(150, SongUpdataManager.class.getName());
        managerClassNames.put(151, SongLiveListBeanManager.class.getName());
        managerClassNames.put(161, LiveMessageManager.class.getName());
        managerClassNames.put(163, AnchorPromptManager.class.getName());
        managerClassNames.put(201, GiftBeanManager.class.getName());
        managerClassNames.put(301, ChatMicListManager.class.getName());
        managerClassNames.put(404, SpeakManager.class.getName());
        managerClassNames.put(407, WrapUserInfoManager.class.getName());
        // 412 and 417 go to the gift-counter table rather than the main one, so in
        // onReceiveSuccess they are only reached after the official-room, common-event, changzhan,
        // red-package, lottery, 1723, call and pig/duck checks have all failed to match.
        giftCounterManagerNames.put(412, GiftCounterManager.class.getName());
        managerClassNames.put(413, UserListTmBeanManager.class.getName());
        managerClassNames.put(414, FansListTmBeanManager.class.getName());
        managerClassNames.put(415, RoomNoticeManager.class.getName());
        managerClassNames.put(416, NoticeTmBeanManager.class.getName());
        giftCounterManagerNames.put(417, GiftCounterCloseManager.class.getName());

        managerClassNames.put(430, BecomeGodManager.class.getName());
        managerClassNames.put(431, SuperFireworksManager.class.getName());
        managerClassNames.put(432, PartitionFireworksManager.class.getName());
        managerClassNames.put(518, GuardStausBeanManager.class.getName());
        managerClassNames.put(815, LiveTypeChangeManager.class.getName());
        managerClassNames.put(1201, UpdateGiftNumBeanManager.class.getName());
        managerClassNames.put(1304, SubRedBeanManager.class.getName());
        managerClassNames.put(1305, FreeVoteMsgBeanManager.class.getName());
        managerClassNames.put(1309, ActivityBeanManager.class.getName());
        managerClassNames.put(1534, PopularRankBeanManager.class.getName());
        managerClassNames.put(1705, PublicNoticeManager.class.getName());

        managerClassNames.put(1725, BlackScreenManager.class.getName());
        managerClassNames.put(1726, AdvancedManager.class.getName());
        managerClassNames.put(1818, WholeNewsManager.class.getName());
        managerClassNames.put(201001, UpdateCoinWealthBeanManager.class.getName());


        // Registers 816 for every instance. The method is public, and calling it again only
        // re-puts the same entry.
        setUserCallListener();
    }

    /**
     * 设置房间切换回调监听
     *
     * @param listener
     */
    public void setRoomTransferListener(RoomTransferListener listener) {
        this.roomTransferListener = listener;
    }

    /**
     * Listener for the checkpoint messages 1802, 1805, 1807 and 1810. clear() nulls it, which
     * makes those ids fall through in onReceiveSuccess.
     */
    private CheckpointListener checkpointListener;

    public void setCheckpointListener(CheckpointListener checkpointListener) {
        // The size guard fills the table only on the first call. Later calls just swap the
        // listener.
        if (checkpointManagerNames.size() == 0) {
            checkpointManagerNames.put(1810, CheckpointWaitManager.class.getName());
            checkpointManagerNames.put(1805, CheckpointQuestionManager.class.getName());
            checkpointManagerNames.put(1807, CheckpointResultManager.class.getName());
            checkpointManagerNames.put(1802, CheckpointTimeManager.class.getName());
        }

        this.checkpointListener = checkpointListener;
    }

    /**
     * Single prank listener. It receives both the prank socket messages and the prank init data
     * from handleAuthKey.
     */
    private PrankSocketListener prankSocketListener;

    /**
     * Registers 1618 and 1620 once (guarded by the size check) and stores the listener. The
     * listener is then wrapped in a one-element list at dispatch time.
     */
    public void setPrankSocketListener(PrankSocketListener prankSocketListener) {
        if (prankManagerNames.size() == 0) {
            prankManagerNames.put(1618, PrankShowManager.class.getName());
            prankManagerNames.put(1620, PrankCloseManager.class.getName());
        }
        this.prankSocketListener = prankSocketListener;
    }

    /**
     * Adds the callback only if it is not already present. Equality comes from the callback's own
     * equals, which is usually identity.
     */
    public void addChatMsgSocketCallBack(ChatMsgSocketCallBack chatMsgSocketCallBack) {
        if (!chatMsgCallBacks.contains(chatMsgSocketCallBack)) {
            chatMsgCallBacks.add(chatMsgSocketCallBack);
        }
    }

    /**
     * The isEmpty check only skips the remove call on an empty list. Removing a callback that is
     * not in the list has no effect.
     */
    public void removeChatMsgSocketCallBack(ChatMsgSocketCallBack chatMsgSocketCallBack) {
        if (!chatMsgCallBacks.isEmpty()) {
            chatMsgCallBacks.remove(chatMsgSocketCallBack);
        }
    }

    /**
     * 设置语音直播回调监听
     *
     * @param listener
     */
    public void setRadioMsgListener(RadioMsgListener listener) {
        // Radio entries 904 to 910 are added once. Later calls only replace the stored listener.
        if (radioManagerNames.size() == 0) {
            radioManagerNames.put(904, RadioRefuseManager.class.getName());
            radioManagerNames.put(905, RadioMIClistManager.class.getName());
            radioManagerNames.put(906, RadioVolumeManager.class.getName());
            radioManagerNames.put(907, RadioPlayIntroManager.class.getName());
            radioManagerNames.put(908, RadioGiftListManager.class.getName());
            radioManagerNames.put(909, RadioHeartbeatManager.class.getName());
            radioManagerNames.put(910, RadioTemplateManager.class.getName());
        }
        this.radioMsgListener = listener;
    }

    private RankSettingPermissionListener rankSettingPermissionListener;

    /**
     * Listener for red-package and firework results, used both by the 1605 to 1608 table and by
     * the FireworkFail and FireworkSuccess beans in handleMessage.
     */
    private RedPackgeLisener redPackgeListener;

    /**
     * Stores the listener and then registers 1605 to 1608. There is no size guard, so calling it
     * again re-puts the same four entries and leaves the table unchanged.
     */
    public void setRedPackgeLisener(RedPackgeLisener lisener) {
        this.redPackgeListener = lisener;
        redPackageManagerNames.put(1605, BigFireworksReceiveManager.class.getName());
        redPackageManagerNames.put(1606, RedPackageNoneManager.class.getName());
        redPackageManagerNames.put(1607, SuperFireworksReceiveManager.class.getName());
        redPackageManagerNames.put(1608, FireworksTimeEndManager.class.getName());
    }

    private CommonEventVoteMsgCallBack commonEventVoteMsgCallBack;

    /**
     * Registers 1350 for the common-event table. Its messages reach the listener only while
     * commonEventVoteMsgCallBack is non-null.
     */
    public void setCommonEventListener(CommonEventVoteMsgCallBack lisener) {
        commonEventManagerNames.put(1350, CommonEventStatusBeanManager.class.getName());
        this.commonEventVoteMsgCallBack = lisener;
    }

    private ChangzhanSocketCallBack changzhanSocketCallBack;

    /**
     * Registers the changzhan ids 113, 117, 119, 129 and 1306. These are checked after the
     * official-room and common-event tables, so a typeID shared with an earlier table would never
     * reach changzhan.
     */
    public void setChangzhanListener(ChangzhanSocketCallBack changzhanSocketCallBack) {
        this.changzhanSocketCallBack = changzhanSocketCallBack;
        changzhanManagerNames.put(113, ChangzhanBeginBeanManager.class.getName());
        changzhanManagerNames.put(117, ChangzhanFinishManager.class.getName());
        changzhanManagerNames.put(119, ChangzhanTimeBeanManager.class.getName());
        changzhanManagerNames.put(129, ChangzhanFinalManager.class.getName());
        changzhanManagerNames.put(1306, ChangzhanStatusManager.class.getName());
    }

    /**
     * A duplicate listener returns before anything changes. A new listener also replaces both
     * manager instances with fresh ones, so any state a manager kept is reset.
     */
    public void addPigPkYellowDuckListener(PigPkYellowDuckSocketCallBack listener) {
        if (pigPkDuckListeners.contains(listener))
            return;
        pigPkDuckListeners.add(listener);
        pigPkDuckManagers.put(1514, new PigPkDuckBeanManager());
        pigPkDuckManagers.put(15144, new PigPkDuckEndManager());
    }

    /**
     * Removes the listener but keeps the managers. Once the list is empty, the size check in
     * onReceiveSuccess lets 1514 and 15144 fall through.
     */
    public void removePigPkYellowDuckListener(PigPkYellowDuckSocketCallBack listener) {
        if (!pigPkDuckListeners.isEmpty()) {
            pigPkDuckListeners.remove(listener);
        }
    }

    private LotteryGameSocketCallBack lotteryGameSocketCallBack;

    /**
     * Lottery table, from typeID to class name. It is filled by setLotteryGameSocketListener and
     * checked after the red-package table.
     */
    private SparseArray<String> lotteryGameManagerNames = new SparseArray<>();

    /**
     * Stores the callback and registers 1526 and 1522. The callback is also used for the
     * LotteryGameIDBean response in handleMessage.
     */
    public void setLotteryGameSocketListener(LotteryGameSocketCallBack lotteryGameSocketCallBack) {
        this.lotteryGameSocketCallBack = lotteryGameSocketCallBack;
        lotteryGameManagerNames.put(1526, LotteryGameGetManager.class.getName());
        lotteryGameManagerNames.put(1522, LotteryGameBeginManager.class.getName());
    }

    /**
     * Receives the initial top-gift data from the auth-key message. The constructor never sets it,
     * so that data is skipped until setHeadLineListener is called.
     */
    private HeadLineListener headLineListener;

    public void setHeadLineListener(HeadLineListener headLineListener) {
        this.headLineListener = headLineListener;
    }

    private IndexrectopListener indexrectopListener;

    /**
     * This one listener serves two paths: the IndexrectopInitBean carried by the auth key, and
     * typeID 1723, which is only dispatched while this listener is non-null.
     */
    public void setIndexrectopListener(IndexrectopListener indexrectopListener) {
        this.indexrectopListener = indexrectopListener;
    }


    /**
     * 海选投票的监听
     */
    private FreeVoteNumListener freeVoteNumListener;

    public void setFreeVoteNumListener(FreeVoteNumListener freeVoteNumListener) {
        this.freeVoteNumListener = freeVoteNumListener;
    }

    /**
     * Notified when an ErrorBean response has T equal to room_addbaduser.
     */
    private AddBlackListener addBlackListener;

    public void setAddBlackListener(AddBlackListener listener) {
        addBlackListener = listener;
    }


    /**
     * Receives the stock gift counts carried by the auth-key message.
     */
    private RoomStockGiftListener roomStockGiftListener;

    public void setRoomStockGiftListener(RoomStockGiftListener roomStockGiftListener) {
        this.roomStockGiftListener = roomStockGiftListener;
    }

    /**
     * Notified when a FansWindowBean response arrives.
     */
    private FansWindowListener fansWindowListener;

    public void setFansWindowListener(FansWindowListener listener) {
        this.fansWindowListener = listener;
    }

    /**
     * Gets success through a PrivateChatPermissionBean, and failure through an ErrorBean whose T
     * is room_privatemsg.
     */
    private PrivateChatPermissionListener privateChatPermissionListener;

    /**
     * 设置私聊响应监听
     *
     * @param privateChatPermissionListener
     */
    public void setPrivateChatPermissionListener(PrivateChatPermissionListener privateChatPermissionListener) {
        this.privateChatPermissionListener = privateChatPermissionListener;
    }

    /**
     * Receives the content of ErrorBean responses whose T is room_set_contribution or
     * room_setranking, through two separate callbacks.
     */
    public void setRankSettingPermissionListener(RankSettingPermissionListener rankSettingPermissionListener) {
        this.rankSettingPermissionListener = rankSettingPermissionListener;
    }

    /**
     * Takes no listener, because these managers report to chatMsgCallBacks. The guard fills the
     * table only once.
     */
    public void setOfficialRoomCallBack() {
        if (officialRoomManagers.size() == 0) {
            // 1720 and 1739 each get their own UserCardUpdateManager instance, and 1722 and 1740
            // their own AnchorCardUpdateManager, so no two ids share an object.
            officialRoomManagers.put(1720, new UserCardUpdateManager());
            officialRoomManagers.put(1722, new AnchorCardUpdateManager());
            officialRoomManagers.put(1739, new UserCardUpdateManager());
            officialRoomManagers.put(1740, new AnchorCardUpdateManager());
        }
    }

    /**
     * Each new listener causes all six call managers to be re-created. A duplicate listener
     * returns before that happens.
     */
    public void addCallListener(CallSocketListener listener) {
        if (callListeners.contains(listener))
            return;
        callListeners.add(listener);
        callManagers.put(811, new CallInvitationManager());
        callManagers.put(812, new CallConnectManager());
        callManagers.put(813, new CallDisconnectManager());
        callManagers.put(814, new CallRefuseManager());
        callManagers.put(803, new OldCallEndManager());
        callManagers.put(805, new OldCallUserlistManager());
    }

    /**
     * Only shrinks the list. The managers remain registered, and an empty list stops dispatch to
     * them.
     */
    public void removeCallListener(CallSocketListener listener) {
        if (!callListeners.isEmpty()) {
            callListeners.remove(listener);
        }
    }

    /**
     * Maps 816 to its manager. Its messages go to chatMsgCallBacks, not to callListeners.
     */
    public void setUserCallListener() {
        userCallManagerNames.put(816, CallUserInfoExtendManager.class.getName());
    }

    /**
     * Initialized before the constructor body runs, as every field initializer is, so
     * setRedPackgeLisener can always use it.
     */
    private SparseArray<String> redPackageManagerNames = new SparseArray<>();

    /**
     * Common-event table, filled by setCommonEventListener with the single key 1350.
     */
    private SparseArray<String> commonEventManagerNames = new SparseArray<>();

    /**
     * Dispatches one decoded socket message. The special typeIDs are handled first, then the
     * tables are tried in a fixed order, and the first table that maps the typeID and has a usable
     * listener processes it and returns. Every exception, including a JSONException or a failed
     * reflection, is caught and logged at debug level, so a bad message is dropped without
     * reaching any listener.
     */
    public void onReceiveSuccess(JSONObject result, String serverChannel) {
        try {
            // only the type is logged, the message may carry the auth key
            LogUtils.e(TAG, "socket下发信息:  " + result.optInt("typeID") + "====" + Thread.currentThread().getName());
            // getInt throws when typeID is missing or not numeric, which goes straight to the
            // catch. The log line above uses optInt, so it would show 0 in that case.
            int typeId = result.getInt("typeID");

            // There is no return here. After the auth key is handled, the lookups below run, but
            // no table in this class maps 408, so none of them matches.
            if (408 == typeId) {
                AuthKeyBean authKeyBean = AuthKeyBeanParseUtils.parseMessageBean(result, typeId);
                handleAuthKey(authKeyBean);
            }

            // 自定义的解析
            if (typeId == 701) {
                MessageBean responseBean = ResponseBeanParseUtils.parseMessageBean(result, typeId);
                handleMessage(responseBean);
                return;
            }

            // A 1413 message is a batch whose content array holds complete messages. Each element
            // is dispatched recursively through its own try block, so a failure inside one element
            // is logged and the loop goes on. If getJSONObject fails on an element that is not an
            // object, the exception ends the loop in this call instead.
            if (typeId == 1413) {
                JSONArray jsonArray = result.getJSONArray("content");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        onReceiveSuccess(jsonArray.getJSONObject(i), serverChannel);
                    }
                }
                return;
            }

            // SparseArray.get returns null for an unknown key, and TextUtils.isEmpty(null) is
            // true, so an unknown typeID moves on to the next table.
            String clazz = managerClassNames.get(typeId);
            if (!TextUtils.isEmpty(clazz) && chatMsgCallBacks != null) {
                // A new manager is created for each message through reflection, so these managers
                // keep no state between messages.
                MessageBeanManager messageBeanParserManager = (MessageBeanManager) Class.forName(clazz).newInstance();
                messageBeanParserManager.processMessageBean(result, typeId, chatMsgCallBacks);
                return;
            }

            // Official-room managers are reused instances and are present only after
            // setOfficialRoomCallBack.
            CommonMessageBeanManager commomMessageBeanParserManager = officialRoomManagers.get(typeId);
            if (commomMessageBeanParserManager != null && chatMsgCallBacks != null) {
                commomMessageBeanParserManager.processMessageBean(result, typeId, chatMsgCallBacks);
                return;
            }

            // Each table from here on also requires its listener. After clear() nulls it, a known
            // typeID falls through to later tables and is then ignored.
            String cellbackClass = commonEventManagerNames.get(typeId);
            if (!TextUtils.isEmpty(cellbackClass) && commonEventVoteMsgCallBack != null) {
                SocketReceiverable socketReceiverable = (SocketReceiverable) Class.forName(cellbackClass).newInstance();
                socketReceiverable.processMessageBean(result, typeId, commonEventVoteMsgCallBack);
                return;
            }

            // Changzhan managers are cast to ChangzhanMessageManager, so every class registered in
            // this table must extend that type or the cast fails into the catch.
            String changzhanClass = changzhanManagerNames.get(typeId);
            if (!TextUtils.isEmpty(changzhanClass) && changzhanSocketCallBack != null) {
                ChangzhanMessageManager changzhanMessageManager = (ChangzhanMessageManager) Class.forName(changzhanClass).newInstance();
                changzhanMessageManager.processMessageBean(result, typeId, changzhanSocketCallBack);
                return;
            }

            // Red-package ids 1605 to 1608 reach redPackgeListener only after setRedPackgeLisener.
            String redPackageClass = redPackageManagerNames.get(typeId);
            if (!TextUtils.isEmpty(redPackageClass) && redPackgeListener != null) {
                SocketReceiverable messageManager = (SocketReceiverable) Class.forName(redPackageClass).newInstance();
                messageManager.processMessageBean(result, typeId, redPackgeListener);
                return;
            }

            // Lottery ids 1522 and 1526 are handled only when a lottery callback is set.
            String lotteryGameClass = lotteryGameManagerNames.get(typeId);
            if (!TextUtils.isEmpty(lotteryGameClass) && lotteryGameSocketCallBack != null) {
                SocketReceiverable messageManager = (SocketReceiverable) Class.forName(lotteryGameClass).newInstance();
                messageManager.processMessageBean(result, typeId, lotteryGameSocketCallBack);
                return;
            }

            // 1723 is not kept in any table. It is matched directly and its manager is created by
            // reflection only while indexrectopListener is set.
            if (typeId == 1723 && indexrectopListener != null) {
                SocketReceiverable socketReceiverable = (SocketReceiverable) Class.forName(IndexrectopManager.class.getName()).newInstance();
                socketReceiverable.processMessageBean(result, typeId, indexrectopListener);
                return;
            }

            CommonMessageBeanManager callMessageBeanParserManager = callManagers.get(typeId);
            // The size check means that a registered call id with no listeners is not consumed
            // here and keeps falling through.
            if (callMessageBeanParserManager != null && callListeners != null && callListeners.size() != 0) {
                callMessageBeanParserManager.processMessageBean(result, typeId, callListeners);
                return;
            }

            // The same rule applies as for calls. For example, 1514 with an empty
            // pigPkDuckListeners list goes on to the gift-counter lookup and is finally ignored.
            CommonMessageBeanManager pigPkDuckManager = pigPkDuckManagers.get(typeId);
            if (pigPkDuckManager != null && pigPkDuckListeners != null && pigPkDuckListeners.size() != 0) {
                pigPkDuckManager.processMessageBean(result, typeId, pigPkDuckListeners);
                return;
            }

            // Gift-counter ids 412 and 417 are registered in the constructor, so they only depend
            // on chatMsgCallBacks.
            String counterClazz = giftCounterManagerNames.get(typeId);
            if (!TextUtils.isEmpty(counterClazz) && chatMsgCallBacks != null) {
                CommonMessageBeanManager messageManager = (CommonMessageBeanManager) Class.forName(counterClazz).newInstance();
                messageManager.processMessageBean(result, typeId, chatMsgCallBacks);
                return;
            }

            // 816 is the only user-call id. Its handler receives the chat callbacks.
            String userCallClazz = userCallManagerNames.get(typeId);
            if(!TextUtils.isEmpty(userCallClazz) && chatMsgCallBacks != null){
                CommonMessageBeanManager messageManager = (CommonMessageBeanManager) Class.forName(userCallClazz).newInstance();
                messageManager.processMessageBean(result, typeId, chatMsgCallBacks);
                return;
            }

            String radioClass = radioManagerNames.get(typeId);
            if (!TextUtils.isEmpty(radioClass) && radioMsgListener != null) {
                CommonMessageBeanManager<?, RadioMsgListener> messageBeanParserManager = (CommonMessageBeanManager<?, RadioMsgListener>) Class.forName(radioClass).newInstance();
                // The radio manager's API takes a list, so the single radio listener is wrapped in
                // a new one-element list on each message.
                List<RadioMsgListener> listeners = new ArrayList<>();
                listeners.add(radioMsgListener);
                messageBeanParserManager.processMessageBean(result, typeId, listeners);
                return;
            }

            // Checkpoint ids are present only after setCheckpointListener. The single listener is
            // wrapped in a list, as with radio.
            String checkpointClazz = checkpointManagerNames.get(typeId);
            if (!TextUtils.isEmpty(checkpointClazz) && checkpointListener != null) {
                CommonMessageBeanManager<?, CheckpointListener> manager = (CommonMessageBeanManager<?, CheckpointListener>) Class.forName(checkpointClazz).newInstance();
                List<CheckpointListener> listeners = new ArrayList<>();
                listeners.add(checkpointListener);
                manager.processMessageBean(result, typeId, listeners);
                return;
            }

            // Prank is the last table. A typeID that matches nothing up to this point leaves the
            // method without any effect.
            String prankClazz = prankManagerNames.get(typeId);
            if (!TextUtils.isEmpty(prankClazz) && prankSocketListener != null) {
                CommonMessageBeanManager<?, PrankSocketListener> manager = (CommonMessageBeanManager<?, PrankSocketListener>) Class.forName(prankClazz).newInstance();
                List<PrankSocketListener> listeners = new ArrayList<>();
                listeners.add(prankSocketListener);
                manager.processMessageBean(result, typeId, listeners);
                return;
            }
        } catch (Exception e) {
            // Logged at debug level only, so parse and reflection failures do not show up as
            // errors.
            LogUtils.d("dispatchSuccessMsg", "dispatchSuccessMsg----" + e);
        }
    }

    /**
     * Applies the session init data carried by a 408 message. onAuthChange always runs first, and
     * the other listeners are each notified only when both the data and the listener are present.
     * When businessListener is null (for example after clear()), nothing is delivered, not even
     * the chat init.
     */
    private void handleAuthKey(AuthKeyBean authKeyBean) {

        if (authKeyBean == null) {
            return;
        }

        if (businessListener == null) {
            return;
        }

        // The new auth key goes to the business listener before any init callback runs, so the
        // listeners below see the updated key.
        businessListener.onAuthChange(authKeyBean.getAuthKey());

        String priv = authKeyBean.getPriv();
        int eventDefend = authKeyBean.getEventDefend();
        int roomChouJiang = authKeyBean.getRoomChouJiang();
        InitTopGiftBean initTopGift = authKeyBean.getInitTopGift();
        IndexrectopInitBean indexrectopInitBean = authKeyBean.getIndexrectopInit();
        UpdateGiftNumBean giftNumBean = authKeyBean.getGiftNumBean();

        // onSocketInit is sent to every chat callback only when priv is non-empty. An auth key
        // with a null or empty priv still updates the key but skips the chat init.
        if (!TextUtils.isEmpty(priv)) {
            for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                chatMsgSocketCallBack.onSocketInit(authKeyBean);
            }
        }


        if (initTopGift != null && headLineListener != null) {
            headLineListener.onHeadLine(initTopGift);
        }

        if (indexrectopInitBean != null && indexrectopListener != null) {
            indexrectopListener.onIndexrectop(indexrectopInitBean);
        }

        // Only the value 1 starts pig/duck or lottery init. Any other value, such as 0, skips it.
        if (eventDefend == 1) {
            businessListener.onPigPkDuckInit();
        }
        if (roomChouJiang == 1) {
            businessListener.onLotteryGameInit();
        }

        if (giftNumBean != null && roomStockGiftListener != null) {
            roomStockGiftListener.initStockGifts(giftNumBean);
        }
        // Gift-counter init goes to every chat callback, in the order they were registered.
        if (authKeyBean.getGiftCounterBean() != null
                && chatMsgCallBacks != null) {
            for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                chatMsgSocketCallBack.initGiftCounter(authKeyBean.getGiftCounterBean());
            }
        }
        if (authKeyBean.getPrankInitBean() != null && prankSocketListener != null) {
            prankSocketListener.onInit(authKeyBean.getPrankInitBean());
        }
    }


    /**
     * Handles a failure result using its flag. 205 means a reconnect request, 101 and 102 have
     * fixed messages, and any other flag takes the content string from jobj.
     */
    public void onReceiveFail(JSONObject jobj, String flag) {
        // 205 only triggers onReconnectChatSocket on each chat callback. It returns before any
        // ErrorBean is built, so receiveError is not called.
        if ("205".equals(flag)) {
            FlagBean flagBean = new FlagBean();
            flagBean.setFlag("205");
            for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                chatMsgSocketCallBack.onReconnectChatSocket();
            }
            return;
        }
        // The ErrorBean always carries the original flag, so callbacks can tell the cases apart
        // without depending on the text.
        ErrorBean errorBean = new ErrorBean();
        errorBean.setFlag(flag);
        // 101 gets a fixed message saying the user has been banned from this room, and 102 one
        // saying the room is full. These are set locally and ignore jobj.
        if ("101".equals(flag)) {
            errorBean.setContent("您已经被禁止进入本房间！");
        } else if ("102".equals(flag)) {
            errorBean.setContent("房间人数已满！");
        } else {
            // optString returns an empty string when content is missing. If jobj is null, the
            // resulting exception is caught and the content stays unset.
            try {
                errorBean.setContent(jobj.optString("content"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Every failure except 205 is sent to all chat callbacks.
        for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
            chatMsgSocketCallBack.receiveError(errorBean);
        }
    }


    /**
     * Routes a parsed 701 response by its runtime class. The if/else chain stops at the first
     * matching type. A null bean matches no instanceof, so nothing is called.
     */
    private void handleMessage(MessageBean baseMessage) {
        // The branch order matters only when a bean matches more than one class. The first match
        // in this chain wins.
        if (baseMessage instanceof MessageResponseBean) {
            // 接收701消息
            MessageResponseBean responseBean = (MessageResponseBean) baseMessage;
            for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                chatMsgSocketCallBack.receiveResponse(responseBean);
            }
        } else if (baseMessage instanceof FreeVoteNumBean) {
            FreeVoteNumBean freeVoteNumBean = (FreeVoteNumBean) baseMessage;
            if (freeVoteNumListener != null) {
                freeVoteNumListener.onFreeVoteNum(freeVoteNumBean);
            }
        } else if (baseMessage instanceof PrivateChatPermissionBean) {
            if (privateChatPermissionListener != null) {
                privateChatPermissionListener.onPrivateChatPermissionSuccess();
            }
        } else if (baseMessage instanceof PigPkDuckInviteSuccessBean) {
            PigPkDuckInviteSuccessBean inviteSuccessBean = (PigPkDuckInviteSuccessBean) baseMessage;
            if (inviteSuccessBean == null) {
                return;
            }
            for (PigPkYellowDuckSocketCallBack callBack : pigPkDuckListeners) {
                callBack.onPigPkDuckInvite(inviteSuccessBean);
            }
        } else if (baseMessage instanceof ErrorBean) {
            // ErrorBean is routed by its T field. Specific features receive their own errors, and
            // any unrecognized T goes to every chat callback.
            ErrorBean errorBean = (ErrorBean) baseMessage;
            // Each T value goes to a single listener. When that listener is null, the error is
            // dropped rather than passed on to the chat callbacks.
            if ("room_addbaduser".equals(errorBean.getT())) {
                if (addBlackListener != null) {
                    addBlackListener.onAddBlackSuccess(errorBean);
                }
            } else if ("lianmai_invitation".equals(errorBean.getT()) && "001".equals(errorBean.getFlag())) {
                // The flag must be 001 for a lianmai_invitation to count as a success. With T
                // lianmai_invitation and flag 002, the bean goes to the final else and reaches
                // receiveError on the chat callbacks.
                for (CallSocketListener listener :
                        callListeners) {
                    listener.sendCallInvitateSuccess();
                }
            } else if ("room_privatemsg".equals(errorBean.getT())) {
                if (privateChatPermissionListener != null) {
                    privateChatPermissionListener.onPrivateChatPermissionError(errorBean);
                }
            } else if ("room_set_contribution".equals(errorBean.getT())) {
                if (rankSettingPermissionListener != null) {
                    rankSettingPermissionListener.onSetContributionPermission(errorBean.getContent());
                }
            } else if ("room_setranking".equals(errorBean.getT())) {
                if (rankSettingPermissionListener != null) {
                    rankSettingPermissionListener.onSetRankingPermission(errorBean.getContent());
                }
            } else {
                // The fallback for unrecognized ErrorBean types, sent to all chat callbacks.
                for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                    chatMsgSocketCallBack.receiveError(errorBean);
                }
            }

        } else if (baseMessage instanceof SongLiveListBean) {
            // 点歌消息
            SongLiveListBean SongLiveListBean = (SongLiveListBean) baseMessage;
            // The type string selects the list: song_showlivelist goes to the menu,
            // song_showcalledlist to the queue, and any other value, including null, goes to the
            // update list.
            if ("song_showlivelist".equals(SongLiveListBean.getType())) {
                for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                    chatMsgSocketCallBack.onShowSongMenuList(SongLiveListBean.getLiveList());
                }
            } else if ("song_showcalledlist".equals(SongLiveListBean.getType())) {
                for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                    chatMsgSocketCallBack.onShowSongQueueList(SongLiveListBean.getLiveList());
                }
            } else {
                for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                    chatMsgSocketCallBack.onShowSongUpdataList(SongLiveListBean.getLiveList());
                }
            }

        } else if (baseMessage instanceof AuthKeyBean) {
            // This branch has no null check on businessListener, unlike handleAuthKey. It only
            // forwards the new key and does not run the init callbacks.
            businessListener.onAuthChange(((AuthKeyBean) baseMessage).getAuthKey());
        } else if (baseMessage instanceof FireworkFailBean) {
            if (redPackgeListener != null) {
                FireworkFailBean bean = (FireworkFailBean) baseMessage;
                redPackgeListener.onGetFailResult(bean.getRedid(), bean.getState(), bean.getMsg());
            }
        } else if (baseMessage instanceof FireworkSuccessBean) {
            if (redPackgeListener != null) {
                FireworkSuccessBean bean = (FireworkSuccessBean) baseMessage;
                redPackgeListener.onGetSuccResult(bean.getRedid(), bean.getMsg());
            }
        } else if (baseMessage instanceof GiftListBean) {
            for (ChatMsgSocketCallBack chatMsgSocketCallBack : chatMsgCallBacks) {
                chatMsgSocketCallBack.initGiftList((GiftListBean) baseMessage);
            }
        } else if (baseMessage instanceof LotteryGameIDBean) {
            if (lotteryGameSocketCallBack != null) {
                lotteryGameSocketCallBack.onLotteryGameInvolve((LotteryGameIDBean) baseMessage);
            }
        } else if (baseMessage instanceof FansWindowBean) {
            if (fansWindowListener != null) {
                fansWindowListener.onSendFansWindowSuccess((FansWindowBean) baseMessage);
            }
        } else if (baseMessage instanceof CallInitBean) {
            for (CallSocketListener listener :
                    callListeners) {
                listener.onCallInit((CallInitBean) baseMessage);
            }
        } else if (baseMessage instanceof TransferResponseBean) {
            if (roomTransferListener != null) {
                roomTransferListener.onTransferSucceed((TransferResponseBean) baseMessage);
            }
        }

        // Checked outside the else-if chain, so a RadioChannelKey bean reaches the radio listener
        // even if it also matched one of the branches above.
        if (baseMessage instanceof RadioChannelKey) {
            if (radioMsgListener != null) {
                radioMsgListener.receiveRadioChannelKey((RadioChannelKey) baseMessage);
            }
        }

    }


    /**
     * 清除回调
     */
    public void clear() {
        // The lists are emptied but kept. The typeID tables are not touched, so the guarded
        // setters will not refill them; calling them again only attaches a new listener.
        chatMsgCallBacks.clear();
        callListeners.clear();
        pigPkDuckListeners.clear();
        changzhanSocketCallBack = null;
        commonEventVoteMsgCallBack = null;
        lotteryGameSocketCallBack = null;
        headLineListener = null;
        indexrectopListener = null;
        freeVoteNumListener = null;
        addBlackListener = null;
        roomStockGiftListener = null;
        redPackgeListener = null;
        // With businessListener null, later 408 messages are ignored completely by handleAuthKey.
        businessListener = null;
        checkpointListener = null;
    }

    /**
     * Callbacks that handleAuthKey uses for session-level events. onPigPkDuckInit and
     * onLotteryGameInit fire only when the auth key carries eventDefend or roomChouJiang equal to
     * 1.
     */
    public interface SocketBusinessListener {
        void onAuthChange(String authKey);
        void onPigPkDuckInit();

        void onLotteryGameInit();
    }


}
