/*
 * Variant of the post-delete confirmation that performs the deletion itself through PostController
 * instead of posting a bus event. show packs the post and the title and message resource ids into
 * the arguments, hands over the controller and notifier directly, and shows the dialog under
 * DIALOG_ID. On Yes a loading dialog covers the request. Success navigates back from a running
 * BaseActivity and reports success; failure reports the failure and hands the error on.
 */
package com.elbefen.familyapp.ui.feed.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.UiUtil;

import javax.inject.Inject;

import retrofit.client.Response;

public class FeedDeletePostDialogFragment extends BaseFeedDeletePostDialogFragment {
    /**
     * Same tag value as the base class; this redeclaration hides the inherited constant for code
     * that names this class.
     */
    public static String DIALOG_ID = "FEED_DELETE_POST";
    private static final String ARGUMENT_POST = "post";
    private static final String ARGUMENT_MESSAGE_RES_ID = "messageResId";
    private static final String ARGUMENT_TITLE_RES_ID = "titleResId";
    @Inject
    protected PostController postController;
    @Inject
    protected Notifier notifier;

    /**
     * The post and the texts go in the arguments, and the controller and notifier are injected, so
     * a fragment the system re-creates (after a rotation) deletes the same post.
     */
    public static void show(PostController postController, Post post, Notifier notifier,
                            Activity caller, int messageResId, int titleResId) {
        FeedDeletePostDialogFragment frag = new FeedDeletePostDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARGUMENT_POST, post);
        arguments.putInt(ARGUMENT_MESSAGE_RES_ID, messageResId);
        arguments.putInt(ARGUMENT_TITLE_RES_ID, titleResId);
        frag.setArguments(arguments);
        frag.postController = postController;
        frag.notifier = notifier;
        // The controller and notifier are assigned before the dialog is shown, so onYes can use
        // them.
        frag.show(caller.getFragmentManager(), DIALOG_ID);
    }

    @Override
    public void onYes() {
        // The activity is captured now so the callbacks can still reach it after this dialog has
        // closed.
        final Activity caller = getActivity();
        final Post post = (Post) getArguments().getSerializable(ARGUMENT_POST);
        final AlertDialog alertDialog = UiUtil.showLoadingDialog(caller, R.string.deleting);

        postController.deletePost(post)
                .subscribe(new EndlessObserver<Response>() {
                    @Override
                    public void onNext(Response resp) {
                        alertDialog.dismiss();

                        // Navigation back happens only for a BaseActivity that reports itself
                        // running; the success notice is shown either way.
                        if(caller instanceof BaseActivity && ((BaseActivity) caller).isRunning()) {
                            caller.onBackPressed();
                        }

                        notifier.notify(R.string.remove_successful);
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();

                        notifier.notify(R.string.remove_failed);
                        // The failure notice comes first, then the observer's own error handling
                        // runs.
                        super.onError(e);
                    }
                });
            }

    @Override
    public String getMessage() {
        // The text comes from the resource ids that show stored, so each caller picks its own
        // wording.
        return getString(getArguments().getInt(ARGUMENT_MESSAGE_RES_ID));
    }

    @Override
    public String getTitle() {
        return getString(getArguments().getInt(ARGUMENT_TITLE_RES_ID));
    }
}
