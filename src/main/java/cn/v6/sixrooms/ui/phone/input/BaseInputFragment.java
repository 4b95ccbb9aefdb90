/*
 * Only holds onInputListener, and the private constructor keeps instances from being made;
 * BaseRoomInputDialog calls its onShow and onHide.
 */
package cn.v6.sixrooms.ui.phone.input;

/**
 * The room's chat inputs and what they tell their room.
 */
public final class BaseInputFragment {

    private BaseInputFragment() {
    }

    /** The input opened or closed. */
    public interface onInputListener {
        void onShow();

        void onHide();
    }
}
