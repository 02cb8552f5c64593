/*
 * Builds a drop-down menu of text rows inside a menu bar view and connects each row to a screen or
 * an action. Callers pass string resource ids, usually one of the three public id arrays.
 * buildMenu turns each id into a MenuItem through getMenuItem, adds one TextView per item to the
 * bar's R.id.menu_item_container, shows the bar and scales it in. Every click handler first hides
 * the bar. It then starts an activity or posts a logout event on the Otto bus. The profile,
 * password, group and event entries check app.isOnline() and show a no-connection notice when
 * offline.
 */
package com.elbefen.familyapp.ui.main.toolbar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.contacts.invite.InviteFriendsWithEmailActivity;
import com.elbefen.familyapp.ui.events.edit.EventEditActivity;
import com.elbefen.familyapp.ui.groups.edit.UserGroupEditActivity;
import com.elbefen.familyapp.ui.profile.ChangePasswordActivity;
import com.elbefen.familyapp.ui.profile.ProfileEditActivity;
import com.elbefen.familyapp.ui.settings.SettingsActivity;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

public class MenuManager {

    /**
     * Ids for the profile menu. Array order is row order, because buildMenu adds rows in the order
     * the ids are given.
     */
    public static int[] MENU_PROFILE_RES_IDS = {
            R.string.my_profile_edit,
            R.string.change_password_title,
            R.string.settings_title,
            R.string.logout
    };

    public static int[] MENU_GROUPS_RES_IDS = {
            R.string.user_group_add_title,
            R.string.user_group_event_add_title
    };

    public static int[] MENU_CONTACT_RES_IDS = {
            R.string.invite_title
    };

    /**
     * Pairs a row label with its click handler. The handler stays null until getMenuItem assigns
     * one for a known id.
     */
    public static class MenuItem {
        int textResId;
        View.OnClickListener onClickListener;

        public MenuItem(int textResId) {
            this.textResId = textResId;
        }
    }

    /**
     * Maps each id to a MenuItem in the same position, so result[i] belongs to menuItems[i]. An
     * empty id list gives an empty array.
     */
    private static MenuItem[] getMenuItems(FamilyApp app, UserSession userSession, Notifier notifier, BaseActivity activity, Bus bus, final View menuBar, int... menuItems) {
        MenuItem[] result = new MenuItem[menuItems.length];
        for (int i = 0; i < menuItems.length; i++) {
            result[i] = getMenuItem(app, userSession, notifier, activity, bus, menuBar, menuItems[i]);
        }
        return result;
    }

    /**
     * Does nothing when menuBar is null. Every id passed must have a case in getMenuItem, because
     * its default gives null and the loop reads textResId from each returned item.
     */
    public static void buildMenu(FamilyApp app, UserSession userSession, Notifier notifier, BaseActivity activity, Bus bus, final View menuBar, int... menuItems) {
        if (menuBar != null) {
            LinearLayout menuView = menuBar.findViewById(R.id.menu_item_container);
            // Removes the rows from any earlier call, so a repeated build replaces the menu
            // instead of adding to it.
            menuView.removeAllViews();

            for (MenuItem menuItem : getMenuItems(app, userSession, notifier, activity, bus, menuBar, menuItems)) {
                addMenuItem(activity, menuView, menuItem.textResId, menuItem.onClickListener);
            }

            menuBar.requestLayout();
            menuBar.invalidate();
            menuBar.setVisibility(View.VISIBLE);

            // Scales from zero to full size on both axes around the container's right edge and top
            // (pivot 1, 0 relative to itself). The menu therefore unfolds from its top-right
            // corner over 200 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            scaleAnimation.setDuration(200);
            menuView.startAnimation(scaleAnimation);
        }
    }

    /**
     * Creates one row: 16sp black text, centred vertically, with 15 pixels of padding on each
     * side. The listener is attached only when one was assigned.
     */
    private static void addMenuItem(Context context, LinearLayout menuView, int menuItemText, View.OnClickListener onClickListener) {
        TextView result = new TextView(context);
        result.setText(context.getString(menuItemText));
        result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        result.setTextColor(ContextCompat.getColor(context, R.color.black));
        result.setGravity(Gravity.CENTER_VERTICAL);
        result.setPadding(15, 15, 15, 15);
        if (onClickListener != null) {
            result.setOnClickListener(onClickListener);
        }
        menuView.addView(result);
    }

    /**
     * Chooses the click handler by string id. Every handler hides menuBar first, so the menu
     * closes before the next screen opens or the event is posted. The lambdas capture the app,
     * session, notifier, activity and bus passed in.
     */
    private static MenuItem getMenuItem(FamilyApp app, UserSession userSession, Notifier notifier, BaseActivity activity, Bus bus, final View menuBar, int menuRes) {
        MenuItem result = new MenuItem(menuRes);

        switch (menuRes) {
            case R.string.my_profile_edit:
                result.onClickListener = (view) -> {
                    menuBar.setVisibility(View.GONE);
                    if (app.isOnline()) {
                        // Opens profile editing for the session's current user and passes
                        // PROFILE_EDIT_SUCCESS as the event type.
                        ProfileEditActivity.startActivity(activity, userSession.getUser(), UserActionEvent.UserActionEventType.PROFILE_EDIT_SUCCESS);
                    } else {
                        notifier.notify(R.string.no_internet_connection);
                    }
                };
                break;

            case R.string.change_password_title:
                result.onClickListener = (view) -> {
                    menuBar.setVisibility(View.GONE);
                    if (app.isOnline()) {
                        ChangePasswordActivity.startActivity(activity, null);
                    } else {
                        notifier.notify(R.string.no_internet_connection);
                    }
                };
                break;

            case R.string.settings_title:
                result.onClickListener = (view) -> {
                    menuBar.setVisibility(View.GONE);
                    SettingsActivity.startActivity(activity);
                };
                break;
            // Logout is not carried out here. A LOGOUT UserActionEvent is posted on the bus, with
            // no online check.
            case R.string.logout:
                result.onClickListener = (view) -> {
                    menuBar.setVisibility(View.GONE);
                    bus.post(new UserActionEvent(UserActionEvent.UserActionEventType.LOGOUT));
                };
                break;
            /* groups menu */
            case R.string.user_group_add_title:
                result.onClickListener = (view) -> {
                    menuBar.setVisibility(View.GONE);
                    if (app.isOnline()) {
                        UserGroupEditActivity.startActivity(activity, null, UserActionEvent.UserActionEventType.USER_GROUP_EDIT_SUCCESS);
                    } else {
                        notifier.notify(R.string.no_internet_connection);
                    }
                };
                break;
            case R.string.user_group_event_add_title:
                result.onClickListener = (view) -> {
                    menuBar.setVisibility(View.GONE);
                    if (app.isOnline()) {
                        EventEditActivity.startActivity(activity, null, UserActionEvent.UserActionEventType.USER_GROUP_EDIT_SUCCESS);
                    } else {
                        notifier.notify(R.string.no_internet_connection);
                    }
                };
                break;
            case R.string.invite_title:
                result.onClickListener = (view) -> {
                    menuBar.setVisibility(View.GONE);
                    InviteFriendsWithEmailActivity.startActivity(activity);
                };
                break;
            // Unknown ids produce no item at all.
            default:
                result = null;
        }

        return result;
    }
}
