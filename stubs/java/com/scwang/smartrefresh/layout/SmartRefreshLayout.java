// Small stand-in for SmartRefreshLayout, written from this app's calls: a layout around one
// content view; a pull down at its top refreshes, a pull up at its bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener listener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean pulling;
    private final int pullDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Refreshes once the current call has returned, so a listener set right after is called. */
    public void autoRefresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        if (listener != null && !refreshing) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (enableLoadMore && !loading && listener instanceof OnRefreshLoadMoreListener) {
            loading = true;
            ((OnRefreshLoadMoreListener) listener).onLoadMore(this);
        }
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean pulled(float dy) {
        View content = content();
        if (dy > pullDistance) {
            return content == null || !content.canScrollVertically(-1);
        }
        return dy < -pullDistance && enableLoadMore && (content == null || !content.canScrollVertically(1));
    }

    /**
     * Watches every move before the content sees it, as a list or scroll view inside claims the
     * drag at its own slop: once it is a pull, the content gets a cancel and the rest is ours.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && pulled(dy)) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling && pulled(dy)) {
                    if (dy > 0) {
                        refresh();
                    } else {
                        loadMore();
                    }
                }
                break;
            default:
                break;
        }
        return pulling || super.dispatchTouchEvent(ev);
    }

    /** Keeps a gesture that starts where nothing takes it, so it can still become a pull. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
