// Small stand-in for SmartRefreshLayout's RefreshLayout, written from this app's calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
