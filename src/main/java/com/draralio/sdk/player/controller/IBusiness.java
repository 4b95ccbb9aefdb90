/*
 * Contract the host screen fulfils for the player: the player registers a RelateListener through
 * setRelateListener and later calls back through it.
 */
package com.draralio.sdk.player.controller;

import com.draralio.sdk.player.entity.PlayData;

import java.util.List;

/**
 * What the player asks of the screen around it.
 */
public interface IBusiness {

    void setRelateListener(RelateListener listener);

    /**
     * The videos offered when one has played to its end, and playing one of them.
     */
    interface RelateListener {
        List<PlayData> getRelate();

        void play(PlayData data);
    }
}
