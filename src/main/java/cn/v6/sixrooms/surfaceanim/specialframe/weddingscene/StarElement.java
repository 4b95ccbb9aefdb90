/*
 * Draws five copies of one star image near a point set by the scene offsets and the constructor
 * deltas, cycling their fades and spin every 50 frames. The constructor fixes all positions and
 * the starting fade and spin evaluators. frameControl maps each in-range frame onto the cycle and
 * swaps fade directions at cycle frames 35–37 through resetEvaluator. It then pushes position,
 * scale, angle and alpha into the bitmaps that drawElement draws.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.weddingscene;

import android.graphics.Canvas;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;
import cn.v6.sixrooms.surfaceanim.util.AnimIntEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

import java.io.File;

/**
 * 星星元素
 */
public class StarElement extends SpecialElement{
	
    private int starX1;
    private int starY1;

    private int starX2;
    private int starY2;

    private int starR2;

    private int starX3;
    private int starY3;

    private int starX4;
    private int starY4;

    private int starX5;
    private int starY5;

    private int starA1;
    private int starA3;
    private int starA4;
    private int starA5;
    private WeddingScene scene;

    /**
     * Alpha evaluators drive stars 1, 3, 4 and 5, and an angle evaluator drives star 2; no star
     * has both.
     */
    private AnimIntEvaluator starAEvaluator1;
    private AnimIntEvaluator starREvaluator2;
    private AnimIntEvaluator starAEvaluator3;
    private AnimIntEvaluator starAEvaluator4;
    private AnimIntEvaluator starAEvaluator5;
    private int startFrame;
    private int endFrame;
	/**
	 * Star 1 sits at design point (95 + deltaX, 950 + deltaY) plus the scene offset. The other
	 * stars are placed relative to it by separately scaled steps; for example, star 2 is
	 * getScalePx(200) right of and getScalePx(50) above star 1.
	 */
	public StarElement(AnimScene animScene, int startFrame, int endFrame, int deltaX, int deltaY) {
		super(animScene);
		this.scene = (WeddingScene) animScene;
		
		((AnimBitmap[]) mAnimEntities)[0]=new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_star_1.png"));
		((AnimBitmap[]) mAnimEntities)[1]=new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_star_1.png"));
		((AnimBitmap[]) mAnimEntities)[2]=new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_star_1.png"));
		((AnimBitmap[]) mAnimEntities)[3]=new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_star_1.png"));
		((AnimBitmap[]) mAnimEntities)[4]=new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_star_1.png"));

		starX1 = getScalePx(this.scene.getOffsetX() + 95 + deltaX);
		starY1 = getScalePx(this.scene.getOffsetY() + 950 + deltaY);
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		starX2 = starX1 + getScalePx(200);
		starY2 = starY1 - getScalePx(50);

		starX3 = starX2 + getScalePx(200);
		starY3 = starY2 - getScalePx(30);

		starX4 = starX3 + getScalePx(230);
		starY4 = starY3 + getScalePx(180);

		starX5 = starX1 + getScalePx(110);
		starY5 = starY1 - getScalePx(130);
		
		// Star 1 starts opaque and fades to 0 over frames 1–16, while stars 3–5 start at 0 and
		// rise to 255. Star 2 spins 0–360 over frames 1–100, but the 50-frame cycle only reaches
		// frame 49 of that range.
		starAEvaluator1 = new AnimIntEvaluator(1, 16,255,0);
		starREvaluator2 = new AnimIntEvaluator(1, 100, 0,360);
		starAEvaluator3 = new AnimIntEvaluator(1, 15, 0,255);
		starAEvaluator4 = new AnimIntEvaluator(1, 15,0,255);
		starAEvaluator5 = new AnimIntEvaluator(1, 16,0,255);
	}

	@Override
	public void drawElement(Canvas canvas) {
		for(AnimBitmap animEntity: (AnimBitmap[]) mAnimEntities){
			animEntity.animTranslate().animPostScale().animPostRotate().animAlpha().draw(canvas);
		}
	}

	@Override
	public boolean frameControl(int animIndex) {
		// Frames outside [startFrame, endFrame] change nothing and return true.
		if(animIndex< startFrame|| animIndex > endFrame)return true;
		
		// Gives a cycle frame of 0–49: startFrame maps to 0, and startFrame + 50 maps to 0 again.
		animIndex = (animIndex - startFrame) % 50;

		// Flips the fades near the cycle end: star 1 rises 0→255 and star 4 falls 255→0 over
		// frames 35–50. The evaluators are reset in place and nothing restores their first ranges,
		// so later cycles evaluate frames 0–34 against the reset ranges. The resets also fire only
		// when this exact cycle frame is passed in.
		if(animIndex==35){
			starAEvaluator1.resetEvaluator(animIndex, 50,0, 255);
			starAEvaluator4.resetEvaluator(animIndex, 50,255,0);

		}
		if(animIndex==37){
			starAEvaluator3.resetEvaluator(animIndex, 50,255,0);
		}

		if(animIndex==36){
			starAEvaluator5.resetEvaluator(animIndex, 50,255,0);
		}
		starA1 = starAEvaluator1.evaluate(animIndex);
        starR2 = starREvaluator2.evaluate(animIndex);
        starA3 = starAEvaluator3.evaluate(animIndex);
        starA4 = starAEvaluator4.evaluate(animIndex);
        starA5 = starAEvaluator5.evaluate(animIndex);

		((AnimBitmap[]) mAnimEntities)[0].setTranslateX(starX1).setTranslateY(starY1).setAlpha(starA1);
		((AnimBitmap[]) mAnimEntities)[1].setTranslateX(starX2).setTranslateY(starY2).setScaleX(0.8f).setScaleY(0.8f).setRotate(starR2);
		((AnimBitmap[]) mAnimEntities)[2].setTranslateX(starX3).setTranslateY(starY3).setAlpha(starA3);
		((AnimBitmap[]) mAnimEntities)[3].setTranslateX(starX4).setTranslateY(starY4).setScaleX(0.8f).setScaleY(0.8f).setAlpha(starA4);
		((AnimBitmap[]) mAnimEntities)[4].setTranslateX(starX5).setTranslateY(starY5).setScaleX(0.5f).setScaleY(0.5f).setAlpha(starA5);
		// Rotation is never set here for stars 1, 3, 4 and 5, and alpha is never set for star 2.
		return false;
    }

	@Override
	public AnimBitmap[] initAnimEntities() {
		return new AnimBitmap[5];
	}

}
