/*
 * Binds the group edit screen's name and description fields and its settings radio controls onto
 * the activity's fields, and clears them again on unbind. Each view is looked up by id in a source
 * view. The one-argument constructor uses the window's decor view as that source and passes it to
 * the two-argument constructor. That constructor lets the superclass bind its own views before
 * these lookups run. unbind may run once: it nulls every field set here, then hands over to the
 * superclass.
 */
package com.elbefen.familyapp.ui.groups.edit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class UserGroupEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can reach the activity; setting it to null in unbind also marks the bindings as
   * cleared.
   */
  private UserGroupEditActivity target;

  @UiThread
  public UserGroupEditActivity_ViewBinding(UserGroupEditActivity target) {
    // The decor view spans the whole window content, so every id below is searched in the
    // activity's full layout; the content view therefore has to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGroupEditActivity_ViewBinding(UserGroupEditActivity target, View source) {
    // The superclass binds its views first, so base-class fields are set before any lookup here
    // runs.
    super(target, source);

    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is not found under source
    // or the view is not of the given class, and the quoted field description is used in that
    // error message.
    target.groupName = Utils.findRequiredViewAsType(source, R.id.user_group_edit_name, "field 'groupName'", EditText.class);
    target.groupDescription = Utils.findRequiredViewAsType(source, R.id.user_group_edit_description, "field 'groupDescription'", EditText.class);
    // Each setting is bound as its RadioGroup followed by one RadioButton field per option: two
    // options for most settings, three for who has to accept new members.
    target.groupCanSeePostsRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_can_see_posts, "field 'groupCanSeePostsRadioGroup'", RadioGroup.class);
    target.groupCanSeePostsEveryone = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_can_see_posts_everyone, "field 'groupCanSeePostsEveryone'", RadioButton.class);
    target.groupCanSeePostsOnlyMembers = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_can_see_posts_only_members, "field 'groupCanSeePostsOnlyMembers'", RadioButton.class);
    target.groupCanSeeMembersRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_can_see_members, "field 'groupCanSeeMembersRadioGroup'", RadioGroup.class);
    target.groupCanSeeMembersEveryone = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_can_see_members_everyone, "field 'groupCanSeeMembersEveryone'", RadioButton.class);
    target.groupCanSeeMembersOnlyMembers = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_can_see_members_only_members, "field 'groupCanSeeMembersOnlyMembers'", RadioButton.class);
    target.groupCanPostRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_can_post_to_group, "field 'groupCanPostRadioGroup'", RadioGroup.class);
    target.groupCanPostAllMembers = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_can_post_to_group_all_members, "field 'groupCanPostAllMembers'", RadioButton.class);
    target.groupCanPostOnlyAdmin = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_can_post_to_group_only_admin, "field 'groupCanPostOnlyAdmin'", RadioButton.class);
    target.groupAcceptMembersRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_has_to_accept_new_members, "field 'groupAcceptMembersRadioGroup'", RadioGroup.class);
    target.groupAcceptMembersNoOne = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_has_to_accept_new_members_no_one, "field 'groupAcceptMembersNoOne'", RadioButton.class);
    target.groupAcceptMembersAnyMember = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_has_to_accept_new_members_any_member, "field 'groupAcceptMembersAnyMember'", RadioButton.class);
    target.groupAcceptMembersAdmin = Utils.findRequiredViewAsType(source, R.id.user_group_edit_who_has_to_accept_new_members_admin, "field 'groupAcceptMembersAdmin'", RadioButton.class);
    target.groupDiscoveryRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_group_discovery, "field 'groupDiscoveryRadioGroup'", RadioGroup.class);
    target.groupDiscoveryPublic = Utils.findRequiredViewAsType(source, R.id.user_group_discovery_public, "field 'groupDiscoveryPublic'", RadioButton.class);
    target.groupDiscoveryOnlyMembers = Utils.findRequiredViewAsType(source, R.id.user_group_discovery_only_members, "field 'groupDiscoveryOnlyMembers'", RadioButton.class);
    target.groupInviteRadioGroup = Utils.findRequiredViewAsType(source, R.id.user_group_invite, "field 'groupInviteRadioGroup'", RadioGroup.class);
    target.groupInviteAnyMember = Utils.findRequiredViewAsType(source, R.id.user_group_invite_any_member, "field 'groupInviteAnyMember'", RadioButton.class);
    target.groupInviteOnlyAdmin = Utils.findRequiredViewAsType(source, R.id.user_group_invite_only_admin, "field 'groupInviteOnlyAdmin'", RadioButton.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first means a second unbind call throws
    // IllegalStateException instead of touching the activity again.
    UserGroupEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references to the views keeps them from outliving the binding
    // through these fields.
    target.groupName = null;
    target.groupDescription = null;
    target.groupCanSeePostsRadioGroup = null;
    target.groupCanSeePostsEveryone = null;
    target.groupCanSeePostsOnlyMembers = null;
    target.groupCanSeeMembersRadioGroup = null;
    target.groupCanSeeMembersEveryone = null;
    target.groupCanSeeMembersOnlyMembers = null;
    target.groupCanPostRadioGroup = null;
    target.groupCanPostAllMembers = null;
    target.groupCanPostOnlyAdmin = null;
    target.groupAcceptMembersRadioGroup = null;
    target.groupAcceptMembersNoOne = null;
    target.groupAcceptMembersAnyMember = null;
    target.groupAcceptMembersAdmin = null;
    target.groupDiscoveryRadioGroup = null;
    target.groupDiscoveryPublic = null;
    target.groupDiscoveryOnlyMembers = null;
    target.groupInviteRadioGroup = null;
    target.groupInviteAnyMember = null;
    target.groupInviteOnlyAdmin = null;

    // The superclass clears its own bindings last, after this class's fields.
    super.unbind();
  }
}
