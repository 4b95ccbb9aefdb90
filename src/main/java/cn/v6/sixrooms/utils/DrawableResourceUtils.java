package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.v6library.ContextHolder;

public class DrawableResourceUtils {

    /** The star (wealth) level badge drawable, 0 when there is none for the level. */
    public static int getStarLevelImageResource(int level) {
        return ContextHolder.getContext().getResources().getIdentifier("star_level_" + level, "drawable",
                ContextHolder.getContext().getPackageName());
    }
}
