package com.java.letao.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Builds beans from JSON objects with Gson; bean field names equal the JSON keys.
 */
public class JsonUtils {

    private static final Gson mGson = new Gson();

    public static <T> T deserialize(JsonObject json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }
}
