/*
 * Every key lives in one private preferences file. put chooses the typed setter from the value's
 * runtime type, and get chooses the getter from the default's type, so callers cast the returned
 * Object. For example, get(context, "n", 0) returns an Integer. Reading a key as a type other than
 * the one stored makes SharedPreferences throw ClassCastException.
 */
package com.java.letao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store over SharedPreferences. The stored type follows the value on put and the
 * default value on get.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type must be a String. A Double, for example, fails this cast. A null
            // value passed to putString removes the key.
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediate get already sees the value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null default reaches this branch and returns null when the key is absent.
        return sp.getString(key, (String) defaultValue);
    }

    /**
     * Removes every stored key.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Only this file's keys are cleared.
        sp.edit().clear().apply();
    }
}
