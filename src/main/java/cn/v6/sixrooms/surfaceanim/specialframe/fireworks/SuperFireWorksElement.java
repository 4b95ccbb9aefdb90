/*
 * Plays a sequence of numbered PNG frames loaded from the scene's resource directory, drawing a
 * single bitmap per frame. frameControl maps the scene frame to an image index in currentIndex,
 * and drawElement then loads that image, positions it with a translate-then-scale matrix and draws
 * it. The element never reports itself finished; frameControl always returns false.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.fireworks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

import java.io.File;

/**
 * 超级烟花，与烟花类似，只是每次只播放一个Bitmap.
 *
 */
public class SuperFireWorksElement extends SpecialElement {
	private Paint mPaint = new Paint();
	private Matrix matrix;
	private int currentIndex;
	private Bitmap oldBitmap; // 旧Bitmap
	private Bitmap newBitmap; // 新Bitmap
	private PointI pointI;
	private AnimSceneResManager resManager;
	
	public SuperFireWorksElement(AnimScene animScene) {
		super(animScene);
		
		mPaint.setAntiAlias(true);
		matrix = new Matrix();
		resManager= AnimSceneResManager.getInstance();
		oldBitmap = getBitmap(((FireWorksScene) mAnimScene).mImgHeader + 1);
	}

	@Override
	public AnimBitmap[] initAnimEntities() {
		return new AnimBitmap[0];
	}

	@Override
	public void drawElement(Canvas canvas) {
		pointI = mAnimScene.getSceneParameter().getPoint();
		// mImgHeader joined with the int index forms the file name string, so index 12 appends
		// "12" to the header.
		newBitmap = getBitmap(((FireWorksScene) mAnimScene).mImgHeader + currentIndex);
		
		if(pointI.getX()<pointI.getY()){
			matrix.setTranslate(resManager.getScalePx(0), AnimSceneResManager.getInstance().getScalePx(110));
		}else{
			matrix.setTranslate(resManager.getScalePx(110), AnimSceneResManager.getInstance().getScalePx(0));
		}
		// postScale runs after the translation, so the offset is scaled as well: getScalePx(110)
		// ends up 2.5 times larger on screen.
		matrix.postScale(2.5f, 2.5f);
		
		if (newBitmap != null && !newBitmap.isRecycled()) {
			canvas.drawBitmap(newBitmap, matrix, mPaint);
			
			oldBitmap = newBitmap;
		}
	}

	@Override
	public boolean frameControl(int curFrame) {
		if (curFrame <= 275) {
			// Frames 1 to 275 loop five times over images 1 to 55; a multiple of 55 such as 110
			// maps to 55 instead of 0.
			currentIndex = curFrame % 55 == 0 ? 55 : curFrame % 55;
		} else {
			// After frame 275, the index advances every second frame through images 56 up to
			// mRealFrames - 1, then wraps: frame 276 gives 56, 278 gives 57.
			currentIndex = ((curFrame - 276) / 2 % (((FireWorksScene) mAnimScene).mRealFrames - 56)) + 56;
		}
		
		return false;
	}
	
	private Bitmap getBitmap(String imgName) {
		return AnimSceneResManager.getInstance().getExternalBitmap(
				mAnimScene.getSceneParameter().getResPath() + File.separator + imgName + ".png");
	}
}
