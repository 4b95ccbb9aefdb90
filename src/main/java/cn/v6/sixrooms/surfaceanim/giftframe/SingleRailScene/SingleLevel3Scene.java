/*
 * The longest single-rail gift scene, 244 frames. It spreads the counting-up number over at most
 * 144 frames starting at frame 23. It registers the same background and icon bitmaps as the
 * shorter levels and stores the step and frame range on the shared parameter for the number
 * element.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene;

import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.NumType;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;
import cn.v6.sixrooms.surfaceanim.util.SceneType;

public class SingleLevel3Scene extends SingleScene{

	public SingleLevel3Scene(GiftSceneParameter pSceneParameter) {
		super(pSceneParameter);
		mSceneType = SceneType.SCENE_LEVEL3;
	}

	@Override
	protected int initMaxFrames() {
		return 244;
	}

	@Override
	protected void initResources() {
		addBitmap(R.drawable.bg_black);
		addBitmap(R.drawable.gift_default_icon);
		GiftSceneUtil.getIconBitmap(((GiftSceneParameter) getSceneParameter()).getIconUrl(), null);

		int number = ((GiftSceneParameter) mSceneParameter).getGiftNum();
		// For example, with 1000 gifts the step is ceil(1000/144)=7, so i runs 1, 8, …, 995. That
		// gives 143 images on frames 23 to 165, and numEndFrame becomes 165.
		int step = (int) Math.ceil(number / 144f);
		((GiftSceneParameter) mSceneParameter).setStep(step);
		((GiftSceneParameter) mSceneParameter).setNumStartFrame(23);
		// 逐帧保存递增数字的图片，key以帧序号结尾
		int j = 23;
		for (int i = 1; i < number ; i = i + step, j++) {
			AnimSceneResManager.getInstance().saveBitmap(
					GiftSceneUtil.generateNumBitmapKey(NumType.WHITE, ((GiftSceneParameter) mSceneParameter).getGiftNum(), hashCode()) + j,
					GiftSceneUtil.processImage(i, NumType.WHITE));
		}
		((GiftSceneParameter) mSceneParameter).setNumEndFrame(j - 1);
		// 最终数字的图片
		AnimSceneResManager.getInstance().saveBitmap(
				GiftSceneUtil.generateNumBitmapKey(NumType.WHITE, ((GiftSceneParameter) mSceneParameter).getGiftNum(), hashCode()),
				GiftSceneUtil.processImage(((GiftSceneParameter) mSceneParameter).getGiftNum(), NumType.WHITE));
	}

	@Override
	protected void initSceneElement() {
		addElement(new SingleSceneElementBg(this));
		addElement(new SingleSceneElementNum(this));
	}

	@Override
	protected void releaseResources() {
		AnimSceneResManager.getInstance().clearSceneBitmaps(getSceneType());
	}
}
