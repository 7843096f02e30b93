/*
 * Returns a view's text trimmed, so input of only whitespace reads as empty.
 */
package com.work.zhuangfangke.utils;

import android.widget.TextView;

public class StringUtils {

    /**
     * 控件中去掉首尾空白的文字
     */
    public static String doViewToString(TextView view) {
        return view.getText().toString().trim();
    }
}
