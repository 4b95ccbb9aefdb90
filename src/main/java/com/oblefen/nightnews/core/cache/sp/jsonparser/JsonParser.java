package com.oblefen.nightnews.core.cache.sp.jsonparser;

import java.util.List;

/**
 * Turns cached values into JSON strings and back.
 */
public interface JsonParser {

    <O> String toJsonString(O o);

    <O> String toJsonString(List<? extends O> list);

    <O> O toObj(String jsonString, Class<O> type);

    <O> List<O> toList(String jsonString, Class<O> type);
}
