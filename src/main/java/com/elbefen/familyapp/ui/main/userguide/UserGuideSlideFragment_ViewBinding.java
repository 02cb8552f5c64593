/*
 * Connects the optional start button of a slide to onStartAppClick through a debounced listener,
 * and removes that listener on unbind.
 */
package com.elbefen.familyapp.ui.main.userguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elbefen.familyapp.R;

public class UserGuideSlideFragment_ViewBinding implements Unbinder {
  private UserGuideSlideFragment target;

  private View startAppButton;

  @UiThread
  public UserGuideSlideFragment_ViewBinding(UserGuideSlideFragment target, View source) {
    this.target = target;

    View view;
    // Only some slide layouts contain this button; when it is absent, view is null and no click is
    // wired.
    view = source.findViewById(R.id.user_guide_start_btn);
    if (view != null) {
      startAppButton = view;
      // Debouncing ignores a repeated click that arrives before the current click has been
      // handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onStartAppClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideSlideFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only a button that was found has a listener to remove.
    if (startAppButton != null) {
      startAppButton.setOnClickListener(null);
      startAppButton = null;
    }
  }
}
