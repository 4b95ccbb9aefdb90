/*
 * Keeps the app's small persisted values (login token and user, agreement flag, version-check
 * result, search history, task countdown, balance, device id and others) in one SpCache built with
 * a Gson parser, each under a fixed string key. install must run with a non-null Context before
 * instance() returns anything but null, and each later install replaces the shared instance. Each
 * getter reads back what its matching cache method stored under the same key. A few operations
 * touch two keys together, as the countdown seconds and their start time do.
 */
package com.oblefen.nightnews.core.cache.sp;

import android.content.Context;
import android.text.TextUtils;

import com.oblefen.nightnews.core.cache.sp.jsonparser.GsonJsonParser;
import com.oblefen.nightnews.entrance.module.CheckVersionEntity;
import com.oblefen.nightnews.mine.account.model.UserEntity;
import com.oblefen.nightnews.mine.model.DeviceIdProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SimpleLocalCache {

    private final Context applicationContext;
    private final SpCache defaultCache;

    /**
     * Set only by install and read by instance() without locking; it stays null until install has
     * run.
     */
    private static SimpleLocalCache INSTANCE;

    private SimpleLocalCache(Context applicationContext) {
        this.applicationContext = applicationContext;
        // Checked before the default SpCache is created, so a null context stops construction here
        // with this message.
        checkNAN();
        // The default cache is named by getDefaultCacheTag; every value-specific method in this
        // class reads and writes through this one instance.
        this.defaultCache = new SpCache(this.applicationContext, getDefaultCacheTag(), new GsonJsonParser());
    }

    private void checkNAN() {
        if (this.applicationContext == null) {
            throw new IllegalStateException("You mast invoke 'SimpleLocalCache.install()' first on application started!");
        }
    }

    public static SimpleLocalCache instance() {
        return INSTANCE;
    }

    public static synchronized void install(Context context) {
        if (context == null) {
            throw new NullPointerException("can not install by an empty describe reference!");
        }
        INSTANCE = new SimpleLocalCache(context);
    }

    /**
     * 默认缓存标签，为pkg的shortName
     *
     * @return 默认缓存标签
     */
    private String getDefaultCacheTag() {
        // The tag is the last package segment: "com.oblefen.nightnews" splits into [com, ylmf,
        // nightnews], giving "nightnews".
        String pkg = "com.oblefen.nightnews";
        String shortName = pkg;
        // For this constant the split yields three parts, so len is 3 and index 2 is read.
        String[] pkgParts = pkg.split("\\.");
        if (pkgParts != null) {
            int len = pkgParts.length;
            shortName = pkgParts[len < 1 ? 0 : len - 1];
        }
        return shortName;
    }

    /**
     * 创建新缓存,用于更细粒度的业务区分
     *
     * @param cacheTag 业务标签
     * @return 一个缓存包装类实例
     */
    public SpCache newCache(String cacheTag) {
        // A fresh wrapper with its own parser is built on every call; this class keeps no
        // reference to it.
        return new SpCache(this.applicationContext, cacheTag, new GsonJsonParser());
    }

    /**
     * 获取已存在的缓存
     *
     * @param cacheTag 缓存标签
     * @return 这个‘标签’对应的 缓存
     */
    public SpCache getExistCache(String cacheTag) {
        // No lookup is done; this returns the same kind of fresh wrapper as newCache for the given
        // tag.
        return newCache(cacheTag);
    }


    /**
     * 缓存用户TOKEN
     *
     * @param token 用户TOKEN
     * @return SimpleLocalCache
     */
    public SimpleLocalCache cacheUserToken(final String token) {
        // A null or empty token is ignored and leaves any earlier token in place; only
        // clearCachedUserToken removes it.
        if (!TextUtils.isEmpty(token)) {
            defaultCache.putString("userToken", token);
        }
        return this;
    }

    /**
     * 获取已缓存用户TOKEN
     *
     * @return 已缓存用户TOKEN
     */
    public String getCachedUserToken() {
        return defaultCache.getString("userToken");
    }

    /**
     * 清除已缓存用户TOKEN
     */
    public void clearCachedUserToken() {
        defaultCache.remove("userToken");
    }

    public void cacheUserEntity(UserEntity user) {
        cacheUserEntity(user, true);
    }

    /**
     * 缓存用户信息实体
     *
     * @param userEntity     要被缓存的用户信息
     * @param needDecodeName 昵称需要解码
     */
    public void cacheUserEntity(UserEntity userEntity, boolean needDecodeName) {

        if (null == userEntity) return;

        if (needDecodeName) {
            String nameDecode = userEntity.getUser_nickname();
            if (!TextUtils.isEmpty(nameDecode)) {
                try {
                    // URL decoding turns escapes and '+' into characters, so "a%20b" or "a+b"
                    // becomes "a b"; a malformed escape throws IllegalArgumentException, which is
                    // swallowed so the raw nickname is kept.
                    nameDecode = URLDecoder.decode(nameDecode, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {//ignore!
                }
                // The passed entity itself is changed, so the caller's object also ends up with
                // the decoded nickname.
                userEntity.setUser_nickname(nameDecode);
            }
        }
        defaultCache.putObject("loginUser", userEntity);
    }

    /**
     * 获取已经缓存的用户
     *
     * @return 已缓存的用户
     */
    public UserEntity getCachedUser() {
        return defaultCache.getObject("loginUser", UserEntity.class);
    }

    /**
     * 清除已缓存的用户信息
     */
    public void clearCacheUser() {
        defaultCache.remove("loginUser");
    }

    /**
     * 用户是否已经登录
     */
    public boolean isUserLogin() {
        // Login state depends only on a stored user that parses back into a UserEntity; the token
        // key is not consulted.
        return getCachedUser() != null;
    }

    /**
     * 标记用户已阅读《用户协议》
     */
    public void cacheReadUserProtocol() {
        defaultCache.putBoolean("readUserProtocol", true);
    }

    /**
     * 判断是否已经阅读过《用户协议》
     */
    public Boolean isReadUserProtocol() {
        return defaultCache.getBoolean("readUserProtocol");
    }

    /**
     * 缓存更新实体
     *
     * @param checkVersionEntity 更新实体
     */
    public void cacheCheckVersionEntity(final CheckVersionEntity checkVersionEntity) {
        if (checkVersionEntity != null) {
            defaultCache.putObject("checkVersion", checkVersionEntity);
        }
    }

    /**
     * 获取缓存中的最新版本实体
     */
    public CheckVersionEntity getCachedCheckVersion() {
        return defaultCache.getObject("checkVersion", CheckVersionEntity.class);
    }

    /**
     * 清除已经缓存的
     */
    public void clearCachedCheckVersion() {
        defaultCache.remove("checkVersion");
    }

    /**
     * 缓存搜索历史
     *
     * @param search 此次搜索记录
     */
    public void cacheNewsSearchHistory(String search) {
        if (!TextUtils.isEmpty(search)) {
            // Reads the stored list, moves the search to the front and trims it to six entries
            // before writing it back.
            List<String> newsSearchHistory = getCachedNewsSearchHistory();
            if (null == newsSearchHistory) {
                newsSearchHistory = new ArrayList<>(1);
            }
            //如果之前搜索过，去除操作
            newsSearchHistory.remove(search);

            // Newest search goes first, so index 0 is always the latest.
            newsSearchHistory.add(0, search);
            if (newsSearchHistory.size() > 6) {//最多保存6搜索记录
                // With six stored entries [a..f], searching "x" gives seven, [x,a,b,c,d,e,f], and
                // index 6 ("f") is dropped; searching "c" again first removes the old "c", so the
                // size stays six and nothing is trimmed.
                newsSearchHistory.remove(6);
            }
            defaultCache.putList("newsSearchHistory", newsSearchHistory);
        }
    }

    /**
     * 获取缓存的历史记录
     *
     * @return 缓存的历史记录
     */
    public List<String> getCachedNewsSearchHistory() {
        return defaultCache.getList("newsSearchHistory", String.class);
    }

    /**
     * 清除搜索记录
     */
    public void clearNewsSearchHistory() {
        defaultCache.remove("newsSearchHistory");
    }

    /**
     * 缓存我的邀请码
     *
     * @param invitationCode 我的邀请码
     */
    public void cacheUserInvitationCode(String invitationCode) {
        defaultCache.putString("userInvitationCode", invitationCode);
    }

    /**
     * 获取缓存的我的邀请码
     *
     * @return 我的邀请码
     */
    public String getCachedUserInvitationCode() {
        return defaultCache.getString("userInvitationCode");
    }

    /**
     * 缓存用户任务列表接口倒计时秒数
     *
     * @param second 倒计时
     */
    public void cacheTaskCenterCountDownSeconds(int second) {
        // Storing the seconds also restamps countDownStartTime with the current wall-clock millis,
        // so the two values are always written together.
        defaultCache.putInt("countDownSeconds", second);

        cacheTaskCenterCountDownStartTime();
    }

    /**
     * 获取用户任务列表接口倒计时秒数
     *
     * @return 秒数
     */
    public int getCachedTaskCenterCountDownSeconds() {
        return defaultCache.getInt("countDownSeconds");
    }

    /**
     * 清除已缓存倒计时秒数
     */
    public void clearCachedTaskCenterCountDownSeconds() {
        defaultCache.remove("countDownSeconds");

        // The start time is cleared along with the seconds, so neither value outlives the other.
        clearCachedTaskCenterCountDownStartTime();
    }

    /**
     * 缓存开始倒计时的时间
     */
    private void cacheTaskCenterCountDownStartTime() {
        defaultCache.putLong("countDownStartTime",
                System.currentTimeMillis());
    }

    /**
     * 获取开始倒计时的时间
     */
    public long getCachedTaskCenterCountDownStartTime() {
        return defaultCache.getLong("countDownStartTime");
    }

    /**
     * 清除已缓存的开始倒计时时间
     */
    private void clearCachedTaskCenterCountDownStartTime() {
        defaultCache.remove("countDownStartTime");
    }

    /**
     * 缓存用户账户余额
     *
     * @param balance 用户账户余额
     */
    public void cacheUserAccountBalance(String balance) {
        defaultCache.putString("userAccountBalance", balance);
    }

    /**
     * 获取用户账户余额
     *
     * @return 用户账户余额
     */
    public String getCachedUserAccountBalance() {
        return defaultCache.getString("userAccountBalance");
    }

    /**
     * 获取缓存的设备ID
     *
     * @return 设备ID
     */
    public String getCachedDeviceId() {
        // An absent or empty id is replaced by one from DeviceIdProvider.
        String deviceId = defaultCache.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = (new DeviceIdProvider()).provide(applicationContext);
        }
        // The id is written back on every call, even when it came from the cache, so later calls
        // return the same id while the stored value lasts.
        defaultCache.putString("deviceId", deviceId);
        return deviceId;
    }
}
