/*
 * Reads the screen width in pixels from the application context's display metrics.
 */
package com.work.zhuangfangke.utils;

import com.work.zhuangfangke.CaiNiaoApplication;

public class UIUtils {

    public static int getScreenMeasuredWidth() {
        return CaiNiaoApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }
}
