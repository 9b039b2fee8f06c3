/*
 * Static logging helpers that send every message to android.util.Log under one fixed tag, gated by
 * a single shared switch. Each level has two overloads: one logs the message alone, and the other
 * prefixes it with a caller-given label and a separator.
 */
package com.norteria.fx.core.baselibrary.utils;

import android.util.Log;

/**
 * Log统一管理类
 */
public class LogUtils {
    private LogUtils() {
    }

    /**
     * True by default, so every level logs until setDebugLogModel(false) is called; after that all
     * eight methods return without logging.
     */
    private static boolean DEBUG_VERSION = true;

    public static void setDebugLogModel(boolean debug) {
        DEBUG_VERSION = debug;
    }

    private static final String LOG_TAG = "YWSDK";

    public static void i(Object msg) {
        if (DEBUG_VERSION) {
            // String.valueOf turns a null msg into the text "null" instead of throwing.
            Log.i(LOG_TAG, String.valueOf(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (DEBUG_VERSION) {
            // For example, i("Pay", 5) logs "Pay >>>>>> 5" at info level under the tag YWSDK; the
            // tag argument never becomes the Log tag.
            Log.i(LOG_TAG, tag + " >>>>>> " + msg);
        }
    }

    public static void d(Object msg) {
        if (DEBUG_VERSION) {
            Log.d(LOG_TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, Object msg) {
        if (DEBUG_VERSION) {
            Log.d(LOG_TAG, tag + " >>>>>> " + msg);
        }
    }

    public static void w(Object msg) {
        if (DEBUG_VERSION) {
            Log.w(LOG_TAG, String.valueOf(msg));
        }
    }

    public static void w(String tag, Object msg) {
        if (DEBUG_VERSION) {
            Log.w(LOG_TAG, tag + " >>>>>> " + msg);
        }
    }

    public static void e(Object msg) {
        if (DEBUG_VERSION) {
            Log.e(LOG_TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg) {
        if (DEBUG_VERSION) {
            Log.e(LOG_TAG, tag + " >>>>>> " + msg);
        }
    }

}
