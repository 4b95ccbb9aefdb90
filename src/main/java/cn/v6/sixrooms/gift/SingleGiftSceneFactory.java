/*
 * Builds one single-rail gift scene from a Gift by composing the receiver line and choosing one of
 * three levels by total price; any other input yields null.
 */
package cn.v6.sixrooms.gift;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene.SingleScene;
import cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene.SingleSceneBuilder;
import cn.v6.sixrooms.v6library.bean.Gift;

public class SingleGiftSceneFactory extends AnimSceneFactory {


	@Override
	public AnimScene[] generateAnimScene(Object data) {
		if (data instanceof Gift) {
			Gift gifts = (Gift) data;
			SingleScene.GiftSceneParameter sceneParam = new SingleScene.GiftSceneParameter();
			sceneParam.setFromUserName(gifts.getFrom());
			String title = gifts.getTitle();
			String to = gifts.getTo();
			String qian = "送";
			String houzhui;
			// The receiver name is capped against the title length: if it is longer than 9 minus
			// the title length, the code keeps 8 minus the title length characters and adds "...".
			// A 2-character title with a 10-character name keeps 6 characters, then "...".
			if (to.length() > 9 - title.length()) {
				String temp = to.substring(0, 8 - title.length());
				houzhui = temp + "...";
			} else {
				houzhui = to;
			}
			sceneParam.setToUserName(qian + houzhui + title);
			sceneParam.setIconUrl(gifts.getMpic().getImg3x());
			sceneParam.setGiftNum(gifts.getNum());
			int price = Integer.parseInt(gifts.getPrice()) * gifts.getNum();
			AnimScene animScene;
			// A price of 10 times a count of 50 is 500, so it gets level 2.
			if (price <= 100) {
				animScene = SingleSceneBuilder.createScene(1, sceneParam);
			} else if (price <= 1000) {
				animScene = SingleSceneBuilder.createScene(2, sceneParam);
			} else {
				animScene = SingleSceneBuilder.createScene(3, sceneParam);
			}
			return new AnimScene[]{animScene};
		}
		return null;
	}

}
