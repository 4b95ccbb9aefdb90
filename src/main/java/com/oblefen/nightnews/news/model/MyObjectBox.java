/*
 * Builds the ObjectBox store configuration: builder wraps a serialized model of the FeedEntity
 * type in a BoxStoreBuilder and registers FeedEntity_ so the store can map it. The model lists the
 * entity and its ten properties, each with a small numeric id and a long unique id, and records
 * the last used entity, index and relation ids.
 */
package com.oblefen.nightnews.news.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * BoxStore创建者
 *
 */
public class MyObjectBox {
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // The serialized model and the registered entity info describe the same entity, so their
        // ids must agree.
        builder.entity(FeedEntity_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last ids match the highest entity and property ids declared below; the index and
        // relation ids are 0 because none are declared.
        modelBuilder.lastEntityId(1, 1127285668348752255L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FeedEntity");
        entityBuilder.id(1, 1127285668348752255L).lastPropertyId(10, 7193378570772174042L);
        // Each property's small id matches the second number of the corresponding Property in
        // FeedEntity_, such as 5 for imageurl.
        entityBuilder.property("id", 6).id(1, 2461899875492133421L).flags(129);
        entityBuilder.property("title", 9).id(2, 6047452368198902475L);
        entityBuilder.property("link", 9).id(3, 5976717642717788036L);
        entityBuilder.property("description", 9).id(4, 7420113879941009903L);
        // Uses the same type value as title and the other String columns, matching its String
        // storage in FeedEntity_.
        entityBuilder.property("imageurl", 9).id(5, 3392262442268733723L);
        entityBuilder.property("addtime", 9).id(6, 3851775638921709290L);
        entityBuilder.property("source", 9).id(7, 7779300455417967566L);
        entityBuilder.property("good_num", 5).id(8, 470406669804221582L).flags(4);
        entityBuilder.property("feed_ad_type", 5).id(9, 5416823108357883193L).flags(4);
        entityBuilder.property("cacheTime", 6).id(10, 7193378570772174042L).flags(4);
        // Closes the entity before build serializes the whole model.
        entityBuilder.entityDone();
        return modelBuilder.build();
    }
}
