/*
 * Counts arrive as ready-made strings, while failures arrive as an integer error code.
 */
package cn.v6.sixrooms.view.interfaces;

/**
 * Shows the room's spectator and guard counts as SpectatorsPresenter learns them.
 */
public interface UpdateSpectatorsNumable {

    void updataSpectatorSize(String num);

    void updataGuardSize(String num);

    void updateError(int errorCode);
}
