/*
 * An immutable count option. All three fields are final and set once by the constructor, and there
 * are no setters, so a NumberBean can be shared freely after it is built.
 */
package cn.v6.sixrooms.bean;

/**
 * A count the gift box offers: the number, its saying (may be empty) and a picture (may be empty).
 */
public class NumberBean {
    private final int number;
    private final String desc;
    private final String picUrl;

    public NumberBean(int number, String desc, String picUrl) {
        this.number = number;
        this.desc = desc;
        this.picUrl = picUrl;
    }

    public int getNumber() {
        return number;
    }

    public String getDesc() {
        return desc;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
