/*
 * Fly-screen message whose public fields callers read and write directly, with no accessors.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

public class FlyTextBean extends MessageBean{
    public boolean isLive; // 是否是直播
    public String from; // 发起者的User.USER_ID
    public String frid; // 发起的房间号
    public String content; // 飞屏内容
}
