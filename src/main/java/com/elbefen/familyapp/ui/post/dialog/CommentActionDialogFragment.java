/*
 * Shows a three-button alert for one comment and turns the choice into an action. Cancel closes
 * the alert, modify announces an edit on the event bus, and delete sends a delete request and
 * announces the removal when the request emits a response. The comment's id, text, parent post id
 * and list position travel in the fragment arguments, which newInstance writes and onCreateDialog
 * reads back. The controller, notifier, app and bus fields are filled by the host activity's
 * injector in onActivityCreated, and the button handlers rely on them.
 */
package com.elbefen.familyapp.ui.post.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.base.activity.InjectorActivity;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Subscriber;

public class CommentActionDialogFragment extends DialogFragment {

    public static String DIALOG_ID = "COMMENT_DIALOG_ID";
    /**
     * These four keys name the argument entries that newInstance writes and onCreateDialog reads
     * back.
     */
    public static String DIALOG_COMMENT_POST_ID = "DIALOG_COMMENT_POST_ID";
    public static String DIALOG_COMMENT_CONTENT = "DIALOG_COMMENT_CONTENT";
    public static String DIALOG_PARENT_POST_ID = "DIALOG_PARENT_POST_ID";
    public static String DIALOG_COMMENT_POSITION = "DIALOG_COMMENT_POSITION";

    @Inject
    protected PostController postController;
    @Inject
    protected Notifier notifier;
    @Inject
    protected FamilyApp familyApp;
    @Inject
    protected Bus eventBus;

    /**
     * The boxed ids and position are unboxed when stored, so each must be non-null. content may be
     * null, and then the summary stays empty.
     */
    public static CommentActionDialogFragment newInstance(Long postId, String content, Long parentPostId, Integer position) {
        CommentActionDialogFragment fragment = new CommentActionDialogFragment();
        Bundle args = new Bundle();
        args.putLong(DIALOG_COMMENT_POST_ID, postId);
        args.putString(DIALOG_COMMENT_CONTENT, content);
        args.putLong(DIALOG_PARENT_POST_ID, parentPostId);
        args.putInt(DIALOG_COMMENT_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be an InjectorActivity, or this cast throws ClassCastException.
        InjectorActivity a = (InjectorActivity) getActivity();
        a.inject(this);
    }

    //@formatter:off
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() == null) {
            throw new RuntimeException("init AlertDialogFragment with newInstance(Long postId, String content)!");
        }
        // getLong and getInt return 0 for a missing key, so a bundle without these entries gives
        // id 0 and position 0 instead of an error.
        final Long postId = getArguments().getLong(DIALOG_COMMENT_POST_ID);
        final String content = getArguments().getString(DIALOG_COMMENT_CONTENT);
        final Long parentPostId = getArguments().getLong(DIALOG_PARENT_POST_ID);
        final Integer position = getArguments().getInt(DIALOG_COMMENT_POSITION);
        String summary = "";
        if (content != null) {
            // Text longer than 50 characters is cut to its first 50 plus two dots, so a
            // 60-character comment becomes 52 characters. Text of 50 characters or fewer is shown
            // whole.
            summary = content.isEmpty() || content.length() <= 50 ? content : content.substring(0, 50) + "..";
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.comment_edit_title))
                .setMessage(getString(R.string.comment_edit_text, summary))
                .setNeutralButton(getString(R.string.comment_edit_cancel),
                        (dialog, which) -> {
                            dialog.dismiss();
                        })
                .setNegativeButton(getString(R.string.comment_edit_delete),
                        (dialog, which) -> {
                            deleteComment(postId, parentPostId, position, dialog);
                        })
                .setPositiveButton(getString(R.string.comment_edit_modify),
                        (dialog, which) -> {
                            editComment(postId, content, parentPostId, position, dialog);
                        })
                .create();
    }
    //@formatter:on

    public void editComment(Long postId, String content, Long parentPostId, int position, DialogInterface dialog) {
        // No edit happens here. The comment is rebuilt as a Post with type, text, id, parent
        // reference and position, and posted as a COMMENT_EDIT event for whichever bus subscriber
        // handles it.
        dialog.dismiss();
        Post post = new Post();
        post.setType(PostType.COMMENT.name());
        post.setContent(content);
        post.setId(postId);
        Post parent = new Post();
        parent.setId(parentPostId);
        post.setParentPost(parent);
        post.setPosition(position);
        eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.COMMENT_EDIT, post));
    }

    public void deleteComment(Long postId, Long parentPostId, int position, DialogInterface dialog) {
        // Only the id, a parent holding just its id, and the position are set; content and type
        // stay unset.
        Post post = new Post();
        post.setId(postId);
        Post parent = new Post();
        parent.setId(parentPostId);
        post.setParentPost(parent);
        post.setPosition(position);

        dialog.dismiss();
        // The dialog closes at once, before the request finishes, and the result arrives later
        // through the subscriber.
        postController.deletePost(post)
                .subscribe(new Subscriber<Response>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed delete only shows a message, and no removal event is posted.
                        notifier.notify(R.string.comment_deleting_failed);
                    }

                    @Override
                    public void onNext(Response response) {
                        // Each response the delete observable emits posts one COMMENT_REMOVED
                        // event carrying the Post built above.
                        eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.COMMENT_REMOVED, post));
                    }
                });
    }

}
