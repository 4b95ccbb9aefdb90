/*
 * Receiver for voice-room updates: the mic queue, play intro, volume levels, gift ranking,
 * refusals, channel key, heartbeats and templates.
 */
package cn.v6.sixrooms.socket.chat;

import cn.v6.sixrooms.bean.RadioChannelKey;
import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.bean.RadioHeartbeatBean;
import cn.v6.sixrooms.bean.RadioMICListBean;
import cn.v6.sixrooms.bean.RadioRoomInfoBean;
import cn.v6.sixrooms.bean.RadioTemplateBean;
import cn.v6.sixrooms.bean.RadioVolumeBean;

import java.util.List;

public interface RadioMsgListener {
	/**
	 * Lists arrive already unwrapped to the nested content beans of the mic, volume and gift
	 * wrappers, so implementers never handle the outer beans.
	 */
	void receiveMIClist(List<RadioMICListBean.RadioMICContentBean> MICList);

	void receivePlayIntro(RadioRoomInfoBean radioPlaySetting);

	void receiveVolume(List<RadioVolumeBean.RadioVolumeContentBean> volumeList);
	
	void receiveRadioGiftRankList(List<RadioGiftListBean.RadioGiftListContentBean> giftList);

	void receiveRadioRefuse(String result);

	void receiveRadioChannelKey(RadioChannelKey radioChannelKey);
    
	void receiveRadioHeartbeatList(List<RadioHeartbeatBean> radioHeartbeatBean);

    void receiveRadioTemplate(RadioTemplateBean radioTemplateBean);

}
