/*
 * Turns an AdvancedBean or a SuperFireworksBean into a single AdvancedScene banner by copying its
 * fields into an AdvancedSceneParameter, and returns null for any other input, null included.
 * Advanced beans supply ready-made HTML text and a link URL, while fireworks beans have their
 * message assembled and colored here and also set a room id.
 */
package cn.v6.sixrooms.gift;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.bean.AdvancedBean;
import cn.v6.sixrooms.bean.SuperFireworksBean;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.flybanner.advanced.AdvancedScene;
import cn.v6.sixrooms.surfaceanim.flybanner.advanced.AdvancedSceneParameter;

public class AdvancedSceneFactory implements IAnimSceneFactory{

	@Override
	public AnimScene[] generateAnimScene(Object data) {
		if (data instanceof AdvancedBean) {
			AdvancedBean advancedBean = (AdvancedBean) data;
			AdvancedSceneParameter advancedSceneParameter=new AdvancedSceneParameter();
			advancedSceneParameter.setToRoomUid(advancedBean.getTuid());
			advancedSceneParameter.setBgUrl(advancedBean.getBgurl());
			// Html.fromHtml turns the bean's markup into styled text, so the message keeps its
			// formatting inside the scene.
			advancedSceneParameter.setMsg(Html.fromHtml(advancedBean.getMsg()));
			advancedSceneParameter.setLinkurl(advancedBean.getLinkurl());
			return new AnimScene[] {new AdvancedScene(advancedSceneParameter)};
		}else if (data instanceof SuperFireworksBean) {
			SuperFireworksBean superFireworksBean = (SuperFireworksBean) data;
			AdvancedSceneParameter advancedSceneParameter=new AdvancedSceneParameter();
			String localname = superFireworksBean.getLocalname();//直播间名称
			String localrid = superFireworksBean.getLocalrid();//直播间rid   --房间rid
			String localuid = superFireworksBean.getLocaluid();//房间号
			String uname = superFireworksBean.getUname();//发礼物的人
			String bg = superFireworksBean.getBg();//背景
			String itemtitle = superFireworksBean.getItemtitle();//礼物名称
			String subtitle = superFireworksBean.getSubtitle();
			SpannableStringBuilder sbs = new SpannableStringBuilder();
			// The message reads uname, 送, localname, the quoted item title, subtitle, then a fixed
			// prompt; the first span tints the sender name with #FFF700, so for uname "abc" it
			// covers 0 to 3.
			sbs.append(uname+"送"+localname+"\""+itemtitle+"\""+subtitle+"速去领豆>>").setSpan(new ForegroundColorSpan(Color.parseColor("#FFF700")),0, uname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// The second span skips the one-character 送 after the sender and tints the room name:
			// with uname "abc" and localname "xy" it covers 4 to 6.
			sbs.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF700")),uname.length()+1, uname.length()+1+localname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			advancedSceneParameter.setMsg(sbs);
			advancedSceneParameter.setToRoomUid(localuid);
			advancedSceneParameter.setToRoomId(localrid);
			advancedSceneParameter.setBgUrl(bg);
			return new AnimScene[] {new AdvancedScene(advancedSceneParameter)};
		}
		return null;
	}
}
