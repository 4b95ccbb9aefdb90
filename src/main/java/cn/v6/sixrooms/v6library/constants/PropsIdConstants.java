/*
 * Names prop ids as strings: vehicle ids by level, other props, and the VIP, card and guard ids
 * that PropsId also holds as ints. isRichCar is its only logic and tests an id against the three
 * levelled vehicle ids.
 */
package cn.v6.sixrooms.v6library.constants;

public class PropsIdConstants {

    //不同级别座驾
    public static final String ID_7545 = "7545";
    public static final String ID_7546 = "7546";
    public static final String ID_7547 = "7547";

    public static final String ID_7551 = "7551";//麒麟座驾
    public static final String ID_7555 = "7555";//死神_

    public static final String ID_7566 = "7566";//美女_

    public static final String ID_7842 = "7842";//SNH48 7842

    //粉丝196 道具
    public static final String ID_7892 = "7892";//至尊守护月卡（鸡蛋）
    public static final String ID_7894 = "7894";//陪看三天
    public static final String ID_7904 = "7904";//靓号
    public static final String ID_7907 = "7907";//呵护500豆
    public static final String ID_7908 = "7908";//呵护5000豆
    public static final String ID_7967 = "7967";//送礼物的飞行道具（天使）

    public static final String ID_8678 = "8678";//主播从低星状态初次达到高星状态，给主播送出此道具
    public static final String ID_7560 = "7560";//爱你勋章

    /**
     * Calls equals on the constants rather than on propId, so null gives false instead of
     * throwing. Matching is exact, so "7546" is true, while "7551", or " 7545" with a leading
     * space, is false.
     */
    public static boolean isRichCar(String propId) {
        return ID_7545.equals(propId) || ID_7546.equals(propId) || ID_7547.equals(propId);
    }


    /**
     * 超级VIP ID  7104 颜色：黄色
     */
    public static final String ID_SUPER_VIP = "7104";
    /**
     * 普通VIP的道具ID 7105 颜色：绿色
     */
    public static final String ID_VIP = "7105";

    /**
     * 黄卡的道具ID，比如鲜花等 颜色：黄色
     */
    public static final String ID_YELLOW_CARD = "7859";
    /**
     * 绿卡的道具ID，比如棒棒糖等 颜色：绿色
     */
    public static final String ID_GREEN_CARD = "7559";
    /**
     * 白卡的道具ID 颜色：白色
     */
    public static final String ID_WHITE_CARD = "8649";
    /**
     * 黑卡的道具ID 颜色：黑色
     */
    public static final String ID_BALCK_CARD = "8648";

    /**
     * 黄金守护 7570
     */
    public static final String ID_GOLD_GUARD = "7570";

    /**
     * 白银守护 7569
     */
    public static final String ID_SILVER_GUARD = "7569";
    /**
     * 钻石守护 8667
     */
    public static final String ID_DIAMOND_GUARD = "8667";

    /**
     * 水晶卡道具ID
     */
    public static final String ID_CRYSTAL_CARD = "8662";

    /**
     * Private, so this statics-only class is never instantiated or subclassed from outside.
     */
    private PropsIdConstants() {

    }
}
