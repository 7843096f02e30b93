/*
 * Draws a rounded bar under the selected title, spanning from its left edge to its right edge.
 * Settings take effect on the next draw. onSelected stores the title and invalidates so the bar
 * moves, and nothing is drawn until a title is set.
 */
package com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.work.zhuangfangke.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * 选中标题下的圆角矩形
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(int color) {
        paint.setColor(color);
    }

    @Override
    public void onSelected(View title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title != null) {
            // Title edges are relative to the title row, which fills the navigator at the same
            // origin as this view. The bar sits yOffset above the bottom: height 100, yOffset 4
            // and lineHeight 6 give a top of 90 and a bottom of 96.
            rect.set(title.getLeft(), getHeight() - yOffset - lineHeight, title.getRight(), getHeight() - yOffset);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
        }
    }
}
