/*
 * Connects LoginActivity to its layout: it looks up the email, password, progress and form views
 * into the activity's fields and attaches click listeners to four buttons that call its handlers.
 * unbind undoes all of this and may be called only once.
 */
package com.elbefen.familyapp.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * This field and the three below hold the clickable views so that unbind can remove their
   * listeners.
   */
  private View view2131296612;

  private View view2131296766;

  private View view2131296803;

  private View view2131296844;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These are required lookups: a missing view or a view of the wrong type fails here, with the
    // quoted field or method name in the message.
    target.emailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailView'", AutoCompleteTextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordView'", EditText.class);
    target.progressView = Utils.findRequiredView(source, R.id.login_progress, "field 'progressView'");
    target.loginFormView = Utils.findRequiredView(source, R.id.login_form, "field 'loginFormView'");
    view = Utils.findRequiredView(source, R.id.log_in_button, "method 'clickSignIn'");
    view2131296612 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, which limits
    // repeated sign-in calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.recover_password_button, "method 'clickRecoverPassword'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecoverPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'clickSignUp'");
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_signup, "method 'clickTitleSignUp'");
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitleSignUp();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailView = null;
    target.passwordView = null;
    target.progressView = null;
    target.loginFormView = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;

    // The base class's bindings are cleared last, after this class's own.
    super.unbind();
  }
}
