/*
 * Wraps the gift config's list of tabs, each a WrapGiftType holding its name and gifts. clone
 * returns a copy whose outer list can change without affecting the original.
 */
package cn.v6.sixrooms.v6library.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift list of the gift config, by type (tab of the gift box).
 */
public class GiftTypes implements Cloneable {

    private List<WrapGiftType> typesList;

    public List<WrapGiftType> getTypesList() {
        return typesList;
    }

    @Override
    public GiftTypes clone() throws CloneNotSupportedException {
        GiftTypes copy = (GiftTypes) super.clone();
        if (typesList != null) {
            // The copy is shallow: the new list holds the same WrapGiftType objects, so editing a
            // tab's gifts affects both copies. A null list stays null from super.clone.
            copy.typesList = new ArrayList<>(typesList);
        }
        return copy;
    }

    /** One type: its tab name and gifts. */
    public static class WrapGiftType {
        private String tagName;
        private List<Gift> typeGiftList;

        public String getTagName() {
            return tagName;
        }

        public List<Gift> getTypeGiftList() {
            return typeGiftList;
        }
    }
}
