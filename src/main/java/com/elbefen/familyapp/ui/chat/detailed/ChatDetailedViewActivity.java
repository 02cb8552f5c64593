/*
 * Hosts a one-to-one chat screen with a single friend by adding a ChatDetailedViewFragment into
 * R.id.chat_content. onCreate reads the chat id, the friend User and the initials from the launch
 * intent, and works out an avatar URL before passing all of them to the fragment. After creation,
 * the toolbar's title and subtitle TextViews are reached by reflection and made to open the
 * friend's profile. The same four values are saved to and read back from instance state.
 * friendUser is also handed to the calling base class through getUserToCall. Pressing back posts a
 * CHAT_CLOSED event.
 */
package com.elbefen.familyapp.ui.chat.detailed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.main.CallSupportedActivity;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.elbefen.familyapp.util.FileUtil;
import com.elbefen.familyapp.util.PlaceholderUtil;

import java.lang.reflect.Field;

public class ChatDetailedViewActivity extends CallSupportedActivity {

    private static final String TAG = ChatDetailedViewActivity.class.getSimpleName();

    public static final String EXTRA_CHAT_ID = "CHAT_ID";
    public static final String EXTRA_FRIEND_USER = "FRIEND_USER";
    public static final String EXTRA_FRIEND_PIC_URL = "FRIEND_PIC_URL";
    public static final String EXTRA_FRIEND_INITIALS = "FRIEND_INITIALS";

    private User friendUser;

    private Long chatId;

    private String friendPicUrl;

    private String friendInitials;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra(EXTRA_CHAT_ID)) {
            // chatId stays null when the extra is absent. Later checks treat zero or negative ids
            // the same as null.
            chatId = getIntent().getLongExtra(EXTRA_CHAT_ID, 0);
        }

        if (getIntent().hasExtra(EXTRA_FRIEND_USER)) {
            friendUser = (User) getIntent().getSerializableExtra(EXTRA_FRIEND_USER);
        }

        if (getIntent().hasExtra(EXTRA_FRIEND_USER)) {
            friendUser = (User) getIntent().getSerializableExtra(EXTRA_FRIEND_USER);
        }

        if (getIntent().hasExtra(EXTRA_FRIEND_INITIALS)) {
            friendInitials = getIntent().getStringExtra(EXTRA_FRIEND_INITIALS);
        } else {
            // friendUser may be null here when no friend extra was sent.
            friendInitials = PlaceholderUtil.getUserPlaceholderText(friendUser);
        }

        String avatarUrl = null;
        if (friendUser != null) {
            // getMoreThumbnails is a Boolean, so it is null-checked before unboxing. Only true
            // selects the medium thumbnail of the file URL. Null or false keeps the full file URL.
            avatarUrl = friendUser.getMoreThumbnails() != null && friendUser.getMoreThumbnails() ?
                    FileUtil.getMediumThumbnail(friendUser.getFileUrl()) : friendUser.getFileUrl();
        }

        // For example, a chatId of 0 is passed as null, and a missing friend gives a null user id.
        // A non-null friendPicUrl wins over the derived avatarUrl.
        addFragment(R.id.chat_content, ChatDetailedViewFragment.newInstance
                        (chatId != null && chatId > 0 ? chatId : null, friendUser != null ? friendUser.getId() : null,
                                friendPicUrl != null ? friendPicUrl : avatarUrl, friendInitials),
                ChatDetailedViewFragment.TAG);
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_chat_detailed_view;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // These are the names of Toolbar's private title and subtitle TextView fields. Hooking
        // them in onPostCreate means onCreate has already finished.
        addToolbarOnClickListener("mTitleTextView");
        addToolbarOnClickListener("mSubtitleTextView");
    }

    public void addToolbarOnClickListener(String mTitleTextView) {
        try {
            // getDeclaredField throws if the field name does not exist. That case is caught below,
            // so the toolbar simply stays unclickable.
            Field field = Toolbar.class.getDeclaredField(mTitleTextView);
            field.setAccessible(true);
            TextView title = (TextView) field.get(toolbar);
            // The field holds null when the toolbar has not created that TextView, such as when no
            // subtitle was ever set, so nothing is attached.
            if( title != null) {
                title.setOnClickListener( v -> {
                    // friendUser is read at click time, so a value restored from instance state is
                    // the one used.
                    ProfileViewActivity.startActivity(this.getContext(), this.friendUser);
                });
            }
        } catch (Exception e) {
            // Any failure, including a wrong cast, is only logged so the screen still opens.
            logUtil.logSystemError(TAG, e, "Failed adding onClickListener for toolbar: "+mTitleTextView);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (friendUser != null) {
            savedInstanceState.putSerializable(EXTRA_FRIEND_USER, friendUser);
        }

        // Only positive ids are saved, matching the rule in onCreate. Otherwise the key is left
        // out and restore leaves chatId as it is.
        if (chatId != null && chatId > 0) {
            savedInstanceState.putLong(EXTRA_CHAT_ID, chatId);
        }

        if (friendPicUrl != null) {
            savedInstanceState.putString(EXTRA_FRIEND_PIC_URL, friendPicUrl);
        }

        if (friendInitials != null) {
            savedInstanceState.putString(EXTRA_FRIEND_INITIALS, friendInitials);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_FRIEND_USER)) {
                friendUser = (User) savedInstanceState.getSerializable(EXTRA_FRIEND_USER);
            }

            if (savedInstanceState.containsKey(EXTRA_CHAT_ID)) {
                chatId = savedInstanceState.getLong(EXTRA_CHAT_ID);
            }

            if (savedInstanceState.containsKey(EXTRA_FRIEND_PIC_URL)) {
                friendPicUrl = savedInstanceState.getString(EXTRA_FRIEND_PIC_URL);
            }

            if (savedInstanceState.containsKey(EXTRA_FRIEND_INITIALS)) {
                friendInitials = savedInstanceState.getString(EXTRA_FRIEND_INITIALS);
            }
        }
    }

    @Override
    public User getUserToCall() {
        // Null when the activity was opened without a friend.
        return friendUser;
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return this.getApplicationContext().getResources().getString(R.string.google_analytics_chat_view);
    }

    @Override
    protected String getActionBarTitle() {
        return this.getApplicationContext().getResources().getString(R.string.messages_title);
    }

    /**
     * Empty when no friend user was supplied.
     */
    @Override
    public String getSubtitle() {
        return friendUser != null ? friendUser.getFirstname() : null;
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed runs only while the activity is running. The CHAT_CLOSED event is
        // posted in either case.
        if(isRunning()) {
            super.onBackPressed();
        }
        eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.CHAT_CLOSED));
    }

    /**
     * A null friend still starts the activity, which then opens with no friend.
     */
    public static void startActivity(Context context, User friend) {
        // Only the friend extra is set. With no chat id, the fragment gets a null chat id and the
        // friend's user id.
        Intent intent = new Intent(context, ChatDetailedViewActivity.class);
        if (friend != null) {
            intent.putExtra(EXTRA_FRIEND_USER, friend);
        }
        context.startActivity(intent);
    }
}
