/*
 * CallSequenceAdapter and CallSequenceManager read the identity and the online flag to choose
 * which buttons to show, and call the actions to change the queue.
 */
package cn.v6.sixrooms.ui.phone.call;

import android.app.Activity;

/**
 * A room's call (mic) queue as its dialog and bottom bar see it: the kind of call, the user's
 * part in it, and the queue's actions.
 */
public interface ICallSequence {

    /** 0: video call, other: voice (the radio room). */
    int getCallType();

    /** 1: the user runs the queue (agrees and refuses), 0: the user may ask to join it. */
    int getCallIdentity();

    /** The logged-in user is on a call (a mic) now. */
    boolean isLoginUserOnline();

    /** Asks for a call with the anchor of room rid. */
    void applyCallForAnchor(Activity activity, String rid, boolean isPk);

    /**
     * In the radio room this sends the refuse command for uid.
     */
    void cancleCall(String uid);

    void agreeCall(String uid);
}
