/*
 * Drives a RecyclerView feed of FeedItem rows. Each item is mapped to a view type and given a
 * layout-specific holder, then bound as a news card, picture, video, text status, loading spinner,
 * media carousel or empty-state row. Picture, video and status posts share one holder and finish
 * in the same text, like, comment and header binding path. The adapter holds mutable UI state
 * shared across rows: the one open action menu, the position waiting for deletion, and the like
 * debounce and request subscriptions. Likes flip in the UI at once, reach the server after a 400
 * ms pause, and are reconciled with the response. Several create and bind methods only log here,
 * so subclasses supply profile, group, like-contact, comment and upload-bar rows.
 */
package com.elbefen.familyapp.ui.feed.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.ProfileNumbers;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.post.Post;
import com.elbefen.common.model.post.PostLike;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.enums.FeedItemType;
import com.elbefen.familyapp.data.enums.PostActiveDetailList;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.data.model.MetadataSupportedViewHolder;
import com.elbefen.familyapp.data.model.PostCarousel;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.VideoItemData;
import com.elbefen.familyapp.data.model.upload.UploadConfiguration;
import com.elbefen.familyapp.data.model.upload.UploadHistoryItem;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.albums.PicturesActivity;
import com.elbefen.familyapp.ui.albums.PicturesDetailActivity;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.components.FrostyForegroundImageView;
import com.elbefen.familyapp.ui.components.PostCarouselRecyclerView;
import com.elbefen.familyapp.ui.components.ProgressViewHolder;
import com.elbefen.familyapp.ui.components.gif.GifUtils;
import com.elbefen.familyapp.ui.events.detailed.EventDetailedViewActivity;
import com.elbefen.familyapp.ui.feed.NewsDetailViewActivity;
import com.elbefen.familyapp.ui.feed.dialog.BaseFeedDeletePostDialogFragment;
import com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewActivity;
import com.elbefen.familyapp.ui.media.MediaDetailedViewActivity;
import com.elbefen.familyapp.ui.post.PostDetailsActivity;
import com.elbefen.familyapp.ui.post.PostEditActivity;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.elbefen.familyapp.ui.upload.UploadActivity;
import com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView;
import com.elbefen.familyapp.util.FileUtil;
import com.elbefen.familyapp.util.JsonUtils;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.MetadataUtil;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.PlaceholderUtil;
import com.elbefen.familyapp.util.StringUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.ocpsoft.prettytime.PrettyTime;

import retrofit.client.Response;
import retrofit.mime.TypedInput;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The dataset list is kept by reference from the constructor, so a caller that mutates the same
 * list must also send the matching notify call.
 */
public class FeedAdapter extends BaseRecyclerViewAdapter<FeedItem> {
    /**
     * getItemViewType and onBindViewHolder treat a null item at this index, or at index 0, as an
     * unknown row rather than a loading row when a user is set; groups that allow adding use the
     * next index instead.
     */
    private static final int PROFILE_VIEW_FEED_START_POSITION = 2;
    private static final int GROUP_VIEW_FEED_START_POSITION = 3;
    /**
     * Limits for the collapsed description: STATUS posts allow 1500 characters or 15 lines, every
     * other type 100 characters or 3 lines, and getMaxLengthForContent keeps whichever cut comes
     * first.
     */
    public static final int MAX_DESCRIPTION_LENGTH = 100;
    public static final int MAX_DESCRIPTION_LINES = 3;
    public static final int MAX_DESCRIPTION_LENGTH_FOR_STATUS = 1500;
    public static final int MAX_DESCRIPTION_LINES_FOR_STATUS = 15;

    protected Picasso picasso;
    protected Notifier notifier;
    protected UserSession userSession;
    protected LogUtil logUtil;
    protected FeedController feedController;
    protected PostController postController;
    protected FamilyApp app;
    private List<FeedItem> dataset;
    protected BaseActivity context;
    protected User user;
    protected UserGroup userGroup;
    static final String TAG = "FeedAdapter";
    /**
     * The post menu last opened with the more button, together with its item;
     * collapseOpenActionMenu hides and clears both at once, so they are set together and cleared
     * together.
     */
    protected View openActionMenuView;
    protected FeedItem openActionMenuFeedItem;
    protected UploadHistoryDao uploadHistoryDao;
    protected MediaFileDao mediaFileDao;

    /**
     * Shows how many uploads share the post besides the one on screen; an upload count of 5
     * renders as "+4".
     */
    public static final String UPLOAD_COUNT_FORMAT = "+%d";

    /**
     * One relative-time formatter shared by every adapter, used for the date in each post header.
     */
    protected static final PrettyTime PRETTY_TIME = new PrettyTime();

    /**
     * Position recorded when delete is tapped and read later by removePost once the dialog
     * answers; it starts at 0 as an int field, and removePost only acts when it is above -1.
     */
    protected int toBeRemoved;

    protected BaseRecyclerViewFragment recyclerView;
    protected Bus eventBus;

    /**
     * Gives 3 when the feed shows a group that allows adding content, and 2 for a group that does
     * not or when no group is set.
     */
    public int getFeedPostStartPosition() {
        if (userGroup != null) {
            if (userGroup.isAddingAllowed()) {
                return GROUP_VIEW_FEED_START_POSITION;
            } else {
                return PROFILE_VIEW_FEED_START_POSITION;
            }
        } else {
            return PROFILE_VIEW_FEED_START_POSITION;
        }
    }

    /**
     * Static cache shared by every adapter instance: the first call works out the value from the
     * current activity's display, and later calls return it without measuring again.
     */
    private static Boolean IS_SMALL_SCREEN = null;

    /**
     * Estimates the diagonal size in inches from the pixel counts and the physical dpi on each
     * axis; the result is passed to FileUtil.getLargeThumbnail to choose a thumbnail.
     */
    private boolean isSmallScreen() {
        if (IS_SMALL_SCREEN != null) {
            return IS_SMALL_SCREEN;
        }
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // heightPixels is an int and ydpi a float, so the division is in floating point and keeps
        // the fraction.
        final float y = displayMetrics.heightPixels / displayMetrics.ydpi;
        final float x = displayMetrics.widthPixels / displayMetrics.xdpi;
        // Worked example: 1080 x 1920 pixels at 440 dpi gives x of about 2.45 and y of about 4.36
        // inches, a diagonal near 5.0, so the screen counts as small.
        final double screenInInches = Math.sqrt(x * x + y * y);

        // Diagonals of 6.5 inches or more count as large and everything below as small.
        if (screenInInches >= 6.5f) {
            IS_SMALL_SCREEN = false;
        } else {
            IS_SMALL_SCREEN = true;
        }
        return IS_SMALL_SCREEN;
    }

    /**
     * Subscription for the latest like request sent to the server; it is replaced on each send and
     * exposed through getLikeSubscription.
     */
    Subscription likeSubscription;
    /**
     * Pending 400 ms like debounce; a new tap unsubscribes it before scheduling another, so only
     * the last tap in a burst reaches the server.
     */
    private Subscription likeDebounceSubscription;

    /**
     * Only stores the collaborators; user and userGroup may both be null, which is how the home
     * feed is told apart from profile and group feeds.
     */
    public FeedAdapter(User user, UserGroup userGroup, List<FeedItem> dataset,
                       BaseActivity context, Picasso picasso, LogUtil logUtil, Notifier notifier,
                       FeedController feedController, PostController postController,
                       UserSession userSession, FamilyApp app,
                       BaseRecyclerViewFragment recyclerView,
                       Bus eventBus, UploadHistoryDao uploadHistoryDao, MediaFileDao mediaFileDao) {
        this.user = user;
        this.userGroup = userGroup;
        this.dataset = dataset;
        this.context = context;
        this.picasso = picasso;
        this.logUtil = logUtil;
        this.notifier = notifier;
        this.feedController = feedController;
        this.postController = postController;
        this.userSession = userSession;
        this.app = app;
        this.recyclerView = recyclerView;
        this.eventBus = eventBus;
        this.uploadHistoryDao = uploadHistoryDao;
        this.mediaFileDao = mediaFileDao;
    }

    @Override
    public List<FeedItem> getDataset() {
        return dataset;
    }

    /**
     * Any scroll closes the open post menu, so a menu never stays floating over rows that moved.
     */
    @Override
    public void onScrollAction() {
        super.onScrollAction();
        collapseOpenActionMenu();
    }

    /**
     * Also clears the item's menu flag so addHeaderFooter does not reopen the menu when the row is
     * bound again; with no open menu it does nothing.
     */
    public void collapseOpenActionMenu() {
        if (openActionMenuView != null) {
            openActionMenuView.setVisibility(View.GONE);
            openActionMenuFeedItem.setActionMenuVisible(false);
            openActionMenuView = null;
            openActionMenuFeedItem = null;
        }
    }

    /**
     * Exposes the latest like request subscription so the owner can unsubscribe it; it is null
     * until the first like is sent.
     */
    public Subscription getLikeSubscription() {
        return likeSubscription;
    }

    /**
     * Holder for news rows: container is the card that opens the news detail screen when tapped,
     * and itemPicture is hidden when the post has no thumbnail.
     */
    public static class FeedNewsViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public TextView itemDescription;
        public ImageView itemPicture;
        public TextView itemTitleText;
        public ImageView itemTitlePicture;
        public View container;

        public FeedNewsViewHolder(View itemView, TextView itemDescription, ImageView itemPicture,
                           ImageView itemTitlePicture, TextView itemTitleText,
                           View container) {
            super(itemView);
            this.mainContainer = itemView;
            this.itemDescription = itemDescription;
            this.itemPicture = itemPicture;
            this.itemTitlePicture = itemTitlePicture;
            this.itemTitleText = itemTitleText;
            this.container = container;
        }
    }

    /**
     * Holder for an empty media carousel; tapping its container opens the upload screen with the
     * default configuration.
     */
    public static class FeedMediaCarouselEmptyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mainContainer;

        public FeedMediaCarouselEmptyViewHolder(View itemView, RelativeLayout mainContainer) {
            super(itemView);
            this.mainContainer = mainContainer;
        }
    }

    /**
     * actionView comes from findViewById and is null when the inflated layout has no matching
     * view, which onBindViewHolder checks before adding a listener.
     */
    public static class NoContentItemViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public View actionView;

        public NoContentItemViewHolder(View mainContainer, View actionView) {
            super(mainContainer);
            this.mainContainer = mainContainer;
            this.actionView = actionView;
        }
    }

    /**
     * Fallback holder for types this adapter cannot render; it holds no views and binding only
     * logs.
     */
    public static class FeedUnknownViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;

        public FeedUnknownViewHolder(View mainContainer) {
            super(mainContainer);
            this.mainContainer = mainContainer;
        }
    }

    /**
     * True only when a user is set and has the session user's id; home and group feeds (user null)
     * always give false.
     */
    protected boolean isMyProfileFeed() {
        return user != null && userSession.getUserId().equals(user.getId());
    }

    /**
     * Falls back to the logged-in user when the adapter was created without a user.
     */
    protected User getUser() {
        if (user != null) {
            return user;
        }
        return userSession.getUser();
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    /**
     * Hides the post menu as a holder leaves the screen; only the view changes, so the item's menu
     * flag stays set and addHeaderFooter shows the menu again when that item is bound.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof FeedPostViewHolder) {
            ((FeedAdapter.FeedPostViewHolder) holder).moreActionsMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for a horizontal media carousel; its views are handed to
     * PostCarouselRecyclerView.renderRecyclerView during binding.
     */
    public static class FeedMediaCarouselViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout carouselContainer;
        private PostCarouselRecyclerView recyclerView;
        private LinearLayout viewAllButton;
        private TextView carouselTitle;

        public FeedMediaCarouselViewHolder(View itemView, LinearLayout carouselContainer,
                                    PostCarouselRecyclerView recyclerView, LinearLayout viewAllButton,
                                    TextView carouselTitle) {
            super(itemView);
            this.carouselContainer = carouselContainer;
            this.recyclerView = recyclerView;
            this.viewAllButton = viewAllButton;
            this.carouselTitle = carouselTitle;
        }
    }

    /**
     * Views shared by every post row: header with avatar, name, date and optional group target,
     * description, like and comment controls, owner-only edit and delete menu, album bar, and the
     * footer used in post details.
     */
    public static class FeedPostViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public RelativeLayout likesContainer;
        public TextView likeText;
        public ImageView likeButton;
        public TextView itemDescription;
        public ImageView itemTitlePicture;
        public TextView itemTitleText;
        public TextView itemDateText;
        public ImageView moreButton;
        public LinearLayout moreActionsMenu;
        public TextView editButton;
        public TextView deleteButton;
        public ImageView itemTitleTargetArrow;
        public TextView itemTitleTargetText;
        public LinearLayout albumBar;
        public TextView albumLink;
        public TextView albumText;

        public FrameLayout bottomShadow;
        public TextView bottomText;
        public ImageView backButton;
        public TextView commentText;
        public ImageView commentButton;

        public FeedPostViewHolder(View mainContainer, RelativeLayout likesContainer, TextView likeText,
                           ImageView likeButton, TextView itemDescription, ImageView itemTitlePicture,
                           TextView itemTitleText, TextView itemDateText, ImageView moreButton,
                           LinearLayout moreActionsMenu, TextView editButton, TextView deleteButton,
                           ImageView itemTitleTargetArrow, TextView itemTitleTargetText,
                           LinearLayout albumBar, TextView albumLink, TextView albumText,
                           FrameLayout bottomShadow, TextView bottomText,
                           ImageView backButton, TextView commentText, ImageView commentButton) {
            super(mainContainer);
            this.mainContainer = mainContainer;
            this.likesContainer = likesContainer;
            this.likeText = likeText;
            this.likeButton = likeButton;
            this.itemDescription = itemDescription;
            this.itemTitlePicture = itemTitlePicture;
            this.itemTitleText = itemTitleText;
            this.itemDateText = itemDateText;
            this.moreButton = moreButton;
            this.moreActionsMenu = moreActionsMenu;
            this.editButton = editButton;
            this.deleteButton = deleteButton;
            this.itemTitleTargetArrow = itemTitleTargetArrow;
            this.itemTitleTargetText = itemTitleTargetText;
            this.albumBar = albumBar;
            this.albumLink = albumLink;
            this.albumText = albumText;
            this.bottomShadow = bottomShadow;
            this.bottomText = bottomText;
            this.backButton = backButton;
            this.commentText = commentText;
            this.commentButton = commentButton;
        }
    }

    /**
     * Holder used for picture, video and text status rows alike; it implements
     * MetadataSupportedViewHolder so MetadataUtil.loadMetadata can draw into its image, container,
     * overlay and no-connection views.
     */
    public static class FeedPictureBasedViewHolder extends FeedPostViewHolder implements MetadataSupportedViewHolder {
        private RelativeLayout pictureContainer;
        private ImageView playOverlay;
        private FrostyForegroundImageView mainImage;
        private LinearLayout processingOverlay;
        private ProgressBar loadingOverlay;
        private LinearLayout noConnectionOverlay;
        private LinearLayout uploadCountContainer;
        private TextView uploadCountText;

        public FeedPictureBasedViewHolder(RelativeLayout pictureContainer,
                                   ImageView playOverlay,
                                   FrostyForegroundImageView mainImage,
                                   View mainContainer, RelativeLayout likesContainer, TextView likeText,
                                   ImageView likeButton, TextView itemDescription,
                                   ImageView itemTitlePicture, TextView itemTitleText,
                                   TextView itemDateText, ImageView moreButton,
                                   LinearLayout moreActionsMenu, TextView editButton,
                                   TextView deleteButton, ImageView itemTitleTargetArrow,
                                   TextView itemTitleTargetText, LinearLayout albumBar,
                                   TextView albumLink, TextView albumText,
                                   LinearLayout processingOverlay,
                                   ProgressBar loadingOverlay,
                                   LinearLayout noConnectionOverlay,
                                   LinearLayout uploadCountContainer,
                                   TextView uploadCountText, FrameLayout bottomShadow,
                                   TextView bottomText, ImageView backButton,
                                   TextView commentText, ImageView commentButton) {
            super(mainContainer, likesContainer, likeText, likeButton, itemDescription, itemTitlePicture, itemTitleText, itemDateText, moreButton, moreActionsMenu, editButton, deleteButton, itemTitleTargetArrow, itemTitleTargetText, albumBar, albumLink, albumText,
                    bottomShadow, bottomText, backButton, commentText, commentButton);
            this.pictureContainer = pictureContainer;
            this.playOverlay = playOverlay;
            this.mainImage = mainImage;
            this.processingOverlay = processingOverlay;
            this.loadingOverlay = loadingOverlay;
            this.noConnectionOverlay = noConnectionOverlay;
            this.uploadCountContainer = uploadCountContainer;
            this.uploadCountText = uploadCountText;
        }

        @Override
        public ImageView getImageView() {
            return mainImage;
        }

        @Override
        public RelativeLayout getImageContainer() {
            return pictureContainer;
        }

        @Override
        public ImageView getOverlayImageView() {
            return playOverlay;
        }

        @Override
        public LinearLayout getNoConnectionOverlay() {
            return noConnectionOverlay;
        }

        /**
         * Feed rows report false so MetadataUtil renders them as feed content rather than chat
         * content.
         */
        @Override
        public boolean isChat() {
            return false;
        }
    }

    /**
     * Returns the ordinal of a FeedItemType, and onCreateViewHolder reverses it with
     * FeedItemType.values(), so the enum order only has to agree between those two calls.
     */
    @Override
    public int getItemViewType(int position) {
        FeedItem feedItem = dataset.get(position);
        if (feedItem != null) {
            // A typed item uses its own type; an untyped item must carry a Post, and only NEWS
            // posts get a real layout while all other untyped posts become unknown rows.
            if (feedItem.getType() != null) {
                return feedItem.getType().ordinal();
            } else {
                Post post = (Post) feedItem.getData();
                if (PostType.NEWS.name().equals(post.getType())) {
                    return FeedItemType.FEED_ITEM_NEWS.ordinal();
                } else {
                    return FeedItemType.FEED_ITEM_UNKNOWN.ordinal();
                }
            }
        } else {
            // A null item is a placeholder. The && binds tighter than ||, so the start position
            // only counts when a user is set. With user set and no group (start 2), a null at 1
            // gives a loading row and nulls at 0 or 2 give unknown rows; without a user only index
            // 0 is special.
            if (position == 0 || user != null && position == getFeedPostStartPosition()) {
                // This branch is reached with a null user only at index 0, which then gets the
                // full-screen spinner.
                if (user == null) {
                    return FeedItemType.FEED_ITEM_FULL_SCREEN_LOADING.ordinal();
                }

                return FeedItemType.FEED_ITEM_UNKNOWN.ordinal();
            } else {
                // Any other null item, such as a trailing row while more pages load, shows the
                // small loading row.
                return FeedItemType.FEED_ITEM_LOADING.ordinal();
            }
        }
    }

    /**
     * Picture, video and text status share one layout and holder type, so bind code can reuse a
     * recycled holder across those three kinds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (FeedItemType.values()[viewType]) {
            case FEED_ITEM_NEWS:
                return createNewsViewHolder(parent);
            case FEED_ITEM_PICTURE:
                return createPostViewHolder(parent);
            case FEED_ITEM_VIDEO:
                return createPostViewHolder(parent);
            case FEED_ITEM_TEXT_STATUS:
                return createPostViewHolder(parent);
            // onBindViewHolder casts both loading types to ProgressViewHolder, so whatever these
            // factory methods return must be that class.
            case FEED_ITEM_LOADING:
                return createLoadingViewHolder(parent);
            case FEED_ITEM_FULL_SCREEN_LOADING:
                return createFullScreenLoadingViewHolder(parent);
            case FEED_ITEM_USER_PROFILE:
                return createUserProfileViewHolder(parent);
            case FEED_ITEM_USER_GROUP:
                return createUserGroupViewHolder(parent);
            case FEED_ITEM_POST_LIKE_CONTACT:
                return createPostLikeViewHolder(parent);
            case FEED_ITEM_COMMENT:
                return createPostCommentViewHolder(parent);
            case FEED_ITEM_POST_CAROUSEL:
                return createUserMediaViewHolder(parent);
            case FEED_ITEM_POST_CAROUSEL_EMPTY:
                return createCarouselEmptyViewHolder(parent);
            case FEED_ITEM_UPLOAD_BAR:
                return createUploadBarViewHolder(parent);
            case FEED_ITEM_NO_CONTENT:
                return createNoContentViewHolder(parent);
            default:
                return createUnknownViewHolder(parent);
        }
    }

    /**
     * Protected so subclasses can supply their own empty-feed layout; the action view is looked up
     * by id and may be absent.
     */
    protected RecyclerView.ViewHolder createNoContentViewHolder(ViewGroup parent) {
        View convertView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_no_content_feed,
                        parent, false);
        View view = convertView.findViewById(R.id.no_feed_action_view);
        return new NoContentItemViewHolder(convertView, view);
    }

    @NonNull
    private RecyclerView.ViewHolder createCarouselEmptyViewHolder(ViewGroup parent) {
        View convertView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_carousel_empty,
                        parent, false);
        RelativeLayout mainContainer = (RelativeLayout)
                convertView.findViewById(R.id.carousel_empty_container);
        return new FeedMediaCarouselEmptyViewHolder(convertView, mainContainer);
    }

    /**
     * Inflates the carousel row and collects its container, inner horizontal list, "view all"
     * button and title for the holder.
     */
    @NonNull
    private RecyclerView.ViewHolder createUserMediaViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_feed_carousel_recycler_view, parent, false);
        LinearLayout carouselContainer = (LinearLayout) convertView.findViewById(R.id.carousel);
        PostCarouselRecyclerView postCarousel = (PostCarouselRecyclerView)
                convertView.findViewById(R.id.endless_horizontal_recycler_view);
        LinearLayout viewAllButton = (LinearLayout)
                convertView.findViewById(R.id.view_all_media_button);
        TextView carouselTitle = (TextView) convertView.findViewById(R.id.carousel_title);
        return new FeedMediaCarouselViewHolder(convertView, carouselContainer, postCarousel,
                viewAllButton, carouselTitle);
    }

    /**
     * Builds the full post layout every time, including picture, overlays and upload-count badge;
     * text status rows use the same holder and the picture container is hidden later when there is
     * nothing to show.
     */
    @NonNull
    private RecyclerView.ViewHolder createPostViewHolder(ViewGroup parent) {
        View convertView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_post_item, parent, false);
        RelativeLayout likesContainer = (RelativeLayout) convertView.findViewById(R.id.likes_container);
        TextView likeText = (TextView) convertView.findViewById(R.id.like_text);
        ImageView likeButton = (ImageView) convertView.findViewById(R.id.like_btn);
        TextView itemDescription = (TextView) convertView.findViewById(R.id.feed_item_description);
        ImageView itemTitlePicture = (ImageView) convertView.findViewById(R.id.item_title_picture);
        TextView itemTitleText = (TextView) convertView.findViewById(R.id.item_title_text);
        TextView itemDateText = (TextView) convertView.findViewById(R.id.item_title_date);
        ImageView itemTitleTargetArrow =
                (ImageView) convertView.findViewById(R.id.item_title_target_arrow);
        TextView itemTitleTargetText =
                (TextView) convertView.findViewById(R.id.item_title_target);
        ImageView moreButton = (ImageView) convertView.findViewById(R.id.more_btn);
        LinearLayout moreActionsMenu =
                (LinearLayout) convertView.findViewById(R.id.action_button_container);
        TextView editButton =
                (TextView) convertView.findViewById(R.id.edit_post_button);
        TextView deleteButton =
                (TextView) convertView.findViewById(R.id.delete_post_button);
        LinearLayout albumBar =
                (LinearLayout) convertView.findViewById(R.id.album_bar);
        TextView albumLink =
                (TextView) convertView.findViewById(R.id.album_link);
        TextView albumText =
                (TextView) convertView.findViewById(R.id.album_text);

        LinearLayout uploadCountContainer = (LinearLayout) convertView.findViewById(
                R.id.upload_count_container);
        TextView uploadCountText = (TextView) convertView.findViewById(R.id.upload_count_text);

        FrameLayout bottomShadow = (FrameLayout) convertView.findViewById(R.id.post_bottom_shadow);
        TextView bottomText =
                (TextView) convertView.findViewById(R.id.post_bottom_text);
        ImageView backButton =
                (ImageView) convertView.findViewById(R.id.post_back_button);

        LinearLayout processingOverlay = (LinearLayout) convertView.findViewById(
                R.id.feed_item_processing);
        ProgressBar loadingOverlay = (ProgressBar) convertView.findViewById(
                R.id.feed_item_loading);
        LinearLayout noConnectionOverlay = (LinearLayout) convertView.findViewById(
                R.id.feed_item_no_connection);

        final FrostyForegroundImageView mainImage =
                (FrostyForegroundImageView) convertView.findViewById(R.id.main_image);
        ImageView playOverlay = (ImageView) convertView.findViewById(R.id.play_overlay);
        RelativeLayout pictureContainer = (RelativeLayout) convertView.findViewById(R.id.picture_container);

        final TextView commentText = (TextView) convertView.findViewById(R.id.comment_text);
        final ImageView commentButton = (ImageView) convertView.findViewById(R.id.comment_btn);

        // The holder constructor takes these views in a fixed order, with the picture-specific
        // ones first, so any new view here must keep that order.
        return new FeedPictureBasedViewHolder(pictureContainer, playOverlay, mainImage,
                convertView, likesContainer, likeText, likeButton, itemDescription, itemTitlePicture,
                itemTitleText, itemDateText, moreButton, moreActionsMenu, editButton, deleteButton,
                itemTitleTargetArrow, itemTitleTargetText, albumBar, albumLink,
                albumText, processingOverlay, loadingOverlay, noConnectionOverlay,
                uploadCountContainer, uploadCountText, bottomShadow, bottomText,
                backButton, commentText, commentButton);
    }

    @NonNull
    private RecyclerView.ViewHolder createUnknownViewHolder(ViewGroup parent) {
        View convertView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_unknown, parent, false);
        return new FeedUnknownViewHolder(convertView);
    }

    /**
     * News rows use their own layout with a content text, an optional picture, and a card view
     * that takes clicks.
     */
    @NonNull
    private RecyclerView.ViewHolder createNewsViewHolder(ViewGroup parent) {
        View convertView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_news, parent, false);
        TextView itemDescription = (TextView) convertView.findViewById(R.id.feed_news_content);
        ImageView itemPicture = (ImageView) convertView.findViewById(R.id.feed_news_picture);
        ImageView itemTitlePicture = (ImageView) convertView.findViewById(R.id.item_title_picture);
        TextView itemTitleText = (TextView) convertView.findViewById(R.id.item_title_text);
        View feedItemCard = convertView.findViewById(R.id.feed_item_card);

        return new FeedNewsViewHolder(convertView, itemDescription, itemPicture, itemTitlePicture,
                itemTitleText, feedItemCard);
    }

    /**
     * The generic adapter has no layout for this type, like the other protected create methods
     * that follow: each logs and returns a plain unknown holder, so a subclass that emits the type
     * overrides the matching method.
     */
    @NonNull
    protected RecyclerView.ViewHolder createUploadBarViewHolder(ViewGroup parent) {
        logUtil.logSystemDebug(TAG, "Upload bar not handled in generic feed adapter!");
        return createUnknownViewHolder(parent);
    }

    @NonNull
    protected RecyclerView.ViewHolder createUserProfileViewHolder(ViewGroup parent) {
        logUtil.logSystemDebug(TAG, "User view holder not handled in generic feed adapter!");
        return createUnknownViewHolder(parent);
    }

    @NonNull
    protected RecyclerView.ViewHolder createUserGroupViewHolder(ViewGroup parent) {
        logUtil.logSystemDebug(TAG, "User group view holder not handled in generic feed adapter!");
        return createUnknownViewHolder(parent);
    }

    @NonNull
    protected RecyclerView.ViewHolder createPostLikeViewHolder(ViewGroup parent) {
        logUtil.logSystemDebug(TAG, "Post like contact view holder not handled in generic feed adapter!");
        return createUnknownViewHolder(parent);
    }

    @NonNull
    protected RecyclerView.ViewHolder createPostCommentViewHolder(ViewGroup parent) {
        logUtil.logSystemDebug(TAG, "Post comment view holder not handled in generic feed adapter!");
        return createUnknownViewHolder(parent);
    }

    /**
     * Binds by FeedItemType, choosing the type again from the item in the same way getItemViewType
     * does, so each cast below matches the holder onCreateViewHolder built for that position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // position indexes the dataset directly, so every insert or removal must be paired with a
        // notify call or this lookup reads the wrong row.
        final FeedItem feedItem = dataset.get(position);
        Post post = null;
        if (feedItem != null && feedItem.getData() instanceof Post) {
            post = (Post) feedItem.getData();
        }
        // postId is used only in the debug log lines below.
        Long postId = post != null ? post.getId() : null;

        // Must agree with getItemViewType so the holder cast below matches the holder that was
        // created; a null item at position 0 or the post start position with a user maps to
        // unknown in both.
        FeedItemType feedItemType = feedItem != null ? feedItem.getType() :
                user != null && (position == 0 || position == getFeedPostStartPosition()) ? FeedItemType.FEED_ITEM_UNKNOWN :
                        FeedItemType.FEED_ITEM_LOADING;
        switch (feedItemType) {
            case FEED_ITEM_NEWS:
                logUtil.logSystemDebug(TAG, "Render news item " + postId);
                bindNewsViewHolder(post, (FeedNewsViewHolder) viewHolder);
                break;
            case FEED_ITEM_PICTURE:
                logUtil.logSystemDebug(TAG, "Render picture " + postId);
                bindPictureViewHolder(feedItem, (FeedPictureBasedViewHolder) viewHolder, position);
                break;
            case FEED_ITEM_VIDEO:
                logUtil.logSystemDebug(TAG, "Render video " + postId);
                bindVideoViewHolder(feedItem, (FeedPictureBasedViewHolder) viewHolder, position);
                break;
            case FEED_ITEM_TEXT_STATUS:
                logUtil.logSystemDebug(TAG, "Render text status " + postId);
                bindTextViewHolder(feedItem, (FeedPictureBasedViewHolder) viewHolder, position);
                break;
            case FEED_ITEM_LOADING:
            case FEED_ITEM_FULL_SCREEN_LOADING:
                // Loading rows only need the spinner set to indeterminate; they carry no data.
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) viewHolder;
                progressViewHolder.progressBar.setIndeterminate(true);
                break;
            case FEED_ITEM_USER_PROFILE:
                // Profile, group, like-contact and comment rows read typed data from the item and
                // hand it to protected bind methods that subclasses override.
                ProfileNumbers profileNumbers = (ProfileNumbers) feedItem.getData();
                logUtil.logSystemDebug(TAG, "Render user profile " + profileNumbers.getUser().getId());
                bindUserViewHolder(profileNumbers, viewHolder);
                break;
            case FEED_ITEM_USER_GROUP:
                UserGroup userGroup = (UserGroup) feedItem.getData();
                logUtil.logSystemDebug(TAG, "Render user group: " + userGroup.getId());
                bindUserGroupViewHolder(userGroup, viewHolder);
                break;
            case FEED_ITEM_POST_LIKE_CONTACT:
                PostLike postLike = (PostLike) feedItem.getData();
                logUtil.logSystemDebug(TAG, "Render post like contact: " + postLike.getId());
                bindPostLikeViewHolder(postLike, viewHolder);
                break;
            case FEED_ITEM_COMMENT:
                Post commentPost = (Post) feedItem.getData();
                logUtil.logSystemDebug(TAG, "Render post comment: " + commentPost.getId());
                bindPostCommentViewHolder(feedItem, commentPost, viewHolder, position);
                break;
            // The carousel model travels as the item's data, and the position is passed on so the
            // carousel can refer back to its row in this adapter.
            case FEED_ITEM_POST_CAROUSEL:
                logUtil.logSystemDebug(TAG, "Render post carousel");
                bindUserMediaViewHolder((PostCarousel) feedItem.getData(),
                        (FeedMediaCarouselViewHolder) viewHolder, position);
                break;
            // The click listener is set again on every bind, so a recycled holder always opens the
            // upload screen with the default configuration.
            case FEED_ITEM_POST_CAROUSEL_EMPTY:
                ((FeedMediaCarouselEmptyViewHolder) viewHolder).mainContainer.setOnClickListener(
                        view -> UploadActivity.startActivity(app, notifier, context,
                                UploadConfiguration.defaultConfiguration()));
                break;
            case FEED_ITEM_UPLOAD_BAR:
                logUtil.logSystemDebug(TAG, "Render upload bar");
                bindUploadBarViewHolder(viewHolder);
                break;
            // Tapping the empty-feed action posts RELOAD_FEED on the event bus, and whoever owns
            // the feed decides how to reload.
            case FEED_ITEM_NO_CONTENT:
                NoContentItemViewHolder noContentItemViewHolder = (NoContentItemViewHolder) viewHolder;
                if (noContentItemViewHolder.actionView != null) {
                    ((NoContentItemViewHolder) viewHolder).actionView.setOnClickListener(
                            view -> eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.RELOAD_FEED)));
                }
                break;
            // Unknown rows only log the post type, or "null" when the item has no post.
            case FEED_ITEM_UNKNOWN:
            default:
                logUtil.logSystemDebug(TAG, "Unable to handle " + (post != null ? post.getType() : "null"));
        }
    }

    /**
     * Loads the optional thumbnail through Picasso, shows the content as HTML or plain text, and
     * makes the whole card open the news detail screen.
     */
    private void bindNewsViewHolder(Post post, FeedNewsViewHolder feedNewsViewHolder) {
        TextView itemDescription = feedNewsViewHolder.itemDescription;
        ImageView itemPicture = feedNewsViewHolder.itemPicture;

        // With no thumbnail the picture view is collapsed, so a recycled holder does not keep an
        // earlier article's image.
        if (post.getThumbnailUrl() != null) {
            picasso.load(Uri.parse(post.getThumbnailUrl())).into(itemPicture);
            itemPicture.setVisibility(View.VISIBLE);
        } else {
            itemPicture.setVisibility(View.GONE);
        }

        // Content is treated as HTML if it starts with '<' or contains a p, div or b tag. Opening
        // a tags with attributes and closing a tags are removed before parsing, so links show as
        // plain text; for example "<p>See <a href='x'>this</a></p>" renders as "See this".
        if (post.getContent().startsWith("<") || post.getContent().contains("<p>") || post.getContent().contains("<div>") || post.getContent().contains("<b>")) {
            String withoutLinks = post.getContent()
                    .replaceAll("<a(.+?)>", "");
            itemDescription.setText(Html.fromHtml(withoutLinks
                    .replaceAll("</a>", "")));
        } else {
            itemDescription.setText(post.getContent());
        }

        // The listener captures this post, so rebinding replaces it and a tap always opens the
        // article currently shown.
        feedNewsViewHolder.container.setOnClickListener(view -> {
            logUtil.logSystemDebug(TAG, "Open news: " + post.getId());
            NewsDetailViewActivity.startActivity(context, post);
        });
        feedNewsViewHolder.itemTitleText.setText(post.getTitle());
    }

    /**
     * Like the protected bind methods below it, the generic adapter only logs here; subclasses
     * that emit this row type override it.
     */
    protected void bindUploadBarViewHolder(RecyclerView.ViewHolder viewHolder) {
        logUtil.logSystemDebug(TAG, "Upload bar not handled in generic feed adapter!");
    }

    /**
     * Leaves the inner list to PostCarouselRecyclerView, passing this adapter, the position and
     * whether the feed is the viewer's own profile along with the DAOs and helpers it needs.
     */
    private void bindUserMediaViewHolder(PostCarousel carousel, FeedMediaCarouselViewHolder feedMediaCarouselViewHolder, final int position) {
        feedMediaCarouselViewHolder.recyclerView.renderRecyclerView(
                carousel, postController, context,
                logUtil, notifier, picasso, uploadHistoryDao, mediaFileDao, this, position,
                isMyProfileFeed(), feedMediaCarouselViewHolder.viewAllButton,
                feedMediaCarouselViewHolder.carouselTitle, feedMediaCarouselViewHolder.carouselContainer);

        // "View all" opens the media screen for the group when one is set, and otherwise for the
        // adapter's user field.
        feedMediaCarouselViewHolder.viewAllButton.setOnClickListener(view -> {
            if (userGroup != null) {
                MediaDetailedViewActivity.startActivity(context, userGroup);
            } else {
                MediaDetailedViewActivity.startActivity(context, user);
            }
        });
    }

    /**
     * Profile, group, like-contact and comment binding are left to subclasses; the generic
     * versions only log.
     */
    protected void bindUserViewHolder(ProfileNumbers profileNumbers, RecyclerView.ViewHolder viewHolder) {
        logUtil.logSystemDebug(TAG, "Bind user not handled in generic feed adapter!");
    }

    protected void bindUserGroupViewHolder(UserGroup userGroup, RecyclerView.ViewHolder viewHolder) {
        logUtil.logSystemDebug(TAG, "Bind user group not handled in generic feed adapter!");
    }

    protected void bindPostLikeViewHolder(PostLike postLike, RecyclerView.ViewHolder viewHolder) {
        logUtil.logSystemDebug(TAG, "Bind post like not handled in generic feed adapter!");
    }

    protected void bindPostCommentViewHolder(FeedItem feedItem, Post commentPost, RecyclerView.ViewHolder viewHolder, int position) {
        logUtil.logSystemDebug(TAG, "Bind post comment not handled in generic feed adapter!");
    }

    /**
     * Combined effect: the image fades to 10 percent opacity over 2 s and back over 2 s, a 4 s
     * cycle that repeats until the animation is cleared; protected so subclasses can reuse it.
     */
    protected void setBlinkAnimation(ImageView imageView) {
        AlphaAnimation blinkAnimation = new AlphaAnimation(1.0f, 0.1f); // Change alpha from fully opaque to nearly transparent
        blinkAnimation.setDuration(2000); // duration - two seconds
        blinkAnimation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        blinkAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        blinkAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
        imageView.setAnimation(blinkAnimation);
    }

    /**
     * Picks a video preview from, in order, the server thumbnail, a frame taken from the local
     * original file, or a placeholder, then adds the play action and the shared text binding.
     */
    private void bindVideoViewHolder(final FeedItem feedItem, final FeedPictureBasedViewHolder feedPictureBasedViewHolder, int position) {
        ImageView mainImage = feedPictureBasedViewHolder.mainImage;
        final Post post = (Post) feedItem.getData();
        initOverlays(feedPictureBasedViewHolder, post);

        // A server thumbnail means the upload has been processed; when the post has several
        // thumbnail sizes, FileUtil.getLargeThumbnail picks one using the small-screen flag.
        if (post.getThumbnailUrl() != null) {
            if (post.getMoreThumbnails() != null && post.getMoreThumbnails()) {
                picasso.load(Uri.parse(FileUtil.getLargeThumbnail(post.getThumbnailUrl(), isSmallScreen())))
                        .placeholder(R.drawable.v_ph_feed_post)
                        .into(mainImage, getNoConnectionDeactivateOverlayCallback(feedPictureBasedViewHolder));
            } else {
                picasso.load(Uri.parse(post.getThumbnailUrl()))
                        .placeholder(R.drawable.v_ph_feed_post)
                        .into(mainImage, getNoConnectionDeactivateOverlayCallback(feedPictureBasedViewHolder));
            }
        } else if (post.getOriginalFileName() != null) {
            // With no server thumbnail the post may still point at a file on this device, such as
            // a recent upload.
            File originalFile = new File(post.getOriginalFileName());
            if (originalFile.exists()) {
                // If MediaFileDao has a thumbnail path for this file, that path replaces the
                // original before the frame is extracted.
                MediaFile mediaFile = mediaFileDao.findByPath(post.getOriginalFileName());
                if (mediaFile != null && mediaFile.getThumbnailUrl() != null) {
                    logUtil.logSystemDebug(TAG, "Existing thumbnail: " + mediaFile.getThumbnailUrl());
                    originalFile = new File(mediaFile.getThumbnailUrl());
                }
                // The frame is extracted on the calling thread during binding, using the MINI_KIND
                // size.
                Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
                        originalFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                // When no bitmap comes back, the placeholder is loaded through Picasso with the
                // no-connection overlay callback.
                if (thumbnail != null) {
                    mainImage.setImageBitmap(thumbnail);
                } else {
                    picasso.load(R.drawable.v_ph_feed_post).into(mainImage, getNoConnectionDeactivateOverlayCallback(feedPictureBasedViewHolder));
                }
            } else {
                // The local file is gone and nothing on the server shows the video yet, so the
                // placeholder is shown and its callback turns on the processing overlay.
                picasso.load(R.drawable.v_ph_feed_post).into(mainImage, getProcessingOverlayActivateCallback(feedPictureBasedViewHolder));
            }
        } else {
            picasso.load(R.drawable.v_ph_feed_post).into(mainImage, getProcessingOverlayActivateCallback(feedPictureBasedViewHolder));
        }
        // Playback needs a connection and a server file URL; without a URL the user is told the
        // video is not ready, and offline they get the no-connection message.
        mainImage.setOnClickListener(view -> {
            if (app.isOnline()) {
                if (post.getFileUrl() != null) {
                    VideoDefaultPlayerDetailView.startActivity(context, new VideoItemData(post));
                } else {
                    notifier.notify(R.string.video_not_ready);
                }
            } else {
                notifier.notify(R.string.no_internet_connection);
            }
        });
        // Videos share the description, like, comment and header binding used by pictures and
        // statuses.
        bindTextViewHolder(feedItem, feedPictureBasedViewHolder, position);
    }

    /**
     * Shows a plural comment count and a tap target, or hides the text when the count is null or
     * 0.
     */
    private void addCommentsText(FeedItem feedItem, FeedPostViewHolder feedPostViewHolder) {
        Post post = (Post) feedItem.getData();
        TextView commentText = feedPostViewHolder.commentText;
        if (post.getCommentCount() != null && post.getCommentCount() > 0) {
            commentText.setText(context.getResources().getQuantityString(
                    R.plurals.comment_count, post.getCommentCount().intValue(),
                    post.getCommentCount()));
            // The runtime subclass decides the tap: in the post details list it posts
            // POST_COMMENTS_SELECTED on the bus, elsewhere it opens PostDetailsActivity.
            if (!(this instanceof PostDetailFeedAdapter)) {
                commentText.setOnClickListener(view -> PostDetailsActivity.startActivity(context,
                        post.getId(), PostDetailsActivity.class.getSimpleName(), true, false));
            } else {
                commentText.setOnClickListener(view -> eventBus.post(
                        new UserActionEvent(UserActionEvent.UserActionEventType.POST_COMMENTS_SELECTED, post)));
            }
            commentText.setVisibility(View.VISIBLE);
        } else {
            commentText.setText("");
            commentText.setVisibility(View.GONE);
        }
    }

    /**
     * Also called after each local like toggle, so the count text follows the optimistic state
     * straight away.
     */
    private void addLikesText(FeedItem feedItem, FeedPostViewHolder feedPostViewHolder) {
        Post post = (Post) feedItem.getData();
        TextView likeText = feedPostViewHolder.likeText;
        // A null or zero count hides the text; for example 1 like gives the singular form of
        // like_count and 3 likes the plural.
        if (post.getLikeCount() != null && post.getLikeCount() > 0) {
            likeText.setText(context.getResources().getQuantityString(
                    R.plurals.like_count, post.getLikeCount().intValue(),
                    post.getLikeCount()));
            // As with comments, the details screen gets a POST_LIKES_SELECTED bus event instead of
            // opening itself again.
            if (!(this instanceof PostDetailFeedAdapter)) {
                likeText.setOnClickListener(view -> PostDetailsActivity.startActivity(context,
                        post.getId(), PostDetailsActivity.class.getSimpleName(), false, false));
            } else {
                likeText.setOnClickListener(view -> eventBus.post(
                        new UserActionEvent(UserActionEvent.UserActionEventType.POST_LIKES_SELECTED, post)));
            }
            likeText.setVisibility(View.VISIBLE);
        } else {
            likeText.setText("");
            likeText.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the click listener first, because a recycled holder may still hold the expand and
     * collapse toggle from a longer post.
     */
    private void addDescription(final FeedItem feedItem, FeedPostViewHolder feedPostViewHolder) {
        TextView itemDescription = feedPostViewHolder.itemDescription;
        itemDescription.setOnClickListener(null);

        Post post = (Post) feedItem.getData();
        // Empty or null content collapses the description view completely.
        if (post.getContent() != null && !post.getContent().isEmpty()) {
            renderLimitedLengthTextView(feedItem, itemDescription, post);

            itemDescription.setVisibility(View.VISIBLE);
        } else {
            itemDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Formats links and line feeds, then shows either the whole text or a shortened version with a
     * "read more" tail that toggles on tap.
     */
    protected void renderLimitedLengthTextView(FeedItem feedItem, final TextView itemDescription, final Post post) {
        if (post.getContent() != null && !post.getContent().isEmpty()) {
            // A non-null result from formatLinks turns on link clicks and becomes the displayed
            // text; a null result falls back to the raw content with link clicks off.
            String formattedContent = StringUtil.formatLinks(post.getContent());
            if (formattedContent != null) {
                itemDescription.setMovementMethod(LinkMovementMethod.getInstance());
                itemDescription.setLinksClickable(true);
            } else {
                itemDescription.setLinksClickable(false);
            }

            // Cut length from getMaxLengthForContent; for a 3-line post type, "a\nb\nc\nd" gives
            // 4.
            int maxDescLength = getMaxLengthForContent(post);
            final String fullTextShown =
                    StringUtil.formatLineFeeds(formattedContent == null ? post.getContent() : formattedContent);

            // Only content longer than the cut gets the toggle; shorter content is shown whole
            // with no listener.
            if (post.getContent().length() > maxDescLength) {
                renderLimitedLengthDescription(feedItem.isFullDescription(), itemDescription,
                        fullTextShown, maxDescLength);
                // The expanded flag lives on the FeedItem, not on the holder, so a post stays
                // expanded after it scrolls off and is bound again.
                itemDescription.setOnClickListener(view -> {
                    feedItem.setFullDescription(!feedItem.isFullDescription());
                    renderLimitedLengthDescription(feedItem.isFullDescription(),
                            itemDescription, fullTextShown,
                            maxDescLength);
                });
            } else {
                itemDescription.setText(Html.fromHtml(fullTextShown));
            }
        } else {
            itemDescription.setText("");
            itemDescription.setLinksClickable(false);
        }
    }

    /**
     * Takes the smaller of the character limit and the line-based offset. For a non-status post
     * with 10 short lines, the 100-character limit loses to the offset just past the second line
     * break.
     */
    private int getMaxLengthForContent(Post post) {
        int maxDescLengthByLetters = PostType.STATUS.name().equals(post.getType()) ? MAX_DESCRIPTION_LENGTH_FOR_STATUS : MAX_DESCRIPTION_LENGTH;
        int maxDescLengthByLines = getMaxLengthByLines(post.getContent(),
                PostType.STATUS.name().equals(post.getType()) ? MAX_DESCRIPTION_LINES_FOR_STATUS : MAX_DESCRIPTION_LINES);
        if (maxDescLengthByLetters > maxDescLengthByLines) {
            return maxDescLengthByLines;
        } else {
            return maxDescLengthByLetters;
        }
    }

    // Returns the index just past the (maxDescriptionLines - 1)th line break, or the whole length if there are fewer.
    public static int getMaxLengthByLines(String string, int maxDescriptionLines) {
        // Null or empty text gives 0; callers only reach this with non-empty content.
        if (string != null && !string.isEmpty()) {
            int lines = 1;
            int index = 0;
            // indexOf returns -1 when there are no more breaks, so adding 1 gives 0 and ends the
            // loop; otherwise index moves just past the break found.
            while ((index = string.indexOf("\n", index) + 1) != 0) {
                // lines is incremented before the test, so a limit of 1 or less never matches and
                // the whole length is returned. For "a\nb\nc\nd" and a limit of 3, the second
                // break gives index 4.
                if (maxDescriptionLines == ++lines) {
                    return index;
                }
            }
            return string.length();
        }
        return 0;
    }

    /**
     * A null or false flag shows the collapsed form; the one caller in this class uses it only
     * when the content is longer than maxDescLength, which keeps the substring in range.
     */
    protected void renderLimitedLengthDescription(Boolean fullDescription, TextView itemDescription, String fullTextShown, int maxDescLength) {
        if (fullDescription != null && fullDescription) {
            itemDescription.setText(Html.fromHtml(fullTextShown));
        } else {
            // The tail is HTML: an ellipsis followed by the localized read_more text in a colored
            // font tag, parsed together with the shortened text.
            String postFix = "... <font color='#37C0AB'>" + context.getString(R.string.read_more) + "</font>";
            String text = fullTextShown.substring(0, maxDescLength) + postFix;
            itemDescription.setText(Html.fromHtml(text));
        }
    }

    /**
     * Shared final step for picture, video and status rows. The order runs from description
     * through likes and comments to the header, then metadata, then the footer that only the
     * details screen shows.
     */
    private void bindTextViewHolder(final FeedItem feedItem, FeedPictureBasedViewHolder feedPictureBasedViewHolder, int position) {
        addDescription(feedItem, feedPictureBasedViewHolder);
        addLikeButton(feedItem, feedPictureBasedViewHolder);
        addLikesText(feedItem, feedPictureBasedViewHolder);
        addCommentButton(feedItem, feedPictureBasedViewHolder);
        addCommentsText(feedItem, feedPictureBasedViewHolder);
        addHeaderFooter(feedItem, feedPictureBasedViewHolder, position);

        final Post post = (Post) feedItem.getData();
        // Posts with metadata hand the holder to MetadataUtil.loadMetadata; a STATUS post without
        // metadata has its picture container hidden, and other types keep what their own bind set.
        if (post.getMetadatas() != null && !post.getMetadatas().isEmpty()) {
            MetadataUtil.loadMetadata(feedPictureBasedViewHolder, post, context,
                    logUtil, picasso, false);
        } else if (PostType.STATUS.name().equals(post.getType())) {
            feedPictureBasedViewHolder.pictureContainer.setVisibility(View.GONE);
        }

        // The base footer setup branches on the runtime subclass: only PostDetailFeedAdapter shows
        // the section label and back button.
        if (this instanceof PostDetailFeedAdapter) {
            // The bottom shadow is set to a 2-pixel tall, full-width LinearLayout strip in the
            // details screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
            feedPictureBasedViewHolder.bottomShadow.setLayoutParams(layoutParams);

            Post detailPost = (Post) feedItem.getData();
            // A null active list is labeled as likes; the visibility test below compares against
            // LIKES and COMMENTS exactly, so null always leaves the label visible.
            if (getPostActiveDetailList() == null || getPostActiveDetailList() == PostActiveDetailList.LIKES) {
                feedPictureBasedViewHolder.bottomText.setText(R.string.post_details_liked_by);
            } else if (getPostActiveDetailList() == PostActiveDetailList.COMMENTS) {
                feedPictureBasedViewHolder.bottomText.setText(R.string.post_details_comments);
            }

            if (detailPost != null) {
                // The label is hidden when the active list has nothing to show, for example
                // COMMENTS with a comment count of 0.
                if (getPostActiveDetailList() == PostActiveDetailList.LIKES &&
                        (detailPost.getLikeCount() == null || detailPost.getLikeCount() == 0)) {
                    feedPictureBasedViewHolder.bottomText.setVisibility(View.GONE);
                } else if (getPostActiveDetailList() == PostActiveDetailList.COMMENTS &&
                        (detailPost.getCommentCount() == null || detailPost.getCommentCount() == 0)) {
                    feedPictureBasedViewHolder.bottomText.setVisibility(View.GONE);
                } else {
                    feedPictureBasedViewHolder.bottomText.setVisibility(View.VISIBLE);
                }
            }

            feedPictureBasedViewHolder.backButton.setVisibility(View.VISIBLE);
            // The close event goes out on the bus before the activity finishes, so listeners hear
            // about it while the screen still exists.
            feedPictureBasedViewHolder.backButton.setOnClickListener(view -> {
                eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.POST_DETAILS_CLOSED));
                context.finish();
            });
        } else {
            // Feed rows outside the details screen never show the footer label or back button,
            // which matters for holders recycled from a details list.
            feedPictureBasedViewHolder.bottomText.setVisibility(View.GONE);
            feedPictureBasedViewHolder.backButton.setVisibility(View.GONE);
        }
    }

    /**
     * The base adapter has no active detail list; the details adapter overrides this to choose
     * between likes and comments.
     */
    protected PostActiveDetailList getPostActiveDetailList() {
        return null;
    }

    /**
     * Sets the upload-count badge, loads the best image available, makes the image open the
     * picture viewer, and finishes with the shared text binding.
     */
    private void bindPictureViewHolder(final FeedItem feedItem, final FeedPictureBasedViewHolder feedPictureBasedViewHolder, int position) {
        ImageView mainImage = feedPictureBasedViewHolder.mainImage;
        final Post post = (Post) feedItem.getData();
        initOverlays(feedPictureBasedViewHolder, post);

        // The badge counts the other uploads in the same batch: 3 uploads show "+2", 100 show
        // "+99", and anything above 100 shows "99+".
        if (post.getUploadCount() != null && post.getUploadCount() > 1) {
            String uploadCountText = post.getUploadCount() <= 100 ? String.format(UPLOAD_COUNT_FORMAT, post.getUploadCount() - 1) :
                    "99+";
            feedPictureBasedViewHolder.uploadCountText.setText(uploadCountText);
            feedPictureBasedViewHolder.uploadCountContainer.setVisibility(View.VISIBLE);
        } else {
            feedPictureBasedViewHolder.uploadCountContainer.setVisibility(View.GONE);
        }

        // Image sources in order: the server thumbnail (size chosen by FileUtil when several
        // exist), the full server file, the local original or its cached thumbnail, and finally a
        // placeholder.
        if (post.getThumbnailUrl() != null) {
            if (post.getMoreThumbnails() != null && post.getMoreThumbnails()) {
                picasso.load(Uri.parse(FileUtil.getLargeThumbnail(post.getThumbnailUrl(), isSmallScreen())))
                        .placeholder(R.drawable.v_ph_feed_post)
                        .into(mainImage, getNoConnectionDeactivateOverlayCallback(feedPictureBasedViewHolder));
            } else {
                picasso.load(Uri.parse(post.getThumbnailUrl()))
                        .placeholder(R.drawable.v_ph_feed_post)
                        .into(mainImage, getNoConnectionDeactivateOverlayCallback(feedPictureBasedViewHolder));
            }
        } else if (post.getFileUrl() != null) {
            picasso.load(Uri.parse(post.getFileUrl())).placeholder(R.drawable.v_ph_feed_post)
                    .into(mainImage, getNoConnectionDeactivateOverlayCallback(feedPictureBasedViewHolder));
        } else if (post.getOriginalFileName() != null) {
            // The local path is used only while the upload has no server thumbnail or file URL.
            File originalFile = new File(post.getOriginalFileName());
            if (originalFile.exists()) {
                // The upload history lookup uses the original's absolute path, so it has to run
                // before originalFile is swapped for the cached thumbnail below.
                UploadHistoryItem uploadHistoryItem = uploadHistoryDao.getByPath(originalFile.getAbsolutePath());
                MediaFile mediaFile = mediaFileDao.findByPath(post.getOriginalFileName());
                if (mediaFile != null && mediaFile.getThumbnailUrl() != null) {
                    logUtil.logSystemDebug(TAG, "Existing thumbnail: " + mediaFile.getThumbnailUrl());
                    originalFile = new File(mediaFile.getThumbnailUrl());
                }
                // With a recorded orientation the file is loaded through Picasso; otherwise it is
                // decoded on the calling thread and cropped to 800 x 600 with ThumbnailUtils.
                if (uploadHistoryItem != null && uploadHistoryItem.getOrientation() != null) {
                    picasso.load(originalFile).into(mainImage);
                } else {
                    // When no bitmap comes back, for example from an unreadable file, the
                    // placeholder is loaded instead.
                    Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(originalFile.getAbsolutePath()),
                            800, 600);
                    if (thumbnail != null) {
                        mainImage.setImageBitmap(thumbnail);
                    } else {
                        picasso.load(R.drawable.v_ph_feed_post)
                                .into(mainImage, getNoConnectionDeactivateOverlayCallback(feedPictureBasedViewHolder));
                    }
                }
            } else {
                // As with videos, a missing local file with no server copy shows the placeholder
                // with the processing overlay.
                picasso.load(R.drawable.v_ph_feed_post).into(mainImage, getProcessingOverlayActivateCallback(feedPictureBasedViewHolder));
            }
        } else {
            picasso.load(R.drawable.v_ph_feed_post).into(mainImage, getProcessingOverlayActivateCallback(feedPictureBasedViewHolder));
        }

        // Opening the viewer needs a connection and a server file URL, giving the same not-ready
        // and no-connection messages as videos.
        mainImage.setOnClickListener(view -> {
            if (app.isOnline()) {
                if (post.getFileUrl() != null) {
                    // A post from a multi-upload batch fetches its sibling posts by upload id so
                    // the viewer can page through them; a single upload opens alone.
                    if (post.getUploadCount() != null && post.getUploadCount() > 1) {
                        postController.getPostsByUploadId(post.getId(), post.getUploadId())
                                .subscribe(new EndlessObserver<List<Post>>() {
                                    @Override
                                    public void onNext(List<Post> posts) {
                                        logUtil.logSystemDebug(TAG, "Received posts by upload ID: " + posts.size());
                                        // The viewer opens at index 0 of the list the server
                                        // returned, with the tapped post passed separately.
                                        PicturesDetailActivity.startActivity(context, post, posts, 0);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        logUtil.logSystemDebug(TAG, "Failed retrieving posts by upload ID: " + post.getUploadId());
                                        // If fetching the batch fails, the viewer still opens with
                                        // only the tapped post.
                                        PicturesDetailActivity.startActivity(context, post,
                                                Collections.singletonList(post), 0);
                                    }
                                });
                    } else {
                        PicturesDetailActivity.startActivity(context, post,
                                Collections.singletonList(post), 0);
                    }
                } else {
                    notifier.notify(R.string.picture_not_ready);
                }
            } else {
                notifier.notify(R.string.no_internet_connection);
            }
        });

        bindTextViewHolder(feedItem, feedPictureBasedViewHolder, position);
    }

    /**
     * Resets every overlay before a picture or video bind, because a recycled holder may still
     * show the overlays of an earlier post.
     */
    private void initOverlays(FeedPictureBasedViewHolder feedPictureBasedViewHolder, Post post) {
        // Online, the no-connection overlay is hidden and the play icon shows only for videos and
        // GIF posts; offline, the play icon is hidden and the no-connection overlay shown.
        if (app.isOnline()) {
            feedPictureBasedViewHolder.noConnectionOverlay.setVisibility(View.GONE);
            if (feedPictureBasedViewHolder.playOverlay != null) {
                if (PostType.VIDEO.name().equals(post.getType()) ||
                        GifUtils.isPostGif(post)) {
                    feedPictureBasedViewHolder.playOverlay.setVisibility(View.VISIBLE);
                } else {
                    feedPictureBasedViewHolder.playOverlay.setVisibility(View.GONE);
                }
            }
        } else {
            if (feedPictureBasedViewHolder.playOverlay != null) {
                feedPictureBasedViewHolder.playOverlay.setVisibility(View.GONE);
            }
            feedPictureBasedViewHolder.noConnectionOverlay.setVisibility(View.VISIBLE);
        }
        // Processing is always switched off here; only getProcessingOverlayActivateCallback turns
        // it back on after a placeholder loads.
        feedPictureBasedViewHolder.processingOverlay.setVisibility(View.GONE);
        feedPictureBasedViewHolder.loadingOverlay.setIndeterminate(false);
    }

    /**
     * Wraps MetadataUtil's Picasso callback around this holder's no-connection overlay, so real
     * image loads use the same overlay handling as metadata previews.
     */
    @NonNull
    private Callback getNoConnectionDeactivateOverlayCallback(FeedPictureBasedViewHolder feedPictureBasedViewHolder) {
        return MetadataUtil.getNoConnectionDeactivateOverlayCallback(feedPictureBasedViewHolder.getNoConnectionOverlay());
    }

    /**
     * Used only when the placeholder stands in for content that has no image yet: after the
     * placeholder loads it hides the no-connection and play overlays and shows the processing
     * overlay with a spinning loader.
     */
    @NonNull
    private Callback getProcessingOverlayActivateCallback(final FeedAdapter.FeedPictureBasedViewHolder pictureBasedViewHolder) {
        return new Callback() {
            @Override
            public void onSuccess() {
                pictureBasedViewHolder.noConnectionOverlay.setVisibility(View.GONE);
                if (pictureBasedViewHolder.playOverlay != null) {
                    pictureBasedViewHolder.playOverlay.setVisibility(View.GONE);
                }
                pictureBasedViewHolder.processingOverlay.setVisibility(View.VISIBLE);
                pictureBasedViewHolder.loadingOverlay.setIndeterminate(true);
            }

            // A failed placeholder load leaves the overlays as initOverlays set them.
            @Override
            public void onError() {}
        };
    }

    /**
     * In the details screen the button asks for comment input focus through the bus; elsewhere it
     * opens the post details screen.
     */
    private void addCommentButton(final FeedItem feedItem, final FeedPostViewHolder feedPostViewHolder) {
        final Post post = (Post) feedItem.getData();
        feedPostViewHolder.commentButton.setOnClickListener(view -> {
            if (this instanceof PostDetailFeedAdapter) {
                eventBus.post(
                        new UserActionEvent(UserActionEvent.UserActionEventType.COMMENT_EDIT_FOCUS, post));
            } else {
                PostDetailsActivity.startActivity(context, post.getId(),
                        PostDetailsActivity.class.getSimpleName(), true, true);
            }
        });
    }

    /**
     * The icon shows the liked state when postLikeId is above 0; the click flips the state locally
     * at once and debounces the server call.
     */
    private void addLikeButton(final FeedItem feedItem, final FeedPostViewHolder feedPostViewHolder) {
        final Post post = (Post) feedItem.getData();
        ImageView likeButton = feedPostViewHolder.likeButton;
        if (post.getPostLikeId() != null && post.getPostLikeId() > 0) {
            likeButton.setImageResource(R.drawable.v_ic_liked);
        } else {
            likeButton.setImageResource(R.drawable.v_ic_like);
        }
        likeButton.setOnClickListener(view -> {
            logUtil.logSystemDebug(TAG, "Like button pressed!");
            // The optimistic flip happens before any network work, so the icon and count answer
            // each tap immediately.
            handleLikeToggleLocally(feedItem, feedPostViewHolder, post, likeButton);
            // Cancelling the pending debounce means taps closer than 400 ms apart collapse into
            // one server toggle. Two quick taps flip the UI twice but send one request, and the
            // reply then sets the local state to match the server.
            if (likeDebounceSubscription != null && !likeDebounceSubscription.isUnsubscribed()) {
                likeDebounceSubscription.unsubscribe();
            }
            // The source emits once and never completes, and the delay pushes that emission 400 ms
            // later onto the main thread.
            likeDebounceSubscription = Observable.create(getLikeToggleObservable())
                    .delay(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EndlessObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            triggerLikeSendingToServer();
                        }

                        public void triggerLikeSendingToServer() {
                            logUtil.logSystemDebug(TAG, "Send like toggle to server!");
                            // The server call toggles the like; its reply, not the local state,
                            // decides the final icon.
                            likeSubscription = feedController.toggleLike(post.getId())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new EndlessObserver<Response>() {
                                        @Override
                                        public void onNext(Response response) {
                                            try {
                                                TypedInput body = response.getBody();
                                                // A non-empty body is read as a PostLike, meaning
                                                // the like exists on the server; if the UI currently
                                                // shows not liked it is flipped to match.
                                                if (body != null && body.length() > 0) {
                                                    PostLike postLike = (PostLike) JsonUtils.getObject(
                                                            IOUtils.toString(body.in(), "UTF-8"),
                                                            PostLike.class);
                                                    if (postLike != null) {
                                                        if (post.getPostLikeId() == null || post.getPostLikeId() == 0) {
                                                            handleLikeToggleLocally(feedItem, feedPostViewHolder, post, likeButton);
                                                        }
                                                        logUtil.logSystemDebug(TAG, "Like created server side");
                                                    }
                                                } else {
                                                    // An empty body means the server has no like; a UI
                                                    // that shows liked is flipped back.
                                                    logUtil.logSystemDebug(TAG, "Like removed server side");
                                                    if (post.getPostLikeId() != null && post.getPostLikeId() > 0) {
                                                        handleLikeToggleLocally(feedItem, feedPostViewHolder, post, likeButton);
                                                    }
                                                }
                                                // Subclasses are told after every successful
                                                // reconcile, whether or not the local state changed.
                                                sendPostToggleEvent();
                                            } catch (IOException e) {
                                                // If the body cannot be read, the state stays as the
                                                // taps left it and no toggle event is sent.
                                                logUtil.logSystemError(TAG, "Failed parsing like toggle response");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            logUtil.logSystemError(TAG, "ERROR: " + e.getMessage());
                                            e.printStackTrace();
                                            // On a failed request the local state is flipped once
                                            // more, which undoes a single optimistic tap, and
                                            // subclasses still get the toggle event.
                                            handleLikeToggleLocally(feedItem, feedPostViewHolder, post, likeButton);
                                            sendPostToggleEvent();
                                            super.onError(e);
                                        }
                                    });
                        }
                    });
        });
    }

    /**
     * Shared by the tap handler and the server reconcile; final, so subclasses cannot change how
     * the local state flips.
     */
    final void handleLikeToggleLocally(final FeedItem feedItem, final FeedPostViewHolder feedPostViewHolder, final Post post, ImageView likeButton) {
        if (post.getPostLikeId() == null || post.getPostLikeId() == 0) {
            // 1 is only a marker for liked, since the real like id is not known locally; any value
            // above 0 counts as liked.
            post.setPostLikeId(1L);
            likeButton.setImageResource(R.drawable.v_ic_liked);
            // A null count becomes 1 on like; an unlike lowers the count by one.
            post.setLikeCount(post.getLikeCount() != null ? (post.getLikeCount() + 1) : 1L);
        } else {
            post.setPostLikeId(0L);
            likeButton.setImageResource(R.drawable.v_ic_like);
            post.setLikeCount(post.getLikeCount() - 1);
        }
        // Rewrites the likes text, which also hides it when the count falls to 0.
        addLikesText(feedItem, feedPostViewHolder);
    }

    /**
     * Called after each like reconcile or failure; the base adapter does nothing.
     */
    protected void sendPostToggleEvent() {
    }

    /**
     * Emits true once when subscribed; the caller adds the 400 ms delay and the thread switch.
     */
    @NonNull
    private Observable.OnSubscribe<Boolean> getLikeToggleObservable() {
        return new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                logUtil.logSystemDebug(TAG, "Like pressed. Waiting for delay timeout!");
                subscriber.onNext(true);
            }
        };
    }

    /**
     * Fills the header (name, relative date, avatar, optional group target), the action menu and
     * album bar, and sets the owner-only edit and delete actions.
     */
    private void addHeaderFooter(final FeedItem feedItem, final FeedPostViewHolder feedPostViewHolder, final int position) {
        final Post post = (Post) feedItem.getData();
        TextView itemTitleText = feedPostViewHolder.itemTitleText;
        itemTitleText.setText(post.getUser().getName());
        itemTitleText.setOnClickListener(view -> openPosterProfileView(post));
        // PRETTY_TIME turns the creation time into a relative phrase measured from now.
        feedPostViewHolder.itemDateText.setText(PRETTY_TIME.format(post.getCreated()));
        // The group target appears only when the post's group has a name; a tap opens the event or
        // group screen, except inside a UserGroupFeedAdapter, where it does nothing.
        if (post.getUserGroup() != null && post.getUserGroup().getName() != null) {
            feedPostViewHolder.itemTitleTargetArrow.setVisibility(View.VISIBLE);
            feedPostViewHolder.itemTitleTargetText.setVisibility(View.VISIBLE);
            feedPostViewHolder.itemTitleTargetText.setText(post.getUserGroup().getName());
            feedPostViewHolder.itemTitleTargetText.setOnClickListener(view -> {
                if (!(this instanceof UserGroupFeedAdapter)) {
                    if (post.getUserGroup().getType() != null &&
                            post.getUserGroup().getType() == UserGroupType.EVENT) {
                        EventDetailedViewActivity.startActivity(context, post.getUserGroup());
                    } else {
                        UserGroupDetailedViewActivity.startActivity(context, post.getUserGroup());
                    }
                }
            });
        } else {
            feedPostViewHolder.itemTitleTargetArrow.setVisibility(View.GONE);
            feedPostViewHolder.itemTitleTargetText.setVisibility(View.GONE);
        }

        // Menu visibility comes from the item's flag, so an open menu survives recycling and
        // rebinding.
        if (feedItem.isActionMenuVisible()) {
            feedPostViewHolder.moreActionsMenu.setVisibility(View.VISIBLE);
        } else {
            feedPostViewHolder.moreActionsMenu.setVisibility(View.GONE);
        }

        // Posts in an album carry a parent post. The parent gets this post's user and group so
        // PicturesActivity has them; the bar is shown only when the parent has content, which is
        // used as the album name.
        if (post.getParentPost() != null) {
            final Post parentPost = post.getParentPost();
            parentPost.setUser(post.getUser());
            parentPost.setUserGroup(post.getUserGroup());
            feedPostViewHolder.albumBar.setVisibility(View.VISIBLE);
            feedPostViewHolder.albumText.setVisibility(View.VISIBLE);
            feedPostViewHolder.albumLink.setVisibility(View.VISIBLE);
            if (post.getParentPost().getContent() != null && !post.getParentPost().getContent().isEmpty()) {
                feedPostViewHolder.albumText.setText(context.getString(R.string.photos_added_to_album));
                feedPostViewHolder.albumLink.setText(post.getParentPost().getContent());
            } else {
                hideAlbumBar(feedPostViewHolder);
            }
            feedPostViewHolder.albumLink.setOnClickListener(view -> PicturesActivity.startActivity(context, parentPost));
            feedPostViewHolder.albumText.setOnClickListener(view -> PicturesActivity.startActivity(context, parentPost));
        } else {
            // Without a parent post the album bar is hidden for every post type.
            if (PostType.VIDEO.name().equals(post.getType())) {
                hideAlbumBar(feedPostViewHolder);
            } else {
                hideAlbumBar(feedPostViewHolder);
            }
        }

        // Tapping anywhere on the row closes this row's menu if it is open.
        feedPostViewHolder.mainContainer.setOnClickListener(view -> {
            if (feedItem.isActionMenuVisible()) {
                feedItem.setActionMenuVisible(false);
                feedPostViewHolder.moreActionsMenu.setVisibility(View.GONE);
            }
        });

        // Only the session user's own posts get the more button; others get INVISIBLE rather than
        // GONE, so the header layout keeps the same space.
        if (userSession != null && userSession.getUser() != null && userSession.getUser().getId().equals(post.getUser().getId())) {
            feedPostViewHolder.moreButton.setVisibility(View.VISIBLE);
            feedPostViewHolder.moreButton.setOnClickListener(view -> {
                if (feedItem.isActionMenuVisible()) {
                    feedItem.setActionMenuVisible(false);
                    feedPostViewHolder.moreActionsMenu.setVisibility(View.GONE);
                } else {
                    // Opening records this menu as the open one so a scroll can collapse it later.
                    feedItem.setActionMenuVisible(true);
                    feedPostViewHolder.moreActionsMenu.setVisibility(View.VISIBLE);
                    openActionMenuView = feedPostViewHolder.moreActionsMenu;
                    openActionMenuFeedItem = feedItem;
                }
            });

            feedPostViewHolder.editButton.setOnClickListener(view -> {
                // The item is read again from the dataset at the bound position, and that position
                // is passed to PostEditActivity together with getPostEditCaller, so the result can
                // be traced back to this adapter and row.
                FeedItem innerFeedItem = getDataset().get(position);
                feedItem.setActionMenuVisible(false);
                feedPostViewHolder.moreActionsMenu.setVisibility(View.GONE);
                PostEditActivity.startActivity(context, (Post) innerFeedItem.getData(),
                        UserActionEvent.UserActionEventType.POST_EDIT_FROM_FEED_SUCCESS,
                        getPostEditCaller(),
                        position);
            });

            feedPostViewHolder.deleteButton.setOnClickListener(view -> {
                feedItem.setActionMenuVisible(false);
                feedPostViewHolder.moreActionsMenu.setVisibility(View.GONE);
                // The position is stored before the dialog opens; removePost later checks that the
                // post at that index still has the confirmed id.
                toBeRemoved = position;
                BaseFeedDeletePostDialogFragment.newInstance(post.getId())
                        .show(context.getFragmentManager(),
                                BaseFeedDeletePostDialogFragment.DIALOG_ID);
            });
        } else {
            feedPostViewHolder.moreButton.setVisibility(View.INVISIBLE);
        }

        // Avatar sources in order: the user's file URL, then the profile picture thumbnail, each
        // switched to FileUtil's small thumbnail when several sizes exist; otherwise a placeholder
        // with a callback built by PlaceholderUtil from the user.
        ImageView itemTitlePicture = feedPostViewHolder.itemTitlePicture;
        if (post.getUser().getFileUrl() != null) {
            if (post.getUser().getMoreThumbnails() != null && post.getUser().getMoreThumbnails()) {
                picasso.load(Uri.parse(FileUtil.getSmallThumbnail(post.getUser().getFileUrl())))
                        .into(itemTitlePicture);
            } else {
                picasso.load(Uri.parse(post.getUser().getFileUrl()))
                        .into(itemTitlePicture);
            }
        } else if (post.getUser().getProfilePicture() != null &&
                post.getUser().getProfilePicture().getThumbnailUrl() != null) {
            if (post.getUser().getMoreThumbnails() != null && post.getUser().getMoreThumbnails()) {
                picasso.load(Uri.parse(FileUtil.getSmallThumbnail(
                        post.getUser().getProfilePicture().getThumbnailUrl())))
                        .into(itemTitlePicture);
            } else {
                picasso.load(Uri.parse(post.getUser().getProfilePicture().getThumbnailUrl()))
                        .into(itemTitlePicture);
            }
        } else {
            picasso.load(R.drawable.v_ph_profile).into(itemTitlePicture,
                    PlaceholderUtil.getPlaceholderGenerator(context, itemTitlePicture,
                            post.getUser()));
        }

        // The avatar and the name both go through openPosterProfileView.
        itemTitlePicture.setOnClickListener(view -> openPosterProfileView(post));
    }

    /**
     * Called after the delete dialog confirms: it removes the row at once and calls the server,
     * putting the row back if the delete fails. It returns true only when removal started, and
     * false means nothing changed.
     */
    public boolean removePost(Long postId) {
        if (toBeRemoved > -1 && postId != null) {
            FeedItem feedItem = getDataset().get(toBeRemoved);
            if (feedItem.getData() instanceof Post) {
                Post post = (Post) feedItem.getData();
                // The id check stops a stale index from removing the wrong row. With toBeRemoved 5
                // and id 42, the row is removed only if the post at index 5 has id 42.
                if (postId.equals(post.getId())) {
                    logUtil.logSystemDebug(TAG, "Removing post: " + postId);
                    getDataset().remove(toBeRemoved);
                    // The whole list is redrawn because every later position shifts down by one.
                    notifyDataSetChanged();
                    // Success shows a message and posts POST_REMOVED on the bus so other screens
                    // can drop the post.
                    postController.deletePost(post).subscribe(new EndlessObserver<Response>() {
                        @Override
                        public void onNext(Response response) {
                            notifier.notify(R.string.remove_successful);
                            eventBus.post(new UserActionEvent(
                                    UserActionEvent.UserActionEventType.POST_REMOVED, post));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the same item goes back at the recorded index, with a
                            // matching insert notification and a failure message.
                            getDataset().add(toBeRemoved, feedItem);
                            notifyItemInserted(toBeRemoved);
                            notifier.notify(R.string.remove_failed);
                            super.onError(e);
                        }
                    });
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks album text by subtype: profile-picture, cover-picture or default album wording, each
     * filled with the parent post's user name; a missing subtype uses the default wording.
     */
    @Deprecated
    private void addAlbumBarInfo(FeedPostViewHolder feedPostViewHolder, Post post, Post parentPost) {
        if (post.getSubType() != null) {
            if (PostSubType.PROFILE_PICTURE.name().equals(post.getSubType())) {
                feedPostViewHolder.albumText.setText(context.getString(R.string.photo_added_to_profile_album,
                        parentPost.getUser().getName()));
            } else if (PostSubType.COVER_PICTURE.name().equals(post.getSubType())) {
                feedPostViewHolder.albumText.setText(context.getString(R.string.photo_added_to_cover_album,
                        parentPost.getUser().getName()));
            } else {
                feedPostViewHolder.albumText.setText(context.getString(R.string.photo_added_to_default_album,
                        parentPost.getUser().getName()));
            }
        } else {
            feedPostViewHolder.albumText.setText(context.getString(R.string.photo_added_to_default_album,
                    parentPost.getUser().getName()));
        }

    }

    /**
     * Hides the bar and both texts together so a recycled holder shows no part of an earlier
     * album.
     */
    private void hideAlbumBar(FeedPostViewHolder feedPostViewHolder) {
        feedPostViewHolder.albumBar.setVisibility(View.GONE);
        feedPostViewHolder.albumText.setVisibility(View.GONE);
        feedPostViewHolder.albumLink.setVisibility(View.GONE);
    }

    private void openPosterProfileView(Post post) {
        if (user == null && userGroup == null && userSession.getUserId().equals(post.getUser().getId())) { // show shortcut to my profile view instead of opening same page
            eventBus.post(
                    new UserActionEvent(UserActionEvent.UserActionEventType.MY_PROFILE_SELECTED));
        } else {
            // Inside a UserFeedAdapter, taps that do not match the condition above do nothing;
            // every other adapter opens the poster's profile screen.
            if (!(this instanceof UserFeedAdapter)) {
                ProfileViewActivity.startActivity(context, post.getUser());
            }
        }
    }

    /**
     * Feed default; subclasses return their own caller so edit results are matched to the adapter
     * that started them.
     */
    protected PostEditActivity.PostEditCaller getPostEditCaller() {
        return PostEditActivity.PostEditCaller.FEED;
    }

    /**
     * A null caller never matches; otherwise the event's caller string must equal this adapter's
     * caller enum name.
     */
    public boolean isValidCaller(UserActionEvent event) {
        return event.getCaller() != null && event.getCaller().equals(getPostEditCaller().name());
    }
}
