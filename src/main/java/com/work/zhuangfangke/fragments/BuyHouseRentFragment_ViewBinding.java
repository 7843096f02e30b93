/*
 * Connects BuyHouseRentFragment's view fields and submit click to the inflated layout, and undoes
 * that connection. The constructor looks up each view by its id; ButterKnife's lookups throw if a
 * view is missing or has the wrong type. Clicks on btnSubmit go through a
 * DebouncingOnClickListener to the fragment's onViewClicked. unbind sets the fields to null and
 * removes the listener.
 */
package com.work.zhuangfangke.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lljjcoder.style.citylist.widget.CleanableEditView;
import com.work.zhuangfangke.R;

public class BuyHouseRentFragment_ViewBinding implements Unbinder {
  private BuyHouseRentFragment target;

  /**
   * Keeps the button so unbind can remove its click listener.
   */
  private View view2131296317;

  @UiThread
  public BuyHouseRentFragment_ViewBinding(final BuyHouseRentFragment target, View source) {
    this.target = target;

    View view;
    target.listTitleTv = Utils.findRequiredViewAsType(source, R.id.list_title_tv, "field 'listTitleTv'", CleanableEditView.class);
    target.listPhoneTv = Utils.findRequiredViewAsType(source, R.id.list_phone_tv, "field 'listPhoneTv'", CleanableEditView.class);
    target.listContentTv = Utils.findRequiredViewAsType(source, R.id.list_content_tv, "field 'listContentTv'", CleanableEditView.class);
    // Looked up once as a plain View because it serves both as the btnSubmit field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.readContent = Utils.findRequiredViewAsType(source, R.id.readContent, "field 'readContent'", TextView.class);
    target.listPhonePresentTv = Utils.findRequiredViewAsType(source, R.id.list_phone_present_tv, "field 'listPhonePresentTv'", CleanableEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyHouseRentFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTitleTv = null;
    target.listPhoneTv = null;
    target.listContentTv = null;
    target.btnSubmit = null;
    target.readContent = null;
    target.listPhonePresentTv = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbinding.
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
