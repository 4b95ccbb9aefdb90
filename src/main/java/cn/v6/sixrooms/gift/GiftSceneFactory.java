/*
 * Chooses a gift-scene level from a gift's total price and count and builds one scene through
 * GiftSceneBuilder; a gift whose id equals IGNORE_ID gets no scene.
 */
package cn.v6.sixrooms.gift;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftScene.GiftSceneParameter;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneBuilder;
import cn.v6.sixrooms.surfaceanim.util.SceneType;
import cn.v6.sixrooms.v6library.bean.Gift;

import java.util.Arrays;

public class GiftSceneFactory extends AnimSceneFactory {
	public GiftSceneFactory() {
	}

	@Override
	public AnimScene[] generateAnimScene(Object data) {
		Gift gift = (Gift) data;
		if(IGNORE_ID.equals(gift.getId())) {
			return null;
		}
		// The total is the unit price times the count, and parseInt throws if the price string is
		// not numeric. For example, price 20 and count 99 give 1980, which falls in the under-5000
		// band, and because 99 is in specialNums the result is SCENE_LEVEL2_SP.
		int price = Integer.parseInt(gift.getPrice()) * gift.getNum();
		GiftSceneParameter parameter = new GiftSceneParameter();
		parameter.setFromUserName(gift.getFrom());
		parameter.setGiftName(gift.getTitle());
		parameter.setIconUrl(gift.getMpic().getImg3x());
		parameter.setGiftNum(gift.getNum());
		parameter.setResPath(gift.getLocalResPath());
		SceneType sceneType;
		if(price < 1000) {
			sceneType = SceneType.SCENE_LEVEL1;
		}else if(price < 5000){
			if(Arrays.binarySearch(specialNums, gift.getNum()) >= 0) {
				sceneType = SceneType.SCENE_LEVEL2_SP;
			}else {
				sceneType = SceneType.SCENE_LEVEL2;
			}
		}else {
			if(Arrays.binarySearch(specialNums, gift.getNum()) >= 0) {
				sceneType = SceneType.SCENE_LEVEL3_SP;
			}else {
				sceneType = SceneType.SCENE_LEVEL3;
			}
		}
		if(sceneType == SceneType.NONE) {
			return null;
		}
		return new AnimScene[]{GiftSceneBuilder.createScene(sceneType, parameter)};
	}
	
	/**
	 * Arrays.binarySearch needs this array kept in ascending order; an out-of-order entry would
	 * make lookups miss.
	 */
	private int[] specialNums = new int[]{50,99,100,300,520,999,1314,2345,
			3344,5200,9999};
	
	public final String IGNORE_ID = "463";
}
