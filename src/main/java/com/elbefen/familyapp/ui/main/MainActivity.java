/*
 * Hosts the app's tabbed home screen, with feed, chat, groups, events and profile content, each
 * shown in its own container. Every navigation path (button clicks, bus events, resume) goes
 * through selectTab(). On a repeat tap of the current tab it scrolls that tab's list to the top.
 * Otherwise it renders the fragment, saves the tab in activeContentSelection, switches the
 * toolbars and reports the screen name. Fragments are created on first use and then kept, so later
 * selections only change visibility and focus. The current tab lives in the selectTab field, and
 * onResume restores it from the stored preference. It also handles bus events and starts media
 * scanning and call setup once permissions are granted.
 */
package com.elbefen.familyapp.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.ContactSelection;
import com.elbefen.familyapp.data.model.upload.UploadConfiguration;
import com.elbefen.familyapp.data.model.upload.UploadHistoryItem;
import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.ActiveContentSelection;
import com.elbefen.familyapp.data.services.MediaScanService;
import com.elbefen.familyapp.data.services.UploadService;
import com.elbefen.familyapp.ui.base.components.CallHandler;
import com.elbefen.familyapp.ui.chat.history.ChatHistoryFragment;
import com.elbefen.familyapp.ui.events.EventsFragment;
import com.elbefen.familyapp.ui.feed.FeedFragment;
import com.elbefen.familyapp.ui.groups.UserGroupsFragment;
import com.elbefen.familyapp.ui.main.toolbar.MenuManager;
import com.elbefen.familyapp.ui.main.toolbar.callbacks.BannerScrollCallback;
import com.elbefen.familyapp.ui.main.toolbar.callbacks.ContactSearchScrollCallback;
import com.elbefen.familyapp.ui.main.toolbar.callbacks.GroupSearchScrollCallback;
import com.elbefen.familyapp.ui.profile.MyProfileViewFragment;
import com.elbefen.familyapp.ui.upload.UploadActivity;
import com.elbefen.familyapp.ui.upload.dialog.UploadFailedDialogFragment;
import com.elbefen.familyapp.util.AppUtil;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Field;

import javax.inject.Inject;

public class MainActivity extends CallSupportedActivity {

   private static final String TAG = "MainActivity";
   /**
    * Passed to both scroll callbacks built in onCreate.
    */
   private static final boolean FEED_TOOLBAR_VISIBLE = false;

   /**
    * These values are saved in activeContentSelection and matched in every switch below, so
    * renumbering one changes which saved value reopens which tab.
    */
   public static final int FEED_TAB = 0;
   public static final int CHAT_TAB = 1;
   public static final int GROUPS_TAB = 3;
   public static final int MY_PROFILE_TAB = 4;
   public static final int EVENTS_TAB = 5;

   @Inject
   protected UserController userController;

   @Inject
   protected ChatController chatController;

   /**
    * Survives restarts: setContentSelection() writes the tab here and selectActiveTab() reads it
    * back on each resume.
    */
   @ActiveContentSelection
   @Inject
   protected IntegerPreference activeContentSelection;

   @BindView(R.id.custom_toolbar)
   protected RelativeLayout customToolbar;

   @BindView(R.id.custom_toolbar_background)
   protected FrameLayout customToolbarBackground;

   @BindView(R.id.custom_toolbar_banner)
   protected RelativeLayout toolbarBanner;

   @BindView(R.id.custom_toolbar_banner_background)
   protected FrameLayout customToolbarBannerBackground;

   @BindView(R.id.toolbar_bottom_line)
   protected FrameLayout toolbarBottomLine;

   @BindView(R.id.events_line)
   protected FrameLayout eventsLine;

   @BindView(R.id.groups_line)
   protected FrameLayout groupsLine;

   @BindView(R.id.events_button)
   protected TextView eventsButton;

   @BindView(R.id.groups_button)
   protected TextView groupsButton;

   @BindView(R.id.events_tab_group)
   protected RelativeLayout eventsTabGroup;

   @BindView(R.id.groups_tab_group)
   protected RelativeLayout groupsTabGroup;

   @BindView(R.id.search_edit_text)
   protected EditText searchEditText;

   @BindView(R.id.simple_search_edit_text)
   protected EditText simpleSearchEditText;

   @BindView(R.id.custom_menu)
   protected RelativeLayout customMenu;

   @BindView(R.id.simple_more_button)
   protected ImageView contactMoreButton;

   @BindView(R.id.more_button)
   protected ImageView groupMoreButton;

   @BindView(R.id.custom_search_toolbar)
   protected RelativeLayout customSearchToolbar;

   @BindView(R.id.custom_search_toolbar_background)
   protected FrameLayout customSearchToolbarBackground;

   @BindView(R.id.feed_content)
   protected FrameLayout feedContainer;

   @BindView(R.id.chat_content)
   protected FrameLayout chatContainer;

   @BindView(R.id.groups_content)
   protected FrameLayout groupsContainer;

   @BindView(R.id.events_content)
   protected FrameLayout eventsContainer;

   @BindView(R.id.profile_content)
   protected FrameLayout profileContainer;

   /**
    * Nav views
    */
   @BindView(R.id.nav_feed_icon)
   protected ImageView navFeedIcon;

   @BindView(R.id.nav_chat_icon)
   protected ImageView navChatIcon;

   @BindView(R.id.nav_groups_icon)
   protected ImageView navGroupsIcon;

   @BindView(R.id.nav_profile_icon)
   protected ImageView navProfileIcon;

   @BindView(R.id.nav_snap_icon)
   protected ImageView navSnapIcon;

   /**
    * Current tab. It is null until onResume loads the saved value, and renderFragment() sets it
    * before anything reads it for analytics or scrolling.
    */
   protected Integer selectTab;

   /**
    * Each fragment stays null until its tab is first rendered; after that the same instance is
    * reused and only shown or hidden.
    */
   private ChatHistoryFragment chatHistoryFragment;
   private FeedFragment feedFragment;
   private UserGroupsFragment groupsFragment;
   private MyProfileViewFragment profileViewFragment;
   private EventsFragment eventsFragment;

   /**
    * The groups and events tabs share this callback, and it also tracks which of those two tabs
    * the toolbar shows.
    */
   private GroupSearchScrollCallback groupSearchScrollCallback;
   private ContactSearchScrollCallback contactSearchScrollCallback;
   private BannerScrollCallback bannerScrollCallback;
   /**
    * Forces the first selectTab() call to render even when the tab equals the loaded value, so a
    * fragment exists before any scroll-to-top.
    */
   protected boolean firstLoad = true;

   /**
    * Sets TextView's private cursor resource field by reflection. If the field is missing or not
    * accessible, the exception is printed and the edit text keeps its default cursor.
    */
   public void setSearchViewCursor(EditText editText) {
      try {
         Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
         f.setAccessible(true);
         f.set(editText, R.drawable.search_view_cursor);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The injected fields and bound views are used right after this call, so super.onCreate must
      // have filled them.
      super.onCreate(savedInstanceState);
      // Goes first so registration is requested on every activity creation, before any view setup.
      registerFcm();
      setSearchViewCursor(searchEditText);
      setSearchViewCursor(simpleSearchEditText);

      // Both toolbar tab groups pass true, so tapping the already active one scrolls its list to
      // the top instead of re-rendering.
      groupsTabGroup.setOnClickListener(__ -> selectTab(GROUPS_TAB, true));
      eventsTabGroup.setOnClickListener(__ -> selectTab(EVENTS_TAB, true));

      // Tapping the overlay menu anywhere closes it.
      customMenu.setOnClickListener(__ -> customMenu.setVisibility(View.GONE));

      // The groups and contact buttons build the same overlay menu from different resource-id
      // sets.
      groupMoreButton.setOnClickListener(__ ->
              MenuManager.buildMenu(app, userSession, notifier, this, eventBus, customMenu,
                      MenuManager.MENU_GROUPS_RES_IDS));
      contactMoreButton.setOnClickListener(__ ->
              MenuManager.buildMenu(app, userSession, notifier, this, eventBus, customMenu,
                      MenuManager.MENU_CONTACT_RES_IDS));

      // Created here, before onResume first calls renderFragment(), because the chat, groups and
      // events fragments get these callbacks when they are created.
      contactSearchScrollCallback = new ContactSearchScrollCallback(
              getContext(), customSearchToolbar, customSearchToolbarBackground, FEED_TOOLBAR_VISIBLE);
      groupSearchScrollCallback = new GroupSearchScrollCallback(
              getContext(), customToolbar, customToolbarBackground, eventsButton,
              groupsButton, toolbarBottomLine, eventsLine, groupsLine, activeContentSelection, FEED_TOOLBAR_VISIBLE);
   }

   @Override
   protected void onResume() {
      super.onResume();
      logUtil.logSystemDebug(TAG, "Resuming main activity!");

      // Passes false, so returning to the activity always re-renders the saved tab rather than
      // scrolling it.
      selectActiveTab();

      UploadService.startUploadService(getContext());
   }

   private void selectActiveTab() {
      selectTab = activeContentSelection.get();
      // A null, zero or negative saved value falls back to tab 0 (feed); for example, a saved 3
      // reopens groups and a saved -1 opens the feed.
      if (selectTab != null && selectTab > 0) {
         selectTab(selectTab, false);
      } else {
         selectTab(0, false);
      }
   }

   /**
    * Handle feed button click event
    */
   @OnClick(R.id.feed_button)
   protected void onFeedButtonClick() {
      selectTab(FEED_TAB, true);
   }

   @OnClick(R.id.chat_button)
   protected void onChatButtonClick() {
      selectTab(CHAT_TAB, true);
   }

   /**
    * Handle snap button click event
    */
   @OnClick(R.id.snap_button)
   protected void onSnapButtonClick() {
      UploadActivity.startActivity(app, notifier, this, UploadConfiguration.defaultConfiguration());
   }

   /**
    * Handle groups button click event
    */
   @OnClick(R.id.groups_button_layout)
   protected void onGroupsButtonClick() {
      // Asks the shared toolbar callback which of groups or events it shows, so the single nav
      // button reopens whichever of those two was last selected.
      if (groupSearchScrollCallback.getSelectedTab() == GROUPS_TAB) {
         selectTab(GROUPS_TAB, true);
      } else {
         selectTab(EVENTS_TAB, true);
      }
   }

   /**
    * Handle profile button click event
    */
   @OnClick(R.id.profile_button)
   protected void onProfileButtonClick() {
      selectTab(MY_PROFILE_TAB, true);
   }

   private void selectTab(int tab, boolean scrollToTopOnReselect) {
      // Scrolls only for a user-driven reselection. Example: selectTab is 1, firstLoad is false
      // and the chat button passes (1, true), so scrollToTop() runs. With false, or a different
      // tab, the full render path runs.
      if (scrollToTopOnReselect && !firstLoad && selectTab != null && selectTab == tab) {
         scrollToTop();
      } else {
         this.firstLoad = false;
         // renderFragment() updates selectTab, which getScreenNameForGoogleAnalytics() reads
         // below, so rendering must come before the analytics call.
         renderFragment(tab);
         setContentSelection(tab);
         toggleToolbarVisibility(tab);

         // Highlights the groups or events toolbar tab to match the tab just selected.
         groupSearchScrollCallback.renderToolbarTabSelection(tab);

         FamilyApp.updateScreenNameForGoogleAnalytics(getScreenNameForGoogleAnalytics());
      }
   }

   private void toggleToolbarVisibility(int tab) {
      // Feed and profile show no toolbar; groups and events show the tabbed toolbar; chat shows
      // the search toolbar; any other value hides both.
      if (tab == FEED_TAB || tab == MY_PROFILE_TAB) {
         // Only customToolbar is null-checked; the search toolbar views are used without a check
         // in every branch.
         if (customToolbar != null) {
            customToolbar.setVisibility(View.GONE);
            customToolbarBackground.setVisibility(View.GONE);
         }
         customSearchToolbar.setVisibility(View.GONE);
         customSearchToolbarBackground.setVisibility(View.GONE);
      } else if (tab == GROUPS_TAB || tab == EVENTS_TAB) {
         if (customToolbar != null) {
            customToolbar.setVisibility(View.VISIBLE);
            customToolbarBackground.setVisibility(View.VISIBLE);
         }
         customSearchToolbar.setVisibility(View.GONE);
         customSearchToolbarBackground.setVisibility(View.GONE);
      } else {
         if (customToolbar != null) {
            customToolbar.setVisibility(View.GONE);
            customToolbarBackground.setVisibility(View.GONE);
         }
         if (tab == CHAT_TAB) {
            customSearchToolbar.setVisibility(View.VISIBLE);
            customSearchToolbarBackground.setVisibility(View.VISIBLE);
         } else {
            customSearchToolbar.setVisibility(View.GONE);
            customSearchToolbarBackground.setVisibility(View.GONE);
         }
      }

   }

   private void scrollToTop() {
      // Unboxes selectTab. It is only reached from selectTab(), which has already checked it is
      // non-null. A value with no matching case does nothing.
      switch (selectTab) {
         case FEED_TAB:
            if (feedFragment != null) {
               feedFragment.getRecyclerView().scrollToPosition(0);
            }
            break;
         case CHAT_TAB:
            if (chatHistoryFragment != null) {
               chatHistoryFragment.getRecyclerView().scrollToPosition(0);
            }
            break;
         case GROUPS_TAB:
            if (groupsFragment != null) {
               groupsFragment.getRecyclerView().scrollToPosition(0);
            }
            break;
         case MY_PROFILE_TAB:
            if (profileViewFragment != null) {
               profileViewFragment.getRecyclerView().scrollToPosition(0);
            }
            break;
         case EVENTS_TAB:
            if (eventsFragment != null) {
               eventsFragment.getRecyclerView().scrollToPosition(0);
            }
            break;
      }
   }

   /**
    * Render the fragment of the given tab
    */
   public void renderFragment(int tab) {
      // Set before the switch, so even a value with no case (for example 2) is recorded as the
      // current tab while the feed is shown.
      selectTab = tab;

      switch (tab) {
         case CHAT_TAB:
            // On first visit, the chat fragment is created with the plain search field and contact
            // scroll callback, added to its container, and its search view configured. Later
            // visits skip all of this.
            if (chatHistoryFragment == null) {
               // set instance vars
               chatHistoryFragment = ChatHistoryFragment.newInstance(
                       simpleSearchEditText);
               chatHistoryFragment.setOnScrollCallback(contactSearchScrollCallback);
               addFragment(R.id.chat_content, chatHistoryFragment, ChatHistoryFragment.TAG);

               // configure search view
               chatHistoryFragment.configureSearchView(
                       null, R.id.action_filter_contacts,
                       R.string.chat_search_hint, false, false, simpleSearchEditText);
            }
            // toggle tabs
            setVisibleView(false, true, false, false, false);
            break;
         case GROUPS_TAB:
            // Groups and events both use searchEditText and groupSearchScrollCallback, so they
            // share one search field and toolbar.
            if (groupsFragment == null) {
               // set instance vars
               groupsFragment = UserGroupsFragment.newInstance(false, null, searchEditText);
               groupsFragment.setOnScrollCallback(groupSearchScrollCallback);
               addFragment(R.id.groups_content, groupsFragment, UserGroupsFragment.TAG);

               // configure search view
               groupsFragment.configureSearchView(searchEditText);
            }
            // toggle tabs
            setVisibleView(false, false, true, false, false);
            break;
         case EVENTS_TAB:
            if (eventsFragment == null) {
               // set instance vars
               eventsFragment = EventsFragment.newInstance(false, null, searchEditText);
               eventsFragment.setOnScrollCallback(groupSearchScrollCallback);
               addFragment(R.id.events_content, eventsFragment, EventsFragment.TAG);

               // configure search view
               eventsFragment.configureSearchView(searchEditText);
            }
            // toggle tabs
            setVisibleView(false, false, false, false, true);
            break;
         case MY_PROFILE_TAB:
            if (profileViewFragment == null) {
               // set instance vars
               profileViewFragment = MyProfileViewFragment.newInstance();
               addFragment(R.id.profile_content, profileViewFragment, MyProfileViewFragment.TAG);
            }
            // toggle tabs
            setVisibleView(false, false, false, true, false);
            break;
         // Covers FEED_TAB and any value without its own case, so an unknown tab always falls back
         // to the feed container.
         default:
            if (feedFragment == null) {
               // set instance vars
               feedFragment = FeedFragment.newInstance();
               addFragment(R.id.feed_content, feedFragment, FeedFragment.TAG);
            }
            // toggle tabs
            setVisibleView(true, false, false, false, false);
            break;
      }
   }

   /**
    * Show the selected tab's container, update nav icons and fragment focus
    */

   private void setVisibleView(boolean feedVisible, boolean chatVisible, boolean groupsVisible, boolean profileVisible, boolean eventsVisible) {
      // Exactly one container is visible for each call from renderFragment(), since each call
      // passes a single true flag.
      feedContainer.setVisibility(feedVisible ? View.VISIBLE : View.GONE);
      chatContainer.setVisibility(chatVisible ? View.VISIBLE : View.GONE);
      groupsContainer.setVisibility(groupsVisible ? View.VISIBLE : View.GONE);
      eventsContainer.setVisibility(eventsVisible ? View.VISIBLE : View.GONE);
      profileContainer.setVisibility(profileVisible ? View.VISIBLE : View.GONE);

      navFeedIcon.setImageResource(feedVisible ? R.drawable.v_ic_feed_active : R.drawable.v_ic_feed_idle);
      navChatIcon.setImageResource(chatVisible ? R.drawable.v_ic_contacts_active : R.drawable.v_ic_contacts_idle);
      // The groups nav icon is active for either the groups or events tab, since both sit behind
      // one nav button.
      navGroupsIcon.setImageResource((groupsVisible || eventsVisible) ? R.drawable.v_ic_group_active : R.drawable.v_ic_group_idle);
      navProfileIcon.setImageResource(profileVisible ? R.drawable.v_ic_profile_active : R.drawable.v_ic_profile_idle);

      // Only fragments already created are told their focus state. Fragments not created yet pick
      // up their focus state when this method runs after they are created.
      if (feedFragment != null) {
         feedFragment.setFragmentFocused(feedVisible);
      }
      if (chatHistoryFragment != null) {
         chatHistoryFragment.setFragmentFocused(chatVisible);
      }
      if (groupsFragment != null) {
         groupsFragment.setFragmentFocused(groupsVisible);
      }
      if (eventsFragment != null) {
         eventsFragment.setFragmentFocused(eventsVisible);
      }
      if (profileViewFragment != null) {
         profileViewFragment.setFragmentFocused(profileVisible);
      }
   }

   @Override
   protected String getScreenNameForGoogleAnalytics() {
      // With selectTab null, or a value with no case, the feed screen name is reported.
      if (selectTab != null) {
         switch (selectTab) {
            case CHAT_TAB:
               return getResources().getString(R.string.google_analytics_my_contact_list_view_name);
            case GROUPS_TAB:
               return getResources().getString(R.string.google_analytics_my_group_list_view_name);
            case MY_PROFILE_TAB:
               return getResources().getString(R.string.google_analytics_my_profile_view_name);
            case EVENTS_TAB:
               return getResources().getString(R.string.google_analytics_my_event_list_view_name);
            case FEED_TAB:
            default:
               return getResources().getString(R.string.google_analytics_feed_view_name);
         }
      }

      return getResources().getString(R.string.google_analytics_feed_view_name);
   }

   @Override
   protected void onUserActionEvent(UserActionEvent event) {
      super.onUserActionEvent(event);

      // Sync action bar after a successful contact selection
      if (UserActionEvent.isSuccessfulContactSelectionEvent(event)) {
         actionBarHandler.syncActionBar(false, getSubtitle(), false);
      }
   }

   @SuppressWarnings("unused")
   @Subscribe
   public void consumeBusEvents(UserActionEvent event) {
      // Event types not listed here are ignored. The three "selected" events pass true, so a
      // repeat selection scrolls to the top.
      switch (event.getActionEventType()) {
         case MY_CONTACTS_SELECTED:
            selectTab(CHAT_TAB, true);
            break;
         case MY_PROFILE_SELECTED:
            selectTab(MY_PROFILE_TAB, true);
            break;
         case MY_GROUPS_SELECTED:
            selectTab(GROUPS_TAB, true);
            break;
         case CONTACT_SELECTED_WITH_ACTION:
            // The event data must be a ContactSelection, and a chat is opened only when the
            // selection came from the chat history list.
            ContactSelection data = (ContactSelection) event.getData();
            if (ChatHistoryFragment.class.getSimpleName().equals(data.getCallerClassId())) {
               chatController.selectChatByUser(this, data.getUser(), null);
            }
            break;
         case UPLOAD_FAILED:
            logUtil.logSystemDebug(TAG, "Upload failed. Ask user for next action.");
            // The event data must be an UploadHistoryItem; its path and id let the dialog act on
            // that failed upload.
            UploadHistoryItem uploadItem = (UploadHistoryItem) event.getData();
            UploadFailedDialogFragment dialog = UploadFailedDialogFragment
                    .newInstance(uploadItem.getPath(), uploadItem.getId());
            dialog.show(getFragmentManager(), UploadFailedDialogFragment.DIALOG_ID);
            break;
      }
   }

   @Override
   public void syncActionBar() {
      actionBarHandler.syncActionBar(false, getSubtitle(), false);
   }

   @Override
   protected void onPostCreate(Bundle savedInstanceState) {
      super.onPostCreate(savedInstanceState);
      // Sync action bar to ensure that it is correctly configured
      actionBarHandler.syncActionBar(false, getSubtitle(), false);

      // Check permissions and initialize the call handler
      if (AppUtil.checkOrRequestMediaScanAndCallPermissions(this)) {
         MediaScanService.startMediaScanService(this);
         callHandler.initCallService();
      }
   }

   @Override
   protected void initCallHandler() {
      // The user passed in is getUserToCall(), which here returns null.
      callHandler = new CallHandler(this, notifier, app, getUserToCall(), logUtil, callsEnabled);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Starts the media scan only when every result is granted and the request code is 7; other
      // request codes are left to the superclass.
      if (AppUtil.arePermissionsGranted(grantResults) && requestCode == 7) {
         logUtil.logSystemDebug(TAG, "Request media scan success");
         MediaScanService.startMediaScanService(this);
      }
   }

   private void setContentSelection(int selectedTab) {
      // Persisted on every render so the next onResume reopens this tab.
      activeContentSelection.set(selectedTab);
   }

   @Override
   protected String getActionBarTitle() {
      return getResources().getString(R.string.contact_list_title);
   }

   @Override
   protected String getActionBarSubtitle() {
      return null;
   }

   @Override
   protected boolean isBackDisabled() {
      return true;
   }

   @Override
   public boolean isSetTitleEnabled() {
      return false;
   }

   @Override
   protected int getContentViewResId() {
      return R.layout.activity_main;
   }

   @Override
   protected int getMenuResId() {
      return -1;
   }

   @Override
   public User getUserToCall() {
      return null;
   }

   public static void startActivity(Context context) {
      // Builds an explicit intent, so the context supplied must be able to start an activity.
      context.startActivity(new Intent(context, MainActivity.class));
   }

   private void registerFcm() {
      logUtil.logSystemDebug(TAG, "Checking fcm registration");
      // Registration is delegated entirely to the injected user controller; this method only adds
      // a debug log before it.
      userController.registerFcm();
   }

   @Override
   protected boolean isDisplayDefaultIcon() {
      return false;
   }

}
