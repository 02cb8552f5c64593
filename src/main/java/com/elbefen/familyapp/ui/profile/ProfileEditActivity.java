/*
 * Lets the signed-in user edit a profile: onCreate fills the form from a User passed in the
 * launching intent, a date picker and a clear button change the birth date directly on that User,
 * and the save menu action validates the form, checks a changed e-mail for availability, then
 * sends the updated User through UserController. A successful save refreshes the session and
 * controller copies, posts a UserActionEvent of the type given at launch if one was given, and
 * closes the screen. The user and the success event survive recreation through the saved-instance
 * bundle, under the same keys used for the intent extras.
 */
package com.elbefen.familyapp.ui.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbefen.common.enums.Gender;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.events.UserActionEvent.UserActionEventType;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.exception.NetworkException;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.StringUtil;
import com.elbefen.familyapp.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.Observable;

public class ProfileEditActivity extends BaseActivity {

	private static final String TAG = "ProfileEditActivity";

	/**
	 * These keys are used both for the intent extras written by startActivity and for the
	 * saved-instance bundle.
	 */
	public static final String EXTRA_USER = "EXTRA_USER";
	public static final String EXTRA_SUCCESS_EVENT = "EXTRA_SUCCESS_EVENT";

	/**
	 * Renders for example 5 March 1990 as "Mar 5 1990" in an English locale; month names follow
	 * the default locale.
	 */
	public static final SimpleDateFormat BIRTH_DATE_FORMAT = new SimpleDateFormat("MMM d yyyy");

	@Inject
	protected UserController userController;

	@Inject
	protected Notifier notifier;

	@BindView(R.id.profile_edit_first_name)
	protected EditText profileEditFirstName;

	@BindView(R.id.profile_edit_last_name)
	protected EditText profileEditLastName;

	@BindView(R.id.profile_edit_email)
	protected EditText profileEditEmail;

	@BindView(R.id.profile_edit_phone)
	protected EditText profileEditPhone;

	@BindView(R.id.profile_edit_birth_date)
	protected EditText profileEditBirthDate;

	@BindView(R.id.profile_edit_gender)
	protected RadioGroup profileGenderRadioGroup;

	@BindView(R.id.profile_edit_gender_male)
	protected RadioButton profileGenderMale;

	@BindView(R.id.profile_edit_gender_female)
	protected RadioButton profileGenderFemale;

	/**
	 * The user being edited; birth-date changes are written to it at once, the other fields only
	 * when saving.
	 */
	private User user;

	/**
	 * Event type posted after a successful save; when null, no event is posted.
	 */
	private UserActionEventType successEvent;

	/**
	 * Date the picker opens on: the stored birth date, or today when there is none, and after a
	 * pick it keeps the last picked date even if the field is later cleared.
	 */
	private Calendar calendar;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Extras are read before super.onCreate and the view fields are filled only after it
		// returns. The intent must carry a user, as startActivity supplies, because the form reads
		// from it unconditionally below.
		if (getIntent().hasExtra(EXTRA_USER)) {
			user = (User) getIntent().getSerializableExtra(EXTRA_USER);
		}

		if (getIntent().hasExtra(EXTRA_SUCCESS_EVENT)) {
			successEvent = (UserActionEventType) getIntent().getSerializableExtra(EXTRA_SUCCESS_EVENT);
		}

		super.onCreate(savedInstanceState);

		profileEditFirstName.setText(user.getFirstname());
		profileEditLastName.setText(user.getLastname());
		// Falls back to the session username when the user has no e-mail, so the save path's
		// comparison with the username then sees no change.
		profileEditEmail.setText(user.getEmail() != null ? user.getEmail() : userSession.getUsername());
		profileEditPhone.setText(user.getPhone());

		calendar = Calendar.getInstance();
		if (user.getBirthDate() != null) {
			calendar.setTime(user.getBirthDate());
			profileEditBirthDate.setText(BIRTH_DATE_FORMAT.format(calendar.getTime()));
		} else {
			profileEditBirthDate.setText("");
		}

		// Only F or M checks a button; a null or any other gender leaves the group unchecked, and
		// saving then keeps the user's existing gender.
		if (user.getGender() != null) {
			if (Gender.F.equals(user.getGender())) {
				profileGenderFemale.setChecked(true);
			} else if (Gender.M.equals(user.getGender())) {
				profileGenderMale.setChecked(true);
			}
		}

		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_content_clear);
	}

	@OnClick(R.id.profile_edit_clear_birth_date)
	public void onClearBirthDate() {
		// Clears both the text and the user's birth date; calendar is left as it was, so the
		// picker reopens on the previous date.
		profileEditBirthDate.setText(null);
		user.setBirthDate(null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The saved user already carries any birth-date edits, since those are written to it
		// immediately.
		outState.putSerializable(EXTRA_USER, user);
		outState.putSerializable(EXTRA_SUCCESS_EVENT, successEvent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		user = (User) savedInstanceState.getSerializable(EXTRA_USER);
		successEvent = (UserActionEventType) savedInstanceState.getSerializable(EXTRA_SUCCESS_EVENT);
	}

	@OnClick(R.id.profile_edit_birth_date)
	public void onEditDate() {
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based like Calendar.MONTH, so picking 5 March 1990 gives
				// set(1990, 2, 5); the time-of-day fields keep calendar's current values.
				calendar.set(year, monthOfYear, dayOfMonth);
				Date date = calendar.getTime();
				profileEditBirthDate.setText(BIRTH_DATE_FORMAT.format(date));
				user.setBirthDate(date);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.activity_profile_edit;
	}

	@Override
	protected int getMenuResId() {
		return R.menu.profile_edit_menu;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.profile_edit_title);
	}

	@Override
	protected String getActionBarSubtitle() {
		return null;
	}

	public Observable<User> getUpdateObservable() {
		// Sends the user as currently held; updateValidatedData copies the form into it before
		// subscribing.
		return userController.updateSimple(user);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for the save action even when validation fails, so the menu event is always
		// consumed.
		if (item.getItemId() == R.id.action_save) {
			UiUtil.hideSoftKeyboard(this);

			final String email = profileEditEmail.getText().toString();
			final String phone = profileEditPhone.getText().toString();

			final boolean invalid = isUserInvalid(email, phone);
			if (invalid) {
				return true;
			}

			final AlertDialog alertDialog = UiUtil.showLoadingDialog(this, R.string.sending);

			// The new e-mail is compared with the session username, not with the user's old
			// e-mail, and only a difference triggers the availability check. Each branch either
			// dismisses the loading dialog or hands it to updateValidatedData, which dismisses it
			// on success or error.
			if (!userSession.getUsername().equals(email)) {
				logUtil.logSystemDebug(TAG, "E-mail changed! Check availability. Old: " + userSession.getUsername() + ". New: " + email);
				userController.validateEmail(email).subscribe(new EndlessObserver<Response>() {
					@Override
					public void onNext(Response response) {
						// Only HTTP status 200 counts as available; any other status is reported
						// as an unavailable address.
						if (response.getStatus() == 200) {
							logUtil.logSystemDebug(TAG, "E-mail available");
							updateValidatedData(email, phone, alertDialog);
						} else {
							logUtil.logSystemDebug(TAG, "E-mail unavailable");
							alertDialog.dismiss();
							notifier.notify(R.string.email_not_available);
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						alertDialog.dismiss();
						// Network failures get their own message; every other error is reported as
						// an unavailable address.
						if (e instanceof NetworkException) {
							notifier.notify(R.string.internet_problems);
						} else {
							logUtil.logSystemDebug(TAG, "E-mail unavailable");
							notifier.notify(R.string.email_not_available);
						}
					}
				});
			} else {
				updateValidatedData(email, phone, alertDialog);
			}

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void updateValidatedData(String email, String phone, final AlertDialog alertDialog) {
		logUtil.logSystemDebug(TAG, "Data validated! Start updating");

		// Username and role come from the session rather than the form; the session username
		// itself changes only from the user returned by the server.
		user.setUsername(userSession.getUsername());
		user.setRole(userSession.getRole());

		user.setFirstname(profileEditFirstName.getText().toString());
		user.setLastname(profileEditLastName.getText().toString());
		user.setEmail(email);
		user.setPhone(phone);

		// getCheckedRadioButtonId returns -1 when nothing is checked, so gender changes only when
		// a button is selected; any checked id other than the male button yields F.
		if (profileGenderRadioGroup.getCheckedRadioButtonId() > 0) {
			if (profileGenderRadioGroup.getCheckedRadioButtonId() == profileGenderMale.getId()) {
				user.setGender(Gender.M);
			} else {
				user.setGender(Gender.F);
			}
		}

		getUpdateObservable().subscribe(new EndlessObserver<User>() {
			@Override
			public void onNext(User user) {
				logUtil.logSystemDebug(TAG, "Update successful: " + user.getUsername());
				alertDialog.dismiss();

				// Session, session-held user and controller are all updated from the user returned
				// by the server, not the one that was sent.
				userSession.setUsername(user.getUsername());

				userSession.updateUser(user);
				userController.updateUser(user);
				userController.setAndValidateUserSession(userSession);
				if (successEvent != null) {
					eventBus.post(new UserActionEvent(successEvent, user));
				}

				notifier.notify(R.string.saving_success);
				// Leaves the screen only while the activity still reports running, since the
				// response can arrive after it has stopped.
				if (isRunning()) {
					onBackPressed();
				}
			}

			@Override
			public void onError(Throwable e) {
				alertDialog.dismiss();
				logUtil.logSystemDebug(TAG, "Update failed!");
				notifier.notify(R.string.saving_failed);
				e.printStackTrace();
				super.onError(e);
			}
		});
	}

	/**
	 * Returns true when the input is invalid. Both checks always run, so both messages can appear
	 * together. E-mail is required; phone is optional, so an empty phone passes and a non-empty
	 * one must pass isPhoneValid. For example, an empty e-mail with an empty phone gives one
	 * e-mail message and returns true.
	 */
	public boolean isUserInvalid(String email, String phone) {
		boolean isValid = true;

		if (email.isEmpty() || !StringUtil.isEmailValid(email)) {
			notifier.notify(R.string.error_invalid_email);
			isValid = false;
		}

		if (!phone.isEmpty() && !StringUtil.isPhoneValid(phone)) {
			notifier.notify(R.string.error_invalid_phone);
			isValid = false;
		}

		return !isValid;
	}

	@Override
	protected String getScreenNameForGoogleAnalytics() {
		return getApplicationContext().getResources().getString(R.string.google_analytics_profile_edit_view);
	}

	/**
	 * Starts the edit screen with the user to edit and the event type to post on success, which
	 * may be null.
	 */
	public static void startActivity(final Context context, User user, UserActionEventType successEvent) {
		final Intent intent = new Intent(context, ProfileEditActivity.class);
		intent.putExtra(EXTRA_USER, user);
		intent.putExtra(EXTRA_SUCCESS_EVENT,  successEvent);
		context.startActivity(intent);
	}
}
