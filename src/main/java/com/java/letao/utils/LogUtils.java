/*
 * Writes an error-level log entry with the message and its exception.
 */
package com.java.letao.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
