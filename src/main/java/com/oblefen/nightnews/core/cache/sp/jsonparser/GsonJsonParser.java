/*
 * Wraps a single Gson instance behind the JsonParser interface to turn objects and lists into JSON
 * strings and back. The single-object and parse methods swallow any exception and return null
 * instead.
 */
package com.oblefen.nightnews.core.cache.sp.jsonparser;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class GsonJsonParser implements JsonParser {

    private final Gson jsonParser;

    public GsonJsonParser() {
        jsonParser = new Gson();
    }

    @Override
    public <O> String toJsonString(O o) {
        String toJson = null;
        try {
            toJson = jsonParser.toJson(o);
        } catch (Exception e) { //ignore
        }
        return toJson;
    }

    @Override
    public <O> String toJsonString(List<? extends O> list) {
        // Unlike the single-object variant, any exception thrown by Gson reaches the caller here.
        return jsonParser.toJson(list);
    }

    @Override
    public <O> O toObj(String jsonString, Class<O> type) {
        O toObj = null;
        try {
            toObj = jsonParser.fromJson(jsonString, type);
        } catch (Exception e) { //ignore
        }
        return toObj;
    }

    @Override
    public <O> List<O> toList(String jsonString, Class<O> type) {
        List<O> toList = null;
        try {
            // The type argument is not consulted; Gson parses against the raw List type, so JSON
            // strings come back as String and JSON objects as Gson's generic maps.
            toList = jsonParser.fromJson(jsonString, (Type) List.class);
        } catch (Exception e) { //ignore
        }
        return toList;
    }
}
