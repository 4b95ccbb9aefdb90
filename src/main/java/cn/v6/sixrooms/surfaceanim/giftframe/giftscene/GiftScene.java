/*
 * A holder that cannot be instantiated, kept for the gift strip's parameter class; that class
 * extends the single-rail parameter with a gift name.
 */
package cn.v6.sixrooms.surfaceanim.giftframe.giftscene;

import cn.v6.sixrooms.surfaceanim.giftframe.SingleRailScene.SingleScene;

/**
 * The gift scenes of the gift frame (GiftSceneBuilder builds them by tier) and their parameter.
 */
public abstract class GiftScene {

    private GiftScene() {
    }

    /** A gift strip's data: the gift's name makes the second line "送<name>". */
    public static class GiftSceneParameter extends SingleScene.GiftSceneParameter {

        private String giftName;

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
            // Setting the name also overwrites the to-user line with "送" plus the name, so a later
            // setToUserName call replaces it.
            setToUserName("送" + giftName);
        }
    }
}
