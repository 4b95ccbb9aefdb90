/*
 * Maps a PublicNoticeBean onto a ConfessionSceneParameter and wraps it in one ConfessionScene,
 * returning null for anything else. The sender, target name, message text, background and the
 * target's rid and uid are copied as they are, with no empty checks.
 */
package cn.v6.sixrooms.gift;

import cn.v6.sixrooms.bean.PublicNoticeBean;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.flybanner.confession.ConfessionScene;
import cn.v6.sixrooms.surfaceanim.flybanner.confession.ConfessionSceneParameter;

public class ConfessionSceneFactory implements IAnimSceneFactory
{

	@Override
	public AnimScene[] generateAnimScene(Object data)
	{
		if (data instanceof PublicNoticeBean)
		{
			ConfessionSceneParameter sceneParameter = new ConfessionSceneParameter();
			PublicNoticeBean ponoticebean = (PublicNoticeBean) data;
			String bgurl = ponoticebean.getBg();
			String msg = ponoticebean.getMsg();
			String uname = ponoticebean.getUname();
			String tname = ponoticebean.getTname();
			String trid = ponoticebean.getTrid();
			String tuid = ponoticebean.getTuid();
			sceneParameter.setToUser(tname);
			sceneParameter.setFromUser(uname);
			sceneParameter.setText(msg);
			sceneParameter.setBgUrl(bgurl);
			// Room id and uid both come from the target side of the notice (trid, tuid), not from
			// the sender.
			sceneParameter.setRid(trid);
			sceneParameter.setUid(tuid);
			return new AnimScene[] { new ConfessionScene(sceneParameter) };
		}
		else
		{
			return null;
		}
	}

}
