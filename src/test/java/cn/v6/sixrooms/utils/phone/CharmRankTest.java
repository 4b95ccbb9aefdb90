/*
 * Checks how CharmRank merges a mic list with a gift rank, both parsed by Gson from JSON literals.
 * notifyOnlineCall supplies the users on a mic, generateCharmRank supplies the gift rank, and the
 * callback collects the merged list.
 */
package cn.v6.sixrooms.utils.phone;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.bean.CharmRankBean;
import cn.v6.sixrooms.bean.RadioGiftListBean;
import cn.v6.sixrooms.bean.RadioMICListBean;

/** Charm rank: only users on a mic are ranked, in the order of the gift rank, keeping its places. */
public class CharmRankTest {

    @Test
    public void ranksTheMicUsersByTheGiftRank() {
        Gson gson = new Gson();
        RadioMICListBean mics = gson.fromJson("{\"content\":[{\"uid\":\"7\",\"alias\":\"七\",\"seat\":\"1\"},"
                + "{\"uid\":\"9\",\"alias\":\"九\",\"seat\":\"2\"}]}", RadioMICListBean.class);
        RadioGiftListBean gifts = gson.fromJson("{\"content\":[{\"uid\":\"9\",\"num\":\"300\"},"
                + "{\"uid\":\"5\",\"num\":\"200\"},{\"uid\":\"7\",\"num\":\"100\"}]}", RadioGiftListBean.class);
        final List<CharmRankBean> rank = new ArrayList<>();
        // Both constructor arguments are null; only the callback path is exercised.
        CharmRank charmRank = new CharmRank(null, null);
        charmRank.setCharmRankCallBack(list -> rank.addAll(list));

        // The mic list is given first, so the gift rank is filtered against it.
        charmRank.notifyOnlineCall(mics.getContent());
        charmRank.generateCharmRank(gifts.getContent());

        // Gift order is 9 (300), 5 (200), 7 (100). User 5 is on no mic and is dropped. User 9
        // keeps place 1 and user 7 keeps place 3, not 2. Names come from the mic list's alias.
        assertEquals(2, rank.size());
        assertEquals("九", rank.get(0).getName());
        assertEquals("300", rank.get(0).getCharm());
        assertEquals("1", rank.get(0).getRank());
        assertEquals("七", rank.get(1).getName());
        assertEquals("3", rank.get(1).getRank());
    }
}
