/*
 * Single callback through which an input dialog asks for the chat to be refreshed.
 */
package cn.v6.sixrooms.view.interfaces;

public interface RoomInputDialogListener {
    void refreshChat();
}
