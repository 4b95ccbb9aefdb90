/*
 * Draws one scrolling banner made of a translucent background, the sender name, the message and
 * the sender's photo, all moving left from the right screen edge by a fixed step on each draw. The
 * constructor reads layout dimensions and the scene parameter, measures both strings to size the
 * background, and starts with a scaled default photo. Until the real photo is loaded, each draw
 * asks GiftSceneUtil to fetch and resize it, and SmallFlyImageLoadingListener writes the result
 * back into mIconBitmap and mIconLoadingComplete. Once the banner has left the screen on the left,
 * drawElement caps the scene's max frame at the current frame.
 */
package cn.v6.sixrooms.surfaceanim.smaillfly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

import cn.v6.sixrooms.surfaceanim.AnimBitmap;
import cn.v6.sixrooms.surfaceanim.AnimScene;
import cn.v6.sixrooms.surfaceanim.AnimSceneElement;
import cn.v6.sixrooms.surfaceanim.R;
import cn.v6.sixrooms.surfaceanim.animinterface.IAnimEntity;
import cn.v6.sixrooms.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.sixrooms.surfaceanim.util.AnimSceneResManager;

public class SmallFlyElement extends AnimSceneElement {

	private AnimBitmap mBgBitmap;

	/**
	 * One callback shared by every photo request made from drawElement; it holds this element so
	 * it can set the icon fields directly.
	 */
	private SmallFlyImageLoadingListener imageLoadingListener = new SmallFlyImageLoadingListener(
			this);
	private SmallFlySceneParameter mParameter;

	private AnimSceneResManager resManager;
	private int screenW;
	private int mSpeed;
	private float mLocationX;
	private float mLocationY;

	/**
	 * Package-visible so the loading listener can replace it; it starts as the scaled default
	 * photo.
	 */
	Bitmap mIconBitmap;
	int mIconSize;
	private int mIconMarginLeft;
	private int mIconMarginTop;

	private int mNameMarginTop;

	private int mTextMarginTop;

	private boolean mInitFlag;

	/**
	 * Alpha out of 255 applied to the background paint, so the background is partly transparent.
	 */
	private static final int BG_ALPHA = 153;

	/**
	 * Width in dp kept for the icon and margins, added to the wider string's pixel width to size
	 * the background.
	 */
	private static final float NON_TEXT_WIDTH = 56.5f;

	private Paint textPaint;
	private Paint namePaint;
	private int mMseMarginLeft;

	private String text;

	private String fromUserName;
	/**
	 * text大小
	 */
	private int mTextSize;
	/**
	 * 名字大小
	 */
	private int mNameTextSize;
	/**
	 * Set only by the listener after a successful load; until then drawElement requests the photo
	 * again on each draw.
	 */
	boolean mIconLoadingComplete;

	public SmallFlyElement(AnimScene animScene) {
		super(animScene);
		resManager = AnimSceneResManager.getInstance();
		screenW = resManager.getScreenW();
		mSpeed = resManager.getResources().getDimensionPixelSize(
				R.dimen.small_fly_msg_speed);
		mParameter = (SmallFlySceneParameter) mAnimScene.getSceneParameter();
		init();
	}

	private float getNamePointX(float mLeft) {
		return mLeft + mIconMarginLeft + mIconSize + mMseMarginLeft;
	}

	private float getNamePointY(float mTop) {
		return mTop + mNameMarginTop + mNameTextSize;
	}

	private float getTextPointX(float mLeft) {
		return getNamePointX(mLeft);
	}

	private float getTextPointY(float mTop) {
		// The baselines stack: with name margin 10, name size 14, text margin 4 and text size 12,
		// the message baseline lands 40 px below the top.
		return getNamePointY(mTop) + mTextMarginTop + mTextSize;
	}

	private void init() {
		mIconMarginLeft = resManager.getResources().getDimensionPixelSize(
				R.dimen.small_fly_icon_margin_left);
		mIconMarginTop = resManager.getResources().getDimensionPixelSize(
				R.dimen.small_fly_icon_margin_top);
		mIconSize = resManager.getResources().getDimensionPixelSize(
				R.dimen.small_fly_icon_size);

		mNameMarginTop = resManager.getResources().getDimensionPixelSize(
				R.dimen.small_fly_name_margin_top);

		mTextMarginTop = resManager.getResources().getDimensionPixelSize(
				R.dimen.small_fly_msg_margin_top);

		mMseMarginLeft = resManager.getResources().getDimensionPixelSize(
				R.dimen.small_fly_name_margin_left);

		mNameTextSize = resManager.getResources().getDimensionPixelSize(
				R.dimen.small_fly_name_size);
		mTextSize = resManager.getResources().getDimensionPixelSize(
				R.dimen.small_fly_text_size);

		textPaint = new Paint();
		namePaint = new Paint();

		textPaint.setTextSize(mTextSize);
		namePaint.setTextSize(mNameTextSize);

		textPaint.setAntiAlias(true);
		namePaint.setAntiAlias(true);

		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		namePaint.setColor(resManager.getResources().getColor(
				R.color.anim_smaill_fly_text_name_color));

		fromUserName = mParameter.getFromUser();
		text = mParameter.getText();

		float textWidth = textPaint.measureText(text);
		float nameWidth = namePaint.measureText(fromUserName);

		int bgHeight = (int) resManager.getResources().getDimension(
				R.dimen.small_fly_bg_height);
		// Example: if dp2px(56.5) gives 113 and the message measures 200 px against a 120 px name,
		// the background is 313 px wide.
		int bgWidth = (int) (resManager.dp2px(NON_TEXT_WIDTH)
				+ ((textWidth > nameWidth) ? textWidth : nameWidth));

		mBgBitmap = new AnimBitmap(resManager.drawableToBitmap(
				R.drawable.smaill_fly_text_bg, bgWidth, bgHeight));
		mBgBitmap.getPaint().setAlpha(BG_ALPHA);

		initIconBitmap();
	}

	/**
	 * The listener also calls this as a fallback when loading yields nothing usable, so it reloads
	 * the default photo and scales it to a square of mIconSize.
	 */
	final void initIconBitmap() {
		Bitmap bitmap = resManager.getBitmap(mAnimScene.getSceneType(),
				R.drawable.default_photo, true);
		mIconBitmap = GiftSceneUtil.scaleBitmap(bitmap, mIconSize, mIconSize);
	}

	@Override
	public IAnimEntity[] initAnimEntities() {
		return null;
	}

	@Override
	public boolean frameControl(int currentFrameNum) {
		// Follows only the vertical position of the scene point; the horizontal position is
		// advanced in drawElement.
		mLocationY = mAnimScene.getSceneParameter().getPoint().y;
		return false;
	}

	@Override
	public void drawElement(Canvas canvas) {
		// The position is fixed on the first draw rather than in the constructor, starting at the
		// right edge of the screen.
		if (!mInitFlag) {
			mLocationY = mAnimScene.getSceneParameter().getPoint().y;
			mLocationX = resManager.getScreenW();
			mInitFlag = true;
		}
		canvas.drawBitmap(mBgBitmap.getBitmap(), mLocationX, mLocationY,
				mBgBitmap.getPaint());
		canvas.drawText(fromUserName, getNamePointX(mLocationX),
				getNamePointY(mLocationY), namePaint);
		canvas.drawText(text, getTextPointX(mLocationX),
				getTextPointY(mLocationY), textPaint);

		// A recycled bitmap is skipped because drawing it throws.
		if (mIconLoadingComplete && mIconBitmap != null && !mIconBitmap.isRecycled()) {
			canvas.drawBitmap(mIconBitmap, mLocationX + mIconMarginLeft,
					mLocationY + mIconMarginTop, null);
		}else{
			GiftSceneUtil.scaleBitmap(mParameter.getPhotoUrl(), imageLoadingListener, new BasePostprocessor() {
				
				@Override
				public CloseableReference process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
					// The target width is mIconSize and the height keeps the proportion, so a
					// 200x100 source with mIconSize 40 gives a 40x20 bitmap.
					CloseableReference<Bitmap> refDest = bitmapFactory.createBitmap(mIconSize, source.getHeight() * mIconSize / source.getWidth());
					try {
						Bitmap dest = refDest.get();
						//按比例从原图取样复制每个像素
						for(int i = 0; i < dest.getWidth(); i++){
							for(int j = 0; j < dest.getHeight(); j++){
								// Nearest-neighbour sampling: in the 200x100 to 40x20 case,
								// destination pixel (3, 2) reads source pixel (15, 10).
								int color = source.getPixel(i * source.getWidth() / dest.getWidth(), j * source.getHeight() / dest.getHeight());
								dest.setPixel(i, j, color);
							}
						}
						// Returns a clone so the caller holds its own reference; the finally block
						// then closes the local one.
						return CloseableReference.cloneOrNull(refDest);
					} finally {
						CloseableReference.closeSafely(refDest);
					}

				}
			});
		}

		// Ends the scene once the banner is fully off the left edge, with a margin of two steps: a
		// 313 px background at speed 5 stops when x drops below -323.
		if (mLocationX < -mBgBitmap.getWidth() - mSpeed * 2) {
			mAnimScene.getSceneParameter().setMaxFrameNum(
					mAnimScene.getSceneParameter().getCurFrameNum());
		}
		// Moves mSpeed pixels per draw, so the scrolling speed depends on the draw rate.
		mLocationX -= mSpeed;
	}

}
