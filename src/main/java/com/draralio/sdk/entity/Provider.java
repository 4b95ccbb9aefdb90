/*
 * Has only getters, so its id, name and avatar stay as Gson read them from the reply.
 */
package com.draralio.sdk.entity;

import java.io.Serializable;

/**
 * The content provider (cp) a video comes from.
 */
public class Provider implements Serializable {
    private String id;
    private String name;
    private String avatar;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
