/*
 * Holds image paths and their height and width strings for two resolutions, all kept as text;
 * clone returns a shallow copy that shares the same String references, which is harmless since
 * Strings are immutable.
 */
package cn.v6.sixrooms.v6library.bean;

public class PicMulti implements Cloneable{
    private String img2x;
    private String img2xh;
    private String img2xw;
    private String img3x;
    private String img3xh;
    private String img3xw;

    public String getImg2x() {
        return img2x;
    }

    public void setImg2x(String img2x) {
        this.img2x = img2x;
    }

    public String getImg3x() {
        return img3x;
    }

    public void setImg3x(String img3x) {
        this.img3x = img3x;
    }

    public String getImg2xh() {
        return img2xh;
    }

    public void setImg2xh(String img2xh) {
        this.img2xh = img2xh;
    }

    public String getImg2xw() {
        return img2xw;
    }

    public void setImg2xw(String img2xw) {
        this.img2xw = img2xw;
    }

    public String getImg3xh() {
        return img3xh;
    }

    public void setImg3xh(String img3xh) {
        this.img3xh = img3xh;
    }

    public String getImg3xw() {
        return img3xw;
    }

    public void setImg3xw(String img3xw) {
        this.img3xw = img3xw;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        Object obj = null;
        try {
            // Cloneable is implemented, so Object.clone copies all six fields rather than
            // throwing; the override stays protected, so only this package and subclasses can call
            // it.
            obj = super.clone();
        } catch (Exception e) {
            // returns null when cloning fails
        }
        return obj;
    }
}
