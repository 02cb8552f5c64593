package com.elbefen.familyapp.data.controller;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.application.DeviceType;
import com.elbefen.common.model.post.Post;
import com.elbefen.common.model.post.PostLike;
import com.elbefen.familyapp.data.api.services.FeedService;
import com.elbefen.familyapp.data.enums.FeedItemType;
import com.elbefen.familyapp.data.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Converts server posts, post likes and comments into lists of FeedItem, and runs the feed
 * requests on the io scheduler with results delivered on the Android main thread.
 */
public class FeedController {

    private static final String TAG = FeedController.class.getSimpleName();

    private final FeedService feedService;

    public FeedController(final FeedService feedService) {
        this.feedService = feedService;
    }

    /**
     * Get the feed from the server
     *
     * @param withoutNews - if news should be left out of the feed
     * @param minId       - the minimum post id
     * @param maxId       - the maximum post id
     * @param groupId     - the group id
     */
    @CheckResult
    public Observable<List<FeedItem>> getFeed(boolean withoutNews, Long minId, Long maxId, Long groupId) {
        Observable<List<Post>> posts;
        if (withoutNews) {
            posts = feedService.getFeed(minId, maxId, groupId, DeviceType.ANDROID);
        } else {
            posts = feedService.getFeedWithNews(minId, maxId, groupId, DeviceType.ANDROID);
        }

        // Each page of posts becomes one feed item list.
        return posts
                .flatMap(FeedController::getFeedItemListObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Get the visible feed for given user
     *
     * @param lastPostId - the last post id
     * @param fromId     - the post id to start from
     * @param groupId    - the group id
     * @param userId     - the user id
     */
    public Observable<List<FeedItem>> getFriendsVisibleFeed(Long lastPostId, Long fromId, Long groupId, Long userId) {
        return feedService.getFriendsVisibleFeed(lastPostId, fromId, groupId, userId)
                .flatMap(FeedController::getFeedItemListObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wrap a single post into a feed item list
     * @param post - the post for conversion
     */
    @NonNull
    public static Observable<List<FeedItem>> getFeedItemListObservable(Post post) {
        // A null post yields an empty list rather than an error, so the stream still emits one
        // value for it.
        final List<FeedItem> result = new ArrayList<>();
        if(post != null) {
            result.add(new FeedItem(FeedController.getFeedItemType(post), post));
        }
        return Observable.just(result);
    }

    /** Convert posts into a feed item list
     * @param posts - list of the posts
     */
    @NonNull
    public static Observable<List<FeedItem>> getFeedItemListObservable(List<Post> posts) {
        final List<FeedItem> result = new ArrayList<>();
        // A null or empty input gives an empty list, never null, so callers can iterate without
        // checks.
        if(posts != null && !posts.isEmpty()) {
            for (final Post post : posts) {
                result.add(new FeedItem(FeedController.getFeedItemType(post), post));
            }
        }
        return Observable.just(result);
    }

    /**
     * Convert post likes into a feed item list
     * @param postLikes - the post like list   */
    @NonNull
    public static Observable<List<FeedItem>> getPostLikeFeedItemListObservable(List<PostLike> postLikes) {
        final List<FeedItem> result = new ArrayList<>();
        if(postLikes != null && !postLikes.isEmpty()) {
            for (final PostLike postLike : postLikes) {
                // Every like is tagged as a contact like whatever the liked post is, unlike posts,
                // which are typed by getFeedItemType.
                result.add(new FeedItem(FeedItemType.FEED_ITEM_POST_LIKE_CONTACT, postLike));
            }
        }
        return Observable.just(result);
    }

    /**
     * Convert comment posts into a feed item list
     * @param posts - the post list
     */
    @NonNull
    public static Observable<List<FeedItem>> getPostCommentFeedItemListObservable(List<Post> posts) {
        final List<FeedItem> result = new ArrayList<>();
        if(posts != null && !posts.isEmpty()) {
            for (final Post post : posts) {
                // Comments always get the comment item type, even when the post's own type would
                // map to picture, video or another type.
                result.add(new FeedItem(FeedItemType.FEED_ITEM_COMMENT, post));
            }
        }
        return Observable.just(result);
    }


    /**
     * Matches the post's type string against the PostType constant names exactly and
     * case-sensitively. A null or unmatched type falls through to FEED_ITEM_UNKNOWN instead of
     * failing.
     */
    private static FeedItemType getFeedItemType(Post post) {
        if (PostType.PICTURE.name().equals(post.getType())) {
            return FeedItemType.FEED_ITEM_PICTURE;
        } else if (PostType.VIDEO.name().equals(post.getType())) {
            return FeedItemType.FEED_ITEM_VIDEO;
        } else if (PostType.NEWS.name().equals(post.getType())) {
            return FeedItemType.FEED_ITEM_NEWS;
        } else if (PostType.STATUS.name().equals(post.getType())) {
            return FeedItemType.FEED_ITEM_TEXT_STATUS;
        } else {
            return FeedItemType.FEED_ITEM_UNKNOWN;
        }
    }

    /**
     * Toggle like for a post with given id
     *
     * @param postId - the post id
     */
    @CheckResult
    public Observable<Response> toggleLike(Long postId) {
        // The second argument is always an empty string.
        return feedService.toggleLike(postId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
