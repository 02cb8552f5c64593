/*
 * Renders the header area of a group's feed in a RecyclerView: a group card with cover, profile
 * picture, name, privacy, description, event details, counts and an action button, plus an upload
 * bar. The create methods inflate layouts and collect their child views into holder objects, and
 * the bind methods fill those views from a UserGroup and attach click handlers. Those handlers
 * open upload screens, the member list, or join, leave or invitation dialogs. Cover and profile
 * images are tried in order: a remote URL, then a local file decoded on the spot, then a bundled
 * drawable. Each group holder keeps the Picasso Target of its cover so that a later bind cancels
 * the earlier request before starting a new one.
 */
package com.elbefen.familyapp.ui.feed.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbefen.common.enums.UserGroupLimitation;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.upload.UploadConfiguration;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupInvitationResponseDialogFragment;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupJoinDialogFragment;
import com.elbefen.familyapp.ui.groups.dialog.UserGroupLeaveDialogFragment;
import com.elbefen.familyapp.ui.groups.members.UserGroupMembersActivity;
import com.elbefen.familyapp.ui.post.PostEditActivity;
import com.elbefen.familyapp.ui.upload.UploadActivity;
import com.elbefen.familyapp.util.FileUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.PlaceholderUtil;
import com.elbefen.familyapp.util.StringUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Adds no fields of its own. It relies on state inherited from FeedAdapter, such as userGroup,
 * picasso, context, app, notifier, mediaFileDao, logUtil and recyclerView, which the constructor
 * hands to the superclass.
 */
public class UserGroupFeedAdapter extends FeedAdapter {

    private final static String TAG = UserGroupFeedAdapter.class.getSimpleName();

    /**
     * Together with the length cap below, this bounds a collapsed description:
     * getMaxLengthForDescription takes the smaller of the length that fits this many lines and the
     * fixed character limit.
     */
    public static final int MAX_DESCRIPTION_LINES_FOR_GROUP_DESCRIPTION = 10;
    public static final int MAX_DESCRIPTION_LENGTH_FOR_GROUP_DESCRIPTION = 1000;
    /**
     * Prints the day, the abbreviated month name in the default locale, a four-digit year and
     * 24-hour time, in the default time zone. One instance is shared by every adapter.
     */
    private static final SimpleDateFormat EVENT_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy HH:mm");

    public UserGroupFeedAdapter(User currentUser, UserGroup userGroup, List<FeedItem> feedItems,
                                BaseActivity context, Picasso picasso, LogUtil logUtil, Notifier notifier,
                                FeedController feedController, PostController postController, UserSession userSession,
                                FamilyApp app, BaseRecyclerViewFragment baseRecyclerViewFragment, Bus bus,
                                UploadHistoryDao uploadHistoryDao, MediaFileDao mediaFileDao) {
        // Passes every dependency through unchanged; all state lives in FeedAdapter.
        super(currentUser, userGroup, feedItems, context, picasso, logUtil, notifier, feedController, postController,
            userSession, app, baseRecyclerViewFragment, bus, uploadHistoryDao, mediaFileDao);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createUserGroupViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself; passing
        // parent still lets the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_user_group_with_cover, parent, false);

        ImageView headerContainer = (ImageView) view.findViewById(R.id.group_header_with_cover);
        RelativeLayout profilePictureContainer = (RelativeLayout) view.findViewById(R.id.profile_picture);
        ImageView profilePictureThumbnail = (ImageView) view.findViewById(R.id.profile_picture_thumbnail);
        ImageView profileCameraIcon = (ImageView) view.findViewById(R.id.camera_icon_profile);
        ImageView coverCameraIcon = (ImageView) view.findViewById(R.id.camera_icon_cover);
        TextView userGroupName = (TextView) view.findViewById(R.id.group_name);
        TextView userGroupPrivacy = (TextView) view.findViewById(R.id.group_privacy);
        TextView description = (TextView) view.findViewById(R.id.description);
        TextView dates = (TextView) view.findViewById(R.id.event_dates);
        TextView location = (TextView) view.findViewById(R.id.location);
        LinearLayout postCountContainer = (LinearLayout) view.findViewById(R.id.post_count_container);
        LinearLayout memberCountContainer = (LinearLayout) view.findViewById(R.id.member_count_container);
        TextView postCount = (TextView) view.findViewById(R.id.post_count);
        TextView memberCount = (TextView) view.findViewById(R.id.member_count);
        Button actionButton = (Button) view.findViewById(R.id.join_button);

        // The constructor takes postCount and memberCount before their containers, unlike the
        // lookup order above. Several arguments share a type, so swapping two of them still
        // compiles but binds the wrong views.
        return new FeedUserGroupViewHolder(view, headerContainer, profilePictureContainer, profilePictureThumbnail, userGroupName,
                userGroupPrivacy, description, postCount, memberCount, postCountContainer, memberCountContainer, actionButton,
                profileCameraIcon, coverCameraIcon, dates, location);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createUploadBarViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_upload_bar, parent, false);
        View uploadBar = view.findViewById(R.id.upload_bar);
        LinearLayout uploadStatus = (LinearLayout) view.findViewById(R.id.upload_status);
        LinearLayout uploadMedia = (LinearLayout) view.findViewById(R.id.upload_media);

        return new FeedUploadBarViewHolder(view, uploadBar, uploadStatus, uploadMedia);
    }

    @Override
    protected void bindUploadBarViewHolder(RecyclerView.ViewHolder holder) {
        FeedUploadBarViewHolder uploadBarViewHolder = (FeedUploadBarViewHolder) holder;

        // Both listeners read userGroup when clicked, not when bound. With a group, the status
        // area opens the upload screen starting at its details view. Without a group, both areas
        // use the default configuration.
        uploadBarViewHolder.uploadStatus.setOnClickListener(v -> {
            if (userGroup != null) {
                UploadActivity.startActivity(app, notifier, context,
                        UploadConfiguration.forUserGroup(userGroup).startWithDetailsView());
            } else {
                UploadActivity.startActivity(app, notifier, context,
                        UploadConfiguration.defaultConfiguration());
            }
        });

        // Same as the status listener, but the group configuration does not start on the details
        // view.
        uploadBarViewHolder.uploadMedia.setOnClickListener(v -> {
            if (userGroup != null) {
                UploadActivity.startActivity(app, notifier, context,
                        UploadConfiguration.forUserGroup(userGroup));
            } else {
                UploadActivity.startActivity(app, notifier, context,
                        UploadConfiguration.defaultConfiguration());
            }
        });
    }

    /**
     * Picks the cover source in this order: the remote medium thumbnail when the moreThumbnails
     * flag is true and a thumbnail URL exists, then the remote full file URL, then a local file
     * decoded and cropped on this thread, then a bundled drawable. getMoreThumbnails is a Boolean,
     * so it is null-checked before unboxing.
     */
    protected void setCover(UserGroup userGroup, FeedUserGroupViewHolder viewHolder) {
        if (userGroup.getCover() != null && userGroup.getCover().getFileUrl() != null) {
            if (userGroup.getCover().getMoreThumbnails() != null && userGroup.getCover().getMoreThumbnails() &&
                userGroup.getCover().getThumbnailUrl() != null
            ) {
                picasso.load(Uri.parse(FileUtil.getMediumThumbnail(userGroup.getCover().getThumbnailUrl()))).into(getCoverTarget(viewHolder));
            } else {
                picasso.load(Uri.parse(userGroup.getCover().getFileUrl())).into(getCoverTarget(viewHolder));
            }
        } else {
            // With no remote file URL, originalFileName is treated as a path on the device.
            if (userGroup.getCover() != null && userGroup.getCover().getOriginalFileName() != null) {
                File file = new File(userGroup.getCover().getOriginalFileName());
                if (file.exists()) {
                    // If a stored media record exists for this path and has a thumbnailUrl, that
                    // value is opened as a local file instead of the original. This makes the
                    // decode below read the smaller image.
                    MediaFile mediaFile = mediaFileDao.findByPath(userGroup.getCover().getOriginalFileName());
                    if (mediaFile != null && mediaFile.getThumbnailUrl() != null) {
                        logUtil.logSystemDebug(TAG, "Existing thumbnail: " + mediaFile.getThumbnailUrl());
                        file = new File(mediaFile.getThumbnailUrl());
                    }

                    // BitmapFactory.decodeFile returns null when the file cannot be decoded.
                    // extractThumbnail then also yields null, which sends control to the fallback
                    // drawable. Otherwise the image is scaled and center-cropped to 800x600.
                    Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file.getAbsolutePath()), 800, 600);
                    if (bitmap != null) {
                        viewHolder.headerContainer.setImageBitmap(bitmap);
                    } else {
                        picasso.load(getFallbackCover(userGroup)).into(getCoverTarget(viewHolder));
                    }
                } else {
                    picasso.load(getFallbackCover(userGroup)).into(getCoverTarget(viewHolder));
                }
            } else {
                picasso.load(getFallbackCover(userGroup)).into(getCoverTarget(viewHolder));
            }
        }
    }

    /**
     * Picasso keeps only a weak reference to a Target, so storing it in the holder keeps it alive
     * until the load finishes. Cancelling the holder's previous target first stops an older cover
     * from arriving after a recycled holder has been bound to another group.
     */
    @NonNull
    private Target getCoverTarget(FeedUserGroupViewHolder viewHolder) {
        if (viewHolder.coverTarget != null) {
            picasso.cancelRequest(viewHolder.coverTarget);
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The decoded size is logged for debugging only; the bitmap is shown as delivered.
                logUtil.logSystemDebug(TAG, "Cover bitmap information: " + bitmap.getWidth() + " " + bitmap.getHeight());
                viewHolder.headerContainer.setImageBitmap(bitmap);
            }

            // A failed load leaves whatever image the header already shows.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        viewHolder.coverTarget = target;
        return target;
    }

    /**
     * Picks one of five bundled covers from the absolute id modulo 5. For example, id 12 gives 2,
     * which maps to group3, and id -7 gives 7 % 5 = 2, also group3. For Long.MIN_VALUE, Math.abs
     * stays negative and the remainder is -3, which falls to the default case, group5.
     */
    private int getFallbackCover(UserGroup userGroup) {
        int counter = (int) (Math.abs(userGroup.getId()) % 5);

        switch (counter) {
            case 0:
                return R.drawable.group1;
            case 1:
                return R.drawable.group2;
            case 2:
                return R.drawable.group3;
            case 3:
                return R.drawable.group4;
            default:
                return R.drawable.group5;
        }
    }

    /**
     * Binds the whole group card. The cover is set first; the other steps are independent of each
     * other and each one only reads the group.
     */
    @Override
    protected void bindUserGroupViewHolder(UserGroup userGroup, RecyclerView.ViewHolder holder) {
        FeedUserGroupViewHolder userGroupViewHolder = (FeedUserGroupViewHolder) holder;
        ImageView profilePictureThumbnail = userGroupViewHolder.profilePictureThumbnail;

        setCover(userGroup, userGroupViewHolder);

        // Events hide the profile picture with INVISIBLE rather than GONE, so the layout keeps its
        // space. No profile image is loaded for events.
        if (userGroup.getType() != null && userGroup.getType() == UserGroupType.EVENT) {
            userGroupViewHolder.profilePictureContainer.setVisibility(View.INVISIBLE);
        } else {
            userGroupViewHolder.profilePictureContainer.setVisibility(View.VISIBLE);
            setProfilePicture(userGroup, profilePictureThumbnail);
        }

        // The camera icons appear only for admins, and only when the group has no booking. The
        // profile icon also blinks when there is no profile image URL yet.
        if (userGroup.getAdminUser() != null && userGroup.getAdminUser() && userGroup.getBooking() == null) {
            userGroupViewHolder.profileCameraIcon.setVisibility(View.VISIBLE);
            userGroupViewHolder.coverCameraIcon.setVisibility(View.VISIBLE);
            if (userGroup.getProfile() == null || userGroup.getProfile().getFileUrl() == null) {
                setBlinkAnimation(userGroupViewHolder.profileCameraIcon);
            }
        } else {
            userGroupViewHolder.profileCameraIcon.setVisibility(View.GONE);
            userGroupViewHolder.coverCameraIcon.setVisibility(View.GONE);
        }

        // Only admins get upload handlers: the profile thumbnail opens a profile upload, and the
        // cover camera icon opens a cover upload. For other users the icons are hidden by the
        // block above.
        if (userGroup.getAdminUser() != null && userGroup.getAdminUser()) {
            profilePictureThumbnail.setOnClickListener(v ->
                UploadActivity.startActivity(app, notifier, context, UploadConfiguration.forGroupProfile(userGroup)));

            userGroupViewHolder.coverCameraIcon.setOnClickListener(v ->
                UploadActivity.startActivity(app, notifier, context, UploadConfiguration.forGroupCover(userGroup)));
        } else {
            userGroupViewHolder.profilePictureContainer.setClickable(false);
        }

        userGroupViewHolder.userGroupName.setText(userGroup.getName());
        bindDescription(userGroup, userGroupViewHolder);
        bindEventDetails(userGroup, userGroupViewHolder);

        // getGroupPrivacy switches on the join limitation and reads the settings, so it is called
        // only when both are present. Otherwise the privacy text is left as it was.
        if (userGroup.getSettings() != null && userGroup.getSettings().getJoinLimitation() != null) {
            userGroupViewHolder.userGroupPrivacy.setText(getGroupPrivacy(userGroup));
        }

        // A missing count shows "-". When the count is present, tapping it opens the member list
        // only if isMemberViewAllowed holds at click time. Otherwise a notice explains that only
        // members can see the list.
        if (userGroup.getMemberCount() != null) {
            userGroupViewHolder.memberCount.setText(StringUtil.formatEasyReadable(userGroup.getMemberCount()));
            userGroupViewHolder.memberCountContainer.setOnClickListener(v -> {
                if (userGroup.isMemberViewAllowed()) {
                    UserGroupMembersActivity.startActivity(context, userGroup);
                } else {
                    notifier.notify(R.string.user_group_only_members_visibility);
                }
            });
        } else {
            userGroupViewHolder.memberCount.setText("-");
        }

        if (userGroup.getPostCount() != null) {
            userGroupViewHolder.postCount.setText(StringUtil.formatEasyReadable(userGroup.getPostCount()));
            // Tapping the post count scrolls the list to the first post position reported by the
            // superclass.
            userGroupViewHolder.postCountContainer.setOnClickListener(v ->
                recyclerView.getRecyclerView().scrollToPosition(getFeedPostStartPosition()));
        } else {
            userGroupViewHolder.postCount.setText("-");
        }

        // The action button is used only when the user is not a member (null status), has a
        // pending request, or is invited. Any other status hides it.
        if (userGroup.getUserStatus() == null ||
            UserGroupMemberStatus.PENDING == userGroup.getUserStatus() ||
            UserGroupMemberStatus.INVITED == userGroup.getUserStatus()
        ) {

            // For a pending request the button reads as pending and opens the leave dialog. The
            // group type name is passed, with GENERIC standing in when the type is null.
            if (userGroup.getUserStatus() != null && UserGroupMemberStatus.PENDING == userGroup.getUserStatus()) {
                userGroupViewHolder.actionButton.setText(R.string.user_group_status_pending);
                userGroupViewHolder.actionButton.setOnClickListener(v -> {
                    // Every dialog is opened only while the app reports being online; offline taps
                    // show a no-connection notice.
                    if (app.isOnline()) {
                        UserGroupLeaveDialogFragment.newInstance(
                            userGroup.getName(),
                            userGroup.getId(),
                            false,
                            userGroup.getType() != null ? userGroup.getType().name() : UserGroupType.GENERIC.name())
                            .show(context.getFragmentManager(), UserGroupLeaveDialogFragment.DIALOG_ID);
                    } else {
                        notifier.notify(R.string.no_internet_connection);
                    }
                });
            } else {
                userGroupViewHolder.actionButton.setText(R.string.user_group_join);
                userGroupViewHolder.actionButton.setOnClickListener(v -> {
                    if (app.isOnline()) {
                        // The status is checked again at click time. Invited users get the
                        // invitation response dialog, and users with no status get the join
                        // dialog.
                        if (userGroup.getUserStatus() != null && UserGroupMemberStatus.INVITED == userGroup.getUserStatus()) {
                            UserGroupInvitationResponseDialogFragment.newInstance(
                                userGroup.getName(),
                                userGroup.getId(),
                                userGroup.getType() != null ? userGroup.getType().name() : UserGroupType.GENERIC.name())
                                .show(context.getFragmentManager(), UserGroupInvitationResponseDialogFragment.DIALOG_ID);
                        } else {
                            UserGroupJoinDialogFragment.newInstance(
                                userGroup.getName(),
                                userGroup.getId(),
                                userGroup.getType() != null ? userGroup.getType().name() : UserGroupType.GENERIC.name())
                                .show(context.getFragmentManager(), UserGroupJoinDialogFragment.DIALOG_ID);
                        }
                    } else {
                        notifier.notify(R.string.no_internet_connection);
                    }
                });
            }

            // For super groups, visibility is not changed here, so the button keeps the visibility
            // it had from the layout or from an earlier bind.
            if (userGroup.getSuperGroup() == null || !userGroup.getSuperGroup()) {
                userGroupViewHolder.actionButton.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE keeps the button's space, so the card layout does not shift between
            // members and non-members.
            userGroupViewHolder.actionButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only events show dates and location; for every other type both views are GONE. A start time
     * is needed for any date text. With an end time as well, the text becomes "<start> - <end>",
     * both in EVENT_DATE_FORMAT.
     */
    private void bindEventDetails(UserGroup userGroup, FeedUserGroupViewHolder viewHolder) {
        if (userGroup.getType() != null && userGroup.getType() == UserGroupType.EVENT) {
            if (userGroup.getStartTime() != null) {
                String dateRange = EVENT_DATE_FORMAT.format(userGroup.getStartTime());
                if (userGroup.getEndTime() != null) {
                    dateRange = dateRange + " - " + EVENT_DATE_FORMAT.format(userGroup.getEndTime());
                }
                viewHolder.dates.setText(dateRange);
                viewHolder.dates.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dates.setVisibility(View.GONE);
            }

            // An empty location string counts as missing and hides the view.
            if (userGroup.getLocation() != null && !userGroup.getLocation().isEmpty()) {
                viewHolder.location.setText(userGroup.getLocation());
                viewHolder.location.setVisibility(View.VISIBLE);
            } else {
                viewHolder.location.setVisibility(View.GONE);
            }
        } else {
            viewHolder.location.setVisibility(View.GONE);
            viewHolder.dates.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same order as the cover, except that a remote thumbnail URL is used whenever
     * present, with no moreThumbnails check. The final fallback loads a placeholder drawable with
     * a callback built by PlaceholderUtil from the thumbnail view and the group.
     */
    private void setProfilePicture(UserGroup userGroup, ImageView profilePictureThumbnail) {
        if (userGroup.getProfile() != null && userGroup.getProfile().getThumbnailUrl() != null) {
            picasso.load(Uri.parse(userGroup.getProfile().getThumbnailUrl())).into(profilePictureThumbnail);
        } else {
            if (userGroup.getProfile() != null && userGroup.getProfile().getOriginalFileName() != null) {
                File file = new File(userGroup.getProfile().getOriginalFileName());
                if (file.exists()) {
                    // As with the cover, a stored thumbnail path for the local file replaces the
                    // original before decoding.
                    MediaFile mediaFile = mediaFileDao.findByPath(userGroup.getProfile().getOriginalFileName());
                    if (mediaFile != null && mediaFile.getThumbnailUrl() != null) {
                        logUtil.logSystemDebug(TAG, "Existing thumbnail: " + mediaFile.getThumbnailUrl());
                        file = new File(mediaFile.getThumbnailUrl());
                    }

                    // Decoded at 800x600 even for the small thumbnail view; a null result from the
                    // decode selects the placeholder.
                    Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file.getAbsolutePath()), 800, 600);
                    if (bitmap != null) {
                        profilePictureThumbnail.setImageBitmap(bitmap);
                    } else {
                        picasso.load(R.drawable.v_ph_photo).into(profilePictureThumbnail, PlaceholderUtil.getPlaceholderGenerator(this.context, profilePictureThumbnail, userGroup));
                    }
                } else {
                    picasso.load(R.drawable.v_ph_photo).into(profilePictureThumbnail, PlaceholderUtil.getPlaceholderGenerator(this.context, profilePictureThumbnail, userGroup));
                }
            } else {
                picasso.load(R.drawable.v_ph_photo).into(profilePictureThumbnail, PlaceholderUtil.getPlaceholderGenerator(this.context, profilePictureThumbnail, userGroup));
            }
        }
    }

    /**
     * Holders are reused, so any click listener from an earlier bind is cleared before anything
     * else. An empty or null description returns early without setting text.
     */
    private void bindDescription(UserGroup userGroup, FeedUserGroupViewHolder viewHolder) {
        final TextView description = viewHolder.description;

        description.setOnClickListener(null);

        if (userGroup.getDescription() == null || userGroup.getDescription().isEmpty()) {
            return;
        }

        final int maxLengthForDescription = getMaxLengthForDescription(userGroup.getDescription());

        // A description longer than the computed limit is rendered in limited form, and each tap
        // toggles isFullDescription and renders again. A null flag counts as collapsed, so the
        // first tap sets it to true. The flag is stored on the UserGroup, so the expanded state
        // survives rebinding.
        if (userGroup.getDescription().length() > maxLengthForDescription) {
            description.setLinksClickable(false);
            renderLimitedLengthDescription(userGroup.isFullDescription(), description, userGroup.getDescription(), maxLengthForDescription);

            description.setOnClickListener(v -> {
                userGroup.setFullDescription(userGroup.isFullDescription() != null ? !userGroup.isFullDescription() : true);
                renderLimitedLengthDescription(userGroup.isFullDescription(), description, userGroup.getDescription(), maxLengthForDescription);
            });
        } else {
            // Short descriptions are shown in full with no toggle; links are made non-clickable in
            // both branches.
            description.setLinksClickable(false);
            description.setText(userGroup.getDescription());
        }
    }

    /**
     * Returns the smaller of the length getMaxLengthByLines reports for ten lines and the
     * 1000-character cap. For example, if ten lines end at character 600, the result is 600; if
     * ten lines take 1500 characters, the result is 1000.
     */
    private int getMaxLengthForDescription(final String description) {
        final int maxLength1 = getMaxLengthByLines(description, MAX_DESCRIPTION_LINES_FOR_GROUP_DESCRIPTION);
        final int maxLength2 = MAX_DESCRIPTION_LENGTH_FOR_GROUP_DESCRIPTION;

        return maxLength2 > maxLength1 ? maxLength1 : maxLength2;
    }

    /**
     * Tells the post edit screen that it was opened from group details.
     */
    @Override
    public PostEditActivity.PostEditCaller getPostEditCaller() {
        return PostEditActivity.PostEditCaller.GROUP_DETAILS;
    }

    /**
     * A discovery limitation of ONLY_MEMBERS makes the group private whatever its join limitation.
     * Otherwise PUBLIC joining reads as public, and every other join value reads as private.
     * Events use their own strings in each case. The caller guarantees that the settings and join
     * limitation are non-null.
     */
    private String getGroupPrivacy(UserGroup userGroup) {
        final boolean isEvent = userGroup.getType() != null && userGroup.getType() == UserGroupType.EVENT;

        if (userGroup.getSettings().getDiscoveryLimitation() != null && UserGroupLimitation.ONLY_MEMBERS.equals(userGroup.getSettings().getDiscoveryLimitation())) {
            return isEvent ? context.getResources().getString(R.string.user_group_event_limitation_private) : context.getResources().getString(R.string.user_group_limitation_private);
        }

        switch (userGroup.getSettings().getJoinLimitation()) {
            case PUBLIC:
                return isEvent ? context.getResources().getString(R.string.user_group_event_limitation_public) : context.getResources().getString(R.string.user_group_limitation_public);
            default:
                return isEvent ? context.getResources().getString(R.string.user_group_event_limitation_private) : context.getResources().getString(R.string.user_group_limitation_private);
        }
    }


    /**
     * Holds the views of the group card so that binds do not repeat findViewById. mainContainer is
     * the inflated root.
     */
    public static class FeedUserGroupViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public ImageView headerContainer;
        public RelativeLayout profilePictureContainer;
        public ImageView profilePictureThumbnail;
        public TextView userGroupName;
        public TextView userGroupPrivacy;
        public TextView description;
        public TextView postCount;
        public TextView memberCount;
        public LinearLayout postCountContainer;
        public LinearLayout memberCountContainer;
        public Button actionButton;
        public ImageView profileCameraIcon;
        public ImageView coverCameraIcon;
        public TextView dates;
        public TextView location;
        /**
         * Starts null, is set only by getCoverTarget, and is kept so that the next cover load can
         * cancel it and so that Picasso's weak reference stays reachable.
         */
        public Target coverTarget;

        public FeedUserGroupViewHolder(View v,
                                       ImageView headerContainer,
                                       RelativeLayout profilePictureContainer,
                                       ImageView profilePictureThumbnail,
                                       TextView userGroupName,
                                       TextView userGroupPrivacy,
                                       TextView description,
                                       TextView postCount,
                                       TextView memberCount,
                                       LinearLayout postCountContainer,
                                       LinearLayout memberCountContainer,
                                       Button actionButton,
                                       ImageView profileCameraIcon,
                                       ImageView coverCameraIcon,
                                       TextView dates,
                                       TextView location) {
            super(v);
            this.mainContainer = v;
            this.headerContainer = headerContainer;
            this.profilePictureContainer = profilePictureContainer;
            this.profilePictureThumbnail = profilePictureThumbnail;
            this.userGroupName = userGroupName;
            this.userGroupPrivacy = userGroupPrivacy;
            this.description = description;
            this.postCount = postCount;
            this.memberCount = memberCount;
            this.postCountContainer = postCountContainer;
            this.memberCountContainer = memberCountContainer;
            this.actionButton = actionButton;
            this.profileCameraIcon = profileCameraIcon;
            this.coverCameraIcon = coverCameraIcon;
            this.dates = dates;
            this.location = location;
        }
    }

    /**
     * Holds the upload bar views. Only uploadStatus and uploadMedia get listeners, in
     * bindUploadBarViewHolder.
     */
    public static class FeedUploadBarViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public View uploadBar;
        public LinearLayout uploadStatus;
        public LinearLayout uploadMedia;

        public FeedUploadBarViewHolder(View v, View uploadBar, LinearLayout uploadStatus, LinearLayout uploadMedia) {
            super(v);
            this.mainContainer = v;
            this.uploadBar = uploadBar;
            this.uploadStatus = uploadStatus;
            this.uploadMedia = uploadMedia;
        }
    }
}
