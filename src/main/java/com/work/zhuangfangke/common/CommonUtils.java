/*
 * Reports whether the device has a connected active network. It uses the application context, so
 * callers don't need a Context of their own.
 */
package com.work.zhuangfangke.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.work.zhuangfangke.CaiNiaoApplication;

public class CommonUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) CaiNiaoApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        return info != null && info.isConnected();
    }
}
