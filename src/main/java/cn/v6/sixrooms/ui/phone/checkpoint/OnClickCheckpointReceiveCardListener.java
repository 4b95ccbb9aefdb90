/*
 * Callback that receives the cards_h5url from a prize-panel or wait-panel click.
 */
package cn.v6.sixrooms.ui.phone.checkpoint;

public interface OnClickCheckpointReceiveCardListener {
    void onClickReceiveCard(String url);
}
