/*
 * Holds one CommonNavigator as its only child and forwards page selection to it.
 */
package com.work.zhuangfangke.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.CommonNavigator;

/**
 * 标签栏容器
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes any earlier navigator first. onPageSelected needs this call beforehand, because
     * navigator is null until then.
     */
    public void setNavigator(CommonNavigator navigator) {
        this.navigator = navigator;
        removeAllViews();
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPageSelected(int position) {
        navigator.onPageSelected(position);
    }
}
