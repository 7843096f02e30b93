/*
 * Reads and writes strings in one private preferences file named config. apply writes to disk in
 * the background, but a read right after a put already sees the new value from memory.
 */
package com.work.zhuangfangke.common;

import android.content.Context;

/**
 * 本地保存的配置（token、账号）
 */
public class SPUtils {
    private static final String NAME = "config";

    public static String getStringData(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putStringData(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
