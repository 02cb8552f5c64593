package com.elbefen.familyapp.ui.groups.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.base.activity.InjectorActivity;
import com.elbefen.familyapp.util.Notifier;

import javax.inject.Inject;

/**
 * Yes/no question about one group or event, built from the name, id and type name stored by
 * newInstance. The answer is acted on only when online; results reach the screens on the bus.
 */
public abstract class UserGroupDialogFragment extends DialogFragment {

	public static String DIALOG_GROUP_NAME = "DIALOG_GROUP_NAME";
	public static String DIALOG_GROUP_ID = "DIALOG_GROUP_ID";
	public static String DIALOG_GROUP_TYPE = "DIALOG_GROUP_TYPE";

	@Inject
	protected UserGroupController userGroupController;

	@Inject
	protected UserController userController;

	@Inject
	protected UserSession userSession;

	@Inject
	protected Notifier notifier;

	@Inject
	protected FamilyApp familyApp;

	/**
	 * Generic so each subclass's newInstance returns its own type; putLong unboxes groupId, so
	 * null throws.
	 */
	static <T extends UserGroupDialogFragment> T withArguments(T frag, String groupName, Long groupId, String groupTypeName) {
		Bundle args = new Bundle();
		args.putString(DIALOG_GROUP_NAME, groupName);
		args.putLong(DIALOG_GROUP_ID, groupId);
		args.putString(DIALOG_GROUP_TYPE, groupTypeName);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Injected once the activity exists; the activity must be an InjectorActivity. The injected
	 * fields are only read in the button handlers, which run after this.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((InjectorActivity) getActivity()).inject(this);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Subclasses may override this to change the buttons on the builder before it is created.
		return createDialogBuilder().create();
	}

	protected AlertDialog.Builder createDialogBuilder() {
		if (getArguments() == null) {
			throw new RuntimeException("init UserGroupDialogFragment with newInstance(String groupName, Long groupId, ...)!");
		}
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString(DIALOG_GROUP_NAME))
				.setMessage(getMessage(getString(isEvent() ? R.string.user_group_kind_event : R.string.user_group_kind_group)))
				.setNegativeButton(getString(R.string.dialog_no), (dialog1, which) -> dialog1.dismiss())
				.setPositiveButton(getString(R.string.dialog_yes), (dialog1, which) -> runWhenOnline(() -> onConfirmed(getGroupId())));
	}

	/**
	 * The connectivity check runs at click time; offline, only a notice is shown.
	 */
	protected void runWhenOnline(Runnable action) {
		if (familyApp.isOnline()) {
			action.run();
		} else {
			notifier.notify(R.string.no_internet_connection);
		}
	}

	protected long getGroupId() {
		// 0 when the key is missing; withArguments always sets it.
		return getArguments().getLong(DIALOG_GROUP_ID);
	}

	protected boolean isEvent() {
		// An exact, case-sensitive match; a null type counts as a group.
		return UserGroupType.EVENT.name().equals(getArguments().getString(DIALOG_GROUP_TYPE));
	}

	/**
	 * @param groupKind the word for a group or an event, for the wording
	 */
	protected abstract String getMessage(String groupKind);

	/**
	 * Called only after "yes" while online.
	 */
	protected abstract void onConfirmed(long groupId);

}
