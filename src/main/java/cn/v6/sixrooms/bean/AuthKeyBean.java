/*
 * A plain holder filled field by field through setters. Besides the privilege and key, it carries
 * the room's starting state as nested beans: top gifts, recommendations, gift numbers, the gift
 * counter, checkpoint status and prank state. Each of these stays null until its setter is called,
 * so callers have to check before use.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * The chat socket's answer to the login (typeID 408): the user's privilege in the room, the key that
 * signs the user's commands, and the room's initial state.
 */
public class AuthKeyBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private String priv;
    /** The user's kind in a radio room: 5 and 9 run the room (the compere). */
    private int utype;
    private String authKey;
    private String acenum;
    /**
     * eventDefend and roomChouJiang are ints that stay 0 until set.
     */
    private int eventDefend;
    private int roomChouJiang;
    private InitTopGiftBean initTopGift;
    private IndexrectopInitBean indexrectopInit;
    private UpdateGiftNumBean giftNumBean;
    private GiftCounterBean giftCounterBean;
    private CheckpointStatusBean checkpointStatusBean;
    private PrankInitBean prankInitBean;

    public String getPriv() {
        return priv;
    }

    public void setPriv(String priv) {
        this.priv = priv;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    /**
     * Computed from utype on every call and not stored: utype 5 or 9 gives true, while 0 (never
     * set) or 1 gives false.
     */
    public boolean isRadioCompere() {
        return utype == 5 || utype == 9;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAcenum() {
        return acenum;
    }

    public void setAcenum(String acenum) {
        this.acenum = acenum;
    }

    public int getEventDefend() {
        return eventDefend;
    }

    public void setEventDefend(int eventDefend) {
        this.eventDefend = eventDefend;
    }

    public int getRoomChouJiang() {
        return roomChouJiang;
    }

    public void setRoomChouJiang(int roomChouJiang) {
        this.roomChouJiang = roomChouJiang;
    }

    public InitTopGiftBean getInitTopGift() {
        return initTopGift;
    }

    public void setInitTopGift(InitTopGiftBean initTopGift) {
        this.initTopGift = initTopGift;
    }

    public IndexrectopInitBean getIndexrectopInit() {
        return indexrectopInit;
    }

    public void setIndexrectopInit(IndexrectopInitBean indexrectopInit) {
        this.indexrectopInit = indexrectopInit;
    }

    public UpdateGiftNumBean getGiftNumBean() {
        return giftNumBean;
    }

    public void setGiftNumBean(UpdateGiftNumBean giftNumBean) {
        this.giftNumBean = giftNumBean;
    }

    public GiftCounterBean getGiftCounterBean() {
        return giftCounterBean;
    }

    public void setGiftCounterBean(GiftCounterBean giftCounterBean) {
        this.giftCounterBean = giftCounterBean;
    }

    public CheckpointStatusBean getCheckpointStatusBean() {
        return checkpointStatusBean;
    }

    public void setCheckpointStatusBean(CheckpointStatusBean checkpointStatusBean) {
        this.checkpointStatusBean = checkpointStatusBean;
    }

    public PrankInitBean getPrankInitBean() {
        return prankInitBean;
    }

    public void setPrankInitBean(PrankInitBean prankInitBean) {
        this.prankInitBean = prankInitBean;
    }
}
