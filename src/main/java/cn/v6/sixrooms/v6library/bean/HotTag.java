/*
 * Read-only holder of a hot tag's id, name, count and two PicMulti pictures, filled by parsing.
 */
package cn.v6.sixrooms.v6library.bean;

/**
 * An anchor tag with its pictures and the number of rooms carrying it.
 */
public class HotTag {
    private String id;
    private String name;
    /**
     * count is a string; a caller that needs a number must parse it.
     */
    private String count;
    private PicMulti viewPicNormal;
    private PicMulti viewPicSmall;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public PicMulti getViewPicNormal() {
        return viewPicNormal;
    }

    public PicMulti getViewPicSmall() {
        return viewPicSmall;
    }
}
