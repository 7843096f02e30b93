/*
 * Centered single-line title whose color is clipColor while selected and the normal text color
 * otherwise.
 */
package com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 标题文字：选中时用 clipColor，其余用文字颜色
 */
public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int textColor;
    private int clipColor;
    private boolean selected;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        // Each setter recomputes the shown color from selected, so setTextColor, setClipColor and
        // onSelected can run in any order. The calls go to super so they skip this override. Both
        // colors are 0 until set.
        super.setTextColor(selected ? clipColor : textColor);
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        super.setTextColor(selected ? clipColor : textColor);
    }

    @Override
    public void onSelected(boolean selected) {
        this.selected = selected;
        super.setTextColor(selected ? clipColor : textColor);
    }
}
