/*
 * Copies a SmallFlyTextBean's content, sender and picture URL into a SmallFlySceneParameter and
 * returns one SmallFlyScene; any other input, null included, yields null.
 */
package cn.v6.sixrooms.gift;

import cn.v6.sixrooms.bean.SmallFlyTextBean;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.smaillfly.SmallFlyScene;
import cn.v6.sixrooms.surfaceanim.smaillfly.SmallFlySceneParameter;

public class SmallFlyScreenSceneFactory implements IAnimSceneFactory {

	@Override
	public AnimScene[] generateAnimScene(Object data) {
		if(data instanceof SmallFlyTextBean){
			SmallFlySceneParameter smallParam = new SmallFlySceneParameter();
			SmallFlyTextBean smallFlyTextBean = (SmallFlyTextBean) data;
			smallParam.setText(smallFlyTextBean.content);
			smallParam.setFromUser(smallFlyTextBean.from);
			// The photo URL comes from the bean's pic field, and this factory does not load it.
			smallParam.setPhotoUrl(smallFlyTextBean.pic);
			return new AnimScene[]{new SmallFlyScene(smallParam)};
		}
		return null;
	}

}
