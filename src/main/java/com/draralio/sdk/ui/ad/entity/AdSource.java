/*
 * Serializable pair of an ad source name and its position id, exposed through getters only.
 */
package com.draralio.sdk.ui.ad.entity;

import java.io.Serializable;

/**
 * An ad network and its placement id, as the ad config names them.
 */
public class AdSource implements Serializable {
    private String source;
    private String pos_id;

    public String getSource() {
        return source;
    }

    public String getPos_id() {
        return pos_id;
    }
}
