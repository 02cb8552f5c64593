/*
 * Binds the profile view's locked-content container into the activity and clears it on unbind,
 * wrapped by the base activity binding, which runs first on bind and last on unbind.
 */
package com.elbefen.familyapp.ui.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class ProfileViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProfileViewActivity target;

  @UiThread
  public ProfileViewActivity_ViewBinding(ProfileViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileViewActivity_ViewBinding(ProfileViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lockedView = Utils.findRequiredViewAsType(source, R.id.contact_locked_fragment, "field 'lockedView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfileViewActivity target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockedView = null;

    super.unbind();
  }
}
