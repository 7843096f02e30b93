/*
 * Thin wrappers over android.util.Log. String.valueOf makes a null message log as the text "null".
 */
package com.work.zhuangfangke.common;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "zhuangfangke";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
