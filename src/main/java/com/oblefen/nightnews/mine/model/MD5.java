/*
 * Computes MD5 digests and renders them as 32-character lowercase hex strings, returning null and
 * logging through SLog when anything throws. The String overload encodes with the platform default
 * charset and delegates to the byte[] overload.
 */
package com.oblefen.nightnews.mine.model;

import com.umeng.socialize.utils.SLog;

import java.security.MessageDigest;

public class MD5 {

    private static final char[] hexDigits = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 获取string类型的MD5码
     *
     * @param account String
     * @return MD5码，出错时为null
     */
    public static String hexdigest(String account) {
        String res = null;
        try {
            // A null account throws here and is caught, so the result is null.
            res = hexdigest(account.getBytes());
        } catch (Exception e) {
            SLog.error(e);
        }
        return res;
    }

    /**
     * 获取bytes类型的MD5码
     *
     * @param bytes byte[]
     * @return MD5码，出错时为null
     */
    public static String hexdigest(byte[] bytes) {
        String res = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(bytes);
            byte[] tmp = messagedigest.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            // Each of the 16 digest bytes yields two chars, high nibble first. For byte 0xAB
            // (-85), the sign-extended int shifted right by 4 and masked gives 0xA, and the mask
            // alone gives 0xB, producing "ab".
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            res = new String(str);
        } catch (Exception e) {
            SLog.error(e);
        }
        return res;
    }
}
