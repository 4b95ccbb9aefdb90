/*
 * Maps gift ids to special scene classes once, in a static block that runs when the class is first
 * initialized, then builds one scene per gift unit through SpecialSceneBuilder, up to twenty.
 * Every scene in the array gets the same id and local resource path.
 */
package cn.v6.sixrooms.gift;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneFactory;
import cn.v6.sixrooms.surfaceanim.specialframe.brachildscene.BraChildScene;
import cn.v6.sixrooms.surfaceanim.specialframe.fireworks.FireWorksLevel1Scene;
import cn.v6.sixrooms.surfaceanim.specialframe.fireworks.FireWorksLevel2Scene;
import cn.v6.sixrooms.surfaceanim.specialframe.fireworks.FireWorksLevel3Scene;
import cn.v6.sixrooms.surfaceanim.specialframe.roadsterscene.RoadsterScene;
import cn.v6.sixrooms.surfaceanim.specialframe.shakecucumberscene.CucumberScene;
import cn.v6.sixrooms.surfaceanim.specialframe.util.SpecialSceneBuilder;
import cn.v6.sixrooms.surfaceanim.specialframe.util.SpecialSceneConfig;
import cn.v6.sixrooms.surfaceanim.specialframe.weddingscene.WeddingScene;
import cn.v6.sixrooms.surfaceanim.specialframe.yachtscene.YachtScene;
import cn.v6.sixrooms.v6library.bean.Gift;

public class SpecialSceneFactory extends AnimSceneFactory
{
	static{
		SpecialSceneConfig.registerSpecialScene(7, RoadsterScene.class);
		SpecialSceneConfig.registerSpecialScene(40, YachtScene.class);
		SpecialSceneConfig.registerSpecialScene(674, CucumberScene.class);
		SpecialSceneConfig.registerSpecialScene(109, WeddingScene.class);
		SpecialSceneConfig.registerSpecialScene(215, BraChildScene.class);
		// Integer.valueOf parses these strings to the ints 98, 99 and 430, which are registered
		// just like the literal ids above.
		SpecialSceneConfig.registerSpecialScene(Integer.valueOf("98"), FireWorksLevel1Scene.class);
		SpecialSceneConfig.registerSpecialScene(Integer.valueOf("99"), FireWorksLevel2Scene.class);
		SpecialSceneConfig.registerSpecialScene(Integer.valueOf("430"), FireWorksLevel3Scene.class);
		
	}
	@Override
	public AnimScene[] generateAnimScene(Object data)
	{
		// The input must be a Gift whose id string parses as an int; otherwise the cast or
		// parseInt throws.
		Gift gift = (Gift) data;
		int specialId = Integer.parseInt(gift.getId());
		// 最多生成 20 个场景
		int num = gift.getNum() > 20 ? 20 : gift.getNum();
		// A count of 0 gives an empty array rather than null, and a count of 35 gives 20 scenes.
		AnimScene[] animScene = new AnimScene[num];
		for (int i = 0; i < num; i++)
		{
			animScene[i] = SpecialSceneBuilder.createScene(specialId, gift.getLocalResPath());
		}
		return animScene;
	}
}
