/*
 * Reads the device's image catalogue from the MediaStore content provider and groups it by bucket.
 * A lazily created singleton holds the application's ContentResolver. getOriginalImages first
 * calls getThumbnail to index every thumbnail row by its image id. It then walks the image table,
 * attaches each image's thumbnail path from that index, and appends the image to the list for its
 * bucket id. Both queries run synchronously on the calling thread and log how long they took.
 */
package cn.v6.sixrooms.photo.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;

import cn.v6.sixrooms.bean.LocalImageInfo;
import cn.v6.sixrooms.bean.ThumbnailImageInfo;
import cn.v6.sixrooms.v6library.ContextHolder;
import cn.v6.sixrooms.widgets.SerializableSparseArray;

import java.util.ArrayList;
import java.util.List;

public class MediaImageHelper {
    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static MediaImageHelper instance;
    private final String tag = MediaImageHelper.class.getSimpleName();
    private ContentResolver contentResolver;

    private MediaImageHelper() {
        // The resolver comes from ContextHolder's context, so that context must be available
        // before the first getInstance call.
        contentResolver = ContextHolder.getContext().getContentResolver();
    }

    public static MediaImageHelper getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the lock,
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (MediaImageHelper.class) {
                if (instance == null) {
                    instance = new MediaImageHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取所有缩略图信息
     */
    public SparseArray<ThumbnailImageInfo> getThumbnail() {
        long startTime = System.currentTimeMillis();
        // Keyed by the id of the image the thumbnail belongs to, not by the thumbnail's own _ID,
        // so getOriginalImages can look entries up directly by image id.
        SparseArray<ThumbnailImageInfo> thumbnailArray = new SparseArray<ThumbnailImageInfo>();
        String[] projection = {
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.DATA,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.KIND,
                MediaStore.Images.Thumbnails.WIDTH,
                MediaStore.Images.Thumbnails.HEIGHT
        };
        // There is no selection or sort order, so every thumbnail row is read in provider order. A
        // null cursor or an empty result gives an empty array.
        Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Column positions are resolved by name from the projection entries, at indexes 1
                // to 5.
                final int dataColumn = cursor.getColumnIndex(projection[1]);
                final int imageIdColumn = cursor.getColumnIndex(projection[2]);
                final int kindColumn = cursor.getColumnIndex(projection[3]);
                final int widthColumn = cursor.getColumnIndex(projection[4]);
                final int heightColumn = cursor.getColumnIndex(projection[5]);
                String data = cursor.getString(dataColumn);
                int imageId = cursor.getInt(imageIdColumn);
                String kind = cursor.getString(kindColumn);
                int thumbnailWidth = cursor.getInt(widthColumn);
                int thumbnailHeight = cursor.getInt(heightColumn);
                ThumbnailImageInfo thumbnailImageInfo = new ThumbnailImageInfo();
                thumbnailImageInfo.setData(data);
                thumbnailImageInfo.setImageId(imageId);
                thumbnailImageInfo.setKind(kind);
                thumbnailImageInfo.setWidth(thumbnailWidth);
                thumbnailImageInfo.setHeight(thumbnailHeight);
                // put overwrites an existing key, so if one image has several thumbnail rows (for
                // example, different kinds), the last row in cursor order is kept.
                thumbnailArray.put(imageId, thumbnailImageInfo);
            } while (cursor.moveToNext());
            cursor.close();
        }
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        Log.e(tag, "getThumbnail use Time:" + String.valueOf(useTime));
        return thumbnailArray;
    }


    /**
     * 获取所有原始图片信息
     */
    public SerializableSparseArray<List<LocalImageInfo>> getOriginalImages() {
        // Thumbnails are loaded first so each image row can be matched to its thumbnail by id. The
        // timing measured below does not include this query.
        SparseArray<ThumbnailImageInfo> thumbnailArray = getThumbnail();
        long startTime = System.currentTimeMillis();
        // Maps each bucket id to the images in that bucket, in the order the cursor returns them.
        SerializableSparseArray<List<LocalImageInfo>> bucketImageArray = new SerializableSparseArray<List<LocalImageInfo>>();
        /** =======获取原始图片Id,title,bucketId,path,Name======= */
        int imageId, imageBucketId;
        long imageSize;
        String imagePath, imageName, imageTitle, imageBucketName;
        String[] orgPitrueInfoProjection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        Cursor orgPitrueCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, orgPitrueInfoProjection, null, null, null);
        // Used only in the final log line. It is 0 when the query returns no cursor.
        int totalCount = orgPitrueCursor != null ? orgPitrueCursor.getCount() : 0;
        if (orgPitrueCursor != null && orgPitrueCursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
            // getThumbnail instead uses getColumnIndex, which returns -1.
            final int imageIdColumn = orgPitrueCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            final int dataColumn = orgPitrueCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            final int displayNameColumn = orgPitrueCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            final int titleColumn = orgPitrueCursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            final int sizeColumn = orgPitrueCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            final int imageBucketNameColumn = orgPitrueCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            final int imageBucketIdColumn = orgPitrueCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            do {
                imageId = orgPitrueCursor.getInt(imageIdColumn);
                imageName = orgPitrueCursor.getString(displayNameColumn);
                imagePath = orgPitrueCursor.getString(dataColumn);
                imageTitle = orgPitrueCursor.getString(titleColumn);
                imageSize = orgPitrueCursor.getLong(sizeColumn);
                imageBucketName = orgPitrueCursor.getString(imageBucketNameColumn);
                imageBucketId = orgPitrueCursor.getInt(imageBucketIdColumn);
                LocalImageInfo localImageInfo = new LocalImageInfo();
                localImageInfo.set_id(imageId);
                localImageInfo.setName(imageName);
                localImageInfo.setPath(imagePath);
                localImageInfo.setTitle(imageTitle);
                localImageInfo.setSize(imageSize);
                localImageInfo.setBucketId(imageBucketId);
                localImageInfo.setBucketName(imageBucketName);
                // Images with no thumbnail row get a null thumbnail path. For example, image id 42
                // picks up the data path of the thumbnail stored under image id 42.
                ThumbnailImageInfo thumbnailInfo = thumbnailArray.get(imageId);
                String thumbnailPath = thumbnailInfo != null ? thumbnailInfo.getData() : null;
                localImageInfo.setThumbnailPath(thumbnailPath);
                // A bucket's list is created when its first image arrives, so each bucket id maps
                // to exactly one list and empty buckets never appear.
                List<LocalImageInfo> innerImagesList = bucketImageArray.get(imageBucketId);
                if (innerImagesList == null) {
                    innerImagesList = new ArrayList<LocalImageInfo>();
                    bucketImageArray.put(imageBucketId, innerImagesList);
                }
                innerImagesList.add(localImageInfo);
            } while (orgPitrueCursor.moveToNext());
            orgPitrueCursor.close();
        }
        long endTime = System.currentTimeMillis();
        long useTime = endTime - startTime;
        // Logs the number of image rows and the time spent on the image query alone.
        Log.e(tag, String.valueOf(totalCount) + " getOriginalImages use Time:" + String.valueOf(useTime));
        return bucketImageArray;
    }
}
