/*
 * Animates fourteen falling petal bitmaps. Each is moved along one of six cubic Bezier paths and
 * spun by a matching rotation evaluator. The constructor loads the bitmaps into mAnimEntities and
 * builds every path from design-space points, shifted by the WeddingScene offsets and scaled
 * through getScalePx. Each frameControl call maps the incoming frame onto a 200-frame loop,
 * evaluates every path and angle at that loop frame, caches the results in the petal fields and
 * pushes them into the matching bitmap. drawElement then translates, rotates and draws each
 * bitmap, so frameControl must run before drawing for the petals to show the current frame.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.weddingscene;

import android.graphics.Canvas;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;
import cn.v6.sixrooms.surfaceanim.util.AnimFloatEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;
import cn.v6.sixrooms.surfaceanim.util.BezierCubeEvaluator;

import java.io.File;

/**
 * 飞叶子元素
 */
public class PetalElement extends SpecialElement{
	/**
	 * Last position computed by frameControl for the petal in entity slot 0. Each
	 * petalNX/petalNY/petalNR triple below holds the position and the rotation in degrees for slot
	 * N-1, and is rewritten on every in-range frame.
	 */
	private int petal1X;
	private int petal1Y;
	private float petal1R;
	private int petal2X;

	private int petal2Y;
	private float petal2R;
	private int petal3X;
	private int petal3Y;
	private float petal3R;
	private int petal4X;

	private int petal4Y;
	private float petal4R;
	private int petal5X;
	private int petal5Y;
	private float petal5R;

	private int petal6X;
	private int petal6Y;

	private float petal6R;

	private int petal7X;

	private int petal7Y;
	private float petal7R;
	private int petal8X;
	private int petal8Y;
	private float petal8R;
	private int petal9X;
	private int petal9Y;
	private float petal9R;
	private int petal10X;
	private int petal10Y;

	private float petal10R;
	private int petal11X;

	private int petal11Y;
	private float petal11R;
	private int petal12X;
	private int petal12Y;
	private float petal12R;
	private int petal13X;
	private int petal13Y;
	private float petal13R;
	private int petal14X;
	private int petal14Y;
	private float petal14R;
	/**
	 * Same object as the AnimScene passed to the constructor, kept as a WeddingScene so getXPx and
	 * getYPx can read its offsets.
	 */
	private WeddingScene scene;

	/**
	 * Path and angle evaluators come in pairs numbered like the petal fields: evaluator N drives
	 * entity slot N-1. Several pairs share one Bezier path but cover different frame windows of
	 * the 200-frame loop, so petals on the same path follow one another.
	 */
	private BezierCubeEvaluator petalBEvaluator1;
	private AnimFloatEvaluator petalREvaluator1;
	private BezierCubeEvaluator petalBEvaluator2;
	private AnimFloatEvaluator petalREvaluator2;
	private BezierCubeEvaluator petalBEvaluator3;
	private AnimFloatEvaluator petalREvaluator3;
	private BezierCubeEvaluator petalBEvaluator4;
	private AnimFloatEvaluator petalREvaluator4;
	private BezierCubeEvaluator petalBEvaluator5;
	private AnimFloatEvaluator petalREvaluator5;
	private BezierCubeEvaluator petalBEvaluator6;
	private AnimFloatEvaluator petalREvaluator6;
	private BezierCubeEvaluator petalBEvaluator7;
	private AnimFloatEvaluator petalREvaluator7;
	private BezierCubeEvaluator petalBEvaluator8;
	private AnimFloatEvaluator petalREvaluator8;
	private BezierCubeEvaluator petalBEvaluator9;
	private AnimFloatEvaluator petalREvaluator9;
	private BezierCubeEvaluator petalBEvaluator10;
	private AnimFloatEvaluator petalREvaluator10;
	private BezierCubeEvaluator petalBEvaluator11;
	private AnimFloatEvaluator petalREvaluator11;
	private BezierCubeEvaluator petalBEvaluator12;
	private AnimFloatEvaluator petalREvaluator12;
	private BezierCubeEvaluator petalBEvaluator13;
	private AnimFloatEvaluator petalREvaluator13;
	private BezierCubeEvaluator petalBEvaluator14;
	private AnimFloatEvaluator petalREvaluator14;
	/**
	 * Inclusive window of incoming frame numbers in which frameControl animates; startFrame is
	 * also the origin used to map frames onto the loop.
	 */
	private int startFrame;
	private int endFrame;
	/**
	 * The scene must be a WeddingScene, or the cast throws ClassCastException. The assignments
	 * below write indexes 0–13 of mAnimEntities, the 14-slot array from initAnimEntities: slots
	 * 0–1 use petal_3, 2–3 use petal_4, 4–6 and 11–13 use petal_2, and 7–10 use petal_1.
	 */
	public PetalElement(AnimScene animScene, int startFrame, int endFrame) {
		super(animScene);
		this.scene = (WeddingScene) animScene;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
		((AnimBitmap[]) mAnimEntities)[0] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_3.png"));
		((AnimBitmap[]) mAnimEntities)[1] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_3.png"));
		((AnimBitmap[]) mAnimEntities)[2] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_4.png"));
		((AnimBitmap[]) mAnimEntities)[3] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_4.png"));
		((AnimBitmap[]) mAnimEntities)[4] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_2.png"));
		((AnimBitmap[]) mAnimEntities)[5] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_2.png"));

		((AnimBitmap[]) mAnimEntities)[6] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_2.png"));
		((AnimBitmap[]) mAnimEntities)[7] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_1.png"));

		((AnimBitmap[]) mAnimEntities)[8] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_1.png"));
		((AnimBitmap[]) mAnimEntities)[9] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_1.png"));
		((AnimBitmap[]) mAnimEntities)[10] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_1.png"));
		((AnimBitmap[]) mAnimEntities)[11] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_2.png"));
		((AnimBitmap[]) mAnimEntities)[12] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_2.png"));

		((AnimBitmap[]) mAnimEntities)[13] = new AnimBitmap(AnimSceneResManager.getInstance().getExternalBitmap(animScene.getSceneParameter().getResPath() + File.separator + "wedding_petal_2.png"));


		/************************petal1************************/
		int x1 = 672;
		// Design-space points of path 1: start (672, -156), two control points, end (328, 2052).
		// The negative start y and large end y make the path run from above the design origin
		// downward.
		int y1 = -156;

		int x2 = 320;
		int y2 = 630;

		int x3 = 1001;
		int y3 = 1039;

		int x4 = 328;
		int y4 = 2052;

		// Each point is converted once here, so the scene offsets and scale in force at
		// construction stay fixed for the element's lifetime.
		PointI sPointI1 = new PointI(getXPx(x1), getYPx(y1));
		PointI bezierAPointI1 = new PointI(getXPx(x2), getYPx(y2));
		PointI bezierBPointI1 = new PointI(getXPx(x3), getYPx(y3));
		PointI ePointI1 = new PointI(getXPx(x4), getYPx(y4));

		// Slot 0 travels path 1 over loop frames 1–200, while its angle evaluator targets four
		// full turns (1440 degrees).
		petalBEvaluator1 = new BezierCubeEvaluator(1, 200, sPointI1,bezierAPointI1, bezierBPointI1, ePointI1);
		petalREvaluator1 = new AnimFloatEvaluator(1, 200, 0, (float) 360 * 4);

		//petal1
		petalBEvaluator2 = new BezierCubeEvaluator(56, 130, sPointI1,bezierAPointI1, bezierBPointI1, ePointI1);
		petalREvaluator2 = new AnimFloatEvaluator(56, 130, 0, (float) 360 * 4);

		/************************petal2************************/
		int x5 = 752;
		int y5 = -136;

		int x6 = 1120;
		int y6 = 251;

		int x7 =  -199;
		int y7 = 919;

		int x8 = 472;
		int y8 = 2052;

		PointI sPointI2 = new PointI(getXPx(x5), getYPx(y5));
		PointI bezierAPointI2 = new PointI(getXPx(x6), getYPx(y6));
		PointI bezierBPointI2 = new PointI(getXPx(x7), getYPx(y7));
		PointI ePointI2 = new PointI(getXPx(x8), getYPx(y8));

		// Path 2 is used by slot 2 (frames 1–95) and slot 3 (frames 70–180); both angle targets
		// are -1440 degrees, so these petals turn the opposite way.
		petalBEvaluator3 = new BezierCubeEvaluator(1, 95,sPointI2,bezierAPointI2, bezierBPointI2,ePointI2);
		petalREvaluator3 = new AnimFloatEvaluator(1, 95,  0, -(float) 360 * 4);

		//petal2
		petalBEvaluator4 = new BezierCubeEvaluator(70, 180,sPointI2,bezierAPointI2, bezierBPointI2,ePointI2);
		petalREvaluator4 = new AnimFloatEvaluator(70, 180,  0, -(float) 360 * 4);

		// Path 3 feeds slots 4, 5 and 6, with windows 1–101, 68–184 and 97–200, each targeting
		// 1080 degrees (three turns).
		int x9 = 952;
		int y9 = -156;

		int x10 = 1060;
		int y10 = 931;

		int x11 =  -639;
		int y11 = 539;

		int x12 = 724;
		int y12 = 2052;

		PointI sPointI3 = new PointI(getXPx(x9), getYPx(y9));
		PointI bezierAPointI3 = new PointI(getXPx(x10), getYPx(y10));
		PointI bezierBPointI3 = new PointI(getXPx(x11), getYPx(y11));
		PointI ePointI3 = new PointI(getXPx(x12), getYPx(y12));

		petalBEvaluator5 = new BezierCubeEvaluator(1, 101,sPointI3,bezierAPointI3, bezierBPointI3,ePointI3);
		petalREvaluator5 = new AnimFloatEvaluator(1, 101,  0, (float) 360 * 3);

		//petal3
		petalBEvaluator6 = new BezierCubeEvaluator(68, 184,sPointI3,bezierAPointI3, bezierBPointI3,ePointI3);
		petalREvaluator6 = new AnimFloatEvaluator(68, 184,  0, (float) 360 * 3);

		petalBEvaluator7 = new BezierCubeEvaluator(97, 200,sPointI3,bezierAPointI3, bezierBPointI3,ePointI3);
		petalREvaluator7 = new AnimFloatEvaluator(97, 200,  0, (float) 360 * 3);


		/******************************叶子4********************/

		int x13 = 260;
		int y13 = -156;

		int x14 = 320;
		int y14 = 930;

		int x15 =  1321;
		int y15 = 1120;

		int x16 = 548;
		int y16 = 2052;

		PointI sPointI4 = new PointI(getXPx(x13), getYPx(y13));
		PointI bezierAPointI4 = new PointI(getXPx(x14), getYPx(y14));
		PointI bezierBPointI4 = new PointI(getXPx(x15), getYPx(y15));
		PointI ePointI4 = new PointI(getXPx(x16), getYPx(y16));

		// Slots 7 (frames 1–108) and 8 (frames 78–200) share path 4 and target -2160 degrees, six
		// turns the opposite way.
		petalBEvaluator8 = new BezierCubeEvaluator(1, 108,sPointI4,bezierAPointI4, bezierBPointI4,ePointI4);
		petalREvaluator8 = new AnimFloatEvaluator(1, 108, 0, -(float) 360 * 6);


		petalBEvaluator9 = new BezierCubeEvaluator(78, 200,sPointI4,bezierAPointI4, bezierBPointI4,ePointI4);
		petalREvaluator9 = new AnimFloatEvaluator(78, 200,  0, -(float) 360 * 6);

		/******************************叶子5********************/
		int x17 = 1352;
		// Path 5 starts at (1352, 244), to the right and partway down rather than above the
		// others, and ends lower, at y 2272.
		int y17 = 244;

		int x18 = 1400;
		int y18 = 931;

		int x19 =  -1079;
		int y19 = 1239;

		int x20 = 428;
		int y20 = 2272;

		PointI sPointI5 = new PointI(getXPx(x17), getYPx(y17));
		PointI bezierAPointI5 = new PointI(getXPx(x18), getYPx(y18));
		PointI bezierBPointI5 = new PointI(getXPx(x19), getYPx(y19));
		PointI ePointI5 = new PointI(getXPx(x20), getYPx(y20));

		petalBEvaluator10 = new BezierCubeEvaluator(1, 125,sPointI5,bezierAPointI5, bezierBPointI5,ePointI5);
		petalREvaluator10 = new AnimFloatEvaluator(1, 125, 0, -(float) 360 * 6);


		// Slot 10 begins at loop frame 61; frameControl parks it at Integer.MIN_VALUE before that
		// frame instead of using the evaluator's output.
		petalBEvaluator11 = new BezierCubeEvaluator(61, 200,sPointI5,bezierAPointI5, bezierBPointI5,ePointI5);
		petalREvaluator11 = new AnimFloatEvaluator(61, 200, 0, -(float) 360 * 6);

		/******************************叶子6********************/
		int x21 = -112;
		int y21 = 236;

		int x22 = 160;
		int y22 = 1410;

		int x23 =  1098;
		int y23 = 460;

		int x24 = 1292;
		int y24 = 1988;

		// Path 6 starts left of the origin at x -112 and ends at x 1292, crossing sideways. Slots
		// 11, 12 and 13 use windows 1–79, 62–116 and 107–200, with three turns each.
		PointI sPointI6 = new PointI(getXPx(x21), getYPx(y21));
		PointI bezierAPointI6 = new PointI(getXPx(x22), getYPx(y22));
		PointI bezierBPointI6 = new PointI(getXPx(x23), getYPx(y23));
		PointI ePointI6 = new PointI(getXPx(x24), getYPx(y24));

		petalBEvaluator12 = new BezierCubeEvaluator(1, 79,sPointI6,bezierAPointI6, bezierBPointI6,ePointI6);
		petalREvaluator12 = new AnimFloatEvaluator(1, 79, 0, (float) 360 * 3);

		petalBEvaluator13 = new BezierCubeEvaluator(62, 116,sPointI6,bezierAPointI6, bezierBPointI6,ePointI6);
		petalREvaluator13 = new AnimFloatEvaluator(62, 116, 0, (float) 360 * 3);

		// Slots 12 and 13 are the other two late starters, which frameControl hides before loop
		// frames 62 and 107.
		petalBEvaluator14 = new BezierCubeEvaluator(107, 200,sPointI6,bezierAPointI6, bezierBPointI6,ePointI6);
		petalREvaluator14 = new AnimFloatEvaluator(107, 200, 0, (float) 360 * 3);

	}

	/**
	 * Adds the scene's horizontal offset in design units before scaling; for example, x1 = 672
	 * becomes getScalePx(672 + offsetX). getYPx does the same with the vertical offset.
	 */
	private int getXPx(int x) {
		return getScalePx(x + scene.getOffsetX());
	}

	private int getYPx(int y) {
		return getScalePx(y + scene.getOffsetY());
	}

	/**
	 * Draws the slots in array order, so later petals paint over earlier ones. The constructor
	 * fills all 14 slots.
	 */
	@Override
	public void drawElement(Canvas canvas) {
		for(AnimBitmap animEntity: (AnimBitmap[]) mAnimEntities){
			animEntity.animTranslate().animPostRotate().draw(canvas);
		}
	}

	@Override
	public boolean frameControl(int animIndex) {
		// Frames outside [startFrame, endFrame] leave every position untouched and return true;
		// in-range frames end by returning false.
		if(animIndex< startFrame|| animIndex > endFrame)return true;

		// Maps the incoming frame onto the 0–199 loop with an offset of 122 (56 + 66). Frame
		// startFrame becomes 122, startFrame + 78 wraps to 0, and startFrame + 200 is 122 again.
		// The loop therefore opens with the long-window petals, such as slot 0 on frames 1–200,
		// already partway along their paths.
		animIndex = (animIndex + 56+66 - startFrame) % 200;

		// For each petal: evaluate its path point and angle at the loop frame, cache them in the
		// fields, then hand them to the bitmap that drawElement draws.
		PointI pointI1 = petalBEvaluator1.evaluate(animIndex);
		petal1X = pointI1.x;
		petal1Y = pointI1.y;
		petal1R = petalREvaluator1.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[0].setTranslate(petal1X, petal1Y).setRotate(petal1R);

		PointI pointI2 = petalBEvaluator2.evaluate(animIndex);
		petal2X = pointI2.x;
		petal2Y = pointI2.y;
		petal2R = petalREvaluator2.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[1].setTranslate(petal2X, petal2Y).setRotate(petal2R);

		PointI pointI3 = petalBEvaluator3.evaluate(animIndex);
		petal3X = pointI3.x;
		petal3Y = pointI3.y;
		petal3R = petalREvaluator3.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[2].setTranslate(petal3X, petal3Y).setRotate(petal3R);

		PointI pointI4 = petalBEvaluator4.evaluate(animIndex);
		petal4X = pointI4.x;
		petal4Y = pointI4.y;
		petal4R = petalREvaluator4.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[3].setTranslate(petal4X, petal4Y).setRotate(petal4R);

		PointI pointI5 = petalBEvaluator5.evaluate(animIndex);
		petal5X = pointI5.x;
		petal5Y = pointI5.y;
		petal5R = petalREvaluator5.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[4].setTranslate(petal5X, petal5Y).setRotate(petal5R);

		PointI pointI6 = petalBEvaluator6.evaluate(animIndex);
		petal6X = pointI6.x;
		petal6Y = pointI6.y;
		petal6R = petalREvaluator6.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[5].setTranslate(petal6X, petal6Y).setRotate(petal6R);

		PointI pointI7 = petalBEvaluator7.evaluate(animIndex);
		petal7X = pointI7.x;
		petal7Y = pointI7.y;
		petal7R = petalREvaluator7.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[6].setTranslate(petal7X, petal7Y).setRotate(petal7R);

		PointI pointI8 = petalBEvaluator8.evaluate(animIndex);
		petal8X = pointI8.x;
		petal8Y = pointI8.y;
		petal8R = petalREvaluator8.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[7].setTranslate(petal8X, petal8Y).setRotate(petal8R);

		PointI pointI9 = petalBEvaluator9.evaluate(animIndex);
		petal9X = pointI9.x;
		petal9Y = pointI9.y;
		petal9R = petalREvaluator9.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[8].setTranslate(petal9X, petal9Y).setRotate(petal9R);

		PointI pointI10 = petalBEvaluator10.evaluate(animIndex);
		petal10X = pointI10.x;
		petal10Y = pointI10.y;
		petal10R = petalREvaluator10.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[9].setTranslate(petal10X, petal10Y).setRotate(petal10R);

		// Only slots 10, 12 and 13 get this guard; the other slots take whatever their evaluators
		// return at loop frames before their window starts.
		PointI pointI11 = petalBEvaluator11.evaluate(animIndex);

		// Setting both coordinates to Integer.MIN_VALUE translates slot 10 far outside the canvas
		// until loop frame 61. For example, loop frame 40 hides it, and loop frame 61 places it at
		// pointI11.
		if(animIndex<61){
			petal11X = Integer.MIN_VALUE;
			petal11Y = Integer.MIN_VALUE;
		}else{
			petal11X = pointI11.x;
			petal11Y = pointI11.y;
		}

		// The angle is still evaluated while the petal is hidden, so its rotation does not depend
		// on the hiding.
		petal11R = petalREvaluator11.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[10].setTranslate(petal11X, petal11Y).setRotate(petal11R);

		PointI pointI12 = petalBEvaluator12.evaluate(animIndex);
		petal12X = pointI12.x;
		petal12Y = pointI12.y;
		petal12R = petalREvaluator12.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[11].setTranslate(petal12X, petal12Y).setRotate(petal12R);

		PointI pointI13 = petalBEvaluator13.evaluate(animIndex);

		if(animIndex<62){
			petal13X = Integer.MIN_VALUE;
			petal13Y = Integer.MIN_VALUE;
		}else{
			petal13X = pointI13.x;
			petal13Y = pointI13.y;
		}

		petal13R = petalREvaluator13.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[12].setTranslate(petal13X, petal13Y).setRotate(petal13R);

		PointI pointI14 = petalBEvaluator14.evaluate(animIndex);

		// Same hiding as slot 10, with the threshold 107 matching the start of evaluator 14's
		// window.
		if(animIndex<107){
			petal14X = Integer.MIN_VALUE;
			petal14Y = Integer.MIN_VALUE;
		}else{
			petal14X = pointI14.x;
			petal14Y = pointI14.y;
		}

		petal14R = petalREvaluator14.evaluate(animIndex);
		((AnimBitmap[]) mAnimEntities)[13].setTranslate(petal14X, petal14Y).setRotate(petal14R);

		// Returning false marks a frame handled inside the active window, the opposite of the
		// early return.
		return false;
    }

	/**
	 * Sizes the entity array at 14. The constructor and frameControl index slots 0–13, so changing
	 * this count means changing both.
	 */
	@Override
	public AnimBitmap[] initAnimEntities() {
		return new AnimBitmap[14];
	}

}
