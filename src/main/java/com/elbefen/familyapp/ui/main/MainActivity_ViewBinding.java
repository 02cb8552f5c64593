/*
 * Binds MainActivity's layout into its fields and wires five navigation taps to the activity's
 * handlers, then undoes all of it on unbind. The constructor finds each view by resource id under
 * a root view, casts it to the field's type and stores it on the activity, failing at once if a
 * required view is missing. Views that carry click handlers are also held in this object's own
 * fields, so unbind can detach their listeners after it clears the activity's fields. The
 * superclass binding runs first in the constructor and last in unbind.
 */
package com.elbefen.familyapp.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MainActivity target;

  /**
   * Views with click listeners attached, kept so unbind can clear those listeners. The snap view
   * is the same object the activity also holds as navSnapIcon.
   */
  private View navSnapView;

  private View navFeedView;

  private View navChatView;

  private View navGroupsView;

  private View navProfileView;

  /**
   * Uses the activity window's decor view as the search root, so each id below may sit anywhere in
   * the activity's view tree.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The superclass binding runs before this class's lookups, and unbind reverses that order by
    // calling super last.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.feedContainer = Utils.findRequiredViewAsType(source, R.id.feed_content, "field 'feedContainer'", FrameLayout.class);
    target.chatContainer = Utils.findRequiredViewAsType(source, R.id.chat_content, "field 'chatContainer'", FrameLayout.class);
    target.groupsContainer = Utils.findRequiredViewAsType(source, R.id.groups_content, "field 'groupsContainer'", FrameLayout.class);
    target.eventsContainer = Utils.findRequiredViewAsType(source, R.id.events_content, "field 'eventsContainer'", FrameLayout.class);
    target.profileContainer = Utils.findRequiredViewAsType(source, R.id.profile_content, "field 'profileContainer'", FrameLayout.class);
    target.navFeedIcon = Utils.findRequiredViewAsType(source, R.id.nav_feed_icon, "field 'navFeedIcon'", ImageView.class);
    target.navChatIcon = Utils.findRequiredViewAsType(source, R.id.nav_chat_icon, "field 'navChatIcon'", ImageView.class);
    target.navGroupsIcon = Utils.findRequiredViewAsType(source, R.id.nav_groups_icon, "field 'navGroupsIcon'", ImageView.class);
    target.navProfileIcon = Utils.findRequiredViewAsType(source, R.id.nav_profile_icon, "field 'navProfileIcon'", ImageView.class);
    // nav_snap_icon is both a field and a click target, so it is found once as a plain View. That
    // one view is then cast for the field and reused for the listener, and the description names
    // both uses for the error message.
    view = Utils.findRequiredView(source, R.id.nav_snap_icon, "field 'navSnapIcon' and method 'onSnapButtonClick'");
    target.navSnapIcon = Utils.castView(view, R.id.nav_snap_icon, "field 'navSnapIcon'", ImageView.class);
    navSnapView = view;
    // A DebouncingOnClickListener ignores a click that arrives right after one it has just passed
    // on, so a burst of taps reaches onSnapButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSnapButtonClick();
      }
    });
    target.customToolbarBackground = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_background, "field 'customToolbarBackground'", FrameLayout.class);
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'customToolbar'", RelativeLayout.class);
    target.eventsButton = Utils.findRequiredViewAsType(source, R.id.events_button, "field 'eventsButton'", TextView.class);
    target.groupsButton = Utils.findRequiredViewAsType(source, R.id.groups_button, "field 'groupsButton'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.eventsLine = Utils.findRequiredViewAsType(source, R.id.events_line, "field 'eventsLine'", FrameLayout.class);
    target.groupsLine = Utils.findRequiredViewAsType(source, R.id.groups_line, "field 'groupsLine'", FrameLayout.class);
    target.toolbarBottomLine = Utils.findRequiredViewAsType(source, R.id.toolbar_bottom_line, "field 'toolbarBottomLine'", FrameLayout.class);
    target.groupsTabGroup = Utils.findRequiredViewAsType(source, R.id.groups_tab_group, "field 'groupsTabGroup'", RelativeLayout.class);
    target.eventsTabGroup = Utils.findRequiredViewAsType(source, R.id.events_tab_group, "field 'eventsTabGroup'", RelativeLayout.class);
    target.customToolbarBannerBackground = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_banner_background, "field 'customToolbarBannerBackground'", FrameLayout.class);
    target.toolbarBanner = Utils.findRequiredViewAsType(source, R.id.custom_toolbar_banner, "field 'toolbarBanner'", RelativeLayout.class);
    target.customSearchToolbarBackground = Utils.findRequiredViewAsType(source, R.id.custom_search_toolbar_background, "field 'customSearchToolbarBackground'", FrameLayout.class);
    target.customSearchToolbar = Utils.findRequiredViewAsType(source, R.id.custom_search_toolbar, "field 'customSearchToolbar'", RelativeLayout.class);
    target.simpleSearchEditText = Utils.findRequiredViewAsType(source, R.id.simple_search_edit_text, "field 'simpleSearchEditText'", EditText.class);
    target.customMenu = Utils.findRequiredViewAsType(source, R.id.custom_menu, "field 'customMenu'", RelativeLayout.class);
    target.groupMoreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'groupMoreButton'", ImageView.class);
    target.contactMoreButton = Utils.findRequiredViewAsType(source, R.id.simple_more_button, "field 'contactMoreButton'", ImageView.class);
    // These ids differ from the *_icon ids bound above. Taps are therefore taken on the nav_feed,
    // nav_chat, nav_groups and nav_profile views rather than on the icon fields, while snap is the
    // one entry whose click target is its icon.
    view = Utils.findRequiredView(source, R.id.nav_feed, "method 'onFeedButtonClick'");
    navFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_chat, "method 'onChatButtonClick'");
    navChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_groups, "method 'onGroupsButtonClick'");
    navGroupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupsButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_profile, "method 'onProfileButtonClick'");
    navProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileButtonClick();
      }
    });
  }

  /**
   * Clears everything the constructor set, in order: the activity's fields, then the listeners on
   * the held views, then the superclass bindings.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so this binding drops its reference to the activity before the clearing steps
    // run.
    this.target = null;

    // After this, any MainActivity code that reads these fields gets null rather than a view from
    // the old layout.
    target.feedContainer = null;
    target.chatContainer = null;
    target.groupsContainer = null;
    target.eventsContainer = null;
    target.profileContainer = null;
    target.navFeedIcon = null;
    target.navChatIcon = null;
    target.navGroupsIcon = null;
    target.navProfileIcon = null;
    target.navSnapIcon = null;
    target.customToolbarBackground = null;
    target.customToolbar = null;
    target.eventsButton = null;
    target.groupsButton = null;
    target.searchEditText = null;
    target.eventsLine = null;
    target.groupsLine = null;
    target.toolbarBottomLine = null;
    target.groupsTabGroup = null;
    target.eventsTabGroup = null;
    target.customToolbarBannerBackground = null;
    target.toolbarBanner = null;
    target.customSearchToolbarBackground = null;
    target.customSearchToolbar = null;
    target.simpleSearchEditText = null;
    target.customMenu = null;
    target.groupMoreButton = null;
    target.contactMoreButton = null;

    // Each anonymous listener captured target. Removing the listener breaks the link from the view
    // back to the activity.
    navSnapView.setOnClickListener(null);
    navSnapView = null;
    navFeedView.setOnClickListener(null);
    navFeedView = null;
    navChatView.setOnClickListener(null);
    navChatView = null;
    navGroupsView.setOnClickListener(null);
    navGroupsView = null;
    navProfileView.setOnClickListener(null);
    navProfileView = null;

    super.unbind();
  }
}
