package com.oblefen.nightnews.core.cache.db.convert;

/**
 * Stores a list of strings (FeedEntity.imageurl) as a JSON array string.
 */
public class StringListConverter extends ConverterCore<String> {
}
