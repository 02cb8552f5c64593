/*
 * Supplies per-activity objects to a Dagger object graph: an ActivityController and a
 * ProximitySensorManager, both built around the BaseActivity passed in. The @Module annotation
 * adds this module to the AppModule graph and names every screen, fragment and dialog the
 * resulting graph may inject. Its complete = false lets LogUtil come from that parent graph. The
 * ModuleAdapter in this package registers the two providers and repeats the injects list as string
 * keys, so a new screen must be listed in both places. ActivityModules creates one instance per
 * activity, because the only constructor needs that activity.
 */
package com.elbefen.familyapp.ui;

import com.elbefen.familyapp.AppModule;
import com.elbefen.familyapp.service.ProximitySensorManager;
import com.elbefen.familyapp.ui.albums.PictureDetailFragment;
import com.elbefen.familyapp.ui.albums.PictureSingleDetailActivity;
import com.elbefen.familyapp.ui.albums.PicturesActivity;
import com.elbefen.familyapp.ui.albums.PicturesDetailActivity;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.callclient.CallClientActivity;
import com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewActivity;
import com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewFragment;
import com.elbefen.familyapp.ui.chat.dialog.MessageResendDialogFragment;
import com.elbefen.familyapp.ui.chat.dialog.MessageSendConfirmationDialog;
import com.elbefen.familyapp.ui.chat.history.ChatHistoryFragment;
import com.elbefen.familyapp.ui.contacts.ContactsActivity;
import com.elbefen.familyapp.ui.contacts.ContactsFragment;
import com.elbefen.familyapp.ui.contacts.friendrequest.FriendRequestsActivity;
import com.elbefen.familyapp.ui.contacts.friendrequest.FriendRequestsFragment;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestCancelDialogFragment;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestConfirmationDialogFragment;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestSendingDialogFragment;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendStatusDialogFragment;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.RemoveFriendDialogFragment;
import com.elbefen.familyapp.ui.contacts.invite.InviteFriendsWithEmailActivity;
import com.elbefen.familyapp.ui.contacts.search.ContactSearchActivity;
import com.elbefen.familyapp.ui.contacts.search.ContactSearchFragment;
import com.elbefen.familyapp.ui.contacts.selection.UserSelectionActivity;
import com.elbefen.familyapp.ui.contacts.selection.UserSelectionFragment;
import com.elbefen.familyapp.ui.events.EventsFragment;
import com.elbefen.familyapp.ui.events.detailed.EventDetailedViewActivity;
import com.elbefen.familyapp.ui.events.detailed.EventDetailedViewFragment;
import com.elbefen.familyapp.ui.events.edit.EventEditActivity;
import com.elbefen.familyapp.ui.events.invites.EventInvitesActivity;
import com.elbefen.familyapp.ui.events.invites.EventInvitesFragment;
import com.elbefen.familyapp.ui.feed.FeedFragment;
import com.elbefen.familyapp.ui.feed.NewsDetailViewActivity;
import com.elbefen.familyapp.ui.feed.NewsDetailViewFragment;
import com.elbefen.familyapp.ui.feed.dialog.BaseFeedDeletePostDialogFragment;
import com.elbefen.familyapp.ui.feed.dialog.FeedDeletePostDialogFragment;
import com.elbefen.familyapp.ui.groups.UserGroupsActivity;
import com.elbefen.familyapp.ui.groups.UserGroupsFragment;
import com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewActivity;
import com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewFragment;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupInvitationResponseDialogFragment;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupJoinDialogFragment;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupLeaveDialogFragment;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupNotificationsSubscribeDialogFragment;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupNotificationsUnsubscribeDialogFragment;
import com.elbefen.familyapp.ui.groups.edit.UserGroupEditActivity;
import com.elbefen.familyapp.ui.groups.invites.GroupInvitesActivity;
import com.elbefen.familyapp.ui.groups.invites.GroupInvitesFragment;
import com.elbefen.familyapp.ui.groups.members.UserGroupMembersActivity;
import com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment;
import com.elbefen.familyapp.ui.groups.members.selection.UserGroupMemberSelectionActivity;
import com.elbefen.familyapp.ui.groups.members.selection.UserGroupMemberSelectionFragment;
import com.elbefen.familyapp.ui.login.LoginActivity;
import com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryActivity;
import com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryDoneFragment;
import com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryInputFragment;
import com.elbefen.familyapp.ui.main.FriendLockedFragment;
import com.elbefen.familyapp.ui.main.MainActivity;
import com.elbefen.familyapp.ui.main.UserLockedActivity;
import com.elbefen.familyapp.ui.main.VersionForcingActivity;
import com.elbefen.familyapp.ui.main.VersionWarningDialog;
import com.elbefen.familyapp.ui.main.userguide.UserGuideActivity;
import com.elbefen.familyapp.ui.main.userguide.UserGuideSlideFragment;
import com.elbefen.familyapp.ui.media.AlbumsMediaListFragment;
import com.elbefen.familyapp.ui.media.MediaDetailedViewActivity;
import com.elbefen.familyapp.ui.media.MediaDetailedViewFragment;
import com.elbefen.familyapp.ui.media.PicsMediaListFragment;
import com.elbefen.familyapp.ui.media.VideosMediaListFragment;
import com.elbefen.familyapp.ui.post.PostDetailsActivity;
import com.elbefen.familyapp.ui.post.PostDetailsFragment;
import com.elbefen.familyapp.ui.post.PostEditActivity;
import com.elbefen.familyapp.ui.post.dialog.CommentActionDialogFragment;
import com.elbefen.familyapp.ui.profile.ChangePasswordActivity;
import com.elbefen.familyapp.ui.profile.MyProfileViewFragment;
import com.elbefen.familyapp.ui.profile.ProfileEditActivity;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.elbefen.familyapp.ui.profile.ProfileViewFragment;
import com.elbefen.familyapp.ui.upload.MediaPickerFragment;
import com.elbefen.familyapp.ui.upload.UploadActivity;
import com.elbefen.familyapp.ui.upload.UploadDetailsFragment;
import com.elbefen.familyapp.ui.upload.dialog.MediaCaptureDialogFragment;
import com.elbefen.familyapp.ui.upload.dialog.UploadFailedDialogFragment;
import com.elbefen.familyapp.ui.upload.history.UploadHistoryActivity;
import com.elbefen.familyapp.ui.upload.history.UploadHistoryFragment;
import com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView;
import com.elbefen.familyapp.ui.videos.VideoDetailActivity;
import com.elbefen.familyapp.util.LogUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * A dagger module for setup of the {@link BaseActivity} dependencies
 */
@Module(
        addsTo = AppModule.class,
        injects = {
                LoginActivity.class,
                FriendLockedFragment.class,
                UserLockedActivity.class,
                InviteFriendsWithEmailActivity.class,
                CallClientActivity.class,
                UserGuideActivity.class,
                UserGuideSlideFragment.class,
                VersionForcingActivity.class,
                VersionWarningDialog.class,
                PasswordRecoveryActivity.class,
                PasswordRecoveryInputFragment.class,
                PasswordRecoveryDoneFragment.class,
                VideoDetailActivity.class,
                VideoDefaultPlayerDetailView.class,
                MessageSendConfirmationDialog.class,
                MessageResendDialogFragment.class,
                PicturesActivity.class,
                PicturesDetailActivity.class,
                PictureSingleDetailActivity.class,
                PictureDetailFragment.class,
                MainActivity.class,
                ContactSearchActivity.class,
                ContactSearchFragment.class,
                FriendRequestCancelDialogFragment.class,
                FriendRequestSendingDialogFragment.class,
                FriendRequestConfirmationDialogFragment.class,
                FriendRequestsActivity.class,
                FriendRequestsFragment.class,
                RemoveFriendDialogFragment.class,
                FriendStatusDialogFragment.class,
                ProfileViewActivity.class,
                ChatDetailedViewActivity.class,
                MyProfileViewFragment.class,
                ProfileViewFragment.class,
                ChatDetailedViewFragment.class,
                FeedFragment.class,
                NewsDetailViewActivity.class,
                NewsDetailViewFragment.class,
                ChatHistoryFragment.class,
                ContactsFragment.class,
                UserGroupsFragment.class,
                UserGroupsActivity.class,
                UserGroupLeaveDialogFragment.class,
                UserGroupJoinDialogFragment.class,
                UserGroupNotificationsSubscribeDialogFragment.class,
                UserGroupNotificationsUnsubscribeDialogFragment.class,
                UserGroupInvitationResponseDialogFragment.class,
                UserGroupDetailedViewActivity.class,
                UserGroupDetailedViewFragment.class,
                EventsFragment.class,
                EventInvitesActivity.class,
                EventInvitesFragment.class,
                ContactsActivity.class,
                MediaPickerFragment.class,
                UploadActivity.class,
                UploadDetailsFragment.class,
                MediaDetailedViewFragment.class,
                MediaDetailedViewActivity.class,
                PicsMediaListFragment.class,
                AlbumsMediaListFragment.class,
                VideosMediaListFragment.class,
                UserGroupMembersActivity.class,
                UserGroupMembersFragment.class,
                UserGroupMemberSelectionActivity.class,
                UserGroupMemberSelectionFragment.class,
                PostEditActivity.class,
                ProfileEditActivity.class,
                UserGroupEditActivity.class,
                EventEditActivity.class,
                EventDetailedViewFragment.class,
                EventDetailedViewActivity.class,
                ChangePasswordActivity.class,
                MediaCaptureDialogFragment.class,
                PostDetailsFragment.class,
                PostDetailsActivity.class,
                UploadHistoryFragment.class,
                UploadHistoryActivity.class,
                UploadFailedDialogFragment.class,
                UserSelectionFragment.class,
                UserSelectionActivity.class,
                GroupInvitesActivity.class,
                GroupInvitesFragment.class,
                BaseFeedDeletePostDialogFragment.class,
                FeedDeletePostDialogFragment.class,
                CommentActionDialogFragment.class
        },
        complete = false,
        library = true
)
public class ActivityModule {
    // Every provider passes this activity to the object it builds, so one module instance always
    // serves exactly one activity.
    private final BaseActivity activity;

    // There is no no-argument constructor, so Dagger cannot create this module by itself; callers
    // build it with an activity, as ActivityModules.list does. A null activity is stored as is and
    // passed on unchanged to the constructors below.
    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    // @Singleton makes the graph containing this module keep the first ActivityController it
    // builds and return it to every injection point in that graph. A graph built from a fresh
    // ActivityModule, as ActivityModules.list makes, therefore gets its own controller for its own
    // activity instead of sharing one across screens.
    @Provides
    @Singleton
    public ActivityController provideActivityController() {
        // Creates a new controller on each call; sharing comes only from the singleton scope
        // declared above.
        return new ActivityController(activity);
    }

    // This module does not provide the LogUtil parameter. The adapter's binding requests it from
    // the linker, so it must resolve from the AppModule graph this module is added to. Because of
    // @Singleton, the result is kept once per graph, like the controller.
    @Provides
    @Singleton
    public ProximitySensorManager provideProximitySensorManager(LogUtil logUtil) {
        // Receives the same stored activity as the controller, so both per-activity objects in a
        // graph refer to the same screen.
        return new ProximitySensorManager(activity, logUtil);
    }
}
