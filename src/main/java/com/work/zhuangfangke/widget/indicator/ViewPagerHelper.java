/*
 * Forwards each page selection of a ViewPager to a MagicIndicator. Scroll offsets are not passed
 * on, so titles switch only when a page becomes selected.
 */
package com.work.zhuangfangke.widget.indicator;

import android.support.v4.view.ViewPager;

/**
 * 让标签栏跟随 ViewPager 的翻页
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
