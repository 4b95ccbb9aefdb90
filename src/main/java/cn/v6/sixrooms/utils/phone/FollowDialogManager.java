/*
 * Decides when to show a follow prompt in a room. startFollowTimer runs a 180-second timer
 * delivered on the main thread. checkDialogShowStatus shows the prompt at most once per manager
 * and stores a per-room daily count, capped at 3, and the last show time in shared preferences.
 * setInterrupt holds the prompt back while set and shows it once cleared if time is up. Following
 * the room stops the timer, and the static helpers check the daily limit and whether the room type
 * and follow state qualify.
 */
package cn.v6.sixrooms.utils.phone;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.v6library.utils.SharedPreferencesUtils;
import cn.v6.sixrooms.widgets.phone.FollowDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class FollowDialogManager {
    String followStatus;
    WrapRoomInfo roomInfo;
    Activity activity;
    int todayFollowCount = 0;
    boolean timerRunning = false;
    boolean timeUp = false;
    boolean interrupted = false;
    String roomId = null;
    private FollowDialog.OnClickFollowListener listener;

    private FollowDialog dialog;
    private boolean dialogShown;
    private Disposable timerDisposable;

    /**
     * Static helper that sets timeUp on the given manager and always returns true.
     */
    static boolean markTimeUp(FollowDialogManager manager) {
        manager.timeUp = true;
        return true;
    }

    public FollowDialogManager(Activity activity, FollowDialog.OnClickFollowListener listener) {
        this.activity = activity;
        this.listener = listener;
        dialogShown = false;
    }

    public void setWrapRoomInfo(WrapRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        // Reset first, so a room without an id leaves roomId null and the preference keys end in
        // the text "null".
        this.roomId = null;
        if (null != this.roomInfo && null != this.roomInfo.getRoominfoBean()
                && !TextUtils.isEmpty(this.roomInfo.getRoominfoBean().getId())) {
            this.roomId = this.roomInfo.getRoominfoBean().getId();
        }
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
        // The status is a string parsed with Boolean.valueOf, so only "true", ignoring case,
        // counts as followed.
        if (isFollow()) {
            if (timerRunning) stopTimer();
        }
    }

    public boolean isFollow() {
        if (TextUtils.isEmpty(followStatus)) return false;
        return Boolean.valueOf(followStatus);
    }

    public void setInterrupt(boolean status) {
        this.interrupted = status;
        // When the time is already up and there is no interrupt, a show is attempted. An interrupt
        // dismisses whatever is showing.
        if (this.timeUp && !this.interrupted) checkDialogShowStatus();
        if (this.interrupted) dismissDialog();
    }


    public void startFollowTimer() {
        // Fires once after 180 seconds and delivers to FollowTimerConsumer on the main thread, so
        // the consumer can work with the dialog; timeUp is cleared for the new run.
        this.timerDisposable = Observable.timer(180, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FollowTimerConsumer(this));
        this.timerRunning = true;
        this.timeUp = false;
    }

    public void stopTimer() {
        if (null != this.timerDisposable && !this.timerDisposable.isDisposed()) {
            this.timerDisposable.dispose();
            timerRunning = false;
        }
    }

    public void checkDialogShowStatus() {
        if (null == roomInfo) return;
        // dialogShown is set here and never reset, so a single manager shows the prompt at most
        // once.
        if (dialogShown) return;

        if (null == dialog) {
            dialog = new FollowDialog(activity, roomInfo, listener);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialogShown = true;
        // Capped at 3. The in-memory count is reloaded from preferences only by canShowToday, so
        // it is only as current as the last call to that helper.
        if (todayFollowCount < 3) {
            todayFollowCount++;
        }
        // Both keys carry roomId as a suffix, so the count and the last time are kept per room.
        SharedPreferencesUtils.put("key_today_follow_count" + roomId, todayFollowCount);
        //更新关注dialog最后显示时间
        SharedPreferencesUtils.put("key_last_follow_time" + roomId, System.currentTimeMillis());
    }

    public void stopFollowTimer() {
        dismissDialog();
        stopTimer();
        // Clearing timeUp means a later setInterrupt(false) will not bring the prompt back.
        this.timeUp = false;
    }

    private void dismissDialog() {
        if (null != dialog && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * After this, checkDialogShowStatus returns early because roomInfo is null.
     */
    public void onDestroy() {
        stopFollowTimer();
        if (null != timerDisposable) {
            this.timerDisposable = null;
        }
        if (null != dialog) {
            this.dialog = null;
        }
        if (null != activity) {
            this.activity = null;
        }
        if (null != roomInfo) {
            this.roomInfo = null;
        }
    }

    /**
     * 今天关注弹框显示次数是否未满3次（跨天重新计数）
     */
    static boolean canShowToday(FollowDialogManager manager) {
        // Overwrites the manager's count as a side effect. Example: last shown earlier today with
        // stored count 2 returns true, and count 3 returns false. No stored time (-1) or a time on
        // another day resets the count to 0 and returns true.
        manager.todayFollowCount = 0;
        long lastTime = (Long) SharedPreferencesUtils.get("key_last_follow_time" + manager.roomId, Long.valueOf(-1L));
        if (-1L == lastTime || DateUtil.isInAnotherDay(lastTime, System.currentTimeMillis())) {
            manager.todayFollowCount = 0;
        } else {
            manager.todayFollowCount = (Integer) SharedPreferencesUtils.get("key_today_follow_count" + manager.roomId, Integer.valueOf(0));
        }
        return manager.todayFollowCount < 3;
    }

    /**
     * 房间模板类型为1或3且当前未关注
     */
    static boolean isUnfollowedInSupportedRoom(FollowDialogManager manager) {
        WrapRoomInfo roomInfo = manager.roomInfo;
        if (null == roomInfo) return false;
        // An empty template type, or any type other than "1" or "3", does not qualify.
        if (TextUtils.isEmpty(roomInfo.getTplType())
                || !(manager.roomInfo.getTplType().equals("1") || manager.roomInfo.getTplType().equals("3"))) {
            return false;
        }
        // An unknown follow status does not qualify, rather than counting as unfollowed.
        if (TextUtils.isEmpty(manager.followStatus)) return false;
        return !Boolean.valueOf(manager.followStatus);
    }
}
