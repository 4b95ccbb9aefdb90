/*
 * Plain mutable holder: s has a getter and a setter and may be null.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * One ready-made chat line offered in the room's input (s is its text).
 */
public class QuickSpeakBean {
    private String s;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
