/*
 * Registers ActivityModule's two provider methods with Dagger's object graph and lists the classes
 * that graph may member-inject. getBindings wraps the supplied module instance in one
 * ProvidesBinding per @Provides method, keyed by the full name of the provided type. The
 * ActivityController binding has no dependencies and simply calls the module. The
 * ProximitySensorManager binding must be attached first: attach looks up the LogUtil binding, and
 * get passes that binding's value to the module on each call. The flags handed to the superclass
 * mirror the @Module attributes on ActivityModule.
 */
package com.elbefen.familyapp.ui;

import com.elbefen.familyapp.service.ProximitySensorManager;
import com.elbefen.familyapp.util.LogUtil;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
  /**
   * Each entry is a member-injection key: the prefix "members/" followed by a class's full name.
   * There is one key for every class in ActivityModule's injects list, so a screen added there has
   * to be added here too, or this adapter gives it no entry.
   */
  private static final String[] INJECTS = { "members/com.elbefen.familyapp.ui.login.LoginActivity", "members/com.elbefen.familyapp.ui.main.FriendLockedFragment", "members/com.elbefen.familyapp.ui.main.UserLockedActivity", "members/com.elbefen.familyapp.ui.contacts.invite.InviteFriendsWithEmailActivity", "members/com.elbefen.familyapp.ui.callclient.CallClientActivity", "members/com.elbefen.familyapp.ui.main.userguide.UserGuideActivity", "members/com.elbefen.familyapp.ui.main.userguide.UserGuideSlideFragment", "members/com.elbefen.familyapp.ui.main.VersionForcingActivity", "members/com.elbefen.familyapp.ui.main.VersionWarningDialog", "members/com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryActivity", "members/com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryInputFragment", "members/com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryDoneFragment", "members/com.elbefen.familyapp.ui.videos.VideoDetailActivity", "members/com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView", "members/com.elbefen.familyapp.ui.chat.dialog.MessageSendConfirmationDialog", "members/com.elbefen.familyapp.ui.chat.dialog.MessageResendDialogFragment", "members/com.elbefen.familyapp.ui.albums.PicturesActivity", "members/com.elbefen.familyapp.ui.albums.PicturesDetailActivity", "members/com.elbefen.familyapp.ui.albums.PictureSingleDetailActivity", "members/com.elbefen.familyapp.ui.albums.PictureDetailFragment", "members/com.elbefen.familyapp.ui.main.MainActivity", "members/com.elbefen.familyapp.ui.contacts.search.ContactSearchActivity", "members/com.elbefen.familyapp.ui.contacts.search.ContactSearchFragment", "members/com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestCancelDialogFragment", "members/com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestSendingDialogFragment", "members/com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestConfirmationDialogFragment", "members/com.elbefen.familyapp.ui.contacts.friendrequest.FriendRequestsActivity", "members/com.elbefen.familyapp.ui.contacts.friendrequest.FriendRequestsFragment", "members/com.elbefen.familyapp.ui.contacts.friendrequest.dialog.RemoveFriendDialogFragment", "members/com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendStatusDialogFragment", "members/com.elbefen.familyapp.ui.profile.ProfileViewActivity", "members/com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewActivity", "members/com.elbefen.familyapp.ui.profile.MyProfileViewFragment", "members/com.elbefen.familyapp.ui.profile.ProfileViewFragment", "members/com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewFragment", "members/com.elbefen.familyapp.ui.feed.FeedFragment", "members/com.elbefen.familyapp.ui.feed.NewsDetailViewActivity", "members/com.elbefen.familyapp.ui.feed.NewsDetailViewFragment", "members/com.elbefen.familyapp.ui.chat.history.ChatHistoryFragment", "members/com.elbefen.familyapp.ui.contacts.ContactsFragment", "members/com.elbefen.familyapp.ui.groups.UserGroupsFragment", "members/com.elbefen.familyapp.ui.groups.UserGroupsActivity", "members/com.elbefen.familyapp.ui.groups.dialog.UserGroupLeaveDialogFragment", "members/com.elbefen.familyapp.ui.groups.dialog.UserGroupJoinDialogFragment", "members/com.elbefen.familyapp.ui.groups.dialog.UserGroupNotificationsSubscribeDialogFragment", "members/com.elbefen.familyapp.ui.groups.dialog.UserGroupNotificationsUnsubscribeDialogFragment", "members/com.elbefen.familyapp.ui.groups.dialog.UserGroupInvitationResponseDialogFragment", "members/com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewActivity", "members/com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewFragment", "members/com.elbefen.familyapp.ui.events.EventsFragment", "members/com.elbefen.familyapp.ui.events.invites.EventInvitesActivity", "members/com.elbefen.familyapp.ui.events.invites.EventInvitesFragment", "members/com.elbefen.familyapp.ui.contacts.ContactsActivity", "members/com.elbefen.familyapp.ui.upload.MediaPickerFragment", "members/com.elbefen.familyapp.ui.upload.UploadActivity", "members/com.elbefen.familyapp.ui.upload.UploadDetailsFragment", "members/com.elbefen.familyapp.ui.media.MediaDetailedViewFragment", "members/com.elbefen.familyapp.ui.media.MediaDetailedViewActivity", "members/com.elbefen.familyapp.ui.media.PicsMediaListFragment", "members/com.elbefen.familyapp.ui.media.AlbumsMediaListFragment", "members/com.elbefen.familyapp.ui.media.VideosMediaListFragment", "members/com.elbefen.familyapp.ui.groups.members.UserGroupMembersActivity", "members/com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment", "members/com.elbefen.familyapp.ui.groups.members.selection.UserGroupMemberSelectionActivity", "members/com.elbefen.familyapp.ui.groups.members.selection.UserGroupMemberSelectionFragment", "members/com.elbefen.familyapp.ui.post.PostEditActivity", "members/com.elbefen.familyapp.ui.profile.ProfileEditActivity", "members/com.elbefen.familyapp.ui.groups.edit.UserGroupEditActivity", "members/com.elbefen.familyapp.ui.events.edit.EventEditActivity", "members/com.elbefen.familyapp.ui.events.detailed.EventDetailedViewFragment", "members/com.elbefen.familyapp.ui.events.detailed.EventDetailedViewActivity", "members/com.elbefen.familyapp.ui.profile.ChangePasswordActivity", "members/com.elbefen.familyapp.ui.upload.dialog.MediaCaptureDialogFragment", "members/com.elbefen.familyapp.ui.post.PostDetailsFragment", "members/com.elbefen.familyapp.ui.post.PostDetailsActivity", "members/com.elbefen.familyapp.ui.upload.history.UploadHistoryFragment", "members/com.elbefen.familyapp.ui.upload.history.UploadHistoryActivity", "members/com.elbefen.familyapp.ui.upload.dialog.UploadFailedDialogFragment", "members/com.elbefen.familyapp.ui.contacts.selection.UserSelectionFragment", "members/com.elbefen.familyapp.ui.contacts.selection.UserSelectionActivity", "members/com.elbefen.familyapp.ui.groups.invites.GroupInvitesActivity", "members/com.elbefen.familyapp.ui.groups.invites.GroupInvitesFragment", "members/com.elbefen.familyapp.ui.feed.dialog.BaseFeedDeletePostDialogFragment", "members/com.elbefen.familyapp.ui.feed.dialog.FeedDeletePostDialogFragment", "members/com.elbefen.familyapp.ui.post.dialog.CommentActionDialogFragment" };
  /**
   * Empty, because the module asks for no static-field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Empty, because ActivityModule includes no other modules.
   */
  private static final Class<?>[] INCLUDES = { };

  public ActivityModule$$ModuleAdapter() {
    // The flags after the arrays are overrides = false, complete = false and library = true,
    // matching the annotation. Bindings here may not replace others. Dependencies such as LogUtil
    // may be left to the graph this one is added to. Bindings that nothing requests are not
    // reported.
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup map, ActivityModule module) {
    // Both bindings share the one module instance passed in, so both provider methods run against
    // the same stored activity.
    map.contributeProvidesBinding("com.elbefen.familyapp.ui.ActivityController", new ProvideActivityControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.service.ProximitySensorManager", new ProvideProximitySensorManagerProvidesAdapter(module));
  }

  /**
   * Binding for ActivityController; the provider method takes no parameters, so there is nothing
   * to attach and no dependency to report.
   */
  public static final class ProvideActivityControllerProvidesAdapter extends ProvidesBinding<ActivityController> {
    private final ActivityModule module;

    public ProvideActivityControllerProvidesAdapter(ActivityModule module) {
      // The arguments are the key, true for singleton scope (from @Singleton on the provider
      // method), and the declaring module and method name.
      super("com.elbefen.familyapp.ui.ActivityController", true, "com.elbefen.familyapp.ui.ActivityModule", "provideActivityController");
      this.module = module;
      // Matches library = true on the module, so graph validation accepts this binding even when
      // nothing in the graph requests it.
      setLibrary(true);
    }

    @Override
    public ActivityController get() {
      // The module method builds a new controller on every call; only the singleton flag set in
      // the constructor makes the graph reuse the first one.
      return module.provideActivityController();
    }
  }

  public static final class ProvideProximitySensorManagerProvidesAdapter extends ProvidesBinding<ProximitySensorManager> {
    private final ActivityModule module;
    /**
     * Set by attach and null until then. Calling get before attach throws a NullPointerException,
     * and calling getDependencies before attach would report a null dependency.
     */
    private Binding<LogUtil> logUtil;

    public ProvideProximitySensorManagerProvidesAdapter(ActivityModule module) {
      super("com.elbefen.familyapp.service.ProximitySensorManager", true, "com.elbefen.familyapp.ui.ActivityModule", "provideProximitySensorManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up the LogUtil binding by its key and names ActivityModule as the requester; the
      // cast matches because the key is LogUtil's type name. ActivityModule does not provide
      // LogUtil itself, so with complete = false the linker has to find it in the parent graph
      // named by addsTo.
      logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", ActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports LogUtil as a provision dependency so validation can check that it is bound;
      // nothing goes into injectMembersBindings because this binding injects no fields of its own.
      getBindings.add(logUtil);
    }

    @Override
    public ProximitySensorManager get() {
      // Resolves LogUtil from its binding on each call and hands it to
      // provideProximitySensorManager, which pairs it with the module's stored activity; singleton
      // scope keeps the first result.
      return module.provideProximitySensorManager(logUtil.get());
    }
  }
}
