/* Stand-in for umeng share (com.umeng.socialize), not served: plain, the platforms the app names. */
package com.umeng.socialize.bean;

/**
 * Only three platforms here; Umeng's enum lists many more, such as SINA and QZONE.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ
}
