/*
 * Binds the rows of a single post's detail screen: users who liked the post and comments on it.
 * The post id and the active detail list are held here, and null is passed for the first two
 * superclass arguments. getPostActiveDetailList hands the list kind back to the superclass. Like
 * rows and comment rows share the ContactItemViewHolder fields (name, picture, status), and
 * comment rows add a date view. Taps on a row post a UserActionEvent on the bus, carrying a new
 * Post that holds only postId and none of the clicked post's other fields.
 */
package com.elbefen.familyapp.ui.feed.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbefen.common.model.User;
import com.elbefen.common.model.post.Post;
import com.elbefen.common.model.post.PostLike;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.enums.PostActiveDetailList;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.ContactSelection;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.components.ContactBaseAdapter;
import com.elbefen.familyapp.ui.post.PostDetailsActivity;
import com.elbefen.familyapp.ui.post.dialog.CommentActionDialogFragment;
import com.elbefen.familyapp.util.FileUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.PlaceholderUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PostDetailFeedAdapter extends FeedAdapter {

    private final static String TAG = PostDetailFeedAdapter.class.getSimpleName();

    /**
     * Which detail list the screen shows. The superclass reads it through getPostActiveDetailList,
     * and setPostActiveDetailList can replace it after construction.
     */
    private PostActiveDetailList postActiveDetailList;
    /**
     * Id of the post whose details are shown. Every event sent from this adapter carries it in an
     * otherwise empty Post.
     */
    private Long postId;

    public PostDetailFeedAdapter(Long id, PostActiveDetailList postActiveDetailList, List<FeedItem> items, BaseActivity context, Picasso picasso, LogUtil logUtil, Notifier notifier, FeedController feedController, PostController postController, UserSession userSession, FamilyApp familyApp, BaseRecyclerViewFragment baseRecyclerViewFragment, Bus eventBus, UploadHistoryDao uploadHistoryDao, MediaFileDao mediaFileDao) {
        // The first two superclass arguments are null; the post id and list kind are kept in this
        // class's own fields instead.
        super(null, null, items, context, picasso, logUtil, notifier, feedController, postController, userSession, familyApp, baseRecyclerViewFragment, eventBus, uploadHistoryDao, mediaFileDao);
        this.postActiveDetailList = postActiveDetailList;
        this.postId = id;
    }

    @Override
    protected void bindPostLikeViewHolder(PostLike postLike, RecyclerView.ViewHolder holder) {
        // The cast holds only if the holder came from createPostLikeViewHolder below; any other
        // holder type throws ClassCastException.
        ContactBaseAdapter.ContactItemViewHolder v = (ContactBaseAdapter.ContactItemViewHolder) holder;
        renderContactName(postLike.getUser(), v);
        renderPicture(postLike.getUser(), v);
        renderContactStatus(postLike, v);
        addLikeItemOnClickListener(postLike, v);
    }

    @Override
    protected void bindPostCommentViewHolder(FeedItem feedItem, Post post, RecyclerView.ViewHolder holder, int position) {
        // The cast requires the holder to have come from createPostCommentViewHolder, since
        // renderCommentDate needs the extra createdText view.
        CommentItemViewHolder v = (CommentItemViewHolder) holder;
        renderContactName(post.getUser(), v);
        renderPicture(post.getUser(), v);
        renderComment(feedItem, post, v);
        renderCommentDate(post, v);
        addCommentItemOnClickListener(post, v);
    }

    @Override
    protected PostActiveDetailList getPostActiveDetailList() {
        return postActiveDetailList;
    }

    /**
     * Only swaps the field and does not refresh any rows, so the caller must trigger a rebind for
     * the change to show.
     */
    public void setPostActiveDetailList(PostActiveDetailList postActiveDetailList) {
        this.postActiveDetailList = postActiveDetailList;
    }


    @Override
    @NonNull
    protected RecyclerView.ViewHolder createPostLikeViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params be resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.like_list_small_item, parent, false);
        TextView t = (TextView) v.findViewById(R.id.list_item_title);
        ImageView i = (ImageView) v.findViewById(R.id.list_item_picture);
        TextView st = (TextView) v.findViewById(R.id.list_item_status);
        // Like rows have no date view, so the plain contact holder is enough.
        ContactBaseAdapter.ContactItemViewHolder item = new ContactBaseAdapter.ContactItemViewHolder(v, i, t, st);

        return item;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createPostCommentViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_small_item, parent, false);
        TextView t = (TextView) v.findViewById(R.id.list_item_title);
        ImageView i = (ImageView) v.findViewById(R.id.list_item_picture);
        TextView st = (TextView) v.findViewById(R.id.list_item_status);
        TextView d = (TextView) v.findViewById(R.id.list_item_date);
        // The date view goes into the subclass holder so renderCommentDate can reach it.
        CommentItemViewHolder item = new CommentItemViewHolder(v, i, t, st, d);

        return item;
    }

    @Override
    protected void sendPostToggleEvent() {
        // The superclass event goes out first, then a second event that names this post by id
        // alone.
        super.sendPostToggleEvent();

        Post postCopy = new Post();
        postCopy.setId(postId);
        eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.POST_LIKE_TOGGLED, postCopy));

    }

    public void addLikeItemOnClickListener(PostLike postLike, ContactBaseAdapter.ContactItemViewHolder vh) {
        // The whole row reacts to a tap, sending a contact-selection event for the liking user.
        vh.mainContainer.setOnClickListener(v -> onLikeItemSelected(postLike));
    }

    public void addCommentItemOnClickListener(Post post, ContactBaseAdapter.ContactItemViewHolder vh) {
        // Only the avatar reacts to a tap, and onCommentItemSelected does nothing when the comment
        // belongs to the current user.
        vh.contactPicture.setOnClickListener(v -> onCommentItemSelected(post));
        vh.mainContainer.setOnLongClickListener((v) -> {
            // The action dialog opens only for the signed-in user's own comments. Returning false
            // for other comments leaves the long click unconsumed.
            if (userSession.getUserId().equals(post.getUser().getId())) {
                // getAdapterPosition is read at press time, so it reflects the row's current place
                // rather than its place at bind time. The call also requires the comment to have a
                // non-null parent post.
                CommentActionDialogFragment.newInstance(post.getId(), post.getContent(), post.getParentPost().getId(), vh.getAdapterPosition()).show(context.getFragmentManager(), CommentActionDialogFragment.DIALOG_ID);
                return true;
            }
            return false;
        });
    }

    public void renderContactName(User contact, ContactBaseAdapter.ContactItemViewHolder vh) {
        vh.contactName.setText(contact.getName());
    }

    public void renderCommentDate(Post post, CommentItemViewHolder vh) {
        // PRETTY_TIME comes from the superclass and turns the creation time into relative text.
        vh.createdText.setText(PRETTY_TIME.format(post.getCreated()));
    }

    public void renderPicture(User contact, ContactBaseAdapter.ContactItemViewHolder vh) {
        // With no file URL, the last branch shows a generated placeholder instead of a remote
        // image.
        if (contact.getFileUrl() != null) {
            // Only a Boolean TRUE selects the small thumbnail URL; a null or false flag loads the
            // full file URL.
            if (contact.getMoreThumbnails() != null && contact.getMoreThumbnails()) {
                picasso.load(Uri.parse(FileUtil.getSmallThumbnail(contact.getFileUrl())))
                        .placeholder(R.drawable.v_ph_profile)
                        .into(vh.contactPicture);
            } else {
                picasso.load(Uri.parse(contact.getFileUrl()))
                        .placeholder(R.drawable.v_ph_profile)
                        .into(vh.contactPicture);
            }
        } else {
            // The profile drawable is loaded first, and the callback from PlaceholderUtil gets the
            // contact so it can produce a per-user placeholder.
            picasso.load(R.drawable.v_ph_profile).into(vh.contactPicture, PlaceholderUtil.getPlaceholderGenerator(context, vh.contactPicture, contact));
        }
    }

    public void renderContactStatus(PostLike postLike, ContactBaseAdapter.ContactItemViewHolder vh) {
        // The checks run in a fixed order, so a like that has both a friend relation and a pending
        // request shows as friend.
        if (postLike.getFriendRelationId() != null) {
            setStatus(vh, context.getResources().getString(R.string.contact_status_friend));
        } else if (postLike.getReceivedRequestId() != null) {
            setStatus(vh, context.getResources().getString(R.string.contact_status_friend_request_pending));
        } else if (postLike.getSentRequestId() != null) {
            setStatus(vh, context.getResources().getString(R.string.contact_status_friend_request_sent));
        } else {
            // INVISIBLE rather than GONE keeps the row height the same whether or not a status is
            // shown.
            vh.statusText.setVisibility(TextView.INVISIBLE);
        }
    }

    public void renderComment(FeedItem feedItem, Post post, ContactBaseAdapter.ContactItemViewHolder vh) {
        // The superclass helper fills the status view with the comment text. Visibility is then
        // set from whether the content is null.
        renderLimitedLengthTextView(feedItem, vh.statusText, post);

        if (post.getContent() != null) {
            vh.statusText.setVisibility(TextView.VISIBLE);
        } else {
            vh.statusText.setVisibility(TextView.INVISIBLE);
        }
    }

    private void setStatus(ContactBaseAdapter.ContactItemViewHolder vh, String status) {
        vh.statusText.setText(status);
        // Both callers pass resource strings, so in practice the null branch is reached only if a
        // string comes back null.
        if (status != null) {
            vh.statusText.setVisibility(TextView.VISIBLE);
        } else {
            vh.statusText.setVisibility(TextView.INVISIBLE);
        }
    }

    private void onLikeItemSelected(PostLike postLike) {
        logUtil.logSystemDebug(TAG, "Processing like user: " + postLike.getUser().getId());

        ContactSelection contactSelection = new ContactSelection();
        // The caller id lets whoever handles CONTACT_SELECTED_WITH_ACTION tell that the selection
        // came from the post detail screen.
        contactSelection.setCallerClassId(PostDetailsActivity.class.getSimpleName());
        contactSelection.setUser(postLike.getUser());

        Post postCopy = new Post();
        postCopy.setId(postId);
        contactSelection.setPost(postCopy);

        eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.CONTACT_SELECTED_WITH_ACTION, contactSelection));
    }

    private void onCommentItemSelected(Post post) {
        // Tapping your own comment's avatar is ignored, so no contact action is offered for the
        // current user.
        if (!userSession.getUserId().equals(post.getUser().getId())) {
            logUtil.logSystemDebug(TAG, "Processing comment user: " + post.getUser().getId());

            ContactSelection contactSelection = new ContactSelection();
            contactSelection.setCallerClassId(PostDetailsActivity.class.getSimpleName());
            contactSelection.setUser(post.getUser());

            Post postCopy = new Post();
            postCopy.setId(postId);
            contactSelection.setPost(postCopy);

            eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.CONTACT_SELECTED_WITH_ACTION, contactSelection));
        }
    }

    /**
     * Contact row holder with an extra field for the comment's creation date.
     */
    public static class CommentItemViewHolder extends ContactBaseAdapter.ContactItemViewHolder {

        public TextView createdText;

        public CommentItemViewHolder(View itemView, ImageView contactPicture, TextView contactName, TextView statusText, TextView createdText) {
            super(itemView, contactPicture, contactName, statusText);

            this.createdText = createdText;
        }
    }


}
