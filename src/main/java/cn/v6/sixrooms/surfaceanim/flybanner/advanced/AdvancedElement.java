/*
 * Draws a sliding banner made of a background bitmap with message text over it, and moves it
 * across the screen by frame number. The constructor loads a placeholder background and works out
 * where the banner stops. Each drawElement call places the bitmap at the scene point on the first
 * draw and requests the remote background while no load has completed. It then draws the bitmap
 * and the text. frameControl slides the banner in over frames 1–10 and holds it until frame 250,
 * with a touch region registered during the hold. It then slides the banner out by frame 260.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.advanced;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;
import cn.v6.sixrooms.surfaceanim.flybanner.utils.touch.SurfaceTouchManager;
import cn.v6.sixrooms.surfaceanim.flybanner.utils.touch.TouchEntity;
import cn.v6.sixrooms.surfaceanim.flybanner.utils.touch.TouchEntity.TouchParameter;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;
import cn.v6.sixrooms.surfaceanim.util.AnimIntEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;
import cn.v6.sixrooms.surfaceanim.util.StaticLayoutWithMaxLines;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class AdvancedElement extends SpecialElement {

    AnimSceneResManager resManager;
    private TextPaint mTextPaint;
    private int mTextSize;
    /**
     * Top of the text block: the scene point's y plus the top margin, shifted down once in
     * drawElement according to the line count.
     */
    private float line1Y;

    /**
     * Zero means the text has not been measured yet; drawElement measures it once and keeps that
     * first result.
     */
    private int lineCount = 0;
    private int mMesMarginTop;

    private int mMesMarinLeft;

    private CharSequence mMsg;


    private final static int GO_IN = 10;
    private final static int STOP = 250;
    private final static int GO_OUT = 260;

    private AnimIntEvaluator animIntEvaluator;




    /**
     *  Animation param
     */

    AnimBitmap mBgBitmap;

    /**
     * Holds a reference back to this element and writes mBgBitmap and mBgLoadingComplete directly,
     * so those fields stay package-visible.
     */
    private BgImageLoadingListener bgImageLoadingListener = new BgImageLoadingListener(this);

    /**
     * Width of the placeholder drawable, fixed at construction; downloaded images are scaled to
     * this width and to the bitmap's height, so the banner keeps its size.
     */
    float mBgWidth;

    /**
     * Lets initPoint apply the scene point only on the first draw; after that, x comes from
     * frameControl.
     */
    private boolean mInitFlag;

    private AdvancedSceneParameter mParameter;

    private TouchEntity mTouchEntity;

    /**
     * 飘屏动画停顿时的x坐标
     */
    private int mBgStopPointX;


    /**
     * Image 资源加载状态
     */
    boolean mBgLoadingComplete;

    public AdvancedElement(AnimScene scene) {
        super(scene);
        mParameter = (AdvancedSceneParameter) scene.getSceneParameter();
        resManager = AnimSceneResManager.getInstance();
        init();
    }

    /**
     * Builds a new touch rect from the bitmap's current position, mBgWidth and the bitmap height,
     * and stores it in mTouchEntity so frameControl can later remove the same instance. A null or
     * empty room id becomes an empty string; uid and link are passed on unchanged.
     */
    private TouchEntity getTouchEntity() {
        mTouchEntity = new TouchEntity();
        final int left = (int) mBgBitmap.getTranslateX();
        int right = (int) (left + mBgWidth);
        final int top = (int) mBgBitmap.getTranslateY();
        int bottom = (int) (top + mBgBitmap.getHeight());
        Rect rect = new Rect(left, top, right, bottom);
        TouchParameter touchParameter = new TouchParameter();
        touchParameter.setRid(TextUtils.isEmpty(mParameter.getToRoomId()) ? "" : mParameter.getToRoomId());
        touchParameter.setUid(mParameter.getToRoomUid());
        touchParameter.setLinkUrl(mParameter.getLinkurl());
        mTouchEntity.setRect(rect);
        mTouchEntity.setWhat(100);
        mTouchEntity.setTouchParameter(touchParameter);
        return mTouchEntity;
    }

    @Override
    public IAnimEntity[] initAnimEntities() {
        // One slot; init stores the background bitmap at index 0.
        return new IAnimEntity[1];
    }

    private void init() {
        mMsg = mParameter.getMsg();
        mBgBitmap = new AnimBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
        // Alpha 153 marks the placeholder; the listener raises it to 255 once a real image
        // arrives.
        mBgBitmap.setAlpha(153);
        mAnimEntities[0] = mBgBitmap;
        mBgWidth = mBgBitmap.getWidth();
        // Stop x leaves a 10 px gap at the right edge; for example, a 1080 px screen and a 700 px
        // bitmap give 1080 - 700 - 10 = 370.
        mBgStopPointX = (int) (resManager.getScreenW() - mBgWidth - 10);
        // Starts at the screen width, just off the right edge, and ends at the stop point;
        // frameControl resets the same values at frame 1.
        animIntEvaluator = new AnimIntEvaluator(1, 10, resManager.getScreenW(), mBgStopPointX);
        mTextSize = resManager.getResources().getDimensionPixelSize(R.dimen.anim_upgrade_text_size);
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(Color.WHITE);
        mMesMarinLeft = resManager.dp2px(110);
        mMesMarginTop = resManager.dp2px(30);
    }

    private void initPoint(){
        if(!mInitFlag){
            int y = mAnimScene.getSceneParameter().getPoint().y;
            int x = mAnimScene.getSceneParameter().getPoint().x;
            mBgBitmap.setTranslateX(x);
            mBgBitmap.setTranslateY(y);
            line1Y = y + mMesMarginTop;
            mInitFlag = true;
        }
    }

    @Override
    public void drawElement(Canvas canvas) {
        initPoint();
        // Until the listener reports a successful load, every draw starts a new request; after a
        // failure the flag stays false, so the request repeats on the next frame.
        if (!mBgLoadingComplete) {
            if (!TextUtils.isEmpty(mParameter.getBgUrl())) {
                GiftSceneUtil.scaleBitmap(mParameter.getBgUrl(), bgImageLoadingListener, new BasePostprocessor() {
                    @Override
                    public CloseableReference process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
                        if (null != sourceBitmap && !sourceBitmap.isRecycled()) {
                            final Matrix matrix = new Matrix();
                            // Scales the source to the placeholder's size; for example, a 1400x300
                            // source into 700x150 gives factors 0.5 and 0.5.
                            matrix.postScale(mBgWidth / sourceBitmap.getWidth(), mBgBitmap.getHeight() / (float) sourceBitmap.getHeight());
                            final CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap(
                                    sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                            try {
                                // cloneOrNull hands a separate reference to the pipeline, and
                                // finally closes the local one, so the scaled bitmap lives on only
                                // through the returned reference.
                                return CloseableReference.cloneOrNull(bitmapRef);
                            } catch (Exception e) {
                                return null;
                            } finally {
                                CloseableReference.closeSafely(bitmapRef);
                            }
                        }
                        return null;
                    }
                });
            }
        }
        mBgBitmap.animTranslate()
                .animAlpha()
                .draw(canvas);

        float mesLeft = mBgBitmap.getTranslateX() + mMesMarinLeft;
        // Rebuilt on every frame at a width of 175 dp, with end truncation and a line limit
        // argument of 3.
        StaticLayout staticLayout = StaticLayoutWithMaxLines.create(mMsg, 0, mMsg.length(),
                mTextPaint, DensityUtil.dip2px(175),
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false,
                TextUtils.TruncateAt.END, DensityUtil.dip2px(175), 3);
        // Centres the text vertically: one line moves down a full text size and two lines move
        // down half of it. With text size 30, one line adds 30 to line1Y. Because lineCount is
        // then non-zero, the shift happens only once.
        if (lineCount == 0) {
            lineCount = staticLayout.getLineCount();
            if (lineCount == 1) {
                line1Y = line1Y + mTextSize;
            } else if (lineCount == 2) {
                line1Y = line1Y + (0.5f * mTextSize);
            }
        }
        // save and restore keep the translate from affecting later drawing on the shared canvas.
        canvas.save();
        canvas.translate(mesLeft, line1Y);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean frameControl(int frameTime) {
        if (frameTime == 1) {
            animIntEvaluator.resetEvaluator(1, 10, resManager.getScreenW(), mBgStopPointX);
        } else if (frameTime == 10) {
            animIntEvaluator.resetEvaluator(10, 250, mBgStopPointX, mBgStopPointX);
            SurfaceTouchManager.getDefault().addTouchEntity(getTouchEntity());
        } else if (frameTime == 250) {
            animIntEvaluator.resetEvaluator(250, 260, mBgStopPointX, -resManager.getScreenW());
            // Removes the instance that was registered at frame 10, so the banner can be tapped
            // only while it is held.
            SurfaceTouchManager.getDefault().removeTouchEntity(mTouchEntity);
        }

        //更新飘屏的位置
        mBgBitmap.setTranslateX( animIntEvaluator.evaluate(frameTime));
        return false;
    }
}
