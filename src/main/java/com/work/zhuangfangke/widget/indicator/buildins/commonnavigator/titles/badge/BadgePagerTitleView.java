/*
 * FrameLayout that wraps one title view and forwards selection to it.
 */
package com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 包着一个标题，可在其上加角标
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView innerPagerTitleView;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier inner title. The inner object must be a View, and this must run before
     * onSelected, which dereferences it.
     */
    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        this.innerPagerTitleView = innerPagerTitleView;
        removeAllViews();
        addView((View) innerPagerTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSelected(boolean selected) {
        innerPagerTitleView.onSelected(selected);
    }
}
