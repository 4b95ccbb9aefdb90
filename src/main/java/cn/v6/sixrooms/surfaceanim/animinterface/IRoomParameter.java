/*
 * Declares getters for gift-bottom height and chat height, each in an L and a P variant.
 */
package cn.v6.sixrooms.surfaceanim.animinterface;

public interface IRoomParameter {

    int getGiftBottomHeightL();

    int getGiftBottomHeightP();

    int getChatHeightL();

    int getChatHeightP();
}
