/*
 * Draws one super-fireworks banner frame by frame: a background strip slides in from the right
 * edge, holds, then slides out to the left, with three lines of text drawn relative to it. The
 * constructor builds the bundled background, the paints and the line-break info. frameControl
 * reconfigures the shared AnimIntEvaluator at frames 1, GO_IN and STOP and writes the strip's X on
 * every frame, and drawElement places the text from that X. While the strip holds, a touch
 * rectangle is registered with SurfaceTouchManager. When a URL is given, a remote background is
 * requested on draw and swapped in by BgImageLoadingListener.
 */
package cn.v6.sixrooms.surfaceanim.flybanner.superfireworks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;
import cn.v6.sixrooms.surfaceanim.flybanner.utils.SuperFireworksTextUtils;
import cn.v6.sixrooms.surfaceanim.flybanner.utils.TextInfo;
import cn.v6.sixrooms.surfaceanim.flybanner.utils.touch.SurfaceTouchManager;
import cn.v6.sixrooms.surfaceanim.flybanner.utils.touch.TouchEntity;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.sixrooms.surfaceanim.specialframe.SpecialElement;
import cn.v6.sixrooms.surfaceanim.util.AnimIntEvaluator;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class SuperFireworksElement extends SpecialElement {
    /**
     * Frame thresholds: entry runs to frame 10, the hold to frame 250 and the exit to frame 260.
     */
    private static final int GO_IN = 10;
    private static final int STOP = GO_IN + 240;
    private static final int GO_OUT = STOP + 10;
    //滚动条
    AnimBitmap mBgBitmap;
    float mBgWidth;
    //参数
    private SuperFireworksSceneParameter mParameter;
    //屏幕宽度
    private int screenW;
    private AnimIntEvaluator animIntEvaluator;
    //背景图是否加载完成
    boolean mBgLoadingComplete;
    //背景图加载回调
    private BgImageLoadingListener bgImageLoadingListener = new BgImageLoadingListener(this);
    //资源管理器
    AnimSceneResManager resManager;
    private int mBgStopPointX;
    //人名
    private String mFromName;
    private String mToName;
    private Paint mNamePaint, mTextPaint;
    private int mTextSize;
    //第一行文字从left边界开始
    private int mMesMarinLeft;
    //相对于滚动条的距离 第一行文字
    private int mMesMarginTop;
    private float line1Y, line2Y, line3Y;
    private float mFromNameWidth, mGiveWidth;
    private int mTextLineSpacing;
    private TextInfo newlineInfo;
    private TouchEntity mTouchEntity;
    private boolean mInitFlag;


    public SuperFireworksElement(AnimScene animScene) {
        super(animScene);
        mParameter = (SuperFireworksSceneParameter) animScene.getSceneParameter();
        resManager = AnimSceneResManager.getInstance();
        screenW = resManager.getScreenW();
        //背景加载
        init();
    }

    /**
     * Builds a new touch entity covering the strip's current bounds, tagged with what 100 and the
     * target room id and uid. The field keeps that instance so frameControl can later remove the
     * same one.
     */
    private TouchEntity getTouchEntity() {
        mTouchEntity = new TouchEntity();
        int left = mBgBitmap.getTranslateX();
        int right = (int) (left + mBgWidth);
        int top = mBgBitmap.getTranslateY();
        int bottom = top + mBgBitmap.getHeight();
        Rect rect = new Rect(left, top, right, bottom);
        TouchEntity.TouchParameter param = new TouchEntity.TouchParameter();
        param.setRid(mParameter.getToRoomId()).setUid(mParameter.getToRoomUid());
        mTouchEntity.setRect(rect);
        mTouchEntity.setWhat(100);
        mTouchEntity.setTouchParameter(param);
        return mTouchEntity;
    }

    private void init() {
        mFromName = mParameter.getFromUser();
        mToName = mParameter.getToUser();

        //背景
        mBgBitmap = new AnimBitmap(resManager.drawableToBitmap(R.drawable.become_god_bg));
        mBgBitmap.setAlpha(153);
        mAnimEntities[0] = mBgBitmap;
        mBgWidth = mBgBitmap.getWidth();
        // Right-aligned with a 10 px gap: on a 1080 px screen with a 700 px background, the strip
        // stops at X 1080 - 700 - 10 = 370.
        mBgStopPointX = (int) (resManager.getScreenW() - mBgWidth - 10);
        animIntEvaluator = new AnimIntEvaluator(1, GO_IN, resManager.getScreenW(), mBgStopPointX);
        //画笔
        mTextSize = resManager.getResources().getDimensionPixelSize(R.dimen.anim_upgrade_text_size);
        mNamePaint = new Paint();
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mNamePaint.setAntiAlias(true);
        mNamePaint.setTextSize(mTextSize);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(Color.WHITE);
        mNamePaint.setColor(resManager.getResources().getColor(R.color.anim_become_god_text_color));
        //图片左边outer的宽度
        mMesMarinLeft = resManager.dp2px(110);
        mMesMarginTop = resManager.dp2px(38);
        mTextLineSpacing = resManager.getResources().getDimensionPixelOffset(R.dimen.anim_upgrade_text_line_spacing);
        // Widths are measured with mTextPaint although names are drawn with mNamePaint; both use
        // mTextSize, so the offsets line up.
        mFromNameWidth = mTextPaint.measureText(mFromName);
        mGiveWidth = mTextPaint.measureText("送");
        //换行判断宽度
        int textWidth = resManager.getResources().getDimensionPixelOffset(R.dimen.anim_upgrade_msg_width);
        newlineInfo = SuperFireworksTextUtils.getNewlineInfo(mTextPaint, mFromName, mToName, textWidth);
    }

    @Override
    public IAnimEntity[] initAnimEntities() {
        return new IAnimEntity[1];
    }

    /**
     * Runs once, on the first draw, since the scene point is read then. Example: with point y 200,
     * margin 114, text size 36 and spacing 12, the lines land at 314, 362 and 410.
     */
    private void initPoint() {
        if (!mInitFlag) {
            int translateY = mAnimScene.getSceneParameter().getPoint().y;
            int translateX = mAnimScene.getSceneParameter().getPoint().x;

            mBgBitmap.setTranslateX(translateX);
            mBgBitmap.setTranslateY(translateY);
            line1Y = translateY + mMesMarginTop;
            line2Y = line1Y + mTextLineSpacing + mTextSize;
            line3Y = line2Y + mTextLineSpacing + mTextSize;
            mInitFlag = true;
        }
    }

    @Override
    public void drawElement(Canvas canvas) {
        initPoint();
        //背景图未加载完成时按地址加载
        if ((!mBgLoadingComplete) && !TextUtils.isEmpty(mParameter.getBgUrl())) {
            GiftSceneUtil.scaleBitmap(mParameter.getBgUrl(), bgImageLoadingListener, new BasePostprocessor() {
                @Override
                public CloseableReference process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
                    // The target is sized to the bundled background, not the source. Every pixel
                    // that the source holds is copied.
                    CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmap((int) mBgWidth, mBgBitmap.getHeight());
                    try {
                        Bitmap bitmap = bitmapRef.get();
                        // Only the top-left overlap of the two sizes is copied: a 900x200 source
                        // copies 700x150 pixels into a 700x150 target, and a smaller source leaves
                        // the rest of the target untouched.
                        for (int j = 0; j < Math.min(bitmap.getWidth(), source.getWidth()); j++)
                            for (int k = 0; k < Math.min(bitmap.getHeight(), source.getHeight()); k++)
                                bitmap.setPixel(j, k, source.getPixel(j, k));
                        // cloneOrNull gives the caller its own reference, so closing bitmapRef in
                        // finally does not release the returned bitmap.
                        return CloseableReference.cloneOrNull(bitmapRef);
                    } finally {
                        CloseableReference.closeSafely(bitmapRef);
                    }
                }
            });
        }
        mBgBitmap
                .animTranslate()
                .animAlpha()
                .draw(canvas);

        float left = mBgBitmap.getTranslateX() + mMesMarinLeft;
        float f_givePointX = left + mFromNameWidth;
        float t_namePointX = f_givePointX + mGiveWidth;
        canvas.drawText(mFromName, left, line1Y, mNamePaint);
        canvas.drawText("送", f_givePointX, line1Y, mTextPaint);
        if (newlineInfo != null) {
            if (newlineInfo.isNewLine()) {
                String secondLine = newlineInfo.getBackStr();
                String text = "超级烟花，5分钟后引爆！";
                float textWidth = mTextPaint.measureText(secondLine);
                canvas.drawText(newlineInfo.getFrontStr(), t_namePointX, line1Y, mNamePaint);
                canvas.drawText(secondLine, left, line2Y, mNamePaint);
                canvas.drawText(text, left + textWidth, line2Y, mTextPaint);
            } else {
                canvas.drawText(mToName, t_namePointX, line1Y, mNamePaint);
                String text = "超级烟花，5分钟后引爆！";
                canvas.drawText(text, left, line2Y, mTextPaint);
            }
        } else {
            String text = "超级烟花，5分钟后引爆！";
            canvas.drawText(text, left, line2Y, mTextPaint);
        }
        canvas.drawText("速去领豆>>", left, line3Y, mTextPaint);
    }

    @Override
    public boolean frameControl(int currentFrameIndex) {
        // Each branch sets the range for the next phase: from screen width to the stop X over
        // frames 1 to 10, a constant stop X until frame 250, then from the stop X to minus the
        // screen width until frame 260.
        if (currentFrameIndex == 1) {
            this.animIntEvaluator.resetEvaluator(1, GO_IN, resManager.getScreenW(), mBgStopPointX);
        } else if (currentFrameIndex == GO_IN) {
            this.animIntEvaluator.resetEvaluator(GO_IN, STOP, mBgStopPointX, mBgStopPointX);
            // Registered here and removed at STOP, so the strip can be tapped only while it holds.
            // The rectangle uses the X left by the previous frame, because setTranslateX runs
            // below.
            SurfaceTouchManager.getDefault().addTouchEntity(getTouchEntity());
        } else if (currentFrameIndex == STOP) {
            this.animIntEvaluator.resetEvaluator(STOP, GO_OUT, mBgStopPointX, -resManager.getScreenW());
            SurfaceTouchManager.getDefault().removeTouchEntity(mTouchEntity);
        }
        mBgBitmap.setTranslateX(this.animIntEvaluator.evaluate(currentFrameIndex));
        return false;
    }
}
