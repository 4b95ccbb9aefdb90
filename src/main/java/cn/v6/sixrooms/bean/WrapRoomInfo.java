/*
 * Root object of a room screen and read-only apart from roomManager. It nests beans for the room,
 * live stream, spectators (WrapUserInfo) and parameters (RoomParamInfoBean, with sofas and radio
 * info), two chat lists, event floats, a lottery game and official room settings, plus string
 * codes. A field that is never set stays null, so callers check nested parts before reading them.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.RoommsgBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Everything a room screen starts from, as the room info request gives it: the room and its anchor,
 * the live stream, the spectators, the sofas, the chat so far, banners and games.
 */
public class WrapRoomInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private RoominfoBean roominfoBean;
    private LiveinfoBean liveinfoBean;
    private WrapUserInfo wrapUserInfo;
    private RoomParamInfoBean roomParamInfoBean;
    /**
     * Public and private chat are kept in two separate lists, and each getter returns the list
     * itself, so a caller's changes show up here.
     */
    private ArrayList<RoommsgBean> publicRoommsgBeans;
    private ArrayList<RoommsgBean> privateRoommsgBeans;
    /**
     * Event floats and the overtime float are separate fields; the list can hold several banners.
     */
    private List<RoomEventFloatBean> eventFloats;
    private EventOvertimeFloat eventOvertimeFloat;
    private LotteryGameInfoBean lotteryGameInfo;
    private OfficialRoomConfBean officialRoomConf;
    /**
     * Prop ids kept as strings, so they are matched as text.
     */
    private List<String> danceRoomPropIdConfig;
    /**
     * ShopRiskWarnProxy shows its warning only when this equals "6"; null or any other value means
     * no warning.
     */
    private String tplType;
    /** "1": the radio room plays its stream with its own player. */
    private String voicePlayer;
    private String officialRoomType;
    private String iframeUrl;
    /**
     * The only field with a setter; it has no getter here.
     */
    private boolean roomManager;

    public RoominfoBean getRoominfoBean() {
        return roominfoBean;
    }

    public LiveinfoBean getLiveinfoBean() {
        return liveinfoBean;
    }

    public WrapUserInfo getWrapUserInfo() {
        return wrapUserInfo;
    }

    public RoomParamInfoBean getRoomParamInfoBean() {
        return roomParamInfoBean;
    }

    public ArrayList<RoommsgBean> getPublicRoommsgBeans() {
        return publicRoommsgBeans;
    }

    public ArrayList<RoommsgBean> getPrivateRoommsgBeans() {
        return privateRoommsgBeans;
    }

    public List<RoomEventFloatBean> getEventFloats() {
        return eventFloats;
    }

    public EventOvertimeFloat getEventOvertimeFloat() {
        return eventOvertimeFloat;
    }

    public LotteryGameInfoBean getLotteryGameInfo() {
        return lotteryGameInfo;
    }

    public OfficialRoomConfBean getOfficialRoomConf() {
        return officialRoomConf;
    }

    public List<String> getDanceRoomPropIdConfig() {
        return danceRoomPropIdConfig;
    }

    public String getTplType() {
        return tplType;
    }

    public String getVoicePlayer() {
        return voicePlayer;
    }

    public String getOfficialRoomType() {
        return officialRoomType;
    }

    public String getIframeUrl() {
        return iframeUrl;
    }

    public void setRoomManager(boolean roomManager) {
        this.roomManager = roomManager;
    }
}
