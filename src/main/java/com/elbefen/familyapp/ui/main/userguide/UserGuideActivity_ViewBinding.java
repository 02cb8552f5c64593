/*
 * Finds the activity's pager and indicator by id under a root view and assigns them to its fields,
 * after the view bindings of BaseActivity. unbind clears the fields again.
 */
package com.elbefen.familyapp.ui.main.userguide;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;
import com.elbefen.familyapp.ui.components.CirclePageIndicator;

public class UserGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UserGuideActivity target;

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideActivity_ViewBinding(UserGuideActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if a view is missing or has the wrong type, naming the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.user_guide_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.user_guide_indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    UserGuideActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;

    // Clears this class's fields first, then the ones bound by the base class.
    super.unbind();
  }
}
