/*
 * Draws a gift scene's count bitmap at a fixed left margin on the scene's row. Each frame it
 * chooses between a per-frame image and the final image, both stored in AnimSceneResManager under
 * a key built from colour, count and scene hash. It draws only from the parameter's start frame up
 * to, but not including, its max frame.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftSceneElement;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.NumType;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

/**
 * The gift count right of the strip: from the scene's start frame it counts up through the images
 * saved per frame, then shows the final count until the scene fades.
 */
public class SingleSceneElementNum extends GiftSceneElement {

    private final SingleScene.GiftSceneParameter mPara;
    private final Paint mPaint = new Paint();
    private final int mMarginLeft;

    public SingleSceneElementNum(AnimScene animScene) {
        super(animScene);
        mPara = (SingleScene.GiftSceneParameter) animScene.getSceneParameter();
        mMarginLeft = AnimSceneResManager.getInstance().getResources().getDimensionPixelSize(R.dimen.gift_num_margin_left);
    }

    @Override
    public void drawElement(Canvas canvas) {
        if (frameControl(mCurFrame)) {
            return;
        }
        // Whatever stores the images must build this same key, since it includes this scene's
        // hashCode.
        String key = GiftSceneUtil.generateNumBitmapKey(NumType.WHITE, mPara.getGiftNum(), mAnimScene.hashCode());
        Bitmap number = null;
        // Up to the end frame, the frame number is appended to the key, so frame 12 looks up key +
        // "12". If that image is missing, or the count phase is over, the lookup falls back to the
        // bare key.
        if (mCurFrame <= mPara.getNumEndFrame()) {
            number = AnimSceneResManager.getInstance().getBitmap(key + mCurFrame);
        }
        if (number == null) {
            number = AnimSceneResManager.getInstance().getBitmap(key);
        }
        if (number != null && !number.isRecycled()) {
            canvas.drawBitmap(number, mMarginLeft, mPara.getPoint().y, mPaint);
        }
    }

    @Override
    public boolean frameControl(int curFrame) {
        return curFrame < mPara.getNumStartFrame() || curFrame >= mPara.getMaxFrameNum();
    }
}
