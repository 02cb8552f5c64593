/*
 * Edits or creates an event group on top of UserGroupEditActivity. onCreate fills the location and
 * the start and end date and time fields from group, and each picker writes its choice straight
 * into group's start or end time. isGroupInvalid adds event rules to the base checks. One shared
 * Calendar carries the last set moment from onCreate through every picker, so a date picker opens
 * on whatever was set last. A time can be picked only after its date field has text.
 */
package com.elbefen.familyapp.ui.events.edit;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.groups.edit.UserGroupEditActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EventEditActivity extends UserGroupEditActivity {

    /**
     * Both patterns use the default locale. Dates show an abbreviated month, an unpadded day and a
     * four-digit year; times show a 24-hour, two-digit hour and minute.
     */
    public static final SimpleDateFormat EVENT_DATE_FORMAT = new SimpleDateFormat("MMM d yyyy");
    public static final SimpleDateFormat EVENT_TIME_FORMAT = new SimpleDateFormat("HH:mm");

    @BindView(R.id.user_group_event_location)
    protected EditText eventLocation;

    @BindView(R.id.user_group_event_start_date)
    protected EditText eventStartDate;
    @BindView(R.id.user_group_event_start_time)
    protected EditText eventStartTime;

    @BindView(R.id.user_group_event_end_date)
    protected EditText eventEndDate;
    @BindView(R.id.user_group_event_end_time)
    protected EditText eventEndTime;

    /**
     * Shared by onCreate and all four pickers and never reset between them.
     */
    private Calendar calendar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // group must already be set by super.onCreate, since it is dereferenced right away.
        group.setType(UserGroupType.EVENT);

        calendar = Calendar.getInstance();
        if(group.getStartTime() != null) {
            calendar.setTime(group.getStartTime());
            eventStartDate.setText(EVENT_DATE_FORMAT.format(calendar.getTime()));
            eventStartTime.setText(EVENT_TIME_FORMAT.format(calendar.getTime()));
        } else {
            eventStartDate.setText("");
            eventStartTime.setText("");
        }

        // When both times exist the end is applied last, so the start date picker first opens on
        // the end date until a start is picked.
        if(group.getEndTime() != null) {
            calendar.setTime(group.getEndTime());
            eventEndDate.setText(EVENT_DATE_FORMAT.format(calendar.getTime()));
            eventEndTime.setText(EVENT_TIME_FORMAT.format(calendar.getTime()));
        } else {
            eventEndDate.setText("");
            eventEndTime.setText("");
        }

        if(group.getLocation() != null) {
            eventLocation.setText(group.getLocation());
        } else
            eventLocation.setText("");

    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_user_group_event_edit_view);
    }

    @OnClick(R.id.user_group_event_start_date)
    public void onEditStartDate() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the date is changed; hour and minute stay from the stored start when one is set.
                if(group.getStartTime() != null) {
                    calendar.setTime(group.getStartTime());
                }
                // Calendar.set(year, month, day) leaves the hour, minute and seconds untouched.
                // With no stored start they come from whatever the shared calendar held last, such
                // as the end time or the moment onCreate ran.
                calendar.set(year, monthOfYear, dayOfMonth);
                Date selectedDate = calendar.getTime();
                eventStartDate.setText(EVENT_DATE_FORMAT.format(selectedDate));
                // The time is filled from the shared calendar only when blank, so an existing time
                // text is kept and matches the time selectedDate carries.
                if(eventStartTime.getText() == null || eventStartTime.getText().length() == 0) {//set time only if not already set
                    eventStartTime.setText(EVENT_TIME_FORMAT.format(selectedDate));
                }
                group.setStartTime(selectedDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        configureAllowedDateRange(datePickerDialog);
        datePickerDialog.show();
    }

    @OnClick(R.id.user_group_event_start_time)
    public void onEditStartTime() {
        // A start date must exist first, because the chosen time is applied onto group's stored
        // start time.
        if(eventStartDate.getText() == null || eventStartDate.getText().length() == 0) {
            notifier.notify(R.string.user_group_event_start_date_first);
        } else {
            // The picker always opens at 00:00 and replaces only the hour and minute. For example,
            // a stored start at 09:15 and a pick of 18:30 give the same day at 18:30, with seconds
            // kept.
            new TimePickerDialog(this, (timePicker, hour, minutes) -> {
                calendar.setTime(group.getStartTime());
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minutes);
                Date selectedDate = calendar.getTime();
                eventStartTime.setText(EVENT_TIME_FORMAT.format(selectedDate));
                group.setStartTime(selectedDate);
            },0, 0, true).show();
        }
    }

    @OnClick(R.id.user_group_event_end_date)
    public void onEditEndDate() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Mirrors onEditStartDate for the end fields: a stored end keeps its hour and
                // minute, and the time field is filled only when blank.
                if(group.getEndTime() != null) {
                    calendar.setTime(group.getEndTime());
                }
                calendar.set(year, monthOfYear, dayOfMonth);
                Date selectedDate = calendar.getTime();
                eventEndDate.setText(EVENT_DATE_FORMAT.format(selectedDate));
                if(eventEndTime.getText() == null || eventEndTime.getText().length() == 0) {//set time only if not already set
                    eventEndTime.setText(EVENT_TIME_FORMAT.format(selectedDate));
                }
                group.setEndTime(selectedDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        configureAllowedDateRange(datePickerDialog);
        datePickerDialog.show();
    }

    private void configureAllowedDateRange(final DatePickerDialog datePickerDialog) {
        // The earliest selectable day is today, because the minimum sits one second before the
        // current moment and so every past day is disabled.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        Calendar calendar2 = Calendar.getInstance();
        // Only year, month and day are set, so the cap keeps the current time of day. Month 0 is
        // January in Calendar, and 01 is an octal literal equal to 1.
        calendar2.set(2038, 0, 01);
        datePickerDialog.getDatePicker().setMaxDate(calendar2.getTimeInMillis());
    }

    @OnClick(R.id.user_group_event_end_time)
    public void onEditEndTime() {
        if(eventEndDate.getText() == null || eventEndDate.getText().length() == 0) {
            notifier.notify(R.string.user_group_event_end_date_first);
        } else {
            new TimePickerDialog(this, (timePicker, hour, minutes) -> {
                calendar.setTime(group.getEndTime());
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minutes);
                Date selectedDate = calendar.getTime();
                eventEndTime.setText(EVENT_TIME_FORMAT.format(selectedDate));
                group.setEndTime(selectedDate);
            },0, 0, true).show();
        }
    }

    @Override
    protected String getActionBarTitle() {
        // A group with an id gets the edit title. A null group, or one without an id, gets the add
        // title.
        if(group != null && group.getId() != null) {
            return getString(R.string.user_group_event_edit_title);
        } else {
            return getString(R.string.user_group_event_add_title);
        }
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    @OnClick(R.id.user_group_event_clear_end_date)
    public void onClearEndDate() {
        // Text and stored value are cleared together, which keeps the end time picker locked until
        // an end date is chosen again.
        eventEndTime.setText(null);
        eventEndDate.setText(null);
        group.setEndTime(null);
    }

    @OnClick(R.id.user_group_event_clear_start_date)
    public void onClearStartDate() {
        eventStartDate.setText(null);
        eventStartTime.setText(null);
        group.setStartTime(null);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_group_event_edit;
    }

    @Override
    protected int getMenuResId() {
        return R.menu.group_edit_menu;
    }

    @Override
    public boolean isGroupInvalid() {
        // The base result is kept, and at most one event message is added because the checks form
        // an else-if chain.
        boolean isInvalid = super.isGroupInvalid();
        Long now = new Date().getTime();
        if (group.getStartTime() == null) {
            notifier.notify(R.string.user_group_event_start_date_required);
            isInvalid = true;
        } else if (group.getId() == null && group.getStartTime().getTime() < now) {
            notifier.notify(R.string.user_group_event_start_date_in_past);
            isInvalid = true;
        } else if (group.getEndTime() != null && group.getStartTime().after(group.getEndTime())) {
            notifier.notify(R.string.user_group_event_start_date_after_end_date);
            isInvalid = true;
        }
        return isInvalid;
    }

    @Override
    public void updateData() {
        // Location is the only field copied from the form here, since the pickers have already
        // written the dates into group.
        group.setLocation(eventLocation.getText().toString());
        super.updateData();
    }

    public static void startActivity(final Context context, final UserGroup group, final UserActionEvent.UserActionEventType successEventType) {
        Intent intent = new Intent(context, EventEditActivity.class);
        // With a null group no group extra is added, but the success event type is always added.
        if(group != null)
            intent.putExtra("EXTRA_USER_GROUP", group);
        intent.putExtra("EXTRA_SUCCESS_EVENT", successEventType);
        context.startActivity(intent);
    }
}
