/*
 * Writes error-level lines to the Android log under one fixed tag.
 */
package com.galderel.kkw.sdk.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "KKW_LOG";

    public static void e(String msg) {
        // String.valueOf turns a null message into the text null before Log.e sees it.
        Log.e(TAG, String.valueOf(msg));
    }
}
