package cn.v6.sixrooms.v6library.utils;

/**
 * <p>Title:UserIdentityUtil</p>
 * <p>Description: 用户身份(官方帐号、神秘人等)的判断处理类</p>
 */
public class UserIdentityUtil {

    /**
     * 判断是否是神秘人
     *
     * @param uid 要判断的用户Uid
     * @return
     */

    public static boolean isMysteryMan(String uid) {
        // Only this one fixed uid matches; a null uid returns false.
        if ("1900000047".equals(uid)) {
            return true;
        }
        return false;
    }


    /**
     * 判断是否具有官方身份
     *
     * @param uid
     * @return true 官方身份 ,false 被测对象没有官方身份
     */
    public static boolean isOfficialAccount(String uid) {

        // Only this one fixed uid matches; a null uid returns false.
        if ("1900000026".equals(uid)) {
            return true;
        }
        return false;
    }

}
