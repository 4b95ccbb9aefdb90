/*
 * Describes the FeedEntity type to ObjectBox: its names, entity id, id property, all ten
 * properties, and the factory and id getter the store uses to build cursors and read ids. Every
 * member is a static constant, and the interface methods only return those constants, so one
 * shared instance serves all callers. FeedEntityCursor reads its property ids from the Property
 * fields here, and MyObjectBox registers __INSTANCE with the store builder.
 */
package com.oblefen.nightnews.news.model;

import com.oblefen.nightnews.core.cache.db.convert.StringListConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.List;

public final class FeedEntity_ implements EntityInfo<FeedEntity> {
    public static final String __DB_NAME = "FeedEntity";
    public static final int __ENTITY_ID = 1;

    public static final Class<FeedEntity> __ENTITY_CLASS = FeedEntity.class;

    public static final String __ENTITY_NAME = "FeedEntity";

    public static final CursorFactory<FeedEntity> __CURSOR_FACTORY = new FeedEntityCursor.Factory();
    static final FeedEntity_.FeedEntityIdGetter __ID_GETTER = new FeedEntity_.FeedEntityIdGetter();
    /**
     * Must be declared before the Property fields below, since static fields initialise in order
     * and each Property receives __INSTANCE; moving it lower would hand them null.
     */
    public static final FeedEntity_ __INSTANCE = new FeedEntity_();
    /**
     * The two numbers are the property's position in __ALL_PROPERTIES, counted from 0, and its id
     * in the model, counted from 1. The true flag marks id as the id property.
     */
    public static final Property<FeedEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<FeedEntity> title = new Property<>(__INSTANCE, 1, 2, String.class, "title");
    public static final Property<FeedEntity> link = new Property<>(__INSTANCE, 2, 3, String.class, "link");
    public static final Property<FeedEntity> description = new Property<>(__INSTANCE, 3, 4, String.class, "description");
    /**
     * Stored as a String column but exposed as a List, with StringListConverter translating
     * between the two; the cursor uses the same converter when writing.
     */
    public static final Property<FeedEntity> imageurl = new Property<>(__INSTANCE, 4, 5, String.class, "imageurl", false, "imageurl", StringListConverter.class, List.class);
    public static final Property<FeedEntity> addtime = new Property<>(__INSTANCE, 5, 6, String.class, "addtime");
    public static final Property<FeedEntity> source = new Property<>(__INSTANCE, 6, 7, String.class, "source");
    public static final Property<FeedEntity> good_num = new Property<>(__INSTANCE, 7, 8, int.class, "good_num");
    public static final Property<FeedEntity> feed_ad_type = new Property<>(__INSTANCE, 8, 9, int.class, "feed_ad_type");
    public static final Property<FeedEntity> cacheTime = new Property<>(__INSTANCE, 9, 10, long.class, "cacheTime");
    /**
     * Listed in ordinal order, 0 through 9, matching the first number of each Property.
     */
    public static final Property<FeedEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            title,
            link,
            description,
            imageurl,
            addtime,
            source,
            good_num,
            feed_ad_type,
            cacheTime
    };

    public static final Property<FeedEntity> __ID_PROPERTY = id;

    @Override
    public Class<FeedEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returns literals that repeat __DB_NAME, __ENTITY_NAME and __ENTITY_ID, so a rename has to
     * change both places.
     */
    @Override
    public String getDbName() {
        return "FeedEntity";
    }

    @Override
    public String getEntityName() {
        return "FeedEntity";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Property<FeedEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FeedEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FeedEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FeedEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from the entity's getter; FeedEntityCursor.getId delegates here.
     */
    static final class FeedEntityIdGetter implements IdGetter<FeedEntity> {
        @Override
        public long getId(FeedEntity object) {
            return object.getId();
        }
    }
}
