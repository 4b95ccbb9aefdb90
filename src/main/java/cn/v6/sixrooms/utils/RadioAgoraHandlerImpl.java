/*
 * Drives radio-room audio through an Agora engine wrapper (mWorkerThread), switching between three
 * modes: a local IjkPlayer on an RTMP URL, joining the Agora channel as audience, or joining as
 * broadcaster when the logged-in user holds a mic slot. LAST_RADIO_STATUS records the active mode
 * (1 broadcaster, 2 audience, 5 own player, 3 own player with no URL, 10 to 12 their paused forms,
 * -1 unknown), and most entry points read it to skip redundant rejoins. A join that finds the
 * channel key expired stores its intent in keyWillBeStatus, asks the host for a key through
 * RadioHandlerCallBack.getChannelKey, and resumes in setRadioChannelKey once the key arrives;
 * engine token requests take the same route but renew the key in place. After a broadcaster join
 * succeeds, onJoinChannelSuccess applies any deferred mute state and, when the mic entry has an
 * upload host and stream title, sets a transcoding layout and adds a bypass RTMP publish URL.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.RadioChannelKey;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.interfaces.RadioControlerInterface;
import cn.v6.sixrooms.interfaces.RadioHandlerCallBack;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.utils.LogUtils;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;
import cn.v6.sixrooms.v6streamer.agora.manager.AgoraManager;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.live.LiveTranscoding;

import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler;
import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler.Config;
import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler.IjKPlayerStatusListener;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

import static cn.v6.sixrooms.utils.RadioAgoraHandler.ChannelKeyWillBeStatus.AUDIO_JOIN_CHANNEL;
import static cn.v6.sixrooms.utils.RadioAgoraHandler.ChannelKeyWillBeStatus.BROADCASTER_JOIN_CHANNEL;
import static cn.v6.sixrooms.utils.RadioAgoraHandler.ChannelKeyWillBeStatus.IN_CHANNEL_UPDATE;

public class RadioAgoraHandlerImpl extends RadioAgoraHandler implements RadioControlerInterface {

    /**
     * Set when a broadcaster join has to wait for a new channel key; onJoinChannelSuccess then
     * applies the mic entry's sound flag once and clears it.
     */
    private  boolean pendingSoundSetup = false;
    /**
     * Holds LAST_RADIO_STATUS from the moment the engine asks for a new token; setRadioChannelKey
     * puts it back after renewKey, so a token refresh does not leave the mode at -1.
     */
    private int statusBeforeTokenRenew = -1;

    /**
     * The logged-in user's own mic entry while publishing; null when not on mic. Its uid must
     * match both the channel key and the uid reported by join and volume callbacks.
     */
    private RadioMICListBean.RadioMICContentBean currentMic;
    /**
     * Last mic queue used to build the transcoding layout. The first non-empty list passed to
     * updateExtraSource is kept as the same object, and later updates clear and refill it.
     */
    private  List<RadioMICListBean.RadioMICContentBean> micList;

    private IjkPlayerHandler ijkPlayerHandler;
    private FrameLayout playerContainer;
    private RadioHandlerCallBack callBack;

    private IjKPlayerStatusListener playerStatusListener = new RadioPlayerStatusListener(RadioAgoraHandlerImpl.this);


    /**
     * Assigns the container, context and callback before calling onCreate and then initRadio on
     * mWorkerThread; the player view itself is only built later by initIjkPlayView.
     */
    public RadioAgoraHandlerImpl(FrameLayout playerContainer, Context context, RadioHandlerCallBack callBack) {
        this.playerContainer = playerContainer;
        this.context = context;
        this.callBack = callBack;
        LogUtils.d("RadioAgoraHandlerImpl","RadioAgoraHandlerImpl new");
        onCreate();
        mWorkerThread.initRadio();
    }

    /**
     * 初始化自己的本地播放器
     */
    @Override
    public void initIjkPlayView(Context context) {
        // Builds the player only once: later calls, even with another context, keep the existing
        // IjkPlayerHandler. The container is emptied first so it only ever holds this one
        // full-size IjkVideoView, and background play keeps audio running when the screen is left.
        super.initIjkPlayView(context);
        if (ijkPlayerHandler == null) {
           this.context = context;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerContainer.removeAllViews();
            IjkVideoView ijkVideoView = new IjkVideoView(context);
            playerContainer.addView(ijkVideoView,params);
            Config config = new Config();
            config.mEnableBackgroundPlay = true;
            ijkPlayerHandler = new IjkPlayerHandler(ijkVideoView,context,config);
            ijkPlayerHandler.addStatusListener(playerStatusListener);
        }
    }

    @Override
    public void stopIjkPlay() {
        // Does nothing if initIjkPlayView has not run yet; LAST_RADIO_STATUS is left for the
        // caller to update.
        if (ijkPlayerHandler != null) {
            ijkPlayerHandler.stop();
        }
    }

    @Override
    public void playIjkRtmp(String rtmp) {
        // Stops the current stream before setting the new path. The URL is stored even if the
        // player does not exist yet, so changeRtmp and stopPublish can later replay it.
        super.playIjkRtmp(rtmp);
        if (ijkPlayerHandler != null) {
            ijkPlayerHandler.stop();
            ijkPlayerHandler.setVideoPath(rtmp);
        }
        this.rtmp = rtmp;
    }


    @Override
    public void setChannelKey(RadioChannelKey radioChannelKeyBean) {
        // Routes through setRadioChannelKey so that any action waiting on a key (broadcaster join,
        // audience join, or token renewal) resumes.
        setRadioChannelKey(radioChannelKeyBean);
    }


    /**
     * 设置播放器是否可用
     */
    @Override
    public void setSixroomPlayerEnable(boolean isSixPlay) {
        // Stores the flag in the base class; stopPublish reads isSixPlay to choose between the own
        // player and the Agora audience after leaving the mic.
        checkSixroomPlayer(isSixPlay);
    }

    @Override
    public void pause() {
        LogUtils.d("RadioAgoraHandlerImpl","pause-----------");
        // The three checks run in sequence, not as else-if. Tracing status 1: joinAudioChannel
        // sets it to 2, then the next line overwrites it with 10, so the following check for 2
        // does not match and it stays 10.
        if (LAST_RADIO_STATUS == 5) {
            LAST_RADIO_STATUS =12;//记录之前是自己ijk播放器的状态
        }

        if(LAST_RADIO_STATUS == 1) {
            // A broadcaster going to the background leaves and rejoins as audience, so the user
            // stops sending audio while paused.
            leaveAudioChannel();
            joinAudioChannel();
            LAST_RADIO_STATUS = 10;//记录之前是上麦主播的状态
        }

        if (LAST_RADIO_STATUS == 2) {
            LAST_RADIO_STATUS =11;//记录之前是声网观众的状态
        }
    }

    @Override
    public void resume() {
        LogUtils.d("RadioAgoraHandlerImpl","resume----------");
        // Only the own-player and audience states are restored. Status 10 stays 10, so the user is
        // not rejoined as broadcaster here, and nothing is replayed or rejoined; only the status
        // code changes.
        if (LAST_RADIO_STATUS == 12) {
            LogUtils.d("RadioAgoraHandlerImpl","resume 之前状态是ijk播放器播放");
            LAST_RADIO_STATUS = 5;
        }else if (LAST_RADIO_STATUS == 10) {
            LogUtils.d("RadioAgoraHandlerImpl","resume 之前状态是主播状态");
        } else if (LAST_RADIO_STATUS == 11) {
            LogUtils.d("RadioAgoraHandlerImpl","resume 之前状态是声网观众状态");
            LAST_RADIO_STATUS = 2;
        }
    }




    @Override
    public void changeRtmp(String rtmp) {
        LogUtils.d("RadioAgoraHandlerImpl","changeRtmp"+rtmp+"--当前hashCode "+this.hashCode());
        // A logged-out user is checked as uid 0. Only result 3 (own player) is handled; any other
        // status just records the URL at the end.
        int status = checkUserStatus(UserInfoUtils.isLogin() ? Integer.parseInt(UserInfoUtils.getLoginUID()) : 0);
        LogUtils.e("RadioAgoraHandlerImpl", "changeRtmp status==" + status+"-----AGORA_SIXPLAYER==3");
        switch (status) {
            case 3://当前用自己的播放器播放
                if (!TextUtils.isEmpty(rtmp)) {
                    LogUtils.d("RadioAgoraHandlerImpl", "changeRtmp rtmp isnt null "+rtmp);
                    // Compares against the previously stored URL, which is why this.rtmp is only
                    // overwritten at the end of the method. Example: status 5 with the same URL
                    // skips playback; status 3 or -1 with the same URL replays it.
                    if(!(LAST_RADIO_STATUS == 5 && rtmp.equals(this.rtmp))){//如果播放的没有变化,不处理
                        LogUtils.d("RadioAgoraHandlerImpl","changeRtmp 用自己播放器播放");
                        playRadio(rtmp, context);
                        LAST_RADIO_STATUS = 5;//记录之前是自己ijk播放器的状态
                    }

                } else {
                    LogUtils.d("RadioAgoraHandlerImpl", "changeRtmp rtmp is null "+rtmp);
                    stopIjkPlay();
                    LAST_RADIO_STATUS = 3;
                }
                break;
        }
        // Stored for every status, so a later switch back to the own player can use it.
        this.rtmp = rtmp;
    }

    private void joinAudioChannel() {
        // Drops a key issued for uid "0" when a user is logged in, before the expiry check, so a
        // logged-in user never joins with it.
        if (UserInfoUtils.isLogin() && radioChannelKey != null &&"0".equals(radioChannelKey.getUid())) {//游客uid是0，过滤掉
            radioChannelKey = null;
        }
        if (checkChannelKeyUpdateTime()) {
            LogUtils.d("RadioAgoraHandlerImpl","channelkey 过期了");
            // Requests a key only if an audience join is not already waiting, so repeated calls
            // while the request is pending send one request; the join itself happens later in
            // setRadioChannelKey.
            if (keyWillBeStatus == null || keyWillBeStatus != AUDIO_JOIN_CHANNEL) {
                keyWillBeStatus = AUDIO_JOIN_CHANNEL;
                getChannelKey();
            }
            return;
        }else {
            LogUtils.d("RadioAgoraHandlerImpl","joinAgoraWithAudio");
            // The audience joins with the uid stored in the key, not the login uid; leaving first
            // lets the same method switch an existing broadcaster session to audience.
            int uid = Integer.parseInt(radioChannelKey.getUid());
            leaveAudioChannel();
                configureAudioProfile();
                mWorkerThread.setClientRole(  Constants.CLIENT_ROLE_AUDIENCE,"");
                LogUtils.d("RadioAgoraHandlerImpl", radioChannelKey.toString());
                mWorkerThread.joinChannel(radioChannelKey.getChannelKey(), radioChannelKey.getChannel(), "", uid);
                LAST_RADIO_STATUS = 2;
        }
    }

    private void configureAudioProfile() {
        // Both join paths call this after leaving and before joining, so every join uses the same
        // audio profile.
        mWorkerThread.setAudioProfile(2, 4);
    }

    @Override
    public void startPublish(RadioMICListBean.RadioMICContentBean radioMICContentBean,List<RadioMICListBean.RadioMICContentBean> micList) {
        LogUtils.d("RadioAgoraHandlerImpl", "startPublish--"+radioMICContentBean.toString());
        // Publishing is refused outright on engines without texture encoding support; currentMic
        // and the mic list stay as they were.
        if (!mWorkerThread.getRtcEngine().isTextureEncodeSupported()) {
            LogUtils.e("RadioAgoraHandlerImpl", "当前版本不支持语音连麦");
            return;
        }

        // Mic entries for other users are ignored; only the logged-in user's own slot triggers a
        // broadcaster join.
        if (!(UserInfoUtils.isLogin() && UserInfoUtils.getLoginUID().equals(radioMICContentBean.getUid()))) {//不是当前登录用户不用处理
            return;
        }
        // Runs before the same-settings check, so the mic queue and transcoding layout are updated
        // even when no rejoin is needed.
        updateExtraSource(micList);//更新旁路

        // Already broadcasting with the same uid, title and upload host means no rejoin. Only a
        // change in the sound flag replaces currentMic; the mute state itself is not changed here.
        if ((LAST_RADIO_STATUS == 1 &&currentMic != null && isSameMicSettings(currentMic, radioMICContentBean))) {
            LogUtils.d("RadioAgoraHandlerImpl", "上麦的参数一样且当前在麦上，不作处理");
            if (!currentMic.getSound().equals(radioMICContentBean.getSound())) {//声音状态变化
                currentMic = radioMICContentBean;
            }
            return;
        }

        this.currentMic = radioMICContentBean;

        // A key belonging to another uid is dropped so checkChannelKeyUpdateTime runs on a null
        // key instead of joining under the wrong identity.
        if (radioChannelKey != null &&currentMic != null&& !currentMic.getUid().equals(radioChannelKey.getUid())) {//uid不一样 过滤
            radioChannelKey = null;
        }

        if (!checkChannelKeyUpdateTime()) {
            LogUtils.d("RadioAgoraHandlerImpl", "channelKey 可以用");
            int status = checkUserStatus(Integer.parseInt(currentMic.getUid()));
            switch (status) {
                case 3://当前用自己的播放器播放
                    // Status 10 means the user was broadcasting before a pause; the player is then
                    // left alone and only stopped in the other case-3 states.
                    if (LAST_RADIO_STATUS != 10) {
                        LogUtils.d("RadioAgoraHandlerImpl","开始连麦当前自己播放器停止");
                        stopIjkPlay();
                    }

                    break;
                case 2://当前声网播放器播放
                    LogUtils.d("RadioAgoraHandlerImpl","当前声网播放器");
                    break;
            }
            String uploadip = currentMic.getUploadip();
            String flvtitle = currentMic.getFlvtitle();
            UserInfoUtils.getLoginUID();

            leaveAudioChannel();
            LogUtils.d("RadioAgoraHandlerImpl", radioChannelKey.toString());
            configureAudioProfile();


            // Both branches currently join the same way as broadcaster with the key and the mic
            // entry's channel and uid; the bypass URL itself is only added in onJoinChannelSuccess
            // once the join is confirmed.
            if (!TextUtils.isEmpty(uploadip) && !TextUtils.isEmpty(flvtitle)) {//有旁路地址 加入信道时通知混流配置

                mWorkerThread.setClientRole(Constants.CLIENT_ROLE_BROADCASTER, "");
                LogUtils.d("RadioAgoraHandlerImpl","设置自己播放器推图片流");
                mWorkerThread.joinChannel(radioChannelKey.getChannelKey(), radioMICContentBean.getChannel(), "", Integer.parseInt(radioMICContentBean.getUid()));
                LAST_RADIO_STATUS = 1;//记录之前是上麦主播状态
            } else {//没有旁路地址 加入频道时直接加
                LogUtils.d("RadioAgoraHandlerImpl","不设置视频流加入到频道");
                mWorkerThread.setClientRole(Constants.CLIENT_ROLE_BROADCASTER, "");
                mWorkerThread.joinChannel(radioChannelKey.getChannelKey(), radioMICContentBean.getChannel(), "", Integer.parseInt(radioMICContentBean.getUid()));//上麦后开始的时候，加入自己的频道
                LAST_RADIO_STATUS = 1;//记录之前是上麦主播状态
            }
        } else {
            LogUtils.d("RadioAgoraHandlerImpl", "channelKey 过期或不可用");
            // A second call while a broadcaster key is already being requested does nothing.
            // pendingSoundSetup makes the join callback apply the mic entry's sound flag, since
            // this call returns before joining.
            if (keyWillBeStatus == null || keyWillBeStatus != BROADCASTER_JOIN_CHANNEL) {
                keyWillBeStatus = BROADCASTER_JOIN_CHANNEL;
                LogUtils.d("RadioAgoraHandlerImpl", "channelKey 请求");
                pendingSoundSetup = true;
                getChannelKey();
            }
        }
    }

    /**
     * 比较两个麦序的uid、flvtitle 和 uploadip 是否一样
     */
    private static boolean isSameMicSettings(RadioMICListBean.RadioMICContentBean radioMICContentBeanOld, RadioMICListBean.RadioMICContentBean radioMICContentBeanNew) {
        // Different uids are never the same settings. Otherwise both sides become title+"1" and
        // upload host+"1", upper-cased by %S: title "abc" and host "h" give "ABC1H1". A null value
        // becomes "NULL1", so nulls compare without exceptions and case differences are ignored.
        if (!radioMICContentBeanOld.getUid().equals(radioMICContentBeanNew.getUid())) {
            return false;
        }
        String oldCheck = String.format("%S%S", radioMICContentBeanOld.getFlvtitle() + 1, radioMICContentBeanOld.getUploadip() + 1);
        String newCheck =String.format("%S%S", radioMICContentBeanNew.getFlvtitle() + 1, radioMICContentBeanNew.getUploadip() + 1);
        LogUtils.d("RadioAgoraHandlerImpl", "check" + oldCheck +"--"+ newCheck);
        if (newCheck.equals(oldCheck)) {
            return true;
        }
        return false;
    }


    @Override
    protected void getChannelKey() {
        super.getChannelKey();
        // Resets the mode to -1 and drops the old key, so until a new key arrives no "already
        // joined" check matches. Without a callback no request is made and pending actions wait
        // indefinitely.
        LAST_RADIO_STATUS = -1;
        radioChannelKey = null;
        if (callBack != null) {
            LogUtils.d("RadioAgoraHandlerImpl", "getChannelKey-----");
            callBack.getChannelKey();
        }
    }



    /**
     * Every mic user in micList gets a 16x16 slot on a 16x16 canvas at bitrate 1 and 15 fps; the
     * stream exists to carry 44.1 kHz mixed audio. micList must be non-null, because it is
     * iterated directly.
     */
    private void updateTranscodingLayout() {
        LogUtils.d("RadioAgoraHandlerImpl", "setLiveTranscoding -->设置旁路推流合流布局");
        LiveTranscoding transcoding = new LiveTranscoding();
        for (RadioMICListBean.RadioMICContentBean radioMICContentBean:micList
        ) {
            LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
            user.uid = Integer.parseInt(radioMICContentBean.getUid());
            user.width = 16;
            user.height = 16;
            transcoding.addUser(user);
        }
        transcoding.width = 16;
        transcoding.height = 16;
        transcoding.videoBitrate = 1;
        transcoding.videoFramerate = 15;
        transcoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
        for (LiveTranscoding.TranscodingUser transcodingUser:transcoding.getUsers()
        ) {
            LogUtils.d("RadioAgoraHandlerImpl","setLiveTranscoding-->"+transcodingUser.uid+"----"+transcodingUser.zOrder);
        }
        mWorkerThread.setLiveTranscoding(transcoding);
    }





    /**
     *
     * @param sources    当前队列
     */
    public void updateExtraSource(List<RadioMICListBean.RadioMICContentBean> sources) {
        LogUtils.d("RadioAgoraHandlerImpl", "-----------------------------start");
        // Entries are only logged here; a null or empty queue returns right after, without
        // touching the stored list.
        if (sources != null) {
        for (RadioMICListBean.RadioMICContentBean radioMICContentBean:sources
             ) {
            LogUtils.d("RadioAgoraHandlerImpl", radioMICContentBean.toString());
        }
        }

        LogUtils.d("RadioAgoraHandlerImpl", "-----------------------------end");
        if (sources == null || sources.size() <= 0) {
            return;
        }

        // The first non-empty queue is only stored; no layout is pushed until a later update.
        if (micList == null) {//第一次更新
            micList = sources;
            LogUtils.d("RadioAgoraHandlerImpl", "第一次更新麦序列表");
            return;
        }
        //比较队列 有增加和减少
        if (!checkListEquals(micList,sources)) {
            LogUtils.d("RadioAgoraHandlerImpl", "当前麦序列表和更新的麦序列表不同");
            micList.clear();
            micList.addAll(sources);
        }

        //比较对比现在麦序的人和设置的人 有没有不一样的
        boolean hasSame = false;
        // hasSame is true only if the user's own entry in the new queue still has the same uid,
        // title and upload host as currentMic.
        for (RadioMICListBean.RadioMICContentBean radioMICContentBean:sources
        ) {
            if (radioMICContentBean.getUid().equals(currentMic.getUid())) {
                hasSame = isSameMicSettings(radioMICContentBean, currentMic);
                break;
            }
        }
        // The layout is pushed only while broadcasting (status 1), logged in, with a non-empty
        // upload host and title, and with unchanged own settings; otherwise the queue is only
        // stored.
        if (!(LAST_RADIO_STATUS == 1 && currentMic != null && !TextUtils.isEmpty(currentMic.getUploadip()) && !TextUtils.isEmpty(currentMic.getFlvtitle()) && hasSame && UserInfoUtils.isLogin())) {
            return;
        }
        LogUtils.d("RadioAgoraHandlerImpl", "当前麦序列表和更新的麦序列表不同-->更新旁路配置");
        // 更新旁路配置
        updateTranscodingLayout();

    }
    /**
     * Equal when sizes match and each element of source is contained in cache, using the bean's
     * equals. Only membership is checked, so with equal sizes [A,B] against [A,A] counts as equal,
     * while [A,A] against [A,B] does not.
     */
    public  boolean checkListEquals(List<RadioMICListBean.RadioMICContentBean> cache,List<RadioMICListBean.RadioMICContentBean> source){
        if (cache.size() != source.size()) {
            return false;
        }
        boolean hasChange = false;
        for (RadioMICListBean.RadioMICContentBean radioMICContentBean:source
             ) {
            if (cache.contains(radioMICContentBean)) {
                continue;
            }else
            {
                hasChange = true;
                return !hasChange;
            }

        }
        return !hasChange;
    }

    @Override
    public void stopPublish() {
        LogUtils.d("RadioAgoraHandlerImpl", "stopPublish");
        // Clears currentMic and micList before branching, so a later startPublish starts with a
        // fresh queue and a full join. Without a current mic the status check runs for uid 0.
        int uid = 0;
        if (currentMic != null) {
            uid = Integer.parseInt(currentMic.getUid());
            currentMic = null;
        }
        int status = checkUserStatus(uid);
        this.micList = null;
        switch (status) {
            case 4://没在频道上 作为观众角色加入声网频道
                LogUtils.d("RadioAgoraHandlerImpl", "没在频道上 作为观众角色加入声网频道");
                // Status 2 means the user is already audience in the channel, so the rejoin is
                // skipped.
                if(LAST_RADIO_STATUS == 2){//是否已经加入频道
                    LogUtils.d("RadioAgoraHandlerImpl", "当前在频道上 且要作为观众角色已经加入了频道 返回");
                    return;
                }
                joinAudioChannel();//加入频道
                break;//加入频道

            case 3://当前用自己的ijkplayer 播放
                LogUtils.d("RadioAgoraHandlerImpl", "stop publish当前用自己的ijk 播放"+rtmp+"当前hascode"+this.hashCode());
                // Leaves the Agora channel and replays the stored URL through changeRtmp; a null
                // or empty URL stops the player there and sets status 3.
                leaveAudioChannel();//离开频道
                changeRtmp(rtmp);
                break;//离开频道重新播放

            case 2://当前声网播放器播放
                if(LAST_RADIO_STATUS == 2){//是否已经加入频道
                    LogUtils.d("RadioAgoraHandlerImpl", "当前在频道上 且要作为观众角色已经加入了频道 返回");
                    return;
                }
                joinAudioChannel();//加入频道
                break;//加入频道

            case 1://当前为麦上主播 要下麦

                LogUtils.d("RadioAgoraHandlerImpl", "当前为麦上主播 要下麦");

                // isSixPlay decides where a user leaving the mic goes: the own player on the
                // stored URL (or silence when there is none), or the Agora channel as audience.
                if (isSixPlay) {//离开频道
                    leaveAudioChannel();//离开频道
                    if (!TextUtils.isEmpty(rtmp)) {
                        LogUtils.d("RadioAgoraHandlerImpl", "下麦 切到自己播放器播放");
                        changeRtmp(rtmp);

                    } else {
                        LogUtils.d("RadioAgoraHandlerImpl", "rtmp is null 停止播放");
                        stopIjkPlay();
                    }
                } else {//当前不在频道上
                    LogUtils.d("RadioAgoraHandlerImpl", "没在频道上 作为观众角色加入声网频道");
                    if(LAST_RADIO_STATUS == 2){//是否已经加入频道
                        LogUtils.d("RadioAgoraHandlerImpl", "当前在频道上 且要作为观众角色已经加入了频道 返回");
                        return;
                    }
                    joinAudioChannel();//加入频道
                }
                break;//作为观众角色加入声网频道
        }
    }


    private void leaveAudioChannel() {
        // Used before every join, so switching role always goes through a fresh join.
        mWorkerThread.leaveChannel("");
    }

    @Override
    public void setSoundEnabled(boolean enable) {
        LogUtils.d("RadioAgoraHandlerImpl","setSoundEnabled "+enable);
        // The engine mutes the local stream, so enable=true maps to mute=false.
        mWorkerThread.muteLocalAudioStream(!enable);
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        super.onAudioVolumeIndication(speakers, totalVolume);
        // Volume is only reported while the user holds a mic slot; an empty speaker array or
        // missing uid reports nothing.
        if (speakers == null || speakers.length <= 0) {
            return;
        }
        if (currentMic == null||TextUtils.isEmpty(currentMic.getUid())) {
            return;
        }

        long uid = Long.valueOf(currentMic.getUid());
        for (IRtcEngineEventHandler.AudioVolumeInfo volumeInfo : speakers) {
            // A speaker matches when its uid is 0 or the current mic's uid, but only while the
            // engine config has mEnableLocalAudio false; only the first match is reported.
            if (!((volumeInfo.uid == 0 || uid == volumeInfo.uid) && !mWorkerThread.getEngineConfig().mEnableLocalAudio)) {
                continue;
            }
            if (callBack != null) {
                callBack.onVolumeChange(volumeInfo.volume);//声音大小变化
            }
            return;
        }

    }

    @Override
    public void setRadioChannelKey(RadioChannelKey radioChannelKeyBean) {
        super.setRadioChannelKey(radioChannelKeyBean);
        LogUtils.d("RadioAgoraHandlerImpl", "ChannelKey 请求回来了");
        // Resumes whatever was waiting for this key. The broadcaster and audience paths clear
        // keyWillBeStatus before rejoining, so they can request a new key again if needed; a
        // broadcaster join only resumes if currentMic is still set.
        if (keyWillBeStatus == BROADCASTER_JOIN_CHANNEL) {
            keyWillBeStatus = null;
            if (currentMic != null) {
                LogUtils.d("RadioAgoraHandlerImpl", "作为主播加到频道");
                startPublish(currentMic, micList);
            }
        } else if (keyWillBeStatus == AUDIO_JOIN_CHANNEL) {//做为观众才加入频道
            LogUtils.d("RadioAgoraHandlerImpl", "channelkey 请求回来作为观众加到频道");
            keyWillBeStatus = null;
            this.joinAudioChannel();
        } else if (keyWillBeStatus == IN_CHANNEL_UPDATE) {
            LogUtils.d("RadioAgoraHandlerImpl", "channel key 过期，更新channelkey");
            // Renews the key on the existing connection instead of rejoining, then restores the
            // mode saved when the engine asked for it.
            mWorkerThread.renewChannelKey(radioChannelKeyBean.getChannelKey());//更新token
            LAST_RADIO_STATUS = statusBeforeTokenRenew;
        }

    }

    @Override
    public void destroy() {
        // Fields are cleared after onDestory and before the channel is left, so callbacks arriving
        // during shutdown find no callback, mic or pending key action. The worker thread is
        // released last because the leave call still uses it.
        onDestory();
        LogUtils.d("RadioAgoraHandlerImpl", "onDestory()");
        callBack = null;
        radioChannelKey = null;
        keyWillBeStatus =null;
        currentMic = null;
        mWorkerThread.leaveChannel("");
        micList = null;
        if (ijkPlayerHandler != null) {
            ijkPlayerHandler.stop();
        }
        this.pendingSoundSetup = false;
        AgoraManager.getInstance().deInitWorkerThread();

    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        // Acts only for the broadcaster's own join: status 1, logged in, and a joined uid equal to
        // the mic entry's uid; audience joins skip all of this.
        if (currentMic!= null&&LAST_RADIO_STATUS == 1 && (UserInfoUtils.isLogin() && uid == Integer.valueOf(currentMic.getUid()))) {
            if(pendingSoundSetup){
                String sound = currentMic.getSound();
                // Sound "1" unmutes; any other value, including null, mutes.
                setSoundEnabled("1".equals(sound));
            }
            // Cleared even when no sound setup was pending, so the flag affects at most one join.
            pendingSoundSetup = false;
            String uploadip = currentMic.getUploadip();
            String flvtitle = currentMic.getFlvtitle();
            String loginUID = UserInfoUtils.getLoginUID();

            if (!TextUtils.isEmpty(uploadip) && !TextUtils.isEmpty(flvtitle)) {//有旁路地址 加入信道时通知混流配置
                String url = String.format("rtmp://%s/liverecord/%s?uid=%s&expass=%s", uploadip, flvtitle, loginUID, SaveUserInfoUtils.getEncpass(ContextHolder.getContext()));
                // 日志中不输出 expass
                LogUtils.d("RadioAgoraHandlerImpl", String.format("rtmp://%s/liverecord/%s?uid=%s", uploadip, flvtitle, loginUID));
                LogUtils.d("RadioAgoraHandlerImpl","设置推流地址");
                // The layout is sent before the publish URL is added.
                updateTranscodingLayout();
                mWorkerThread.addPublishStreamUrl(url, true);
            }
        }
    }

    /**
     * Only delegates to the base handler; this class adds nothing on rejoin.
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        // Only these eight codes reach the callback; any other code is handled by the base class
        // alone.
        switch (err) {
            case 10:
                LogUtils.e("RadioAgoraHandlerImpl", "ERR_TIMEDOUT 10 API 调用超时");
                notifyError(err);
                break;
            case 17:
                notifyError(err);
                break;
            case 19:
                LogUtils.e("RadioAgoraHandlerImpl", "ERR_ALREADY_IN_USE 19 资源被占用");
                notifyError(err);
                break;
            case 102://无效频道名 回调接入方
                notifyError(err);
                break;
            case 105:
                notifyError(err);
                break;
            case 107:
                LogUtils.e("RadioAgoraHandlerImpl", "加入频道失败 已在频道中");
                notifyError(err);
                break;
            case 110://channelkey 110 无效
                LogUtils.e("RadioAgoraHandlerImpl", "channelKey 110 无效");
                notifyError(err);
                break;
            case 1002:
                notifyError(err);
                break;
        }
    }

    /**
     * Shared by engine errors, publish failures and the banned case; once destroy has cleared
     * callBack, errors are dropped.
     */
    private void notifyError(int err) {
        if (callBack != null) {
            callBack.onRadioAgoraError(err);
        }
    }

    @Override
    public void onConnectionInterrupted() {
        super.onConnectionInterrupted();
        LogUtils.e("RadioAgoraHandlerImpl", "onConnectionInterrupted");
        // Resetting to -1 makes later "already in this mode" checks fail, so stopPublish rejoins
        // and changeRtmp replays instead of assuming the old session still works.
        LAST_RADIO_STATUS = -1;
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        LogUtils.e("RadioAgoraHandlerImpl", "onConnectionLost");
        LAST_RADIO_STATUS = -1;
    }

    @Override
    public void onRequestToken() {
        super.onRequestToken();
        LogUtils.e("RadioAgoraHandlerImpl", "onRequestToken");
        // Saves the mode so setRadioChannelKey can restore it after renewing; IN_CHANNEL_UPDATE
        // makes the incoming key renew the current session instead of starting a join.
        statusBeforeTokenRenew = LAST_RADIO_STATUS;
        LAST_RADIO_STATUS = -1;
        radioChannelKey = null;
        keyWillBeStatus = IN_CHANNEL_UPDATE;
        getChannelKey();

    }

    @Override
    public void onRequestChannelKey() {
        super.onRequestChannelKey();
        LogUtils.e("RadioAgoraHandlerImpl", "onRequestChannelKey");
        // Handles the older channel-key request the same way as onRequestToken.
        statusBeforeTokenRenew = LAST_RADIO_STATUS;
        LAST_RADIO_STATUS = -1;
        radioChannelKey = null;
        keyWillBeStatus = IN_CHANNEL_UPDATE;
        getChannelKey();
    }

    @Override
    public void onStreamPublished(String url, int error) {
        super.onStreamPublished(url, error);
        // Error 12 is only logged: it neither removes the URL nor reaches the callback.
        if (error == 12) {
            LogUtils.e("RadioAgoraHandlerImpl", "url=" + url + "--->" + error);
            return;
        }
        if (error != 0) {
            LogUtils.e("RadioAgoraHandlerImpl", "url=" + url + "--->" + error);
            LogUtils.e("RadioAgoraHandlerImpl", "旁路推流配置失败");
            switch (error) {
                // Already-in-use and error 1 remove the URL from the engine; a timeout keeps it.
                // All three, and any other nonzero code, are reported to the callback.
                case io.agora.rtc.Constants.ERR_ALREADY_IN_USE:
                    LogUtils.e("RadioAgoraHandlerImpl", "ERR_ALREADY_IN_USE 19 资源被占用" + url);
                    mWorkerThread.removePublishUrl(url);
                    break;
                case io.agora.rtc.Constants.ERR_TIMEDOUT:
                    LogUtils.e("RadioAgoraHandlerImpl", "ERR_TIMEDOUT 10 API 调用超时->重新配置推流");
                    break;
                case 1://推流错误
                    LogUtils.e("RadioAgoraHandlerImpl", "ERR 1 推流错误" + url);
                    mWorkerThread.removePublishUrl(url);
                    break;
            }
            notifyError(error);

        }
    }


    @Override
    public void onConnectionBanned() {
        super.onConnectionBanned();
        LogUtils.e("RadioAgoraHandlerImpl", "onConnectionBanned");
        // Reported through the same error callback, using a fixed code outside the engine's codes
        // handled in onError.
        notifyError(10010);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // Only delegates; statistics are not used here.
        super.onRtcStats(stats);
    }
}
