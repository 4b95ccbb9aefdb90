/*
 * Holds one gallery image: its id, its thumbnail and original paths, and flags for whether it is
 * selected and whether the original should be sent. It is Serializable, so it can be passed around
 * in serialized form. equals and hashCode both use the preferred path (the thumbnail if set,
 * otherwise the original), which keeps them consistent for items that have a path.
 */
package cn.v6.sixrooms.photo.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1433701181194190764L;

    public String imageId;
    public String thumbnailPath;//缩略图路径
    public String imagePath;//原图路径
    private boolean selected = false;//是否被选中
    private boolean sendOriginalPic = false;//是否发送原图

    public String getImageId() {
        return imageId;
    }

    public boolean isSendOriginalPic() {
        return sendOriginalPic;
    }

    public void setSendOriginalPic(boolean sendOriginalPic) {
        this.sendOriginalPic = sendOriginalPic;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Size in bytes of the original file on disk, or 0 when no path is set. File.length also gives
     * 0 for a file that does not exist.
     */
    public long getBitmapSize() {
        if (!TextUtils.isEmpty(imagePath)) {
            return new File(imagePath).length();
        }
        return 0;
    }

    /**
     * Only null falls through to imagePath, so an empty thumbnail string still wins.
     */
    public String getAvailablePath() {
        return thumbnailPath != null ? thumbnailPath : imagePath;
    }

    @Override
    public int hashCode() {
        String path = getAvailablePath();
        if (path != null) {
            return path.hashCode();
        }
        // With no path at all, identity hashing applies, which matches the identity fallback in
        // equals.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof ImageItem) {
            String path = ((ImageItem) object).getAvailablePath();
            // Only the preferred path is compared, so two items with the same thumbnail but
            // different originals count as equal.
            if (path != null) {
                // Another item is equal if its preferred path matches this item's preferred path.
                return path.equals(this.getAvailablePath());
            }
        }
        return super.equals(object);
    }
}
