/*
 * Filled field by field through setters while reading one thumbnail row; data, the file path, is
 * the one value with a getter, and imageId ties the row to its image.
 */
package cn.v6.sixrooms.bean;

/**
 * A thumbnail row of the media store: its file (data) and the image it belongs to.
 */
public class ThumbnailImageInfo {
    private String data;
    private int imageId;
    private String kind;
    private int width;
    private int height;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
