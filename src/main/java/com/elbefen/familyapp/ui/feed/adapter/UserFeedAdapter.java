/*
 * Builds and binds the profile header row at the top of a user's feed: cover image, profile
 * picture, name, birthday, contact, group and post counts, and a friend action button.
 * createUserProfileViewHolder inflates the layout and caches its views in
 * FeedUserProfileViewHolder. bindUserViewHolder fills those views from a ProfileNumbers and hands
 * the two images to setCover and setProfilePicture, which try a remote URL, then a local file,
 * then a placeholder. Whether the feed is the session user's own (isMyProfileFeed from
 * FeedAdapter) decides the camera icons, the menu, the upload shortcuts and the hidden
 * upload-history tap counter. isNotFriend and isNotBusinessUser decide the action button and what
 * a tap on the post count does.
 */
package com.elbefen.familyapp.ui.feed.adapter;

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

import com.elbefen.common.model.ProfileNumbers;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.upload.UploadConfiguration;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.ContactsActivity;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestCancelDialogFragment;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestConfirmationDialogFragment;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestSendingDialogFragment;
import com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendStatusDialogFragment;
import com.elbefen.familyapp.ui.groups.UserGroupsActivity;
import com.elbefen.familyapp.ui.main.toolbar.MenuManager;
import com.elbefen.familyapp.ui.post.PostEditActivity;
import com.elbefen.familyapp.ui.upload.UploadActivity;
import com.elbefen.familyapp.ui.upload.history.UploadHistoryActivity;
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
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Besides the tap counter it adds no state; picasso, mediaFileDao, notifier, eventBus and the user
 * field read by the friend dialogs are inherited from FeedAdapter.
 */
public class UserFeedAdapter extends FeedAdapter {

    private static final String TAG = UserFeedAdapter.class.getSimpleName();
    /**
     * Locale.US keeps the month abbreviation in English whatever the device language; the pattern
     * gives a two-digit day, a short month name and a four-digit year. Being static, one instance
     * serves every adapter.
     */
    private static final SimpleDateFormat USER_BIRTH_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    /**
     * Counts taps on the own user name. It lives on the adapter rather than the holder, so taps
     * add up across rebinds of the header until the seventh one opens the upload history and
     * resets it.
     */
    private AtomicInteger uploadHistoryEasterEggCounter = new AtomicInteger(0);

    public UserFeedAdapter(User user, UserGroup userGroup,
                           List<FeedItem> list,
                           BaseActivity context,
                           Picasso picasso,
                           LogUtil logUtil,
                           Notifier notifier,
                           FeedController feedController,
                           PostController postController,
                           UserSession userSession,
                           FamilyApp app,
                           BaseRecyclerViewFragment recyclerView,
                           Bus eventBus,
                           UploadHistoryDao uploadHistoryDao,
                           MediaFileDao mediaFileDao
    ) {
        // Everything goes straight to FeedAdapter; this subclass only overrides how the profile
        // header row is built and bound and which editor caller it reports.
        super(user, userGroup, list, context, picasso, logUtil, notifier, feedController, postController, userSession, app,
                recyclerView, eventBus, uploadHistoryDao, mediaFileDao);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createUserProfileViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the returned item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_feed_user_profile_with_cover, parent, false);

        ImageView headerImage = (ImageView) itemView.findViewById(R.id.header_with_cover);
        RelativeLayout profilePicture = (RelativeLayout) itemView.findViewById(R.id.profile_picture);
        ImageView profilePictureThumbnail = (ImageView) itemView.findViewById(R.id.profile_picture_thumbnail);
        ImageView profileCameraIcon = (ImageView) itemView.findViewById(R.id.camera_icon_profile);
        ImageView coverCameraIcon = (ImageView) itemView.findViewById(R.id.camera_icon_cover);
        ImageView menuButton = (ImageView) itemView.findViewById(R.id.menu_button);
        TextView userName = (TextView) itemView.findViewById(R.id.user_name);
        TextView userBirthday = (TextView) itemView.findViewById(R.id.user_birthday);

        TextView contactCount = (TextView) itemView.findViewById(R.id.contact_count);
        LinearLayout contactCountContainer = (LinearLayout) itemView.findViewById(R.id.contact_count_container);

        TextView groupCount = (TextView) itemView.findViewById(R.id.group_count);
        LinearLayout groupCountContainer = (LinearLayout) itemView.findViewById(R.id.group_count_container);

        TextView postCount = (TextView) itemView.findViewById(R.id.post_count);
        LinearLayout postCountContainer = (LinearLayout) itemView.findViewById(R.id.post_count_container);

        Button actionButton = (Button) itemView.findViewById(R.id.action_button);

        // The constructor arguments are positional and their order differs from the lookups above
        // (counts before containers, group container before contact container), so a change on
        // either side must keep the two in step.
        return new FeedUserProfileViewHolder(itemView, headerImage, profilePicture, profilePictureThumbnail,
                userName, userBirthday,
                postCount, groupCount, contactCount, groupCountContainer,
                contactCountContainer, postCountContainer, actionButton, profileCameraIcon,
                coverCameraIcon, menuButton);
    }

    /**
     * Picks the cover source in priority order: a remote file URL, a local original file (swapped
     * for a thumbnail path recorded in mediaFileDao), then a placeholder chosen from the user id.
     * Remote and placeholder loads go through the holder's shared target; local files are decoded
     * and set synchronously.
     */
    protected void setCover(ProfileNumbers profileNumbers, final FeedUserProfileViewHolder userViewHolder) {
        User user = profileNumbers.getUser();
        // This needs both a cover object and its fileUrl; a cover with only a thumbnail URL falls
        // to the local-file branch and ends on the placeholder unless its original file is on
        // disk.
        if (user.getCoverPicture() != null && user.getCoverPicture().getFileUrl() != null) {
            // getMoreThumbnails is a nullable Boolean, so null is tested before unboxing. The
            // medium thumbnail is used only when the flag is TRUE and a thumbnail URL exists; null
            // or false loads the full file URL.
            if (user.getCoverPicture().getMoreThumbnails() != null && user.getCoverPicture().getMoreThumbnails() && user.getCoverPicture().getThumbnailUrl() != null) {
                picasso.load(Uri.parse(FileUtil.getMediumThumbnail(user.getCoverPicture().getThumbnailUrl())))
                        .into(getCoverTarget(userViewHolder));
            } else {
                picasso.load(Uri.parse(user.getCoverPicture().getFileUrl()))
                        .into(getCoverTarget(userViewHolder));
            }
        } else {
            // With no remote URL, the cover may still name a file on this device by its original
            // path.
            if (user.getCoverPicture() != null && user.getCoverPicture().getOriginalFileName() != null) {
                File file = new File(user.getCoverPicture().getOriginalFileName());
                if (file.exists()) {
                    // The original path is the lookup key; when a stored row has a thumbnail path,
                    // that file is decoded instead of the original.
                    MediaFile existingMediaFile = mediaFileDao.findByPath(user.getCoverPicture().getOriginalFileName());
                    if (existingMediaFile != null && existingMediaFile.getThumbnailUrl() != null) {
                        logUtil.logSystemDebug(TAG, "Existing thumbnail: " + existingMediaFile.getThumbnailUrl());
                        file = new File(existingMediaFile.getThumbnailUrl());
                    }
                    Bitmap imageBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // extractThumbnail scales and center-crops to exactly 800 by 600. A 1000 by
                    // 1000 image is scaled by 0.8 to 800 by 800, then 100 pixels are cut from top
                    // and bottom.
                    Bitmap ThumbImage =
                            ThumbnailUtils.extractThumbnail(imageBitmap, 800, 600);
                    // A null result means nothing usable was decoded, so the id-based placeholder
                    // is loaded instead.
                    if (ThumbImage != null) {
                        userViewHolder.headerContainer.setImageBitmap(ThumbImage);
                    } else {
                        picasso.load(getFallbackCover(user))
                                .into(getCoverTarget(userViewHolder));
                    }
                } else {
                    picasso.load(getFallbackCover(user))
                            .into(getCoverTarget(userViewHolder));
                }

            } else {
                picasso.load(getFallbackCover(user))
                        .into(getCoverTarget(userViewHolder));
            }
        }
    }

    @NonNull
    private Target getCoverTarget(final FeedUserProfileViewHolder userViewHolder) {
        // Picasso keeps only a weak reference to a Target, so one target per holder is kept as a
        // tag on the header view and reused, which also lets a new load replace a pending one. A
        // load that fails leaves whatever bitmap the recycled holder showed before, because
        // onBitmapFailed does nothing.
        Object existingTarget = userViewHolder.headerContainer.getTag(R.id.header_with_cover);
        if (existingTarget instanceof Target) {
            return (Target) existingTarget;
        }
        // The target closes over this holder, and it is cached on the same holder's header view,
        // so a reused target always writes into its own view.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                UserFeedAdapter.this.logUtil.logSystemDebug(TAG, "Cover bitmap information: " +
                        bitmap.getWidth() + " " + bitmap.getHeight());
                userViewHolder.headerContainer.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // The tag is keyed by the header view id, so it does not clash with the view's plain tag.
        userViewHolder.headerContainer.setTag(R.id.header_with_cover, target);
        return target;
    }

    /**
     * Maps the user id to one of five stock covers, so a user without a cover gets the same image
     * on every bind. For example, id 12 gives 12 % 5 = 2 and profile3, and id -8 gives abs 8,
     * remainder 3 and profile4. Math.abs of the minimum value of the id type stays negative, and
     * the negative remainder lands in the default, profile5.
     */
    private int getFallbackCover(User user) {
        int placeholderRef;
        switch ((int) (Math.abs(user.getId()) % 5)) {
            case 0:
                placeholderRef = R.drawable.profile1;
                break;
            case 1:
                placeholderRef = R.drawable.profile2;
                break;
            case 2:
                placeholderRef = R.drawable.profile3;
                break;
            case 3:
                placeholderRef = R.drawable.profile4;
                break;
            default:
                placeholderRef = R.drawable.profile5;
                break;
        }
        return placeholderRef;
    }

    @Override
    protected void bindUserViewHolder(final ProfileNumbers profileNumbers,
                                      RecyclerView.ViewHolder viewHolder) {
        final FeedUserProfileViewHolder userViewHolder = (FeedUserProfileViewHolder) viewHolder;
        ImageView profilePictureView = ((FeedUserProfileViewHolder) viewHolder).profilePictureThumbnail;

        // Holders are recycled, so every view state below is set on each bind, not only at
        // creation: images first, then visibility, listeners and text.
        setCover(profileNumbers, userViewHolder);

        setProfilePicture(profileNumbers, profilePictureView);

        // Own-profile rows get the camera icons, the menu and the upload shortcuts; other profiles
        // hide them in the else branch.
        if (isMyProfileFeed()) {

            userViewHolder.profileCameraIcon.setVisibility(View.VISIBLE);
            userViewHolder.coverCameraIcon.setVisibility(View.VISIBLE);
            userViewHolder.menuButtonIcon.setVisibility(View.VISIBLE);
            userViewHolder.menuButtonIcon.setOnClickListener(v -> {
                // The menu is built into a view looked up in the hosting activity, not in this
                // row; if the activity has no custom_menu view, the tap does nothing.
                View menuView = UserFeedAdapter.this.context.findViewById(R.id.custom_menu);
                if (menuView!=null) {
                    MenuManager.buildMenu(app, userSession, notifier,
                            UserFeedAdapter.this.context, eventBus,
                            menuView, MenuManager.MENU_PROFILE_RES_IDS);
                }
            });

            // The blink depends on the user's fileUrl, the same field setProfilePicture tries
            // first, so it runs whenever that field is null, even if a thumbnail or local picture
            // is shown.
            if (profileNumbers.getUser().getFileUrl() == null) {
                // start blinking the camera
                setBlinkAnimation(userViewHolder.profileCameraIcon);
            }

            // Both upload launches pass a configuration telling UploadActivity whether the chosen
            // image is for the profile picture or for the cover.
            profilePictureView.setOnClickListener(view -> {
                UploadActivity.startActivity(app, notifier, context, UploadConfiguration.forProfile());
            });

            userViewHolder.coverCameraIcon.setOnClickListener(v -> {
                UploadActivity.startActivity(app, notifier, context, UploadConfiguration.forCover());
            });

        } else {
            // On other profiles the picture container stops taking clicks, and the icons use GONE
            // so they also give up their layout space.
            userViewHolder.profilePictureContainer.setClickable(false);
            userViewHolder.profileCameraIcon.setVisibility(View.GONE);
            userViewHolder.coverCameraIcon.setVisibility(View.GONE);
            userViewHolder.menuButtonIcon.setVisibility(View.GONE);
        }

        userViewHolder.userName.setText(profileNumbers.getUser().getName());
        // Only own-profile rows get the name listener. Taps one to six do nothing visible.
        if (isMyProfileFeed()) {
            userViewHolder.userName.setOnClickListener(v -> {
                // incrementAndGet returns the new count, so the seventh tap sees 7, opens the
                // screen and sets the counter back to 0 for the next round.
                if (uploadHistoryEasterEggCounter.incrementAndGet() == 7) {
                    UploadHistoryActivity.startActivity(UserFeedAdapter.this.context);
                    uploadHistoryEasterEggCounter.set(0);
                }
            });
        }

        // Empty text is set explicitly so a recycled holder does not keep a previous user's
        // birthday.
        if (profileNumbers.getUser().getBirthDate() != null) {
            userViewHolder.userBirthday.setText(USER_BIRTH_DATE_FORMAT.format(profileNumbers.getUser().getBirthDate()));
        } else {
            userViewHolder.userBirthday.setText("");
        }

        // A known count is shortened by StringUtil.formatEasyReadable for display; a null count
        // shows "-" and sets no listener.
        if (profileNumbers.getContactCount() != null) {
            userViewHolder.contactCount.setText(StringUtil.formatEasyReadable(profileNumbers.getContactCount()));
            userViewHolder.contactCountContainer.setOnClickListener(v -> {
                // Own contacts are requested by posting an event on the bus; another user's
                // contacts open in ContactsActivity for the adapter's user.
                if (isMyProfileFeed()) {
                    eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.MY_CONTACTS_SELECTED));
                } else {
                    ContactsActivity.startActivity(context, getUser());
                }
            });
        } else {
            userViewHolder.contactCount.setText("-");
        }

        if (profileNumbers.getGroupCount() != null) {
            userViewHolder.groupCount.setText(StringUtil.formatEasyReadable(profileNumbers.getGroupCount()));
            userViewHolder.groupCountContainer.setOnClickListener(v -> {
                if (isMyProfileFeed()) {
                    eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.MY_GROUPS_SELECTED));
                } else {
                    UserGroupsActivity.startActivity(context, getUser());
                }
            });
        } else {
            userViewHolder.groupCount.setText("-");
        }

        if (profileNumbers.getPostCount() != null) {
            userViewHolder.postCount.setText(StringUtil.formatEasyReadable(profileNumbers.getPostCount()));
            userViewHolder.postCountContainer.setOnClickListener(v -> {
                // Posts are gated by friendship only between two non-business accounts; in every
                // other case the tap scrolls the list to the position the base adapter gives as
                // the start of the posts.
                if (isNotFriend(profileNumbers) && isNotBusinessUser(profileNumbers)) {
                    notifier.notify(R.string.friend_relation_required);
                } else {
                    recyclerView.getRecyclerView().smoothScrollToPosition(getFeedPostStartPosition());
                }
            });
        } else {
            userViewHolder.postCount.setText("-");
        }

        // The button is hidden first so a recycled holder starts clean; only the branches below
        // show it again. With a business account on either side it stays hidden.
        userViewHolder.actionButton.setVisibility(View.GONE);

        // The button can appear only when neither the session user nor this profile is a business
        // account.
        if (isNotBusinessUser(profileNumbers)) {
            if (isNotFriend(profileNumbers)) {
                // Both flags are read once here and captured by the click listener, so the dialog
                // chosen on tap matches the label shown at bind time.
                boolean sentFriendRequest = profileNumbers.getSentFriendRequestId() != null;
                boolean receivedFriendRequest = profileNumbers.getReceivedFriendRequestId() != null;

                // A pending outgoing request shows cancel. An incoming request and no request both
                // show add_contact, and only the click handler tells these two apart.
                if (sentFriendRequest) {
                    userViewHolder.actionButton.setText(context.getString(R.string.action_cancel));
                } else {
                    if (receivedFriendRequest) {
                        userViewHolder.actionButton.setText(context.getString(R.string.add_contact));
                    } else {
                        userViewHolder.actionButton.setText(context.getString(R.string.add_contact));
                    }
                }
                userViewHolder.actionButton.setVisibility(View.VISIBLE);
                userViewHolder.actionButton.setOnClickListener(view -> {
                    // Each dialog path first checks connectivity; an offline tap only shows the
                    // no-connection notice.
                    if (app.isOnline()) {
                        if (sentFriendRequest) {
                            // The cancel, confirmation and status dialogs take the adapter's user
                            // field, while the sending dialog takes the bound profileNumbers.
                            // Both are expected to be the same profile.
                            FriendRequestCancelDialogFragment.newInstance(UserFeedAdapter.this.user.getName(),
                                    UserFeedAdapter.this.user.getId()).show(UserFeedAdapter.this.context.
                                            getFragmentManager(), FriendRequestCancelDialogFragment.DIALOG_ID);
                        } else {
                            if (receivedFriendRequest) {
                                FriendRequestConfirmationDialogFragment.newInstance(UserFeedAdapter.this.user.getName(),
                                        UserFeedAdapter.this.user.getId()).show(UserFeedAdapter.this.context.
                                                getFragmentManager(), FriendRequestCancelDialogFragment.DIALOG_ID);
                            } else {
                                // With no request in either direction, the sending dialog opens
                                // for the bound profile user.
                                FriendRequestSendingDialogFragment.newInstance(profileNumbers.getUser().getName(),
                                        profileNumbers.getUser().getId()).show(UserFeedAdapter.this.context.
                                                getFragmentManager(), FriendRequestSendingDialogFragment.DIALOG_ID);
                            }
                        }
                    } else {
                        notifier.notify(R.string.no_internet_connection);
                    }
                });
            } else {
                // This branch runs for friends, for a null friend flag and for the own profile,
                // since isNotFriend is false when the ids match; the own-profile check here keeps
                // its button hidden.
                if (!isMyProfileFeed()) {
                    userViewHolder.actionButton.setText(context.getString(R.string.action_friends));
                    userViewHolder.actionButton.setVisibility(View.VISIBLE);
                    userViewHolder.actionButton.setOnClickListener(view -> {
                        if (app.isOnline()) {
                            FriendStatusDialogFragment.newInstance(UserFeedAdapter.this.user.getName(),
                                    UserFeedAdapter.this.user.getId()).show(UserFeedAdapter.this.context.
                                            getFragmentManager(), FriendStatusDialogFragment.DIALOG_ID);
                        } else {
                            notifier.notify(R.string.no_internet_connection);
                        }
                    });
                }
            }
        }

    }

    /**
     * Tries in order: the user's own fileUrl (medium thumbnail when moreThumbnails is TRUE), the
     * profile picture's thumbnail URL, a local original file with an optional thumbnail from
     * mediaFileDao, then the vector placeholder.
     */
    private void setProfilePicture(ProfileNumbers profileNumbers, ImageView profilePictureView) {
        if (profileNumbers.getUser().getFileUrl() != null) {
            if (profileNumbers.getUser().getMoreThumbnails() != null && profileNumbers.getUser().getMoreThumbnails()) {
                picasso.load(Uri.parse(FileUtil.getMediumThumbnail(profileNumbers.getUser().getFileUrl())))
                        .into(profilePictureView);
            } else {
                picasso.load(Uri.parse(profileNumbers.getUser().getFileUrl())).into(profilePictureView);
            }
        } else {
            if (profileNumbers.getUser().getProfilePicture() != null &&
                    profileNumbers.getUser().getProfilePicture().getThumbnailUrl() != null) {
                // This thumbnail URL is loaded as it is, without the medium-size conversion
                // applied to fileUrl.
                picasso.load(Uri.parse(profileNumbers.getUser().getProfilePicture().getThumbnailUrl()))
                        .into(profilePictureView);
            } else {
                if (profileNumbers.getUser().getProfilePicture() != null &&
                        profileNumbers.getUser().getProfilePicture().getOriginalFileName() != null) {
                    File file = new File(profileNumbers.getUser().getProfilePicture().getOriginalFileName());
                    if (file.exists()) {
                        MediaFile existingMediaFile = mediaFileDao.findByPath(profileNumbers.getUser().getProfilePicture().getOriginalFileName());
                        if (existingMediaFile != null && existingMediaFile.getThumbnailUrl() != null) {
                            logUtil.logSystemDebug(TAG, "Existing thumbnail: " + existingMediaFile.getThumbnailUrl());
                            file = new File(existingMediaFile.getThumbnailUrl());
                        }
                        // Uses the same decode and 800 by 600 center crop as the cover, and sets
                        // the bitmap directly without Picasso.
                        Bitmap imageBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        Bitmap ThumbImage =
                                ThumbnailUtils.extractThumbnail(imageBitmap, 800, 600);
                        if (ThumbImage != null) {
                            profilePictureView.setImageBitmap(ThumbImage);
                        } else {
                            // The second argument is a Picasso callback from PlaceholderUtil,
                            // built for this view and user, which Picasso calls when the
                            // placeholder load succeeds or fails.
                            picasso.load(R.drawable.v_ph_profile)
                                    .into(profilePictureView, PlaceholderUtil.getPlaceholderGenerator(context,
                                            profilePictureView, profileNumbers.getUser()));
                        }
                    } else {
                        picasso.load(R.drawable.v_ph_profile)
                                .into(profilePictureView, PlaceholderUtil.getPlaceholderGenerator(context,
                                        profilePictureView, profileNumbers.getUser()));
                    }

                } else {
                    picasso.load(R.drawable.v_ph_profile)
                            .into(profilePictureView, PlaceholderUtil.getPlaceholderGenerator(context,
                                    profilePictureView, profileNumbers.getUser()));
                }
            }
        }
    }

    /**
     * True only when the session user and the profile user are both present, their ids differ and
     * isFriend is explicitly false. A null flag, a missing session or the own profile all return
     * false, so the post gate and the action button treat those cases like friends.
     */
    private boolean isNotFriend(ProfileNumbers user) {
        return userSession != null && userSession.getUser() != null &&
                user != null && user.getUser() != null &&
                // user is not me
                !userSession.getUser().getId().equals(user.getUser().getId()) &&
                // user is not friend
                user.isFriend() != null && !user.isFriend();
    }

    /**
     * True only when both users are present and neither is flagged as a business account; a null
     * flag counts as not business. A missing session or profile user returns false, which skips
     * the action button and lifts the friendship gate on posts.
     */
    private boolean isNotBusinessUser(ProfileNumbers user) {
        return userSession != null && userSession.getUser() != null &&
                (userSession.getUser().getBusinessUser() == null || !userSession.getUser().getBusinessUser()) &&
                user != null && user.getUser() != null &&
                (user.getUser().getBusinessUser() == null || !user.getUser().getBusinessUser());
    }

    @Override
    public PostEditActivity.PostEditCaller getPostEditCaller() {
        // Tells PostEditActivity which profile screen started the edit, depending on whether this
        // feed belongs to the session user.
        if (isMyProfileFeed()) {
            return PostEditActivity.PostEditCaller.MY_PROFILE_DETAILS;
        }
        return PostEditActivity.PostEditCaller.PROFILE_DETAILS;
    }

    /**
     * Caches the header row's views once at creation so binding does no view lookups;
     * mainContainer is the inflated root view itself.
     */
    public static class FeedUserProfileViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public ImageView headerContainer;
        public RelativeLayout profilePictureContainer;
        public ImageView profilePictureThumbnail;
        public TextView userName;
        public TextView userBirthday;
        public TextView postCount;
        public TextView groupCount;
        public TextView contactCount;
        public LinearLayout groupCountContainer;
        public LinearLayout contactCountContainer;
        public LinearLayout postCountContainer;
        public Button actionButton;

        public ImageView profileCameraIcon;
        public ImageView coverCameraIcon;
        public ImageView menuButtonIcon;

        public FeedUserProfileViewHolder(View itemView, ImageView headerContainer,
                                         RelativeLayout profilePictureContainer,
                                         ImageView profilePictureThumbnail,
                                         TextView userName,
                                         TextView userBirthday,
                                         TextView postCount,
                                         TextView groupCount,
                                         TextView contactCount,
                                         LinearLayout groupCountContainer,
                                         LinearLayout contactCountContainer,
                                         LinearLayout postCountContainer,
                                         Button actionButton,
                                         ImageView profileCameraIcon,
                                         ImageView coverCameraIcon,
                                         ImageView menuButtonIcon
        ) {
            super(itemView);
            this.mainContainer = itemView;
            this.headerContainer = headerContainer;
            this.profilePictureContainer = profilePictureContainer;
            this.profilePictureThumbnail = profilePictureThumbnail;
            this.userName = userName;
            this.userBirthday = userBirthday;
            this.postCount = postCount;
            this.groupCount = groupCount;
            this.contactCount = contactCount;
            this.groupCountContainer = groupCountContainer;
            this.contactCountContainer = contactCountContainer;
            this.postCountContainer = postCountContainer;
            this.actionButton = actionButton;
            this.profileCameraIcon = profileCameraIcon;
            this.coverCameraIcon = coverCameraIcon;
            this.menuButtonIcon = menuButtonIcon;
        }
    }

}
