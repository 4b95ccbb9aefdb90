/*
 * Looks up pose settings for a Gift in the PoseConfig singleton. When one exists it returns a
 * single PoseScene built from the pose's timings, the gift icon and the point configs; otherwise
 * it returns null.
 */
package cn.v6.sixrooms.gift;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.specialframe.poseframe.PoseConfig;
import cn.v6.sixrooms.surfaceanim.specialframe.poseframe.PoseConfig.PoseBean;
import cn.v6.sixrooms.surfaceanim.specialframe.poseframe.PoseScene;
import cn.v6.sixrooms.surfaceanim.specialframe.poseframe.PoseScene.PoseSceneParameter;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.Gift;

public class GiftPoseFactory extends AnimSceneFactory {
	public GiftPoseFactory() {
	}

	@Override
	public AnimScene[] generateAnimScene(Object data) {
		// The input must be a Gift, because the cast is unchecked and any other type throws
		// ClassCastException.
		Gift gift = (Gift) data;
		// The lookup key is the gift's count from getNum, not its id.
		int giftId = gift.getNum();
		PoseBean poseBean = PoseConfig.getInstance(ContextHolder.getContext()).getPose(giftId);
		if (poseBean != null) {
			PoseSceneParameter sceneParameter = new PoseSceneParameter();
			sceneParameter.setTotalTime(poseBean.getTotalt());
			sceneParameter.setCompoundTime(poseBean.getCompoundt());
			sceneParameter.setIconUrl(gift.getMpic().getImg());
			sceneParameter.setPointConfigP(poseBean.getY());
			sceneParameter.setPointConfigL(poseBean.getX());
			return new AnimScene[]{new PoseScene(sceneParameter)};
		}
		return null;
	}

}
