/*
 * Confirmation dialog for deleting a feed post that, on Yes, announces the decision on the Otto
 * event bus instead of deleting anything itself. newInstance stores the post id in the arguments,
 * and the hosting activity injects the bus once the activity exists. The AlertDialog is built from
 * the overridable getTitle and getMessage hooks. A subclass can replace onYes and the two text
 * hooks to change both the wording and the action.
 */
package com.elbefen.familyapp.ui.feed.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.base.activity.InjectorActivity;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class BaseFeedDeletePostDialogFragment extends DialogFragment {
    public static String DIALOG_ID = "FEED_DELETE_POST";
    public static String DIALOG_POST_ID = "FEED_DELETE_POST_ID";

    @Inject
    protected Bus eventBus;


    public static BaseFeedDeletePostDialogFragment newInstance(Long postId) {
        BaseFeedDeletePostDialogFragment frag = new BaseFeedDeletePostDialogFragment();
        final Bundle bundle = new Bundle();

        bundle.putLong(DIALOG_POST_ID, postId);

        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        // After the base setup, the host activity injects this fragment; the host must be an
        // InjectorActivity or the cast fails, and eventBus stays null until this point.
        super.onActivityCreated(arg0);

        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons close the dialog; Yes also calls onYes, so a subclass decides what
        // confirming does.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setMessage(getMessage())
                .setNegativeButton(getString(R.string.dialog_no), (dialog, whichButton) -> dialog.dismiss())
                .setPositiveButton(getString(R.string.dialog_yes), (dialog, whichButton) -> onYes())
                .create();
    }

    public void onYes() {
        // A missing post id reads as 0, the Bundle default for getLong.
        final Long postId = getArguments().getLong(DIALOG_POST_ID);

        // The removal itself is left to whatever subscribes to POST_REMOVE_CONFIRMED on the bus.
        eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.POST_REMOVE_CONFIRMED, postId));
    }

    public String getMessage() {
        return getString(R.string.feed_delete_post_confirmation_text);
    }

    public String getTitle() {
        return getString(R.string.feed_delete_post_confirmation_title);
    }

}
