/*
 * Builds one become-god banner scene from a BecomeGodBean by copying the sender alias, receiver
 * alias, background and room id into the parameter and mapping the rank string to a GodType. Any
 * other input, or a bean missing a required field, yields null.
 */
package cn.v6.sixrooms.gift;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.BecomeGodBean;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.flybanner.becomegod.BecomeGodSceneBuilder;
import cn.v6.sixrooms.surfaceanim.flybanner.becomegod.BecomeGodSceneParameter;
import cn.v6.sixrooms.surfaceanim.flybanner.becomegod.GodType;

public class BecomeGodSceneFactory implements IAnimSceneFactory{

	@Override
	public AnimScene[] generateAnimScene(Object data) {
		if(data instanceof BecomeGodBean){
			BecomeGodBean becomeGodBean = (BecomeGodBean) data;
			String alias = becomeGodBean.getAlias();
			String ralias = becomeGodBean.getRalias();
			String bg = becomeGodBean.getBg();
			String rank = becomeGodBean.getRank();
			String rid = becomeGodBean.getRid();
			// TextUtils.isEmpty is true for null or empty, so alias, ralias, rank and rid must all
			// be present; bg is not checked.
			if (!TextUtils.isEmpty(alias) &&!TextUtils.isEmpty(ralias) && !TextUtils.isEmpty(rank) && !TextUtils.isEmpty(rid)) {
				BecomeGodSceneParameter becomeGodSceneParameter=new BecomeGodSceneParameter();
				becomeGodSceneParameter.setFromUser(alias);
				becomeGodSceneParameter.setToUser(ralias);
				becomeGodSceneParameter.setBgUrl(bg);
				becomeGodSceneParameter.setToRoomUid(rid);
				// Only ranks 25, 26 and 27 set a god type; any other rank still builds the scene
				// with the type left unset.
				if (rank.equals("25")) {
					becomeGodSceneParameter.setGodType(GodType.GOD);
				}else if (rank.equals("26")) {
					becomeGodSceneParameter.setGodType(GodType.GOD_OF_GODS);
				}else if (rank.equals("27")) {
					becomeGodSceneParameter.setGodType(GodType.CREATOR_GOD);
				}
				return new AnimScene[] {BecomeGodSceneBuilder.createScene(becomeGodSceneParameter)};
			}
			
		}
		return null;
	}

}
