/*
 * Holds the log tag and whether verbose logging is enabled for it.
 */
package com.java.letao.utils;

import android.util.Log;

public class SlideDebug {

    public static final String TAG = "slide";
    public static final boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

}
