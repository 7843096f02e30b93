/*
 * Connects DecorationListingsFragment to its inflated layout and detaches it again. The
 * constructor finds each required view by id, casts it to the field's type and stores it on the
 * fragment. It also routes submit-button clicks to onViewClicked. unbind later nulls those fields
 * and removes the click listener. The fragment's own null checks on its views depend on that
 * nulling.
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

import org.angmarch.views.NiceSpinner;

public class DecorationListingsFragment_ViewBinding implements Unbinder {
  private DecorationListingsFragment target;

  private View btnSubmitView;

  /**
   * Runs once, when the fragment binds; a required view that is missing from the layout fails here
   * rather than later at use.
   */
  @UiThread
  public DecorationListingsFragment_ViewBinding(final DecorationListingsFragment target,
      View source) {
    this.target = target;

    View view;
    target.rentNameTv = Utils.findRequiredViewAsType(source, R.id.rent_name_tv, "field 'rentNameTv'", CleanableEditView.class);
    target.rentPhoneTv = Utils.findRequiredViewAsType(source, R.id.rent_phone_tv, "field 'rentPhoneTv'", CleanableEditView.class);
    target.rentNdoorTv = Utils.findRequiredViewAsType(source, R.id.rent_ndoor_tv, "field 'rentNdoorTv'", CleanableEditView.class);
    target.rentCitySt = Utils.findRequiredViewAsType(source, R.id.rent_city_st, "field 'rentCitySt'", NiceSpinner.class);
    target.rentCountrySt = Utils.findRequiredViewAsType(source, R.id.rent_country_st, "field 'rentCountrySt'", NiceSpinner.class);
    target.rentDetailedAddressTv = Utils.findRequiredViewAsType(source, R.id.rent_detailed_address_tv, "field 'rentDetailedAddressTv'", CleanableEditView.class);
    target.rentHuxingTv = Utils.findRequiredViewAsType(source, R.id.rent_huxing_tv, "field 'rentHuxingTv'", NiceSpinner.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    // The button is kept here so unbind can remove its listener without going through the target,
    // which unbind clears first.
    btnSubmitView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too closely, which keeps a
    // quick double tap from posting the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.readContent = Utils.findRequiredViewAsType(source, R.id.readContent, "field 'readContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorationListingsFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first stops a repeated call from running the field resets again.
    this.target = null;

    target.rentNameTv = null;
    target.rentPhoneTv = null;
    target.rentNdoorTv = null;
    target.rentCitySt = null;
    target.rentCountrySt = null;
    target.rentDetailedAddressTv = null;
    target.rentHuxingTv = null;
    target.btnSubmit = null;
    target.readContent = null;

    // Removing the listener lets a click that arrives after unbinding no longer reach the
    // fragment.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
