/*
 * Draws one gift-banner element per frame: a background bitmap that fades in and out, two text
 * lines and a gift icon loaded asynchronously. The constructor reads the scene parameter and pixel
 * dimensions once. Each frame, drawElement asks frameControl to update the alpha fields, then
 * draws at the scene point's y. Until an icon load succeeds, every draw requests the icon through
 * GiftSceneUtil. The request uses a listener that writes mIcon and mIconLoadingComplete, the same
 * fields that drawElement reads.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.GiftSceneElement;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

public class SingleSceneElementBg extends GiftSceneElement {
    /**
     * Background alpha starts at 0 and is raised only once frames pass 10.
     */
    protected int alpha = 0;
    protected int alphaText = 255;

    protected Bitmap mBg;
    protected Paint mPaint;
    protected Paint mTextPaint;
    protected Paint mNameTextPaint;
    protected int mBgMarginLeft;
    protected int mTextMarginLeft;
    protected int mRedTextMarginLeft;
    protected int mTextMarginTop;
    protected int mTextSize;
    protected int mTextLineSpace;
    protected int mIconWidth;
    protected int mIconHeight;
    protected int mIconMarginTop;
    protected int mIconMarginLeft;

    protected SingleScene mGiftScene;
    protected SingleScene.GiftSceneParameter mPara;

    Bitmap mIcon;
    /**
     * Set only after a successful scaled load; while false, each drawn frame requests the icon
     * again.
     */
    boolean mIconLoadingComplete;
    private IconImageLoadingListener mIconListener = new IconImageLoadingListener(this);

    public SingleSceneElementBg(AnimScene animScene) {
        super(animScene);

        mGiftScene = (SingleScene) animScene;
        mPara = (SingleScene.GiftSceneParameter) mGiftScene.getSceneParameter();

        Resources r = AnimSceneResManager.getInstance().getContext()
                .getResources();
        mBg = getBitmap(R.drawable.bg_black);
        mIcon = getBitmap(R.drawable.gift_default_icon);
        mPaint = new Paint();

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(0xFFFFFFFF);

        mTextSize = r.getDimensionPixelSize(R.dimen.gift_text_size);
        mTextPaint.setTextSize(mTextSize);
        mNameTextPaint = new Paint();
        mNameTextPaint.setAntiAlias(true);
        // The colour's alpha byte is zero, but drawElement sets this paint's alpha to alphaText
        // before drawing, so the name is not invisible.
        mNameTextPaint.setColor(0x00FFF044);
        mNameTextPaint.setTextSize(mTextSize);

        mBgMarginLeft = r.getDimensionPixelSize(R.dimen.gift_bg_margin_left);
        mTextMarginLeft = r
                .getDimensionPixelSize(R.dimen.gift_text_margin_left);
        mRedTextMarginLeft = r
                .getDimensionPixelSize(R.dimen.gift_red_text_margin_left);
        mTextMarginTop = r.getDimensionPixelSize(R.dimen.gift_text_margin_top);
        mTextLineSpace = r
                .getDimensionPixelSize(R.dimen.gift_text_line_spacing);
        mIconWidth = AnimSceneResManager.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.gift_icon_width);
        if (mBg != null) {
            // Centres the icon on the background, then shifts it right by one text size; e.g.
            // margin 10, background width 200, icon width 40, text size 20 gives 10+100-20+20=110.
            // If mBg is null this stays 0.
            mIconMarginLeft = mBgMarginLeft + mBg.getWidth() / 2 - mIconWidth
                    / 2 + mTextSize;
        }

        mIconHeight = AnimSceneResManager.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.gift_icon_height);

    }

    @Override
    public void drawElement(Canvas canvas) {
        // A true result means nothing is drawn this frame, which holds for frames up to 10.
        if (frameControl(mCurFrame)) {
            return;
        }
        mPaint.setAlpha(alpha);
        int marginTop = mAnimScene.getSceneParameter().getPoint().y;
        canvas.drawBitmap(mBg, mBgMarginLeft, marginTop, mPaint);

        mTextPaint.setAlpha(alphaText);
        mNameTextPaint.setAlpha(alphaText);

        // drawText takes a baseline, so the first line sits one text size below its top margin;
        // the second adds another text size plus the line spacing.
        canvas.drawText(mPara.getText1(), mTextMarginLeft, marginTop
                + mTextMarginTop + mTextSize, mNameTextPaint);
        canvas.drawText(mPara.getText2(), mTextMarginLeft, marginTop
                + mTextMarginTop + mTextSize + mTextSize + mTextLineSpace,
                mTextPaint);

        // Recomputed every frame because the scene point's y may change; this keeps the icon
        // vertically centred on the background.
        mIconMarginTop = marginTop - mIconHeight / 2 + mBg.getHeight() / 2;

        if (mIcon == null || mIcon.isRecycled() || !mIconLoadingComplete) {
            // The default icon stays drawable while this request is pending, so the icon slot is
            // never blank during loading.
            GiftSceneUtil.getIconBitmap(mPara.getIconUrl(), mIconListener);
        }

        if (mIcon != null && !mIcon.isRecycled()) {
            canvas.drawBitmap(mIcon, mIconMarginLeft, mIconMarginTop, mPaint);
        }
    }

    @Override
    public boolean frameControl(int curFrame) {
        if (curFrame <= 10) {
            return true;
        }
        if (curFrame <= 16) {
            // Frames 11 to 16 give six steps of 42, taking alpha from 0 to 252.
            alpha += 42;
        } else if (curFrame <= mAnimScene.getSceneParameter()
                .getMaxFrameNum() - 4) {
            // Holds full opacity until four frames before the last.
            alpha = 255;
        } else if (curFrame >= mAnimScene.getSceneParameter().getMaxFrameNum()) {
            if (curFrame >= mAnimScene.getSceneParameter().getMaxFrameNum()) {
                alpha = alphaText = 0;
            }
            return false;
        } else {
            // The remaining three frames quarter the background alpha each time, e.g. 255→63→15→3,
            // while the text keeps its alpha.
            alpha = alpha / 4;
        }
        return false;
    }

    static class IconImageLoadingListener extends BaseBitmapDataSubscriber {
        final SingleSceneElementBg element;

        IconImageLoadingListener(SingleSceneElementBg e) {
            element = e;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            element.mIcon = bitmap;
            if (element.mIcon != null && !element.mIcon.isRecycled()) {
                Resources r = AnimSceneResManager.getInstance().getResources();
                float width = r.getDimension(R.dimen.gift_icon_width);
                float height = r.getDimension(R.dimen.gift_icon_height);

                Matrix matrix = new Matrix();
                // Scales each axis to the icon dimension, so the filtered copy below is exactly
                // icon width by icon height regardless of the source size.
                matrix.postScale(width / element.mIcon.getWidth(), height
                        / element.mIcon.getHeight()); //长和宽放大缩小的比例
                element.mIcon = Bitmap.createBitmap(element.mIcon, 0, 0,
                        element.mIcon.getWidth(), element.mIcon.getHeight(), matrix, true);

                element.mIconLoadingComplete = true;
            }
        }

        @Override
        protected void onFailureImpl(DataSource dataSource) {
            // An existing usable icon is kept. mIconLoadingComplete stays false, so the next draw
            // retries the load.
            if (element.mIcon == null || element.mIcon.isRecycled()) {
                element.mIcon = element
                        .getBitmap(R.drawable.gift_default_icon);
            }
        }
    }

}
