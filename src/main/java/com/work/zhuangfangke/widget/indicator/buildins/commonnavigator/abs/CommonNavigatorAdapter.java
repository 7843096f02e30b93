/*
 * Supplies the title count, one title per index, and the indicator. CommonNavigator casts both
 * returned objects to View.
 */
package com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * 提供标签栏的标题和指示器
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
