/*
 * Immutable carrier: the gift id is fixed at construction and only read afterwards.
 */
package cn.v6.sixrooms.event;

/**
 * Asks the room to open its gift box on a gift.
 */
public class GiftBoxEvent {

    private final String giftId;

    public GiftBoxEvent(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftId() {
        return giftId;
    }
}
