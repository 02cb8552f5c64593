/*
 * Shows an alert dialog that offers three choices for a pending message: cancel, delete its
 * pending record, or try again. newInstance stores the message data in the fragment arguments, and
 * onCreateDialog reads it back and wires each button to act on it. Injection happens in
 * onActivityCreated through the hosting activity, which must be an InjectorActivity. The delete
 * and try-again handlers use the injected controller and bus, so they rely on that injection
 * having run. The outcome reaches the rest of the app only as bus events.
 */
package com.elbefen.familyapp.ui.chat.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import butterknife.BindView;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.MessageController;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.events.MessageActionEvent;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.MessageItemData;
import com.elbefen.familyapp.data.rx.SimpleEndObserver;
import com.elbefen.familyapp.ui.base.activity.InjectorActivity;
import com.elbefen.familyapp.ui.components.LoadingContentLayout;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class MessageResendDialogFragment extends DialogFragment {

    // region:  Constants

    public static final String DIALOG_ID = "MESSAGE_RESEND_DIALOG_ID";

    /**
     * Argument key under which newInstance stores the message and onCreateDialog reads it back.
     */
    private static final String EXTRA_MESSAGE_DATA = "message_data";

    // endregion

    // region:  Fields - Injected

    @Inject protected DbHelper dbHelper;

    @Inject protected MessageController messageController;

    @Inject protected Bus eventBus;

    // endregion

    // region:  Bindings

    @BindView(R.id.message_resend_loading_view) protected LoadingContentLayout loadingContentLayout;

    // endregion

    // region:  Variables

    private MessageItemData data;

    // endregion

    // region:  Factory

    public static MessageResendDialogFragment newInstance(MessageItemData data) {
        MessageResendDialogFragment dialog = new MessageResendDialogFragment();

        Bundle extras = new Bundle();
        // The data travels as a Parcelable in the arguments, so it survives the fragment being
        // recreated; a null data is stored as is and reaches the button handlers as null.
        extras.putParcelable(EXTRA_MESSAGE_DATA, data);
        dialog.setArguments(extras);

        return dialog;
    }

    // endregion

    // region: Lifecycle

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments are missing when the fragment was built with its plain constructor, for
        // example through the inject adapter's get, instead of through newInstance.
        if (getArguments() == null) {
            throw new RuntimeException("init AlertDialogFragment with newInstance(MessageItemData messageItemData)!");
        }
        data = getArguments().getParcelable(EXTRA_MESSAGE_DATA);

        // The button lambdas call dismiss through this reference to close the fragment, not just
        // the dialog.
        final MessageResendDialogFragment self = this;

        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.messages_resend_dialog_title))
                .setMessage(getString(R.string.message_resend_msg))
                .setNeutralButton(getString(R.string.action_cancel), (dialog, which) -> self.dismiss())
                .setNegativeButton(getString(R.string.action_delete), (dialog, which) ->
                        messageController.deletePendingMessageRecord(data)
                                .subscribe(new SimpleEndObserver(
                                        result -> {
                                            // Runs inside the callback given to SimpleEndObserver,
                                            // so the event and the dismiss follow the delete
                                            // result rather than the click itself.
                                            eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.MESSAGE_RESEND, false));
                                            self.dismiss();
                                        }))
                )
                .setPositiveButton(getString(R.string.action_try_again), (dialog, which) -> {
                    // Try again only posts the message data for a subscriber to act on; this
                    // handler does not call dismiss on the fragment.
                    eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.RESEND_MESSAGE, data));
                })
                .create();
    }

    //endregion

}
