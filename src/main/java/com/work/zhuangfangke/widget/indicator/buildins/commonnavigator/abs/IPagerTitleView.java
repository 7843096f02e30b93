/*
 * Receives true when this title is selected and false otherwise.
 */
package com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs;

/**
 * 标签栏中的一个标题
 */
public interface IPagerTitleView {
    void onSelected(boolean selected);
}
