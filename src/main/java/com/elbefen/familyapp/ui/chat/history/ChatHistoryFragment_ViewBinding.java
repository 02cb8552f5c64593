/*
 * Connects the pending-friend-requests view to the fragment's viewPendingRequests through a
 * debouncing click listener. It keeps the view so unbind can detach that listener. The source view
 * must contain that id, or findRequiredView throws.
 */
package com.elbefen.familyapp.ui.chat.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class ChatHistoryFragment_ViewBinding implements Unbinder {
  private ChatHistoryFragment target;

  private View view2131296719;

  @UiThread
  public ChatHistoryFragment_ViewBinding(final ChatHistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pending_friend_requests, "method 'viewPendingRequests'");
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPendingRequests();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding works once only. A second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296719.setOnClickListener(null);
    view2131296719 = null;
  }
}
