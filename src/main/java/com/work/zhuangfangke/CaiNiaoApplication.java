/*
 * Stores the application Context in a static field during onCreate so that getAppContext can hand
 * it out anywhere afterwards.
 */
package com.work.zhuangfangke;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局 Context
 */
public class CaiNiaoApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
