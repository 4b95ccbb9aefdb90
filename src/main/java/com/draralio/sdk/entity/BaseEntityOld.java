/*
 * Holds a reply's retcode and retmsg; Net compares retcodes against OK.
 */
package com.draralio.sdk.entity;

/**
 * A whole reply of the older calls: its retcode tells success ("200") or the failure.
 */
public class BaseEntityOld {
    public static final String OK = "200";

    private String retcode;
    private String retmsg;

    public boolean isOk() {
        // A null retcode counts as a failure and throws nothing.
        return OK.equals(retcode);
    }

    public String getRetcode() {
        return retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }
}
