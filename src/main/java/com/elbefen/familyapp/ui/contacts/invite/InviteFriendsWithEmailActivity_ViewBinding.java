/*
 * ButterKnife view binding for the invite screen. The constructor finds the row container, the
 * scroll view and the invite button under the source view, assigns the first two to the activity
 * and connects the button to onInviteBtnClick. unbind reverses these steps. Each instance serves
 * one target, and calling unbind a second time throws.
 */
package com.elbefen.familyapp.ui.contacts.invite;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class InviteFriendsWithEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InviteFriendsWithEmailActivity target;

  private View view2131296551;

  @UiThread
  public InviteFriendsWithEmailActivity_ViewBinding(InviteFriendsWithEmailActivity target) {
    // Uses the window's decor view as the root under which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsWithEmailActivity_ViewBinding(final InviteFriendsWithEmailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.userDatasView = Utils.findRequiredViewAsType(source, R.id.invite_user_datas, "field 'userDatasView'", LinearLayout.class);
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.invite_content_scroll_view, "field 'contentScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.invite_btn, "method 'onInviteBtnClick'");
    view2131296551 = view;
    // DebouncingOnClickListener ignores a tap that follows another too quickly, so a double tap
    // does not start two sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsWithEmailActivity target = this.target;
    // A cleared target marks the binding as used up, so a second unbind fails here instead of
    // touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userDatasView = null;
    target.contentScrollView = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // listener.
    view2131296551.setOnClickListener(null);
    view2131296551 = null;

    super.unbind();
  }
}
