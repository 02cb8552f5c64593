/*
 * Binds the edit screen's form views into the activity's fields and wires the birth-date field and
 * the clear button to onEditDate and onClearBirthDate, then undoes all of it in unbind. The
 * superclass binding runs first in the constructor and last in unbind, so the base activity's
 * views are bound before these and released after them.
 */
package com.elbefen.familyapp.ui.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class ProfileEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProfileEditActivity target;

  private View view2131296744;

  private View view2131296745;

  @UiThread
  public ProfileEditActivity_ViewBinding(ProfileEditActivity target) {
    // With only an activity given, the window's decor view is the root in which every id is looked
    // up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileEditActivity_ViewBinding(final ProfileEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field or method in that error.
    target.profileEditFirstName = Utils.findRequiredViewAsType(source, R.id.profile_edit_first_name, "field 'profileEditFirstName'", EditText.class);
    target.profileEditLastName = Utils.findRequiredViewAsType(source, R.id.profile_edit_last_name, "field 'profileEditLastName'", EditText.class);
    target.profileEditEmail = Utils.findRequiredViewAsType(source, R.id.profile_edit_email, "field 'profileEditEmail'", EditText.class);
    target.profileEditPhone = Utils.findRequiredViewAsType(source, R.id.profile_edit_phone, "field 'profileEditPhone'", EditText.class);
    // The birth-date view is both a bound field and a click target, so it is found once, cast, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.profile_edit_birth_date, "field 'profileEditBirthDate' and method 'onEditDate'");
    target.profileEditBirthDate = Utils.castView(view, R.id.profile_edit_birth_date, "field 'profileEditBirthDate'", EditText.class);
    view2131296744 = view;
    // Debouncing listeners ignore rapid repeat clicks, so a quick double tap opens only one date
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditDate();
      }
    });
    target.profileGenderRadioGroup = Utils.findRequiredViewAsType(source, R.id.profile_edit_gender, "field 'profileGenderRadioGroup'", RadioGroup.class);
    target.profileGenderMale = Utils.findRequiredViewAsType(source, R.id.profile_edit_gender_male, "field 'profileGenderMale'", RadioButton.class);
    target.profileGenderFemale = Utils.findRequiredViewAsType(source, R.id.profile_edit_gender_female, "field 'profileGenderFemale'", RadioButton.class);
    // The clear button is only a click target and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.profile_edit_clear_birth_date, "method 'onClearBirthDate'");
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearBirthDate();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileEditActivity target = this.target;
    // A second unbind throws, since target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileEditFirstName = null;
    target.profileEditLastName = null;
    target.profileEditEmail = null;
    target.profileEditPhone = null;
    target.profileEditBirthDate = null;
    target.profileGenderRadioGroup = null;
    target.profileGenderMale = null;
    target.profileGenderFemale = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity.
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;

    super.unbind();
  }
}
