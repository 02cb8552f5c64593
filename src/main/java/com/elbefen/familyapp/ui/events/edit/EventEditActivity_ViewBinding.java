/*
 * Connects EventEditActivity to its layout. The constructor finds each required view in source and
 * stores it in the activity's fields. It gives the date, time and clear views debounced click
 * listeners that call the matching activity methods. The clicked views are also kept in this
 * object's fields, so unbind can remove their listeners and clear the activity's fields before
 * handing over to the base binding.
 */
package com.elbefen.familyapp.ui.events.edit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.groups.edit.UserGroupEditActivity_ViewBinding;

public class EventEditActivity_ViewBinding extends UserGroupEditActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    private EventEditActivity target;

    /**
     * These six fields hold the views that received click listeners, so unbind can detach each
     * one.
     */
    private View view2131296916;
    private View view2131296917;
    private View view2131296912;
    private View view2131296913;
    private View view2131296909;
    private View view2131296910;

    @UiThread
    public EventEditActivity_ViewBinding(EventEditActivity target) {
        // Binds against the activity window's decor view, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventEditActivity_ViewBinding(final EventEditActivity target, View source) {
        // The base binding runs first, so the inherited fields are filled before the event fields.
        super(target, source);

        this.target = target;

        View view;
        // The findRequiredView calls throw when the id is missing from source, and the quoted text
        // names the field and method in that error.
        target.eventLocation = Utils.findRequiredViewAsType(source, R.id.user_group_event_location, "field 'eventLocation'", EditText.class);
        view = Utils.findRequiredView(source, R.id.user_group_event_start_date, "field 'eventStartDate' and method 'onEditStartDate'");
        // castView checks the found view against EditText before assigning it, so a different
        // widget type under this id also fails here.
        target.eventStartDate = Utils.castView(view, R.id.user_group_event_start_date, "field 'eventStartDate'", EditText.class);
        view2131296916 = view;
        // DebouncingOnClickListener drops further clicks until it re-enables, so a fast double tap
        // does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditStartDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_group_event_start_time, "field 'eventStartTime' and method 'onEditStartTime'");
        target.eventStartTime = Utils.castView(view, R.id.user_group_event_start_time, "field 'eventStartTime'", EditText.class);
        view2131296917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditStartTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_group_event_end_date, "field 'eventEndDate' and method 'onEditEndDate'");
        target.eventEndDate = Utils.castView(view, R.id.user_group_event_end_date, "field 'eventEndDate'", EditText.class);
        view2131296912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditEndDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.user_group_event_end_time, "field 'eventEndTime' and method 'onEditEndTime'");
        target.eventEndTime = Utils.castView(view, R.id.user_group_event_end_time, "field 'eventEndTime'", EditText.class);
        view2131296913 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditEndTime();
            }
        });
        // The two clear buttons have no activity field: only the listener is bound, and the view
        // is kept just for unbind.
        view2131296909 = Utils.findRequiredView(source, R.id.user_group_event_clear_end_date, "method 'onClearEndDate'");
        view2131296909.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearEndDate();
            }
        });
        view2131296910 = Utils.findRequiredView(source, R.id.user_group_event_clear_start_date, "method 'onClearStartDate'");
        view2131296910.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearStartDate();
            }
        });
    }

    @Override
    public void unbind() {
        EventEditActivity target = this.target;
        // A second unbind fails here rather than running on nulled references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eventLocation = null;
        target.eventStartDate = null;
        target.eventStartTime = null;
        target.eventEndDate = null;
        target.eventEndTime = null;

        view2131296916.setOnClickListener(null);
        view2131296916 = null;
        view2131296917.setOnClickListener(null);
        view2131296917 = null;
        view2131296912.setOnClickListener(null);
        view2131296912 = null;
        view2131296913.setOnClickListener(null);
        view2131296913 = null;
        view2131296909.setOnClickListener(null);
        view2131296909 = null;
        view2131296910.setOnClickListener(null);
        view2131296910 = null;

        // super.unbind runs last, after this class's fields and listeners are released.
        super.unbind();
    }
}
