/*
 * Wraps a FlyTextBean's content, sender and live flag in a FlySceneParameter and returns one
 * FlyScene; any other input yields null.
 */
package cn.v6.sixrooms.gift;

import cn.v6.sixrooms.bean.FlyTextBean;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.flyframe.FlyScene;
import cn.v6.sixrooms.surfaceanim.flyframe.FlySceneParameter;

public class FlyTextScreenSceneFactory implements IAnimSceneFactory {

	@Override
	public AnimScene[] generateAnimScene(Object data)
	{
		if(data instanceof FlyTextBean){
			FlySceneParameter flyTextParam = new FlySceneParameter();
				FlyTextBean flyTextScreen = (FlyTextBean)data;
				flyTextParam.setText(flyTextScreen.content);
				flyTextParam.setFromUser(flyTextScreen.from);
				// isLive is copied straight onto the parameter's public field rather than through
				// a setter.
				flyTextParam.isLive = flyTextScreen.isLive;
				return new AnimScene[]{new FlyScene(flyTextParam)};
		}
		return null;
	}
}
