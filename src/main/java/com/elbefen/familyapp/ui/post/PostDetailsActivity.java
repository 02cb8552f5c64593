/*
 * Shows one post's details by hosting PostDetailsFragment, with a comment box that is visible only
 * while the comments list is active. The post id, caller id, starting list and focus flag come
 * from the intent. sendComment posts a new or edited comment through PostController, and its
 * observer resets the box and posts COMMENT_ADDED on the Otto bus. Bus events switch lists, focus
 * the box, load a comment for editing or open a profile.
 */
package com.elbefen.familyapp.ui.post;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.enums.PostActiveDetailList;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.ContactSelection;
import com.elbefen.familyapp.data.rx.EndObserver;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.loading.GearLoadingRenderer;
import com.elbefen.familyapp.ui.loading.LoadingDrawable;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;

public class PostDetailsActivity extends BaseActivity {

    public static final String TAG = "PostDetailsActivity";

    public static final String ACTIVATE_COMMENT_EDIT = "ACTIVATE_COMMENT_EDIT";
    public static final String POST_ID = "POST_ID";
    public static final String ACTIVE_LIST = "ACTIVE_LIST";
    public static final String CALLER_ID = "CALLER_ID";
    /**
     * Fade length in milliseconds for showing and hiding the comment box.
     */
    public static final long COMMENT_BOX_SLIDE_DURATION = 800;

    /**
     * 0 when the intent has no POST_ID extra; compared by equals with post ids in bus events.
     */
    private Long postId;
    private PostActiveDetailList postActiveDetailList;
    private RelativeLayout commentBox;
    private EditText commentEditText;
    private boolean focusCommentEdit;
    private ImageView sendComment;
    /**
     * Id of the comment being edited, set by startCommentEdit; null means a new comment. It is
     * cleared only on success, so a failed edit can be sent again.
     */
    private Long commentPostId;
    /**
     * Position of the edited comment, kept only when above 0 and copied onto the comment that
     * COMMENT_ADDED carries.
     */
    private Integer commentPosition;
    /**
     * Set from the start of a send until its observer reports; compareAndSet lets only one send
     * run at a time.
     */
    private AtomicBoolean sending = new AtomicBoolean(false);
    @Inject
    protected PostController postController;
    @Inject
    protected Bus eventBus;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_post_details;
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_post_details_view);
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected String getActionBarTitle() {
        return null;
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        postId = getIntent().getLongExtra(POST_ID, 0);
        String callerId = getIntent().getStringExtra(CALLER_ID);

        // Likes is the default. A present ACTIVE_LIST must be an exact PostActiveDetailList name,
        // or valueOf throws IllegalArgumentException.
        postActiveDetailList = PostActiveDetailList.LIKES;
        if (getIntent().hasExtra(ACTIVE_LIST)) {
            postActiveDetailList = PostActiveDetailList.valueOf(getIntent().getStringExtra(ACTIVE_LIST));
        }

        focusCommentEdit = false;
        if (getIntent().hasExtra(ACTIVATE_COMMENT_EDIT)) {
            focusCommentEdit = getIntent().getBooleanExtra(ACTIVATE_COMMENT_EDIT, false);
        }

        commentBox = (RelativeLayout) findViewById(R.id.comment_input_box);
        // The box starts hidden for likes and shown for any other list.
        if (postActiveDetailList == PostActiveDetailList.LIKES) {
            commentBox.setVisibility(View.GONE);
        } else {
            commentBox.setVisibility(View.VISIBLE);
        }
        commentEditText = (EditText) findViewById(R.id.comment_text_content);
        sendComment = (ImageView) findViewById(R.id.comment_action_btn);
        sendComment.setOnClickListener(v -> PostDetailsActivity.this.sendComment());

        if (focusCommentEdit) {
            commentEditText.requestFocus();
        }

        // The fragment gets the same post id, caller id and starting list, so both begin on the
        // same list.
        addFragment(R.id.post_details_fragment, PostDetailsFragment.newInstance(
                postId, callerId, postActiveDetailList), PostDetailsFragment.TAG);
    }

    /**
     * Trims the text and does nothing when nothing remains: "  hi " is sent as "hi", and "   " is
     * ignored. A tap while a send is running is also ignored. The outgoing comment gets the
     * content, a parent holding only postId, and the edited comment's id when one is being edited.
     */
    public void sendComment() {
        String text = commentEditText.getText().toString();
        if (text != null) {

            text = text.trim();
            if (!text.isEmpty() && sending.compareAndSet(false, true)) {

                // The keyboard is hidden and the send icon becomes a spinner; both observer
                // callbacks restore the icon.
                closeSoftKeyboard(commentEditText.getWindowToken());
                startLoadingAnimation();

                Post post = new Post();
                if (commentPostId != null) {
                    post.setId(commentPostId);
                }
                post.setContent(text);

                Post parentPost = new Post();
                parentPost.setId(postId);

                post.setParentPost(parentPost);

                postController.sendComment(post).subscribe(createUploadObserver());
            }
        }
    }

    /**
     * Replaces the send icon with a gear sized to 80% of the button. For example, a 48 px button
     * gives round(38.4) = 38 px.
     */
    public void startLoadingAnimation() {
        GearLoadingRenderer loadingRenderer = new GearLoadingRenderer.Builder(this)
                .setWidth(Math.round(sendComment.getWidth() * 0.8f))
                .setHeight(Math.round(sendComment.getHeight() * 0.8f))
                .setColor(ContextCompat.getColor(getContext(), R.color.elbefen_secondary))
                .build();
        LoadingDrawable drawable = new LoadingDrawable(loadingRenderer);
        sendComment.setImageDrawable(drawable);
        drawable.start();
    }

    @NonNull
    private EndlessObserver<Post> createUploadObserver() {
        return new EndlessObserver<Post>() {

            @Override
            public void onNext(Post commentPost) {
                PostDetailsActivity.this.commentPostId = null;
                PostDetailsActivity.this.commentEditText.setText("");
                PostDetailsActivity.this.commentEditText.clearFocus();
                if (PostDetailsActivity.this.commentPosition != null) {
                    commentPost.setPosition(PostDetailsActivity.this.commentPosition);
                }

                eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.COMMENT_ADDED, commentPost));
                PostDetailsActivity.this.commentPosition = null;
                PostDetailsActivity.this.sending.set(false);
                PostDetailsActivity.this.sendComment.setImageResource(R.drawable.v_ic_send);
            }

            @Override
            public void onError(Throwable e) {
                notifier.notify(R.string.comment_sending_failed);
                super.onError(e);
                PostDetailsActivity.this.sending.set(false);
                PostDetailsActivity.this.sendComment.setImageResource(R.drawable.v_ic_send);
            }
        };
    }

    /**
     * Only puts ACTIVE_LIST when showComments is set, so otherwise the screen opens on likes.
     */
    public static void startActivity(Context context, Long postId, String callerId, boolean showComments, boolean focusCommentEdit) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra(POST_ID, postId);
        intent.putExtra(CALLER_ID, callerId);
        if (showComments) {
            intent.putExtra(ACTIVE_LIST, PostActiveDetailList.COMMENTS.name());
        }
        if (focusCommentEdit) {
            intent.putExtra(ACTIVATE_COMMENT_EDIT, true);
        }
        context.startActivity(intent);
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent event) {
        switch (event.getActionEventType()) {
            case POST_COMMENTS_SELECTED:
                activateCommentList(event);
                break;
            case POST_LIKES_SELECTED:
                activateLikesList(event);
                break;
            case COMMENT_EDIT_FOCUS:
                focusCommentEditText(event);
                break;
            case COMMENT_EDIT:
                startCommentEdit(event);
                break;
            case POST_DETAILS_CLOSED:
                closeSoftKeyboard(commentEditText.getWindowToken());
                break;
            case CONTACT_SELECTED_WITH_ACTION:
                ContactSelection contactSelection = (ContactSelection) event.getData();
                Post post = contactSelection.getPost();
                // A profile opens only when the selection came from this screen (its caller id
                // equals this class's simple name) and concerns this post.
                if (PostDetailsActivity.class.getSimpleName().equals(contactSelection.getCallerClassId()) &&
                        post != null && post.getId().equals(postId)) {
                    ProfileViewActivity.startActivity(this, contactSelection.getUser());
                }
                break;
        }
    }

    /**
     * Switches only from likes, so repeated events do not replay the fade-in.
     */
    public void activateCommentList(UserActionEvent event) {
        Post post = (Post) event.getData();
        if (post.getId().equals(postId) && postActiveDetailList == PostActiveDetailList.LIKES) {
            postActiveDetailList = PostActiveDetailList.COMMENTS;
            slideUpCommentBox(COMMENT_BOX_SLIDE_DURATION);
        }
    }

    public void activateLikesList(UserActionEvent event) {
        Post post = (Post) event.getData();
        if (post.getId().equals(postId) && postActiveDetailList == PostActiveDetailList.COMMENTS) {
            postActiveDetailList = PostActiveDetailList.LIKES;
            // The keyboard is hidden first, since the focused edit text is about to fade away.
            closeSoftKeyboard(commentEditText.getWindowToken());
            slideDownCommentBox(COMMENT_BOX_SLIDE_DURATION);
        }
    }

    /**
     * Unlike activateCommentList, this fades the box in even when comments are already active,
     * then focuses the edit text and requests the keyboard.
     */
    public void focusCommentEditText(UserActionEvent event) {
        Post post = (Post) event.getData();
        if (post.getId().equals(postId)) {
            postActiveDetailList = PostActiveDetailList.COMMENTS;
            slideUpCommentBox(COMMENT_BOX_SLIDE_DURATION);
            commentEditText.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Loads a comment of this post into the box and ignores comments whose parent is another post.
     * The position is kept only when above 0: 3 is stored, while 0 or null leaves any earlier
     * value.
     */
    public void startCommentEdit(UserActionEvent event) {
        final Post commentPost = (Post) event.getData();
        if (!commentPost.getParentPost().getId().equals(postId)) {
            return;
        }
        commentEditText.setText(commentPost.getContent());
        commentPostId = commentPost.getId();

        if (commentPost.getPosition() != null && commentPost.getPosition() > 0) {
            commentPosition = commentPost.getPosition();
        }
        commentEditText.requestFocus();
        // Waits 250 ms before requesting the keyboard. RxJava's delay emits on a background
        // scheduler, so the request is posted back to the edit text's UI thread.
        rx.Observable.just(commentPost)
                .delay(250, TimeUnit.MILLISECONDS)
                .subscribe(new EndObserver<Post>() {
                    @Override
                    public void onEnd(boolean completed) {
                        commentEditText.post(() -> ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT));
                    }
                });
    }

    public void closeSoftKeyboard(IBinder windowToken) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * The box is made visible at alpha 0 first so it fades in from fully transparent. setListener
     * replaces any hiding listener that slideDownCommentBox left on the animator.
     */
    private void slideUpCommentBox(long duration) {
        commentBox.setVisibility(View.VISIBLE);
        commentBox.setAlpha(0);
        commentBox.animate()
                .alpha(1)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        commentBox.setAlpha(1);
                        commentBox.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * GONE is set only after the fade ends, so the box keeps its layout space until then.
     */
    private void slideDownCommentBox(long duration) {
        commentBox.animate()
                .alpha(0)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        commentBox.setVisibility(View.GONE);
                    }
                });
    }

}
