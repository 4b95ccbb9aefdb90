/*
 * Tracks the rooms a viewer passes through while sliding between live rooms, and tells the view
 * whether sliding back is allowed. Each added room goes into two lists: sendHistroy keeps every
 * room and is sent as comma-joined uids with each random-room request, while histroy works as a
 * back stack that getHistroyData pops. GetRandRoomEngine reports through a RandRoomListener that
 * holds this presenter. Sliding back is enabled only while histroy holds at least two rooms.
 */
package cn.v6.sixrooms.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.v6.coop.V6Coop;
import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.engine.GetRandRoomEngine;
import cn.v6.sixrooms.v6library.bean.SimpleRoomBean;
import cn.v6.sixrooms.v6library.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomSlidePresenter {
	private static final String TAG = RoomSlidePresenter.class.getSimpleName();
	/**
	 * View callback. The constructor turns its slide-back off at once, because histroy starts
	 * empty.
	 */
	RoomSliderable roomSlider;
	private GetRandRoomEngine randRoomEngine;
	/**
	 * Only grows. Each room is added at most once, and entries are never removed here.
	 */
	private List<SimpleRoomBean> sendHistroy = new ArrayList<SimpleRoomBean>();
	/**
	 * Back stack whose last entry is the room being shown. It is shortened by reassigning a
	 * subList view rather than by removing elements.
	 */
	private List<SimpleRoomBean> histroy = new ArrayList<>();

	public RoomSlidePresenter(RoomSliderable roomSlider) {
		this.roomSlider = roomSlider;
		this.roomSlider.setEnableSlideTop(false);
		randRoomEngine = new GetRandRoomEngine(new RandRoomListener(this));
	}

	public void getRandRoomData() {
		randRoomEngine.getRandRoom(UserInfoUtils.getLoginUID(),
				SaveUserInfoUtils.getEncpass(V6Coop.getInstance().getContext()), joinUids(sendHistroy));
		Log.d(TAG, "getRandRoomData--mSendHistroyUid--" + joinUids(sendHistroy));
	}

	public void getHistroyData() {
		if (histroy.size() <= 1) {
			roomSlider.setEnableSlideTop(false);
		} else {
			// The entry before the last is the previous room. For example, with [A, B, C] it shows
			// B, trims the list to [A, B], and keeps slide-back enabled. A second call shows A and
			// leaves [A], which disables it.
			SimpleRoomBean histroyBean = histroy.get(histroy.size() - 2);
			roomSlider.updateRoomData(histroyBean);
			Log.d(TAG, "getHistroyData--SimpleRoomBean---" + histroyBean.toString());
			histroy = histroy.subList(0, histroy.size() - 1);
			if (histroy.size() <= 1) {
				roomSlider.setEnableSlideTop(false);
			} else {
				roomSlider.setEnableSlideTop(true);
			}
		}
		Log.d(TAG, "getHistroyData--mHistroyUid---" + joinUids(histroy));
	}

	private static String joinUids(List<SimpleRoomBean> histroy) {
		StringBuilder histroyBuilder = new StringBuilder();
		for (SimpleRoomBean bean : histroy) {
			// The comma goes before every uid except the first. For example, uids 1, 2, 3 give
			// "1,2,3", and an empty list gives "".
			if (!TextUtils.isEmpty(histroyBuilder)) {
				histroyBuilder.append(",");
			}
			histroyBuilder.append(bean.getUid());
		}
		return histroyBuilder.toString();
	}

	public interface RoomSliderable {
		void setEnableSlideTop(boolean isEnable);

		void updateRoomData(SimpleRoomBean simpleRoomBean);
	}

	// 添加历史记录
	public void addHistroy(RoominfoBean roominfo, LiveinfoBean liveinfo, String videotype, String pospic) {
		// Membership is tested with a bean that has only its uid set, before the other fields are
		// filled.
		SimpleRoomBean simpleBean = new SimpleRoomBean();
		simpleBean.setUid(roominfo.getId());
		if (!sendHistroy.contains(simpleBean)) {
			simpleBean.setFlvtitle(liveinfo.getFlvtitle());
			simpleBean.setRid(roominfo.getRid());
			simpleBean.setVideotype(videotype);
			simpleBean.setPospic(pospic);
			sendHistroy.add(simpleBean);
			histroy.add(simpleBean);
			// Two entries are needed: one for the current room and one to go back to.
			if (histroy.size() >= 2) {
				roomSlider.setEnableSlideTop(true);
			}
		}
		Log.d(TAG, "addHistroy--mHistroyUid--" + joinUids(histroy));
	}
}
