/*
 * Binds the fragment's tabs and pager views by id from the inflated layout and clears them on
 * unbind. Butter Knife's required lookup throws if either view is missing or has another type.
 */
package com.elbefen.familyapp.ui.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class MediaDetailedViewFragment_ViewBinding implements Unbinder {
  private MediaDetailedViewFragment target;

  @UiThread
  public MediaDetailedViewFragment_ViewBinding(MediaDetailedViewFragment target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.media_type_tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.media_type_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaDetailedViewFragment target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
  }
}
