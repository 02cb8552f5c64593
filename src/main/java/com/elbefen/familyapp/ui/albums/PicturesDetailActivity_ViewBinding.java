/*
 * Butter Knife binding for the detail activity. The constructor finds the pager and the info view
 * in the given root, which is the window's decor view when no root is given, and assigns them to
 * the activity's fields. It throws if either view is missing or has the wrong type.
 */
package com.elbefen.familyapp.ui.albums;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class PicturesDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PicturesDetailActivity target;

  @UiThread
  public PicturesDetailActivity_ViewBinding(PicturesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturesDetailActivity_ViewBinding(PicturesDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pictures_pager, "field 'viewPager'", ViewPager.class);
    target.pictureInfoView = Utils.findRequiredViewAsType(source, R.id.picture_info, "field 'pictureInfoView'", TextView.class);
  }

  @Override
  public void unbind() {
    PicturesDetailActivity target = this.target;
    // unbind may run only once. It clears the activity's fields before the base binding unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pictureInfoView = null;

    super.unbind();
  }
}
