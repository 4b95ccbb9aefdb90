package cn.v6.sixrooms.bean;

/**
 * One banner of the gift box's banner list (coop-mobile-getBoxBannerList.php).
 */
public class BannerBean {
}
