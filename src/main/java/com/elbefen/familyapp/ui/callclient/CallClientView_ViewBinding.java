/*
 * Connects a CallClientView to its child views by resource id, as ButterKnife's binder. The
 * constructor finds each required view under source, casts it to the field's type and assigns it
 * to the target. For the six clickable views it also installs a debouncing click listener that
 * calls the matching handler. Those six views are kept so unbind can remove the listeners; unbind
 * also nulls every field and can succeed only once.
 */
package com.elbefen.familyapp.ui.callclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;

public class CallClientView_ViewBinding implements Unbinder {
  private CallClientView target;

  /**
   * Each clickable view is kept only so unbind can detach its listener.
   */
  private View view2131296605;

  private View view2131296365;

  private View view2131296364;

  private View view2131296363;

  private View view2131296600;

  private View view2131296603;

  @UiThread
  public CallClientView_ViewBinding(CallClientView target) {
    // Uses the target itself as the search root, so views are found anywhere in its hierarchy,
    // including the child added in its constructor.
    this(target, target);
  }

  @UiThread
  public CallClientView_ViewBinding(final CallClientView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout lacking any of these ids fails at bind time.
    target.llCalleInfo = Utils.findRequiredViewAsType(source, R.id.llCalleInfo, "field 'llCalleInfo'", LinearLayout.class);
    target.ivCallee = Utils.findRequiredViewAsType(source, R.id.ivCallee, "field 'ivCallee'", ImageView.class);
    target.tvCallee = Utils.findRequiredViewAsType(source, R.id.tvCallee, "field 'tvCallee'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    // The description names both the field and the click method, so an error message points to
    // both.
    view = Utils.findRequiredView(source, R.id.llSendMsg, "field 'llSendMsg' and method 'onSendMsg'");
    target.llSendMsg = Utils.castView(view, R.id.llSendMsg, "field 'llSendMsg'", LinearLayout.class);
    view2131296605 = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs, so a quick
    // double tap calls onSendMsg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnToggleCamera, "field 'btnToggleCamera' and method 'onToggleCamera'");
    target.btnToggleCamera = Utils.castView(view, R.id.btnToggleCamera, "field 'btnToggleCamera'", LinearLayout.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSpeaker, "field 'btnSpeaker' and method 'onToggleSpeaker'");
    target.btnSpeaker = Utils.castView(view, R.id.btnSpeaker, "field 'btnSpeaker'", LinearLayout.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleSpeaker();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMuteMic, "field 'btnMuteMic' and method 'onMuteMic'");
    target.btnMuteMic = Utils.castView(view, R.id.btnMuteMic, "field 'btnMuteMic'", LinearLayout.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteMic();
      }
    });
    target.ivSpeaker = Utils.findRequiredViewAsType(source, R.id.ivSpeaker, "field 'ivSpeaker'", ImageView.class);
    target.ivMic = Utils.findRequiredViewAsType(source, R.id.ivMic, "field 'ivMic'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llAnswer, "field 'llAnswer' and method 'onAnswer'");
    target.llAnswer = Utils.castView(view, R.id.llAnswer, "field 'llAnswer'", LinearLayout.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnswer();
      }
    });
    view = Utils.findRequiredView(source, R.id.llHangUp, "field 'llHangUp' and method 'onHangUp'");
    target.llHangUp = Utils.castView(view, R.id.llHangUp, "field 'llHangUp'", LinearLayout.class);
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHangUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallClientView target = this.target;
    // A second unbind fails fast instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCalleInfo = null;
    target.ivCallee = null;
    target.tvCallee = null;
    target.tvStatus = null;
    target.llSendMsg = null;
    target.btnToggleCamera = null;
    target.btnSpeaker = null;
    target.btnMuteMic = null;
    target.ivSpeaker = null;
    target.ivMic = null;
    target.ivCamera = null;
    target.llAnswer = null;
    target.llHangUp = null;

    // Removing the listeners drops the anonymous classes' reference to the target, which they
    // captured in the constructor.
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
  }
}
