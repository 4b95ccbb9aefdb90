/*
 * Checks the search history kept by the local cache singleton.
 */
package com.oblefen.nightnews.core.cache.sp;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleLocalCacheTest {

    @Test
    public void searchHistoryKeepsTheSixNewestWithoutRepeats() {
        SimpleLocalCache cache = SimpleLocalCache.instance();
        for (String word : new String[]{"a", "b", "c", "d", "e", "f", "g", "c", ""}) {
            cache.cacheNewsSearchHistory(word);
        }
        // With a to g cached, the list holds seven entries, and keeping the newest six drops a.
        // Repeating c moves it to the front, and the empty word is not stored, which leaves c, g,
        // f, e, d, b.
        assertEquals(Arrays.asList("c", "g", "f", "e", "d", "b"), cache.getCachedNewsSearchHistory());
    }
}
