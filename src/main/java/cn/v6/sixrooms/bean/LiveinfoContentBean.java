/*
 * Wraps the first-mic entry as a LiveinfoContentMicSequence; mic1 stays null when unset.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

/**
 * The room's mics; mic1 is the anchor on the first mic.
 */
public class LiveinfoContentBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private LiveinfoContentMicSequence mic1;

    public LiveinfoContentMicSequence getMic1() {
        return mic1;
    }
}
