/*
 * Declares two string hooks, appOpenGift and setEid.
 */
package cn.v6.sixrooms.ui.view;

public interface BannnerCallBack {
    void appOpenGift(String gift);
    void setEid(String eid);

}
