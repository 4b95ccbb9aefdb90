/*
 * Lets ObjectBox store a List property as one JSON string column by using Gson in both directions.
 * Reading an empty or unparseable column yields an empty list, and writing a null or empty list
 * stores an empty string.
 */
package com.oblefen.nightnews.core.cache.db.convert;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.objectbox.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConverterCore<T> implements PropertyConverter<List<T>, String> {
    private final Gson gson = new Gson();

    @Override // io.objectbox.converter.PropertyConverter
    public List<T> convertToEntityProperty(String str) {
        List<T> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            try {
                // A parse failure is swallowed, leaving the list empty.
                list.addAll((Collection) this.gson.fromJson(str, (Type) ArrayList.class));
            } catch (Exception ignored) {
            }
        }
        return list;
    }

    @Override // io.objectbox.converter.PropertyConverter
    public String convertToDatabaseValue(List<T> list) {
        // Null and empty lists both become "", which reads back as an empty list rather than null.
        if (list != null && list.size() > 0) {
            try {
                return this.gson.toJson(list);
            } catch (Exception ignored) {
                return "";
            }
        }
        return "";
    }
}
