/*
 * Plays an animated GIF decoded with android.graphics.Movie inside an ImageView, scaled to a fixed
 * box of 12 by 17 dp. A gifSetGifRes overload decodes the image and stores the x and y scale
 * factors, gifPlay clears any static drawable and starts the loop, and onDraw redraws the current
 * frame and invalidates itself until gifStop clears the playing flag. The scale fields and
 * startTime are shared between these calls, so a GIF must be set before playing for anything to
 * appear.
 */
package cn.v6.sixrooms.widgets.phone.IM;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

import cn.v6.sixrooms.v6library.utils.LogUtils;

public class CustomGifView extends ImageView {

	private Movie movie;
	private long startTime;
	private float scaleX;
	private float scaleY;
	private float targetWidth;
	private float targetHeight;
	boolean playing = false;
	private int offsetY;
	private int offsetX;
	
	public CustomGifView(Context context) {
		super(context);
		initView(context);
	}

	public CustomGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		targetWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f,
				context.getResources().getDisplayMetrics());
		targetHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * @Description: 从raw资源解码Gif图片并计算缩放比例
	 * @param rawresource
	 */
	public void gifSetGifRes(int rawresource) {
		float sw;
		float sh;
		InputStream is;
		is = getResources().openRawResource(rawresource);
		movie = Movie.decodeStream(is);
		
		int gifWidth = movie.width();
		int gifHeight = movie.height();
		
		// Scale maps the GIF's pixel size onto the target box: at density 2 the 12 dp width is 24
		// px, so a 48 px wide GIF gets scaleX 0.5.
		sw = targetWidth/gifWidth;
		sh = targetHeight/gifHeight;
		scaleX = sw;
		scaleY = sh;
		LogUtils.d("CustomGifView","sacalW: " + scaleX);
		LogUtils.d("CustomGifView","sacalH: " + scaleY);
		
		offsetX = (int)((targetWidth - gifWidth) / 2);
		offsetY = (int)((targetHeight - gifHeight) / 2);
		
		LogUtils.d("CustomGifView", "" + gifWidth + " : " + targetWidth);
		LogUtils.d("CustomGifView", "" + gifHeight + " : " + targetHeight);
	}

	/**
	 * @Description: (从byte[]格式解码Gif图片)
	 * @param bytes
	 */
	public void gifSetGifRes(byte[] bytes) {
		// Scale is recalculated here from the decoded GIF size, as for raw resources.
		movie = Movie.decodeByteArray(bytes, 0, bytes.length);
		if (movie != null) {
			scaleX = targetWidth / movie.width();
			scaleY = targetHeight / movie.height();
		}
	}

	public void gifPlay() {
		this.setImageResource(0);
		playing = true;
		// Zero marks the start as unset, so the next onDraw takes its own timestamp as frame time
		// zero.
		startTime = 0;
		invalidate();
	}

	public void gifStop() {
		playing = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (playing) {
			canvas.save();
			canvas.scale(scaleX, scaleY);
			long currentTime = SystemClock.uptimeMillis();
			if (startTime == 0) {
				startTime = currentTime;
			}
			if (movie != null) {
				int duration = movie.duration();
				if (duration == 0) {
					duration = 1000;
				}
				// Elapsed time modulo duration loops the animation: 2500 ms elapsed on a 1000 ms
				// GIF shows the frame at 500 ms, and a zero duration falls back to one second.
				int relTime = (int) ((currentTime - startTime) % duration);
				movie.setTime(relTime);
				movie.draw(canvas, 0, 0);
				invalidate();
			}
			canvas.restore();
		}
		super.onDraw(canvas);
	}

}
