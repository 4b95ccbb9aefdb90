/*
 * Draws a confession banner: a background that slides in from the right edge, holds, then slides
 * out to the left, with three text lines laid over it ("To" plus recipient, the message centred,
 * and the sender plus "By" aligned right). The constructor reads the scene parameter and measures
 * the text. The first drawElement call fixes the vertical layout from the scene point. Until a
 * remote background arrives, each draw requests it through BgImageLoadingListener, which writes
 * into mBgBitmap and mBgLoadingComplete. frameControl moves the background's x each frame, and
 * drawElement places the text relative to that x.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.confession;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;
import cn.v6.sixrooms.surfaceanim.util.AnimIntEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

public class ConfessionElement extends SpecialElement {

    /**
     * These frame numbers bound the phases: frames 1 to 10 enter, 10 to 160 hold, and 160 to 170
     * exit.
     */
    private static final int GO_IN = 10;
    private static final int STOP = 160;
    private static final int GO_OUT = 170;

    private ConfessionSceneParameter mParameter;
    private String mFromName;
    private String mToName;
    private String mText;

    /**
     * BgImageLoadingListener also writes to this field, replacing its bitmap and alpha when the
     * remote image resolves.
     */
    AnimBitmap mBgBitmap;

    private static final String TO = "To";
    private static final String BY = "By";
    private Paint mTextPaint;
    private Paint mNamePaint;
    private int mTextSize;

    private float line1Y,line2Y,line3Y;
    private int mMesMarginTop;
    private int mTextLineSpacing;
    private float mToWidth;
    private float mByWidth;
    private float mFromNameWidth;
    private float mTextWidth;
    private int mMesMarginRight;
    private int mMesMarinLeft;

    private BgImageLoadingListener bgImageLoadingListener = new BgImageLoadingListener(this);
    private AnimIntEvaluator animIntEvaluator;
    private int mBgStopPointX;
    private int screenW;
    float mBgWidth;
    private boolean mInitFlag;
    boolean mBgLoadingComplete;

    AnimSceneResManager resManager;

    public ConfessionElement(AnimScene animScene) {
        super(animScene);
        mParameter = (ConfessionSceneParameter) animScene.getSceneParameter();
        resManager = AnimSceneResManager.getInstance();
        screenW = resManager.getScreenW();
        init();
    }

    private void init() {

        mFromName = mParameter.getFromUser();
        mToName = mParameter.getToUser();
        mText = mParameter.getText();

        mBgBitmap = new AnimBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
        mBgBitmap.setAlpha(153);

        // initAnimEntities allocates a single slot, so the background is this element's only
        // entity.
        mAnimEntities[0] = mBgBitmap;

        mBgWidth = mBgBitmap.getWidth();
        // The stop point keeps the background's right edge 10 px inside the screen: with a screen
        // 1080 wide and a background 800 wide, the stop x is 270.
        mBgStopPointX = (int) (resManager.getScreenW() - mBgWidth - 10);

        // frameControl resets this evaluator at frames 1, GO_IN and STOP, so these values only
        // matter before frame 1 is handled.
        animIntEvaluator = new AnimIntEvaluator(1,GO_IN, resManager.getScreenW(),mBgStopPointX);

        mTextSize = resManager.getResources().getDimensionPixelSize(R.dimen.anim_upgrade_text_size);
        mNamePaint = new Paint();
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mNamePaint.setAntiAlias(true);
        mNamePaint.setTextSize(mTextSize);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(Color.WHITE);
        mNamePaint.setColor(resManager.getResources().getColor(R.color.anim_become_god_text_color));
        mMesMarinLeft = resManager.dp2px(110);
        mMesMarginTop = resManager.dp2px(38);
        mTextLineSpacing = resManager.getResources().getDimensionPixelOffset(R.dimen.anim_upgrade_text_line_spacing);
        mMesMarginRight = resManager.dp2px(27);

        // Names are measured with mTextPaint even though they are drawn with mNamePaint; both
        // paints use the same size and the default typeface. measureText needs non-null strings,
        // so the sender and message must be set before construction.
        mToWidth = mTextPaint.measureText(TO);
        mByWidth = mTextPaint.measureText(BY);
        mFromNameWidth = mTextPaint.measureText(mFromName);
        mTextWidth  = mTextPaint.measureText(mText);
    }

    /**
     * This runs once, on the first draw, because the scene point is read there rather than in the
     * constructor. Each baseline adds the text size plus the line spacing: y 100, top margin 76,
     * size 36 and spacing 10 give baselines 176, 222 and 268.
     */
    private void initPoint(){
        if (!mInitFlag){
            int y = mAnimScene.getSceneParameter().getPoint().y;
            int x = mAnimScene.getSceneParameter().getPoint().x;
            mBgBitmap.setTranslateX(x);
            mBgBitmap.setTranslateY(y);
            line1Y =  (y+mMesMarginTop);
            line2Y = line1Y + mTextLineSpacing + mTextSize;
            line3Y = line2Y + mTextLineSpacing + mTextSize;
            mInitFlag = true;
        }
    }


    @Override
    public void drawElement(Canvas canvas) {
        initPoint();
        // Until the listener marks loading complete, the request is repeated on every draw. An
        // empty URL keeps the default background.
        if(  !mBgLoadingComplete && !TextUtils.isEmpty(mParameter.getBgUrl())){
            GiftSceneUtil.scaleBitmap(mParameter.getBgUrl(), bgImageLoadingListener, new BasePostprocessor() {
                @Override
                public CloseableReference process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
                    // The copy is sized to the current background, and every pixel that the source
                    // holds is copied.
                    CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap((int) mBgWidth, mBgBitmap.getHeight());
                    try {
                        Bitmap destBitmap = bitmapRef.get();
                        // Only the region the two bitmaps share is copied. A larger source is
                        // cropped to its top-left part at the background's size, and where the
                        // source is smaller, the rest of the new bitmap is left as created.
                        for (int x = 0; x < Math.min(destBitmap.getWidth(), sourceBitmap.getWidth()); x++){
                            for (int y = 0; y < Math.min(destBitmap.getHeight(), sourceBitmap.getHeight()); y++){
                                destBitmap.setPixel(x, y, sourceBitmap.getPixel(x, y));
                            }
                        }
                        // cloneOrNull gives the caller its own reference, and the finally block
                        // then closes this method's reference, so the bitmap survives only through
                        // the returned one.
                        return CloseableReference.cloneOrNull(bitmapRef);
                    } finally {
                        CloseableReference.closeSafely(bitmapRef);
                    }
                }
            });
        }

        // The background is drawn first so the text lands on top. All text x positions derive from
        // its current x, so the text slides with it.
        mBgBitmap.animTranslate().animAlpha().draw(canvas);
        int curX = mBgBitmap.getTranslateX();
        float drawToX = curX+mMesMarinLeft;
        float drawRightX = curX + mBgWidth-mMesMarginRight;
        // The recipient name starts after "To" plus a gap equal to the vertical line spacing.
        float drawToName = drawToX + mTextLineSpacing + mToWidth;
        // The message is centred between the left and right margins. With curX 270, left margin
        // 220, width 800, right margin 54 and text width 300: drawToX is 490, drawRightX is 1016,
        // and x = 490 + (526 - 300) / 2 = 603.
        float drawDescX = drawToX+(drawRightX-drawToX-mTextWidth)/2;
        // The sender name ends at the right margin, and "By" sits one line-spacing gap to its
        // left.
        float drawIntroToName = drawRightX-mFromNameWidth;
        float drawIntroW = drawIntroToName - mTextLineSpacing-mByWidth;

        canvas.drawText(TO,drawToX,line1Y,mTextPaint);
        canvas.drawText(mToName,drawToName,line1Y,mNamePaint);
        canvas.drawText(mText,drawDescX,line2Y,mTextPaint);
        canvas.drawText(mFromName,drawIntroToName,line3Y,mNamePaint);
        canvas.drawText(BY,drawIntroW,line3Y,mTextPaint);
    }


    /**
     * At each phase boundary the evaluator is reset to a new frame span and x range, and the
     * current frame is then mapped to x. During the hold, the start and end x are equal, so the
     * background stays still.
     */
    @Override
    public boolean frameControl(int frame) {
        if (frame == 1){//进入
            animIntEvaluator.resetEvaluator(1,GO_IN, resManager.getScreenW(),mBgStopPointX);
        }else if(frame == GO_IN){//停留
            animIntEvaluator.resetEvaluator(GO_IN,STOP,mBgStopPointX,mBgStopPointX);
        }else if (frame == STOP){//退出
            animIntEvaluator.resetEvaluator(STOP,GO_OUT,mBgStopPointX, -resManager.getScreenW());
        }
        mBgBitmap.setTranslateX((int) animIntEvaluator.evaluate(frame));
        return false;
    }



    @Override
    public IAnimEntity[] initAnimEntities() {
        return new IAnimEntity[1];
    }

}
