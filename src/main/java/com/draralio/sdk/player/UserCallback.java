/*
 * Lets the player hand an event code, its video and a position outward.
 */
package com.draralio.sdk.player;

import com.draralio.sdk.player.entity.PlayData;

/**
 * Player events for the screen around it (401: back).
 */
public interface UserCallback {
    boolean event(int eventCode, PlayData data, int position);
}
