/*
 * Connects ProfilePictureThumbnail's profilePictureThumbnailView field to the view with id
 * profile_picture_thumbnail, and disconnects it in unbind. The one-argument constructor searches
 * the target view itself; the two-argument form searches the given source. findRequiredViewAsType
 * fails when the view is missing or of another type. unbind nulls the field, and a second call
 * throws IllegalStateException.
 */
package com.elbefen.familyapp.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class ProfilePictureThumbnail_ViewBinding implements Unbinder {
  private ProfilePictureThumbnail target;

  @UiThread
  public ProfilePictureThumbnail_ViewBinding(ProfilePictureThumbnail target) {
    this(target, target);
  }

  @UiThread
  public ProfilePictureThumbnail_ViewBinding(ProfilePictureThumbnail target, View source) {
    this.target = target;

    target.profilePictureThumbnailView = Utils.findRequiredViewAsType(source, R.id.profile_picture_thumbnail, "field 'profilePictureThumbnailView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePictureThumbnail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePictureThumbnailView = null;
  }
}
