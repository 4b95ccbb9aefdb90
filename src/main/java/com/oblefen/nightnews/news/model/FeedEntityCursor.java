/*
 * Writes FeedEntity objects into an ObjectBox store through the native cursor handle held by the
 * base Cursor. put reads every field from the entity and converts the image URL list to one string
 * with StringListConverter. It sends the values in two collect calls, the first marked
 * PUT_FLAG_FIRST and the second PUT_FLAG_COMPLETE; the second returns the stored id, which is
 * written back into the entity. Property ids are copied once from FeedEntity_, and the nested
 * Factory is how FeedEntity_ lets the store create these cursors.
 */
package com.oblefen.nightnews.news.model;

import com.oblefen.nightnews.core.cache.db.convert.StringListConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

public final class FeedEntityCursor extends Cursor<FeedEntity> {
    private static final FeedEntity_.FeedEntityIdGetter ID_GETTER = FeedEntity_.__ID_GETTER;

    /**
     * These cached ids come from the Property fields in FeedEntity_ and must stay in step with the
     * ids declared there and in MyObjectBox.
     */
    private static final int __ID_title = FeedEntity_.title.id;
    private static final int __ID_link = FeedEntity_.link.id;
    private static final int __ID_description = FeedEntity_.description.id;
    private static final int __ID_imageurl = FeedEntity_.imageurl.id;
    private static final int __ID_addtime = FeedEntity_.addtime.id;
    private static final int __ID_source = FeedEntity_.source.id;
    private static final int __ID_good_num = FeedEntity_.good_num.id;
    private static final int __ID_feed_ad_type = FeedEntity_.feed_ad_type.id;
    private static final int __ID_cacheTime = FeedEntity_.cacheTime.id;
    private final StringListConverter imageurlConverter = new StringListConverter();

    public FeedEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FeedEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FeedEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(FeedEntity entity) {
        String title = entity.getTitle();
        // A null field is passed with property id 0 instead of its real id, so no value is sent
        // for it. The same pattern repeats for each nullable field below.
        int __id1 = title != null ? __ID_title : 0;
        String link = entity.getLink();
        int __id2 = link != null ? __ID_link : 0;
        String description = entity.getDescription();
        int __id4 = description != null ? __ID_description : 0;
        List<String> imageurl = entity.getImageurl();
        int __id5 = imageurl != null ? __ID_imageurl : 0;
        // The list is converted only when present, so a null list goes out as id 0 with a null
        // string.
        String imageurl1 = __id5 != 0 ? imageurlConverter.convertToDatabaseValue(imageurl) : null;
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, title, __id2, link, __id4, description, __id5, imageurl1);
        String addtime = entity.getAddtime();
        int __id6 = addtime != null ? __ID_addtime : 0;
        String source = entity.getSource();
        int __id7 = source != null ? __ID_source : 0;
        // The three numeric fields always carry their real ids because primitives cannot be null,
        // while the unused slots are filled with 0 and null. The returned id is stored on the
        // entity, so the object carries the id the store assigned.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id6, addtime, __id7, source, 0, null, 0, null, __ID_cacheTime, entity.getCacheTime(), __ID_good_num, entity.getGood_num(), __ID_feed_ad_type, entity.getFeed_ad_type(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }

    /**
     * Its instance is held as FeedEntity_.__CURSOR_FACTORY; each call wraps a native cursor handle
     * opened within the given transaction.
     */
    static final class Factory implements CursorFactory<FeedEntity> {
        @Override
        public Cursor<FeedEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FeedEntityCursor(tx, cursor, boxStore);
        }
    }
}
