/*
 * Plays a one-shot SVGA pairing animation for two users at a time and queues later pairs until the
 * view is free. showHoldHandAnim enqueues a pair, playNext polls the oldest one, loadAvatars
 * fetches both avatars or falls back to a default, prepareAnim checks the names, and playPairAnim
 * parses online_pair.svga. The busy flag, set when loading starts and cleared on each early exit
 * or pause, works with animView.isAnimating to keep one pair in flight. onPause drops the queue
 * and stops playback, while onResume only lifts the pause.
 */
package cn.v6.sixrooms.gift;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RadioHeartbeatBean;
import cn.v6.sixrooms.request.api.HoldHandApi;
import cn.v6.sixrooms.utils.StringFromatUtil;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.constants.UrlStrs;
import cn.v6.sixrooms.v6library.network.RetrofitUtils;
import cn.v6.sixrooms.v6library.network.RxSchedulersUtil;
import cn.v6.sixrooms.v6library.utils.BitmapUtils;
import cn.v6.sixrooms.v6library.utils.DensityUtil;

import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class HoldHandAnimHelp {
	final Resources resources = ContextHolder.getContext().getResources();
	public static final String TAG = HoldHandAnimHelp.class.getSimpleName();
	/**
	 * Pixel size of the square avatar, read once from a dimension resource in the constructor.
	 */
	final int avatarSize;
	/**
	 * While true, showHoldHandAnim drops new pairs instead of queuing them, and playNext and
	 * prepareAnim return early.
	 */
	boolean paused = false;

	private SVGAParser svgaParser;
	SVGAImageView animView;
	private final Queue<List<RadioHeartbeatBean>> pendingQueue = new LinkedList<>();
	/**
	 * Marks a pair as loading or preparing before the view starts animating, a gap that
	 * isAnimating alone does not cover.
	 */
	boolean busy = false;

	public HoldHandAnimHelp(SVGAImageView svgaImageView) {

		avatarSize = DensityUtil.getResourcesDimension(R.dimen.radio_hald_hold_anim_user_hend);
		animView = svgaImageView;
		// Each pair plays one loop, and the frame is cleared after stop so the view is blank
		// between pairs.
		this.animView.setLoops(1);
		this.animView.setClearsAfterStop(true);
		this.animView.setCallback(new AnimCallback(this));
	}

	public void showHoldHandAnim(List<RadioHeartbeatBean> data) {
		if (paused || animView == null) {
			return;
		}
		// When idle, the pair is still queued before playNext polls, so older queued pairs play
		// first.
		if (isBusy()) {
			pendingQueue.offer(data);
			return;
		}
		pendingQueue.offer(data);
		playNext();
	}

	final void playNext() {
		if (paused || isBusy()) {
			return;
		}

		List<RadioHeartbeatBean> nextData = pendingQueue.poll();

		if (nextData == null) {
			return;
		}

		loadAvatars(nextData);
	}

	private boolean isBusy() {
		return busy || animView.isAnimating();
	}

	Disposable disposable;

	private void loadAvatars(List<RadioHeartbeatBean> data) {
		busy = true;
		// The list needs at least two entries: index 0 is the left user and index 1 the right.
		String leftUrl = data.get(0).getPicuser();
		String rightUrl = data.get(1).getPicuser();

		// If either URL is empty, both sides use the default avatar, even when the other URL is
		// valid.
		if (TextUtils.isEmpty(leftUrl) || TextUtils.isEmpty(rightUrl)) {
			useDefaultAvatars(data);
		} else {
			// zip emits only after both downloads finish, pairing them through PairZipper before
			// PairSubscriber receives them along with the data.
			Observable.zip(
					RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(HoldHandApi.class)
							.downloadPicFromNet(leftUrl),
					RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(HoldHandApi.class)
							.downloadPicFromNet(rightUrl),
					new PairZipper(this))
					.compose(RxSchedulersUtil.rxSchedulerHelperMain())
					.subscribe(new PairSubscriber(this, data));
		}
	}

	final void useDefaultAvatars(List<RadioHeartbeatBean> data) {
		// The same decoded bitmap fills both slots.
		Bitmap avatar = BitmapFactory.decodeResource(resources, R.drawable.hold_hand_user_default);
		prepareAnim(new Bitmap[]{avatar, avatar}, data);
	}

	final void prepareAnim(Bitmap[] avatars, List<RadioHeartbeatBean> data) {
		// Each early return clears busy so later calls are not blocked, but it does not itself
		// poll the next queued pair.
		if (paused || avatars == null || avatars.length < 2) {
			busy = false;
			return;
		}

		String leftName = data.get(0).getAlias();
		String rightName = data.get(1).getAlias();
		if (TextUtils.isEmpty(leftName) || TextUtils.isEmpty(rightName)) {
			busy = false;
			return;
		}
		playPairAnim(avatars[0], leftName, avatars[1], rightName);
	}

	private void playPairAnim(Bitmap leftAvatar, String leftName, Bitmap rightAvatar, String rightName) {
		if (leftAvatar == null || rightAvatar == null) {
			busy = false;
			return;
		}

		// The parser is created lazily and then reused for every later pair.
		if (svgaParser == null) {
			svgaParser = new SVGAParser(ContextHolder.getContext());
		}
		try {
			svgaParser.parse("online_pair.svga", new ParseCallback(this, leftAvatar, leftName, rightAvatar, rightName));
		} catch (Exception e) {
			busy = false;
			e.printStackTrace();
		}
	}

	public void onResume() {
		paused = false;
	}

	/**
	 * Clearing the queue means pairs queued before the pause never play after onResume.
	 */
	public void onPause() {
		paused = true;
		busy = false;
		if (disposable != null) {
			disposable.dispose();
		}
		if (animView != null) {
			animView.stopAnimation(true);
		}
		pendingQueue.clear();
	}

	// 将头像缩放到指定尺寸并裁成圆形
	Bitmap toCircleAvatar(Bitmap bitmap) {
		return BitmapUtils.getSmallCircleBitmap(BitmapUtils.resizeBitmap(bitmap, avatarSize, avatarSize));
	}

	// 为 svga 动画填充两位用户的头像、昵称及其余图层图片
	SVGADynamicEntity buildDynamicEntity(Bitmap leftAvatar, String leftName, Bitmap rightAvatar, String rightName)
			throws IOException {
		SVGADynamicEntity entity = new SVGADynamicEntity();
		TextPaint leftPaint = new TextPaint();
		// -1 is opaque white as an ARGB int; both names use this color and an 11dp text size.
		leftPaint.setColor(-1);
		leftPaint.setTextSize(DensityUtil.dip2px(11.0F));
		// Layer keys such as username1 and user1 bind the text and images to named layers of the
		// SVGA, and each name is shortened by subStringContent with a limit of 8.
		entity.setDynamicText(StringFromatUtil.subStringContent(8, leftName), leftPaint, "username1");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.username), "username1");
		entity.setDynamicImage(leftAvatar, "user1");
		TextPaint rightPaint = new TextPaint();
		rightPaint.setColor(-1);
		rightPaint.setTextSize(DensityUtil.dip2px(11.0F));
		entity.setDynamicText(StringFromatUtil.subStringContent(8, rightName), rightPaint, "username2");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.username), "username2");
		entity.setDynamicImage(rightAvatar, "user2");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.text), "text");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.textlight), "textlight");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.wingleft), "wingleft");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.wingright), "wingright");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.biglove), "biglove");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.smalllove), "smalllove");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.headstrokes1), "Headstrokes1");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.headstrokes2), "Headstrokes2");
		entity.setDynamicImage(BitmapFactory.decodeResource(resources, R.drawable.starlight), "Starlight");
		return entity;
	}
}
