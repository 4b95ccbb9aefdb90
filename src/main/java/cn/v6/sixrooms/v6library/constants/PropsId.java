/*
 * Keeps the older int form of ten prop ids. PropsIdConstants declares each of the same ten with
 * the same number as a String, for example 7104 here and "7104" there.
 */
package cn.v6.sixrooms.v6library.constants;

@Deprecated
public class PropsId {

    /**
     * 超级VIP ID  7104 颜色：黄色
     */
    public static final int ID_SUPER_VIP = 7104;
    /**
     * 普通VIP的道具ID 7105 颜色：绿色
     */
    public static final int ID_VIP = 7105;

    /**
     * 黄卡的道具ID，比如鲜花等 颜色：黄色
     */
    public static final int ID_YELLOW_CARD = 7859;
    /**
     * 绿卡的道具ID，比如棒棒糖等 颜色：绿色
     */
    public static final int ID_GREEN_CARD = 7559;
    /**
     * 白卡的道具ID 颜色：白色
     */
    public static final int ID_WHITE_CARD = 8649;
    /**
     * 黑卡的道具ID 颜色：黑色
     */
    public static final int ID_BALCK_CARD = 8648;

    /**
     * 黄金守护 7570
     */
    public static final int ID_GOLD_GUARD = 7570;

    /**
     * 白银守护 7569
     */
    public static final int ID_SILVER_GUARD = 7569;
    /**
     * 钻石守护 8667
     */
    public static final int ID_DIAMOND_GUARD = 8667;

    /**
     * 水晶卡道具ID
     */
    public static final int ID_CRYSTAL_CARD = 8662;

    /**
     * The private constructor stops other classes from creating or extending this holder of
     * constants.
     */
    private PropsId() {
    }
}
