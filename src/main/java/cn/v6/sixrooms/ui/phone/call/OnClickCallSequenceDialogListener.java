/*
 * CallSequenceManager answers these, turning each into a chat socket command.
 */
package cn.v6.sixrooms.ui.phone.call;

/**
 * The call queue dialog's buttons that its owner answers: end the call, ask for one, refuse one.
 */
public interface OnClickCallSequenceDialogListener {

    void onClickFinishCall();

    void onClickApplyCall(boolean isPk);

    void onClickRefuseCall(String uid);
}
