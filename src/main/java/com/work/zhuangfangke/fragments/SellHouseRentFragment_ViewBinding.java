/*
 * Assigns each of SellHouseRentFragment's bound fields to the view with its id in the inflated
 * layout. Clicks on the sale time text and the submit button are routed to onViewClicked through
 * debouncing listeners. The constructor fails if any required id is missing or has the wrong type.
 * unbind nulls the fields, detaches both listeners and clears the target, so it may run only once.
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
import com.work.zhuangfangke.widget.NoScrollGridView;

import org.angmarch.views.NiceSpinner;

public class SellHouseRentFragment_ViewBinding implements Unbinder {
  private SellHouseRentFragment target;

  /**
   * Kept so that unbind can remove the click listener, even though the fragment's own field is
   * nulled.
   */
  private View saleTimeEtView;
  private View btnSubmitView;

  @UiThread
  public SellHouseRentFragment_ViewBinding(final SellHouseRentFragment target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", CleanableEditView.class);
    target.contactWayEt = Utils.findRequiredViewAsType(source, R.id.contact_way_et, "field 'contactWayEt'", CleanableEditView.class);
    target.listingTypeEt = Utils.findRequiredViewAsType(source, R.id.listing_type_et, "field 'listingTypeEt'", NiceSpinner.class);
    target.indoorAreaEt = Utils.findRequiredViewAsType(source, R.id.indoor_area_et, "field 'indoorAreaEt'", CleanableEditView.class);
    target.detailedAddressEt = Utils.findRequiredViewAsType(source, R.id.detailed_address_et, "field 'detailedAddressEt'", CleanableEditView.class);
    // Looked up as a plain View first, so the same view can be cast for the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.sale_time_et, "field 'saleTimeEt' and method 'onViewClicked'");
    target.saleTimeEt = Utils.castView(view, R.id.sale_time_et, "field 'saleTimeEt'", TextView.class);
    saleTimeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.readContent = Utils.findRequiredViewAsType(source, R.id.readContent, "field 'readContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellHouseRentFragment target = this.target;
    // A null target means unbind already ran; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contactWayEt = null;
    target.listingTypeEt = null;
    target.indoorAreaEt = null;
    target.detailedAddressEt = null;
    target.saleTimeEt = null;
    target.gridView = null;
    target.btnSubmit = null;
    target.readContent = null;

    // Detaching the listeners stops a later click from reaching a fragment whose views have been
    // released.
    saleTimeEtView.setOnClickListener(null);
    saleTimeEtView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
