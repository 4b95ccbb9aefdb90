/*
 * Keeps the signed-in user's UserBean in memory, backed by a file, and answers login questions
 * from it and from the saved encpass. When no one is logged in, it supplies a visitor id, cached
 * in mVisitorId and stored in the "visitorId" SharedPreferences file. A static block runs once
 * when the class loads. It starts a repeating three-minute timer on the main thread that, while
 * logged in, fetches fresh user info through UserInfoEngine and stores it with setUserBean.
 */
package cn.v6.sixrooms.v6library.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.bean.UserBean;
import cn.v6.sixrooms.v6library.engine.UserInfoEngine;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class UserInfoUtils {
    private static UserBean mUserBeans;
    private static String mVisitorId;
    private static UserInfoEngine mUserInfoEngine;
    
    static {//每3分钟获取一次用户信息，用于强制刷新钻石数量等信息
        // timer emits once after 3 minutes and completes; repeat() subscribes again, so the check
        // recurs every 3 minutes for as long as the process lives.
        Observable.timer(3, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .repeat()
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (UserInfoUtils.isLogin()) {
                            // The engine is built on the first logged-in tick and reused; only
                            // handleInfo stores a result, and the two error callbacks leave the
                            // cached bean as it was.
                            if (mUserInfoEngine == null) {
                                mUserInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
                                    @Override
                                    public void handleInfo(UserBean userBean) {
                                        UserInfoUtils.setUserBean(userBean);
                                    }

                                    @Override
                                    public void handleErrorInfo(String code, String msg) {

                                    }

                                    @Override
                                    public void error(int status) {

                                    }

                                });
                            }
                            mUserInfoEngine.getUserInfo(SaveUserInfoUtils.getEncpass(ContextHolder.getContext()), getLoginUID());
                        }
                    }
                });
    }

    public static boolean isLogin() {
        // A bean alone is not enough: the encpass must also be non-empty. The first call may load
        // the bean from file through getUserBean.
        return getUserBean() != null && !TextUtils.isEmpty((SaveUserInfoUtils.getEncpass(ContextHolder.getContext())));
    }
    
    public static boolean isLoginWithTips(Activity activity) {
        boolean isLogin = isLogin();
        if (!isLogin) {
            HandleErrorUtils.showLoginDialog(activity);
            return false;
        }
        return true;
    }

    public static String getLoginUID() {
        if (isLogin()) {
            return getUserBean().getId();
        }
        return "";
    }
    public static String getUidWithVisitorId() {
        if (isLogin()) {
            return getUserBean().getId();
        }else {
            // getLoginUID returns "" when not logged in, so this branch falls through to the
            // visitor id.
            String loginUID = getLoginUID();
            if (!TextUtils.isEmpty(loginUID)) {
                return loginUID;
            }
        }
        return getVisitorId();
    }

    public static String getLoginRid() {
        if (isLogin()) {
            return getUserBean().getRid();
        }
        return "";
    }

    public static UserBean getLoginUserBean() {
        if (isLogin())
            return getUserBean();
        return null;

    }

    public static Long getLoginUserCoin6() {
        UserBean userBean = getUserBean();
        if (userBean == null) {
            return 0L;
        }

        // coin6 must be all digits, else 0 is returned: "1200" gives 1200, while "-5" or "" give
        // 0. A digit string beyond the long range makes Long.valueOf throw NumberFormatException.
        // This reads the bean without the login check.
        if (userBean.getCoin6() == null || !userBean.getCoin6().matches("[0-9]+")) {
            return 0L;
        }

        return Long.valueOf(userBean.getCoin6());
    }

    public static UserBean getUserBean() {
        // The memory cache wins. If the file also yields null, mUserBeans stays null and the next
        // call reads the file again.
        if (mUserBeans != null) {
            return mUserBeans;
        } else {
            mUserBeans = FileUtil.getBeanFromFile(UserBean.class);
            return mUserBeans;
        }
    }

    public static void setUserBean(UserBean userBean) {
        // Memory and file are updated together; the timer's handleInfo also stores fetched beans
        // through here.
        mUserBeans = userBean;
        FileUtil.saveBeanToFile(userBean);
    }

    public static void clearUserBean() {
        mUserBeans = null;
        FileUtil.cleanBeanFromFile(UserBean.class);
    }

    public static void saveVisitorId(String id) {
        // Storing a server-given id also clears the stored random id and replaces the cached value
        // at once.
        SharedPreferencesUtils.put("visitorId", 32768, "visitorId", id);
        SharedPreferencesUtils.put("visitorId", 32768, "randomVisitorId", "");
        mVisitorId = id;
    }

    private static String getVisitorId() {//visitorId的获取方式：1.先从sp的visitorId获取：2.如果没有，从randomid获取。3如果没有，生成randomid并保存
        // Preferences are read only while the cached value is empty; once set, it is returned
        // directly for the rest of the process.
        if (TextUtils.isEmpty(mVisitorId)) {
            mVisitorId = getVisitorIdWithSp();
            if (TextUtils.isEmpty(mVisitorId)) {
                mVisitorId = (String) SharedPreferencesUtils.get("visitorId", 32768, "randomVisitorId", "");
                if (TextUtils.isEmpty(mVisitorId)) {
                    mVisitorId = getRandomVisitorId();
                    SharedPreferencesUtils.put("visitorId", 32768, "randomVisitorId", mVisitorId);
                }
            }
        }
        return mVisitorId;
    }

    public static String getVisitorIdWithSp() {
        return (String) SharedPreferencesUtils.get("visitorId", 32768, "visitorId", "");
    }

    private static String getRandomVisitorId(){
        Random random = new Random();
        // random1 is 1..999999999 and random2 is 1..9. The result is random2 × 10^9 + random1, a
        // 10-digit number; for example, 3 and 42 give 3000000042. A long is used because 9 × 10^9
        // exceeds int range.
        int random1 = random.nextInt(999999999) + 1;
        int random2;
        long random3;
        random2 = random.nextInt(9) + 1;
        random3 = random2;
        for(int i = 0;i<9;i++){
            random3 *= 10;
        }
        random3 = random3 + random1;
        return Long.toString(random3);
    }
}
