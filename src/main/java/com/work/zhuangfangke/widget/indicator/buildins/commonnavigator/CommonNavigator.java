/*
 * Lays out a row of equal-width titles over an indicator, both taken from a
 * CommonNavigatorAdapter. setAdapter rebuilds every child and selects page 0. onPageSelected then
 * tells each title whether it is selected and hands the selected title view to the indicator,
 * which reads its bounds.
 */
package com.work.zhuangfangke.widget.indicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 一行等宽的标题，指示器在选中的标题下面
 */
public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        removeAllViews();
        titleContainer.removeAllViews();
        indicator = adapter.getIndicator(getContext());
        // Added before the title row, so the FrameLayout draws the indicator underneath the
        // titles.
        addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            // Width 0 with weight 1 splits the row equally. Title views and the indicator must be
            // Views, or these casts fail.
            titleContainer.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(0);
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            ((IPagerTitleView) titleContainer.getChildAt(i)).onSelected(i == position);
        }
        // With no titles, or an index past the last one, the titles are still updated but the
        // indicator keeps its previous title.
        if (position < titleContainer.getChildCount()) {
            indicator.onSelected(titleContainer.getChildAt(position));
        }
    }
}
