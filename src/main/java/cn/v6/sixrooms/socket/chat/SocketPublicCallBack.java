/*
 * Gives the room's song, headline and Changzhan callbacks empty bodies, so a listener extends it
 * and overrides only the messages it handles. It is abstract though it declares no abstract
 * method, so it is only used through a subclass. Nothing is stored here; each call just passes the
 * parsed bean or list to the override.
 */
package cn.v6.sixrooms.socket.chat;

import java.util.List;

import cn.v6.sixrooms.bean.ChangzhanBeginBean;
import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.bean.ChangzhanFinishBean;
import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.bean.ChangzhanTimeBean;
import cn.v6.sixrooms.bean.InitHeadLineBean;
import cn.v6.sixrooms.bean.InitTopGiftBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.v6library.bean.OnHeadlineBeans;

/**
 * The room's song and headline messages; every method does nothing unless overridden.
 */
public abstract class SocketPublicCallBack implements ChangzhanSocketCallBack {

    /** The songs sung now. */
    public void receiveLiveList(List<SubLiveListBean> subLiveListBeans) {
    }

    /** The songs requested. */
    public void receiveSubLiveList(List<SubLiveListBean> subLiveListBeans) {
    }

    /** The headline rank changed (typeID 135). */
    public void receiveOnHeadline(OnHeadlineBeans headlineBeans) {
    }

    /** The headline rank at entry (typeID 134). */
    public void receiveInitHeadLine(InitHeadLineBean initHeadLineBean) {
    }

    /** The headline's countdown (with the login answer, typeID 408). */
    public void receiveTopGift(InitTopGiftBean initTopGiftBean) {
    }

    /**
     * The Changzhan methods come from ChangzhanSocketCallBack and do nothing here; an override is
     * needed for any Changzhan message a subclass must react to.
     */
    @Override
    public void onChangzhanBegin(ChangzhanBeginBean bean) {
    }

    @Override
    public void onChangzhanFinish(ChangzhanFinishBean bean) {
    }

    @Override
    public void onChangzhanTimeChange(ChangzhanTimeBean bean) {
    }

    @Override
    public void onChangzhanStatusUpdate(ChangzhanStatusBean bean) {
    }

    @Override
    public void onChangzhanFinalUsersChange(ChangzhanFinalUsersBean bean) {
    }
}
