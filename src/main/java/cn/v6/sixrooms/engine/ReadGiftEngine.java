/*
 * Flattens the gift configuration held by the GiftJsonParser singleton into one list, then
 * searches it. Nothing is cached: every call reads the parser again.
 */
package cn.v6.sixrooms.engine;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.v6library.bean.Gift;
import cn.v6.sixrooms.v6library.bean.GiftTypes;
import cn.v6.sixrooms.v6library.utils.GiftJsonParser;

/**
 * Reads the gifts of the gift config (GiftJsonParser).
 */
public class ReadGiftEngine {

    /** Every gift of the config, in type order; empty without a config. */
    public List<Gift> getGifts() {
        List<Gift> gifts = new ArrayList<>();
        GiftTypes types = GiftJsonParser.getInstance().getGiftTypes();
        // A missing config or type list yields an empty list, not null, so callers can iterate
        // without checks.
        if (types != null && types.getTypesList() != null) {
            for (GiftTypes.WrapGiftType type : types.getTypesList()) {
                if (type.getTypeGiftList() != null) {
                    gifts.addAll(type.getTypeGiftList());
                }
            }
        }
        return gifts;
    }

    /** The gift of this id, or null. */
    public Gift getGiftBeanById(String id) {
        for (Gift gift : getGifts()) {
            // Each lookup rebuilds the whole list through getGifts. The first match in type order
            // wins if an id repeats. A null id finds nothing.
            if (gift.getId() != null && gift.getId().equals(id)) {
                return gift;
            }
        }
        return null;
    }
}
