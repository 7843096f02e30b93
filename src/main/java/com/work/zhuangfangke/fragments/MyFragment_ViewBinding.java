/*
 * Copies views out of an inflated layout into the view fields of a MyFragment, and later clears
 * them. The constructor looks up each id under source and stores the typed view in the matching
 * field. unbind drops the link to the fragment and then nulls every field it set, so each instance
 * can be unbound once.
 */
package com.work.zhuangfangke.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.work.zhuangfangke.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Must run on the main thread after the layout holding all these ids has been inflated into
   * source. findRequiredViewAsType throws IllegalStateException, naming the quoted field, when an
   * id is missing or its view is not of the given class, so one absent view fails the whole
   * binding.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Any subclass of the given class is accepted, so civ_head only needs to be some ImageView in
    // the layout.
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", ImageView.class);
    target.tv_zero = Utils.findRequiredViewAsType(source, R.id.tv_zero, "field 'tv_zero'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_four = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tv_four'", TextView.class);
    target.tv_five = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tv_five'", TextView.class);
    target.tv_six = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tv_six'", TextView.class);
    target.tv_seven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tv_seven'", TextView.class);
    target.tv_eight = Utils.findRequiredViewAsType(source, R.id.tv_eight, "field 'tv_eight'", TextView.class);
    target.tv_nine = Utils.findRequiredViewAsType(source, R.id.tv_nine, "field 'tv_nine'", TextView.class);
    target.tv_ten = Utils.findRequiredViewAsType(source, R.id.tv_ten, "field 'tv_ten'", TextView.class);
    target.tv_eleven = Utils.findRequiredViewAsType(source, R.id.tv_eleven, "field 'tv_eleven'", TextView.class);
    target.tv_twelve = Utils.findRequiredViewAsType(source, R.id.tv_twelve, "field 'tv_twelve'", TextView.class);
    target.tv_sy = Utils.findRequiredViewAsType(source, R.id.tv_sy, "field 'tv_sy'", TextView.class);
    target.ll_my_info = Utils.findRequiredViewAsType(source, R.id.ll_my_info, "field 'll_my_info'", LinearLayout.class);
    // The field name refreshLayout differs from its id refresh_layout, and the quoted message uses
    // the field name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared first while the fields below stay reachable.
    MyFragment target = this.target;
    // A second unbind on the same instance lands here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the fragment no longer holds its old
    // views; a new binding must be added in both places.
    target.ll_head = null;
    target.tv_left = null;
    target.tv_title = null;
    target.tv_right = null;
    target.tv_username = null;
    target.civ_head = null;
    target.tv_zero = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_four = null;
    target.tv_five = null;
    target.tv_six = null;
    target.tv_seven = null;
    target.tv_eight = null;
    target.tv_nine = null;
    target.tv_ten = null;
    target.tv_eleven = null;
    target.tv_twelve = null;
    target.tv_sy = null;
    target.ll_my_info = null;
    target.refreshLayout = null;
  }
}
