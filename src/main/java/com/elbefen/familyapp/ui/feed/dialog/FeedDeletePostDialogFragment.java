package com.elbefen.familyapp.ui.feed.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.UiUtil;

import retrofit.client.Response;

/**
 * Deletes the post directly through PostController instead of posting the confirmation event, and
 * shows caller-supplied title and message strings.
 */
public class FeedDeletePostDialogFragment extends BaseFeedDeletePostDialogFragment {
    public static String DIALOG_ID = "FEED_DELETE_POST";
    private PostController postController;
    private Post post;
    private Notifier notifier;
    private Activity caller;
    private int messageResId;
    private int titleResId;

    /**
     * All state lives in plain fields rather than arguments, so a fragment the system re-creates
     * has null controller, post and caller and zero resource ids.
     */
    public static void show(PostController postController, Post post, Notifier notifier,
                            Activity caller, int messageResId, int titleResId) {
        FeedDeletePostDialogFragment frag = new FeedDeletePostDialogFragment();
        frag.postController = postController;
        frag.post = post;
        frag.notifier = notifier;
        frag.caller = caller;
        frag.messageResId = messageResId;
        frag.titleResId = titleResId;
        frag.show(caller.getFragmentManager(), DIALOG_ID);
    }

    @Override
    public void onYes() {
        // The loading dialog is attached to caller, not to this fragment, so it is dismissed by
        // hand in both onNext and onError.
        final AlertDialog alertDialog = UiUtil.showLoadingDialog(caller, R.string.deleting);

        postController.deletePost(post)
                .subscribe(new EndlessObserver<Response>() {
                    @Override
                    public void onNext(Response resp) {
                        alertDialog.dismiss();

                        // Going back only happens while the host activity is still running,
                        // avoiding navigation on a stopped screen; the notification still fires
                        // either way.
                        if(caller instanceof BaseActivity && ((BaseActivity) caller).isRunning()) {
                            caller.onBackPressed();
                        }

                        notifier.notify(R.string.remove_successful);
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertDialog.dismiss();

                        notifier.notify(R.string.remove_failed);
                        // The failure message goes out first, then the base observer's own error
                        // handling runs.
                        super.onError(e);
                    }
                });
            }

    @Override
    public String getMessage() {
        return getString(messageResId);
    }

    @Override
    public String getTitle() {
        return getString(titleResId);
    }
}
