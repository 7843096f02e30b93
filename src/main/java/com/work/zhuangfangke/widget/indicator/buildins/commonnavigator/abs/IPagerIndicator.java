/*
 * Called by CommonNavigator with the selected title view, whose bounds the indicator can use.
 */
package com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * 画在选中标题下面的指示器
 */
public interface IPagerIndicator {
    void onSelected(View title);
}
