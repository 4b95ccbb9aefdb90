/*
 * Receives banner actions forwarded from page JavaScript: open URL, chest or overlay, and resize
 * at a position.
 */
package cn.v6.sixrooms.ui.view;

public interface BannerJsCallBack {
    void appOpenUrl(String url);

    void appOpenChest(String id);

    void changeSize(int position, int width, int height);

    void appOpenEventOverlay(String url);


}
