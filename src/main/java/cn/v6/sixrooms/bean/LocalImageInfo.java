/*
 * One image record built by setters. It holds the media store id, name, path, title, size, bucket
 * and thumbnail path, and no getters are declared.
 */
package cn.v6.sixrooms.bean;

/**
 * An image on the device, as the media store lists it, with its thumbnail's path.
 */
public class LocalImageInfo {
    /**
     * The id is an int, while size is a long so that byte counts above about 2 GB still fit.
     */
    private int _id;
    private String name;
    private String path;
    private String title;
    private long size;
    /**
     * bucketId and bucketName identify the folder the image belongs to.
     */
    private int bucketId;
    private String bucketName;
    /**
     * This holds the path of a separate thumbnail file, not the image path above.
     */
    private String thumbnailPath;

    public void set_id(int _id) {
        this._id = _id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
