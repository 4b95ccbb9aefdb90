/*
 * Looks up level and exchange badge drawables, by name or through WealthRankImageUtils, and turns
 * a missing resource into 0 or -1 as each method states.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.v6library.utils.WealthRankImageUtils;

public class DrawableResourceUtils {

    /** The star (wealth) level badge drawable, 0 when there is none for the level. */
    public static int getStarLevelImageResource(int level) {
        // The name is built from the level, e.g. level 5 looks up the drawable star_level_5 in the
        // app's own package; getIdentifier returns 0 when no such drawable exists.
        return ContextHolder.getContext().getResources().getIdentifier("star_level_" + level, "drawable",
                ContextHolder.getContext().getPackageName());
    }

    /** The wealth level badge drawable, -1 when there is none for the level. */
    public static int getLocationWealthRankImg(int level) {
        int id = WealthRankImageUtils.getLocationWealthRankImg(level);
        // WealthRankImageUtils' NO_RESOURCE_ID is mapped to -1, the same missing value that
        // getBean6ImageResourceByPosition returns.
        return id == WealthRankImageUtils.NO_RESOURCE_ID ? -1 : id;
    }

    /** The picture of the bean-to-coin exchange at this position of the list, -1 when it has none. */
    public static int getBean6ImageResourceByPosition(int position) {
        int id = ContextHolder.getContext().getResources().getIdentifier("exchange_bean6_" + position, "drawable",
                ContextHolder.getContext().getPackageName());
        // getIdentifier gives 0 for a missing name, which is turned into -1 here; position 2 looks
        // up exchange_bean6_2.
        return id == 0 ? -1 : id;
    }
}
