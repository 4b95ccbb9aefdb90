package cn.v6.sixrooms.v6library.event;

/**
 * Asks the room's open dialogs to close (AutoDismissDialog, AutoDismissPopWindow).
 */
public class DialogDismissEvent {
}
