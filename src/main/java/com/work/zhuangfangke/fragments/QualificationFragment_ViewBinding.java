package com.work.zhuangfangke.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.work.zhuangfangke.R;
import com.work.zhuangfangke.widget.indicator.MagicIndicator;

/**
 * Binding the fields at construction and nulling them in unbind keeps the fragment from holding
 * views after they are released.
 */
public class QualificationFragment_ViewBinding implements Unbinder {
  private QualificationFragment target;

  @UiThread
  public QualificationFragment_ViewBinding(QualificationFragment target, View source) {
    this.target = target;

    // Assigns QualificationFragment's tab indicator from the source view; the id queli_tab must be
    // a MagicIndicator or this throws.
    target.queliTab = Utils.findRequiredViewAsType(source, R.id.queli_tab, "field 'queliTab'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QualificationFragment target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.queliTab = null;
    // Both fields are cleared so the fragment no longer refers to the views once they are gone.
    target.viewpager = null;
  }
}
