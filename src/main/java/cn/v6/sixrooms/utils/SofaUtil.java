/*
 * Marks at most one sofa in the map with a crown: the one with the highest num, with ties going to
 * the later timestamp. Every entry's crown is cleared during the same single pass over the map.
 */
package cn.v6.sixrooms.utils;

import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.v6library.utils.LogUtils;

import java.util.Map;

public class SofaUtil {
    public static void fillCrownData(Map<String, SofaBean> sofaBeanMap) {
        SofaBean recentlyUserSofa = null;
        for (Map.Entry<String, SofaBean> entry : sofaBeanMap.entrySet()) {
            SofaBean entryItem = entry.getValue();
            entryItem.setHasCrown(false);
            // A strictly greater num replaces the current best; an equal num goes on to the
            // timestamp check, and a lower num is skipped.
            if (recentlyUserSofa == null || entryItem.getNum() > recentlyUserSofa.getNum()) {
                recentlyUserSofa = entryItem;
                continue;
            }
            if (entryItem.getNum() == recentlyUserSofa.getNum()) {
                long entryItemTimestamp = 0;
                long recentlyUserSofaTimestamp = 0;//预设值
                // A timestamp that fails to parse is logged and counts as 0, so it loses any tie
                // against a positive timestamp.
                try {
                    entryItemTimestamp = Long.parseLong(entryItem.getTimestamp());
                } catch (Exception e) {
                    LogUtils.e("SofaUtil", e.getMessage());
                }
                try {
                    recentlyUserSofaTimestamp = Long.parseLong(recentlyUserSofa.getTimestamp());
                } catch (Exception e) {
                    LogUtils.e("SofaUtil", e.getMessage());
                }
                // The comparison is strict, so equal timestamps keep the entry met first in the
                // map's iteration order. Example: A (num 3, ts 100) followed by B (num 3, ts 200)
                // crowns B.
                if (entryItemTimestamp > recentlyUserSofaTimestamp) {
                    recentlyUserSofa = entryItem;
                }
            }
        }
        // No crown is given when the map is empty or the top num is 0 or less.
        if (recentlyUserSofa != null && recentlyUserSofa.getNum() > 0) {
            recentlyUserSofa.setHasCrown(true);
        }
    }
}
