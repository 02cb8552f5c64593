/*
 * Wires the update button of VersionForcingActivity's layout to onUpdateClick through a debounced
 * listener, and detaches it on unbind. No activity fields are bound here. The only thing bound is
 * the click target, whose view is kept so its listener can be cleared later.
 */
package com.elbefen.familyapp.ui.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class VersionForcingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VersionForcingActivity target;

  private View updateView;

  @UiThread
  public VersionForcingActivity_ViewBinding(VersionForcingActivity target) {
    // Searches the whole window decor view for version_forcing_update_btn.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionForcingActivity_ViewBinding(final VersionForcingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the button id is absent, naming onUpdateClick in the error.
    view = Utils.findRequiredView(source, R.id.version_forcing_update_btn, "method 'onUpdateClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
  }

  @Override
  public void unbind() {
    VersionForcingActivity target = this.target;
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    updateView.setOnClickListener(null);
    updateView = null;

    super.unbind();
  }
}
