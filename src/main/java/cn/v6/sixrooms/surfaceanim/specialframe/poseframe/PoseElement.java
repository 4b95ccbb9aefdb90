/*
 * Draws an avatar pendant bitmap that slides from a start point to an end point over PUT_ON_FRAME
 * frames and stays until mEndFrame. The icon may arrive after construction, so drawElement swaps
 * it into the AnimBitmap once the scene parameter reports it as loaded. frameControl updates the
 * translation each frame and signals completion once the frame passes mEndFrame.
 */
package cn.v6.sixrooms.surfaceanim.specialframe.poseframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;
import cn.v6.sixrooms.surfaceanim.protocol.PointI;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;
import cn.v6.sixrooms.surfaceanim.util.AnimIntEvaluator;

/**
 * 头像的挂件
 */
class PoseElement extends SpecialElement {
    private Bitmap mIcon;
    private AnimBitmap mAnimBitmap;
    /**
     * 挂件动画结束帧
     */
    private int mEndFrame = PUT_ON_FRAME;
    private PoseScene.PoseSceneParameter mPara;

    /**
     * 头像起始位置
     */
    private PointI mStartP;
    /**
     * 头像结束位置
     */
    private PointI mEndP;
    private int mElementX;
    private int mElementY;
    
    private static final int PUT_ON_FRAME = 60;
    private boolean mIconLoadingComplete; 
    private AnimIntEvaluator mXEvaluator;
    private AnimIntEvaluator mYEvaluator;
    
    /**
     *
     * @param animScene 场景
     * @param startPoint 头像起始位置
     * @param endPoint 头像显示位置
     * @param endFrame 挂件动画结束帧
     */
    PoseElement(AnimScene animScene, PointI startPoint, PointI endPoint, int endFrame) {
        super(animScene);
        // With either point null, init is skipped, leaving mPara, the evaluators and mAnimBitmap
        // unset.
        if (startPoint == null || endPoint == null) {
            return;
        }
        this.mPara = (PoseScene.PoseSceneParameter)animScene.getSceneParameter();
        this.mEndFrame = endFrame;
        this.mStartP = startPoint;
        this.mEndP = endPoint;

        init();
    }

    @Override
    public IAnimEntity[] initAnimEntities() {
        return null;
    }

    private void init() {
        mIcon = mPara.getIcon();

        mAnimBitmap = new AnimBitmap(mIcon);
        
        // Both evaluators receive the frame range 0 to PUT_ON_FRAME and that axis's start and end
        // coordinates.
        mXEvaluator = new AnimIntEvaluator(0, PUT_ON_FRAME, mStartP.x, mEndP.x);
        mYEvaluator = new AnimIntEvaluator(0, PUT_ON_FRAME, mStartP.y, mEndP.y);
    }

    @Override
    public void drawElement(Canvas canvas) {
    	
       	// The flag makes the swap happen once, on the first draw after the icon is loaded.
       	if (!mIconLoadingComplete && mPara.isIconLoaded()) {
    		mAnimBitmap.setBitmap(mPara.getIcon());
    		mIconLoadingComplete = true;
    	}
    	
        // Nothing is drawn while the icon is still missing or has been recycled.
        if (mAnimBitmap.getBitmap() == null || mAnimBitmap.getBitmap().isRecycled()) {
            return;
        }
        mAnimBitmap.draw(canvas);
    }

    @Override
    public boolean frameControl(int curFrame) {
        // With endFrame 120, frame 121 is the first to return true and end the element.
        if (curFrame > mEndFrame) {
            return true;
        }

        mElementX = mXEvaluator.evaluate(mCurFrame);
        mElementY = mYEvaluator.evaluate(mCurFrame);
        
        // setTranslate replaces the whole matrix, so each frame's position is absolute rather than
        // added to the last.
        mAnimBitmap.getMatrix().setTranslate(mElementX, mElementY);
        return false;
    }
}
