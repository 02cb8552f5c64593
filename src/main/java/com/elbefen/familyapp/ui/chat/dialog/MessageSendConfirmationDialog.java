/*
 * Lets the user play an audio file back before sending it to another user, and then send it or
 * discard it. newInstance puts the file path and friend id into the arguments and makes the dialog
 * non-cancelable. onCreateDialog reads those arguments, inflates the content view and builds the
 * alert dialog; onCreateView then binds views inside that content view and hands them to the media
 * player. The fragment acts as the player's MessageMediaParent, exposing its injected services and
 * fragment manager to it, and forwards resume, stop, destroy and state saving to it. Injection
 * runs in onActivityCreated through the hosting InjectorActivity.
 */
package com.elbefen.familyapp.ui.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.MessageController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.base.activity.InjectorActivity;
import com.elbefen.familyapp.ui.chat.DialogMessageMediaPlayer;
import com.elbefen.familyapp.ui.chat.MessageMediaParent;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import java.io.File;

import javax.inject.Inject;

public class MessageSendConfirmationDialog extends DialogFragment implements MessageMediaParent {

    // region:  Constants

    public static final String DIALOG_ID = "MESSAGE_SEND_CONFIRM_DIALOG_ID";

    /**
     * Argument keys shared by newInstance and onCreateDialog.
     */
    private static final String EXTRA_OUT_FILE_PATH = "out_file_path";
    private static final String EXTRA_FRIEND_USER_ID = "friend_user_id";

    // endregion

    // region:  Fields

    @Inject protected FamilyApp app;

    @Inject protected Notifier notifier;

    @Inject protected MessageController messageController;

    @Inject protected LogUtil logUtil;

    @Inject protected Bus eventBus;

    // endregion

    // region:  Bindings

    @BindView(R.id.message_media_action_btn) protected ImageButton actionButton;

    @BindView(R.id.message_progress_bar) protected ProgressBar progressBar;

    @BindView(R.id.message_current_progress_time) protected TextView progressTimeView;

    // endregion

    // region:  Variables

    private DialogMessageMediaPlayer messageMediaPlayer = new DialogMessageMediaPlayer(this);

    /**
     * Set in onCreateDialog and used by onCreateView to bind views, so onCreateDialog must have
     * run before onCreateView.
     */
    private View contentView;
    private File outFile;
    private Long friendUserId;

    // endregion

    // region:  Factory

    public static MessageSendConfirmationDialog newInstance(String outFilePath, Long friendUserId) {
        MessageSendConfirmationDialog dialog = new MessageSendConfirmationDialog();
        Bundle extras = new Bundle();
        extras.putString(EXTRA_OUT_FILE_PATH, outFilePath);
        // putLong takes a primitive long, so a null friendUserId is unboxed here and throws
        // NullPointerException.
        extras.putLong(EXTRA_FRIEND_USER_ID, friendUserId);
        dialog.setArguments(extras);
        // With cancelable off, back press and outside touches do not close the dialog; only its
        // buttons do.
        dialog.setCancelable(false);

        return dialog;
    }

    // endregion

    // region: Lifecycle

    @Override
    public Notifier getNotifier() {
        // These getters serve the media player; they return null until onActivityCreated has
        // injected the fields.
        return this.notifier;
    }

    @Override
    public MessageController getMessageController() {
        return this.messageController;
    }

    @Override
    public FamilyApp getApp() {
        return app;
    }

    @Override
    public LogUtil getLogUtil() {
        return logUtil;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((InjectorActivity) getActivity()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base Fragment implementation returns no view here, so the dialog keeps the
        // contentView it received in onCreateDialog.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Binds against contentView rather than rootView, because the views live in the layout
        // inflated for the dialog.
        ButterKnife.bind(this, contentView);

        messageMediaPlayer.registerViews(progressBar, actionButton, progressTimeView);
        // Restores playback state only after the views are registered, so the restored state can
        // be shown on them.
        messageMediaPlayer.onRestoreInstanceState(savedInstanceState);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() == null) {
            throw new RuntimeException("init AlertDialogFragment with newInstance(String sendingAudioFilePath, Long friendUserId)!");
        }
        // getString gives null when the path is missing, and new File then throws
        // NullPointerException.
        outFile = new File(getArguments().getString(EXTRA_OUT_FILE_PATH));
        // A missing id reads back as 0, the default value of getLong.
        friendUserId = getArguments().getLong(EXTRA_FRIEND_USER_ID);
        // Inflated with no parent because the view is handed to the builder, which attaches it
        // itself.
        contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_message_send_confirm, null);

        final MessageSendConfirmationDialog self = this;

        return new AlertDialog.Builder(getActivity())
                .setView(contentView)
                .setTitle(getString(R.string.messages_send_message_confirm_title))
                .setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> {
                    // Cancel deletes the file, posts a user action event and dismisses the
                    // fragment.
                    self.outFile.delete();
                    self.eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.MESSAGE_SEND_ACTION, true));
                    self.dismiss();
                })
                .setPositiveButton(getString(R.string.action_send), (dialog, which) -> {
                    // Send only starts the upload through the controller; this handler posts no
                    // event and does not call dismiss.
                    self.messageController.uploadMessage(outFile, friendUserId);
                })
                .create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Player state goes into the same bundle that onCreateView passes back to the player.
        messageMediaPlayer.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (messageMediaPlayer != null)
            messageMediaPlayer.onParentResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (messageMediaPlayer != null)
            messageMediaPlayer.onParentStop();
    }

    @Override
    public void onDestroy() {
        // The player is closed before the base class finishes destroying the fragment.
        if (messageMediaPlayer != null)
            messageMediaPlayer.close();
        super.onDestroy();
    }

    //endregion

    //region: Binding Methods

    @OnClick(R.id.message_media_action_btn)
    protected void onMessagePlayClick() {
        // Toggles playback of the file read from the arguments in onCreateDialog.
        messageMediaPlayer.toggleMediaPlayback(outFile);
    }

    //endregion

    // region: Media Player

    @Override
    public FragmentManager getParentFragmentManager() {
        // Returns the manager that added this fragment, for the player's use.
        return getFragmentManager();
    }

    //endregion
}
