/*
 * Assigns HomeFragment's refresh layout and RecyclerView fields from views found in the given
 * source view, and clears them again in unbind. The constructor throws if a required view is
 * absent or has the wrong type, so both ids must exist in the layout passed in.
 */
package com.work.zhuangfangke.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.work.zhuangfangke.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted field description is what appears in the error message when the view can't be
    // found.
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshlayout = null;
    target.mRecyclerView = null;
  }
}
