/*
 * Names gift ids as strings and groups some of them into two read-only lists, one for the noble
 * gifts and one for the three fireworks. Each list wraps a private array through Arrays.asList and
 * Collections.unmodifiableList. Callers can read the lists, but any add, remove or set throws
 * UnsupportedOperationException.
 */
package cn.v6.sixrooms.v6library.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Description:礼物id
 */
public class GiftIdConstants {

    /**
     * 98小烟花
     */
    public static final String ID_SMALL_FIREWORKS = "98";

    /**
     * 99大烟花
     */
    public static final String ID_BIG_FIREWORKS = "99";

    /**
     * 猪猪礼物
     */
    public static final String ID_PIG_GIFT = "88";

    /**
     * 恭贺新禧
     */
    public static final String ID_WELCOME_GIFT = "108";

    /**
     * 大发头条
     */
    public static final String ID_HEAD_LINE_GIFT = "536";

    /**
     * 酒厂
     */
    public static final String ID_CHANGZHANG_GIFT = "379";

    /**
     * 黄色鸭子
     */
    public static final String ID_YELLOWDUCK_GIFT = "465";

    /**
     * 生日快乐
     */
    public static final String ID_BIRTHDAY_GIFT = "539";

    /**
     * 1098礼物
     */
    public static final String ID_1098_GIFT = "1098";

    /**
     * 1108礼物
     */
    public static final String ID_1108_GIFT = "1108";

    /**
     * 爱你，不多不少就77 礼物
     */
    public static final String ID_LOVE_77 = "557";

    /**
     * 手机演唱会
     */
    public static final String ID_MOBILE_STAR = "463";

    /**
     * 爆表烟花
     */
    public static final String ID_SUPER_FIREWORKS = "430";

    /**
     * 599世纪婚礼
     */
    public static final String ID_CENTURY_WEDDING = "599";

    /**
     * 可以赠送的半价婚礼
     */
    public static final String ID_MARRY_599000001 = "599000001";
    /**
     * Both marriage ids are separate strings from ID_CENTURY_WEDDING, so a check for "599" alone
     * will not match them.
     */
    public static final String ID_MARRY_599000002 = "599000002";

    /**
     * 抛出表白气球
     */
    public static final String ID_CONFESSION_BALLOON = "1133";

    /**
     * 实名认证弹窗
     */
    public static final String ID_AUTHENTICATE_1054 = "1054";

    /**
     * 贵族礼物id
     * 一见钟情
     * 么么哒
     * 翻牌子
     */
    public static final String ID_FALL_IN_LOVE_AT_FIRST_SIGHT = "833";
    public static final String ID_I_LOVE_YOU = "834";
    public static final String ID_TURN_OVER_A_SIGN = "835";
    /**
     * The order in this array becomes the order of NOBLE_IDS: 833, 834, 835.
     */
    private static final String[] nobleIdArray = {
            ID_FALL_IN_LOVE_AT_FIRST_SIGHT,
            ID_I_LOVE_YOU,
            ID_TURN_OVER_A_SIGN};
    public final static List<String> NOBLE_IDS = Collections.unmodifiableList(Arrays.asList(nobleIdArray));

    private static final String[] fireworksIdArray = {ID_SMALL_FIREWORKS, ID_BIG_FIREWORKS, ID_SUPER_FIREWORKS};
    /**
     * Membership tests use String.equals, so FIREWORKS_IDS.contains("430") is true, while
     * contains(430) with an Integer is false. An id with surrounding spaces is not found either.
     */
    public final static List<String> FIREWORKS_IDS = Collections.unmodifiableList(Arrays.asList(fireworksIdArray));
}
