/*
 * Renders a list of private chats, one row per chat: the friend's name, a summary and date of the
 * last post, a profile picture, a presence bubble and an optional "friend suggestions" header.
 * createItemViewHolder inflates a row and caches its child views in ChatItemViewHolder.
 * onBindItemViewHolder fills a row from a chat and the chat bound before it, delegates to the
 * render helpers, then picks click listeners. Rows with neither a chat id nor a friend relation
 * only open the friend's profile; other rows open the chat through ChatController or start a call
 * through the hosting CallSupportedActivity. Presence entries come from a list the owner can
 * replace, and a static typeface and date format are shared by every instance.
 */
package com.elbefen.familyapp.ui.chat.history;

import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbefen.common.enums.ChatPostType;
import com.elbefen.common.model.chat.Chat;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.model.ContactPresence;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.contacts.components.GenericBaseEntityAdapter;
import com.elbefen.familyapp.ui.contacts.search.ContactSearchActivity;
import com.elbefen.familyapp.ui.main.CallSupportedActivity;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.elbefen.familyapp.util.FileUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.PlaceholderUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for chat list display.
 */
public class ChatHistoryAdapter extends GenericBaseEntityAdapter<Chat> {

    /**
     * Simple view holder to support a view that displays a chat name.
     */
    public static class ChatItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * View that holds the last chat post date.
         */
        public TextView lastChatMessageDate;

        /**
         * Main container View.
         */
        public View mainContainer;

        /**
         * View that holds the last chat message.
         */
        public TextView lastChatMessage;

        /**
         * View that holds chat picture of the chat friend.
         */
        public ImageView chatPictureView;

        /**
         * View that holds chat name.
         */
        public TextView chatName;

        /**
         * View that holds chat item description.
         */
        public LinearLayout chatItemDescription;

        /**
         * View that holds header text, if item is friend suggestion.
         */
        public TextView headerTextView;

        /**
         * Call button, made visible only for rows with a chat id or a friend relation; its
         * listener starts a call, or shows a notice for business users.
         */
        public ImageView callButton;

        /**
         * Chat button, shown under the same condition as the call button; it opens the chat just
         * like tapping the name or the description.
         */
        public ImageView chatButton;

        /**
         * Indicator whose background drawable reflects the friend's presence status; it is hidden
         * when no presence entry matches.
         */
        public ImageView presence;

        /**
         * Constructor for view holder.
         *
         * @param v Main container View
         * @param lastChatMessage View that holds the last chat message
         * @param lastChatMessageDate View that holds the last chat message date
         * @param chatPictureView View that holds chat picture
         * @param chatName View that holds chat name
         * @param chatItemDescription View that holds chat item description
         * @param headerTextView View to set header text information, if chat item is friend suggestion
         */
        public ChatItemViewHolder(View v,
                                  TextView lastChatMessage,
                                  TextView lastChatMessageDate,
                                  ImageView chatPictureView,
                                  TextView chatName,
                                  LinearLayout chatItemDescription,
                                  ImageView callButton,
                                  ImageView chatButton,
                                  TextView headerTextView,
                                  ImageView presence) {
            // Child views are looked up once in createItemViewHolder and cached here, so binding a
            // recycled row needs no further findViewById calls.
            super(v);
            this.mainContainer = v;
            this.lastChatMessage = lastChatMessage;
            this.lastChatMessageDate = lastChatMessageDate;
            this.chatPictureView = chatPictureView;
            this.chatName = chatName;
            this.chatItemDescription = chatItemDescription;
            this.callButton = callButton;
            this.chatButton = chatButton;
            this.headerTextView = headerTextView;
            this.presence = presence;
        }
    }

    /**
     * Used by openChat to select the chat for the friend and the chat id.
     */
    private ChatController chatController;

    /**
     * Shows the message when a call to a business user is refused.
     */
    private Notifier notifier;

    /**
     * Presence entries are matched by remote id against the chat friend's id; if this is null,
     * every presence indicator is hidden.
     */
    private List<ContactPresence> presenceList;

    /**
     * Created lazily by the first constructed adapter from the app font family string and reused
     * by later instances; setChatNormal resets row texts to it.
     */
    public static Typeface DEFAULT_TYPEFACE;

    /**
     * Date format for chat post date.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM HH:mm", Locale.US);

    /**
     * Log tag for the debug messages about presence, calls and opened chats.
     */
    private static final String TAG = ChatHistoryAdapter.class.getSimpleName();

    /**
     * Constructor for a {@link ChatHistoryAdapter}.
     *
     * @param objects List of {@link Chat} items to the contain
     * @param context An activity context
     * @param logUtil Utility to support logging
     */
    public ChatHistoryAdapter(List<Chat> objects,
                              CallSupportedActivity context,
                              LogUtil logUtil,
                              ChatController chatController,
                              UserSession userSession,
                              Picasso picasso,
                              Notifier notifier,
                              List<ContactPresence> presenceList) {

        super(objects, context, logUtil, userSession, picasso);

        this.chatController = chatController;
        this.notifier = notifier;
        this.presenceList = presenceList;

        // Built only while still null, so later adapters reuse the same typeface instead of
        // creating a new one.
        if(DEFAULT_TYPEFACE == null) {

            DEFAULT_TYPEFACE = Typeface.create(context.getResources()
                    .getString(R.string.app_font_family), Typeface.NORMAL);
        }
    }

    /**
     * Only renderPresence reads this list, so a replacement affects a row only when that row is
     * bound again.
     */
    public void setPresenceList(List<ContactPresence> presenceList) {
        this.presenceList = presenceList;
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches item views itself; the
     * parent is still passed so the layout params get resolved.
     */
    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_item, parent, false);

        // Retrieve UI components
        TextView headerTextView = v.findViewById(R.id.list_item_header);
        TextView chatName = v.findViewById(R.id.list_item_title);
        ImageView chatPictureView = v.findViewById(R.id.list_item_picture);
        TextView lastChatMessageView = v.findViewById(R.id.list_item_last_message);
        TextView lastChatMessageDateView = v.findViewById(R.id.list_item_date);
        LinearLayout chatItemDescription = v.findViewById(R.id.chat_item_details);
        ImageView callButton = v.findViewById(R.id.list_item_call);
        ImageView chatButton = v.findViewById(R.id.list_item_chat);
        ImageView presence = v.findViewById(R.id.contact_presence);

        // Send a view holder for recycler view
        return new ChatItemViewHolder(v, lastChatMessageView, lastChatMessageDateView, chatPictureView, chatName,
                chatItemDescription, callButton, chatButton, headerTextView, presence);
    }

    /**
     * Applies bold on top of each view's current typeface to mark a chat with an unread last post.
     */
    public void setChatBold(TextView chatName, TextView lastChatMessage) {
        chatName.setTypeface(chatName.getTypeface(), Typeface.BOLD);
        lastChatMessage.setTypeface(lastChatMessage.getTypeface(), Typeface.BOLD);
    }

    /**
     * Resets both views to DEFAULT_TYPEFACE instead of removing only the bold style, so a recycled
     * row that was bold for another chat comes back to normal.
     */
    public void setChatNormal(TextView chatName, TextView lastChatMessage) {
        chatName.setTypeface(DEFAULT_TYPEFACE);
        lastChatMessage.setTypeface(DEFAULT_TYPEFACE);
    }

    @Override
    protected void onBindItemViewHolder(final Chat chatItem,
                                        RecyclerView.ViewHolder item,
                                        Chat previousChatItem) {

        ChatItemViewHolder customItem = (ChatItemViewHolder) item;

        // Every render helper dereferences getPrivateChatFriend() without a null check, so each
        // chat must carry a friend.
        customItem.chatName.setText(chatItem.getPrivateChatFriend().getName());

        renderChatItemHeader(chatItem, previousChatItem, customItem);

        renderLastChatMessage(chatItem, customItem);

        renderProfilePicture(chatItem, customItem);

        renderPresence(chatItem, customItem);

        // Enable only on click listeners for showing profile
        if(chatItem.getId() == null && chatItem.getPrivateChatFriend().getFriendRelationId() == null) {
            // Example: a chat with a null id and a null friend relation id gets only profile
            // listeners and no call or chat buttons, while a chat with a null id but a relation id
            // still gets the chat listeners.
            enableProfileOnlyOnClickListeners(chatItem, customItem);

            // Enable only on click listeners for chat and profile viewing
        } else {
            enableChatOnClickListeners(chatItem, customItem);
        }
    }

    /**
     * The post type string is compared with the enum names: call, audio, picture and video posts
     * show a localized label, and any other type shows the raw content.
     */
    private void renderLastChatMessage(final Chat chatItem, ChatItemViewHolder customItem) {

        // Format chat item last post type
        if(chatItem.getLastPost() != null) {

            if(ChatPostType.CALL.name().equals(chatItem.getLastPost().getPostType())) {
                customItem.lastChatMessage.setText(context.getString(R.string.chat_post_type_call));
            } else if(ChatPostType.AUDIO.name().equals(chatItem.getLastPost().getPostType())) {
                customItem.lastChatMessage.setText(context.getString(R.string.chat_post_type_audio));
            } else if(ChatPostType.PICTURE.name().equals(chatItem.getLastPost().getPostType())) {
                customItem.lastChatMessage.setText(context.getString(R.string.chat_post_type_picture));
            } else if(ChatPostType.VIDEO.name().equals(chatItem.getLastPost().getPostType())) {
                customItem.lastChatMessage.setText(context.getString(R.string.chat_post_type_video));
            } else {
                customItem.lastChatMessage.setText(chatItem.getLastPost().getContent());
            }

            // The row is bold only when the last post has an id that differs from lastSeenPostId.
            // For example, post id 42 with last seen 40 is bold, 42 with 42 is normal, and a null
            // post id is always normal.
            if(chatItem.getLastPost().getId() == null ||
                    chatItem.getLastPost().getId().equals(chatItem.getLastSeenPostId())) {

                setChatNormal(customItem.chatName, customItem.lastChatMessage);
            } else {
                setChatBold(customItem.chatName, customItem.lastChatMessage);
            }
        } else {

            // Text and style are reset explicitly because a recycled row would otherwise keep the
            // previous chat's message and bold state.
            setChatNormal(customItem.chatName, customItem.lastChatMessage);

            customItem.lastChatMessage.setText("");
        }

        // Format chat item and last post date
        if(chatItem.getLastPost() != null &&
                chatItem.getLastPost().getCreated() != null) {

            // The shared pattern gives day.month hour:minute with no year, formatted with US
            // locale.
            customItem.lastChatMessageDate.setText(DATE_FORMAT.format(chatItem.getLastPost().getCreated()));
        } else {
            customItem.lastChatMessageDate.setText("");
        }
    }

    /**
     * Presence is shown only for friends with a relation id; the list is scanned linearly for the
     * first entry whose remote id equals the friend's id.
     */
    private void renderPresence(final Chat chatItem, ChatItemViewHolder customItem) {
        if (chatItem.getPrivateChatFriend().getFriendRelationId() != null) {
            if (presenceList != null) {
                boolean isItemInPresenceList = false;
                for (ContactPresence presence : presenceList) {
                    // getRemoteId() is dereferenced directly, so every entry in the list must
                    // carry a remote id.
                    if (presence.getRemoteId().equals(chatItem.getPrivateChatFriend().getId())) {
                        isItemInPresenceList = true;
                        // Four status strings map to drawables; for any other status the indicator
                        // keeps the background it had before but still becomes visible.
                        if ("AVAILABLE".equals(presence.getStatus())) {
                            customItem.presence.setBackground(context.getResources()
                                    .getDrawable(R.drawable.presence_bubble_active));
                        } else if ("BUSY".equals(presence.getStatus())) {
                            customItem.presence.setBackground(context.getResources()
                                    .getDrawable(R.drawable.presence_bubble_busy));
                        } else if ("ONLINE".equals(presence.getStatus())) {
                            customItem.presence.setBackground(context.getResources()
                                    .getDrawable(R.drawable.presence_bubble_available));
                        } else if ("OFFLINE".equals(presence.getStatus())) {
                            customItem.presence.setBackground(context.getResources()
                                    .getDrawable(R.drawable.presence_bubble_unknown));
                        }
                        // The scan stops at the first match, so later duplicate entries for the
                        // same friend are ignored.
                        break;
                    }
                }
                if(isItemInPresenceList) {
                    customItem.presence.setVisibility(View.VISIBLE);
                } else {
                    customItem.presence.setVisibility(View.GONE);
                }
            } else {
                // A null list is logged, and the indicator is hidden rather than left in its
                // recycled state.
                logUtil.logSystemDebug(TAG, "Presence list empty");
                customItem.presence.setVisibility(View.GONE);
            }
        } else {
            customItem.presence.setVisibility(View.GONE);
        }
    }

    /**
     * The gray circle shows while loading in every branch. Pictures with a URL load either a
     * medium thumbnail or the original file; without a URL, a vector placeholder loads with a
     * callback from PlaceholderUtil for the friend.
     */
    private void renderProfilePicture(final Chat chatItem, ChatItemViewHolder customItem) {
        // Create placeholder image for chat without picture
        if (chatItem.getPrivateChatFriend().getFileUrl() != null) {

            // The Boolean is null-checked before unboxing; both null and false fall through to the
            // original file URL.
            if (chatItem.getPrivateChatFriend().getMoreThumbnails() != null &&
                    chatItem.getPrivateChatFriend().getMoreThumbnails()) {

                // Load medium thumbnail picture from URL
                picasso.load(Uri.parse(FileUtil.getMediumThumbnail(chatItem.getPrivateChatFriend().getFileUrl())))
                        .placeholder(R.drawable.circle_gray).into(customItem.chatPictureView);
            } else {

                // Load picture from URL using original file url
                picasso.load(Uri.parse(chatItem.getPrivateChatFriend().getFileUrl()))
                    .placeholder(R.drawable.circle_gray).into(customItem.chatPictureView);
            }
        } else {

            // Load default placeholder image
            picasso.load(R.drawable.v_ph_profile).placeholder(R.drawable.circle_gray).into(customItem.chatPictureView,
                    PlaceholderUtil.getPlaceholderGenerator(context, customItem.chatPictureView,
                            chatItem.getPrivateChatFriend()));
        }

        // The picture opens the profile in every case, independently of which listener set the row
        // receives afterwards.
        customItem.chatPictureView.setOnClickListener(v -> ProfileViewActivity.startActivity(context, chatItem.getPrivateChatFriend()));
    }

    /**
     * Hides both action buttons, so taps on the description or the name can only lead to the
     * profile.
     */
    private void enableProfileOnlyOnClickListeners(final Chat chatItem, ChatItemViewHolder customItem) {
        // Set all relevant on click listeners
        customItem.callButton.setVisibility(View.GONE);
        customItem.chatButton.setVisibility(View.GONE);

        customItem.chatItemDescription.setOnClickListener(v -> ProfileViewActivity.startActivity(context, chatItem.getPrivateChatFriend()));

        customItem.chatName.setOnClickListener(v -> ProfileViewActivity.startActivity(context, chatItem.getPrivateChatFriend()));
    }

    /**
     * Buttons are made visible again because a recycled row may have had them hidden by
     * enableProfileOnlyOnClickListeners.
     */
    private void enableChatOnClickListeners(final Chat chatItem, ChatItemViewHolder customItem) {
        // Set all relevant on click listeners
        customItem.callButton.setVisibility( View.VISIBLE);
        customItem.chatButton.setVisibility(View.VISIBLE);

        customItem.chatName.setOnClickListener(open -> openChat(chatItem, customItem));

        customItem.chatItemDescription.setOnClickListener(open -> openChat(chatItem, customItem));

        customItem.callButton.setOnClickListener(v -> {
            // A null business flag counts as not a business user, so the call goes ahead.
            if (chatItem.getPrivateChatFriend().getBusinessUser() != null && chatItem.getPrivateChatFriend().getBusinessUser()) {
                logUtil.logSystemDebug(TAG, "Can't call business user");
                notifier.notify(R.string.chat_cant_call_business_user);
            } else {
                logUtil.logSystemDebug(TAG, "Start call to user: " + chatItem.getPrivateChatFriend().getId());
                // startCall is reached by casting the adapter's context, so that context must be a
                // CallSupportedActivity.
                CallSupportedActivity activity = (CallSupportedActivity) context;
                activity.startCall(chatItem.getPrivateChatFriend());
            }
        });

        customItem.chatButton.setOnClickListener(open -> openChat(chatItem, customItem));
    }

    /**
     * Set header text information, if chat item is friend suggestion.
     */
    private void renderChatItemHeader(Chat chat, Chat previousChat, ChatItemViewHolder viewHolder) {

        // Setup and enable header from friend suggestion
        viewHolder.headerTextView.setVisibility(View.GONE);
        // The header is hidden first so that a recycled row never keeps a stale header; it can
        // only reappear while the feature flag is on.
        if(ChatHistoryFragment.IS_FRIEND_SUGGESTION_ENABLED) {

            // Only chat item available, no header
            if(previousChat == null && (chat.getId() != null || chat.getPrivateChatFriend().getFriendRelationId() != null)) {
                // The first row is a real chat or a friend, so no header comes before it.
                viewHolder.headerTextView.setVisibility(View.GONE);

                // Top header item
            } else if(previousChat == null) {
                // The first row is itself a suggestion: the text is set, but the header stays
                // hidden.
                viewHolder.headerTextView.setVisibility(View.GONE);
                viewHolder.headerTextView.setText(R.string.friend_suggestions);

                // Regular header for friend suggestion
            } else if(previousChat != null && chat.getPrivateChatFriend().getFriendRelationId() == null &&
                    (previousChat.getPrivateChatFriend().getFriendRelationId() != null && (isNotBusinessUser(chat) || chat.getLastPost() == null))) {

                // Shown at the boundary where the friends end. Example: the previous row's friend
                // has relation id 7, the current friend has none and is not a business user (or
                // has no last post), so the header appears above the current row.
                viewHolder.headerTextView.setVisibility(View.VISIBLE);
                viewHolder.headerTextView.setText(R.string.friend_suggestions);
            }
        }
    }

    /**
     * A null business flag is treated as not a business user.
     */
    private boolean isNotBusinessUser(Chat chat) {
        return chat.getPrivateChatFriend().getBusinessUser() == null || !chat.getPrivateChatFriend().getBusinessUser();
    }

    private void openChat(Chat chatItem, ChatItemViewHolder customItem) {
        // Pass further to chat controller
        logUtil.logSystemDebug(TAG, "Open chat: " + chatItem.getId());
        // The chat is selected by friend and chat id; a null chat id is passed through to the
        // controller unchanged.
        chatController.selectChatByUser(context, chatItem.getPrivateChatFriend(), chatItem.getId());

        // Adjust last seen post ID
        if(chatItem.getLastPost() != null) {
            // Copying lastSeenPostId into the last post id makes the two equal (or both null), so
            // renderLastChatMessage draws this row as read on its next bind.
            chatItem.getLastPost().setId(chatItem.getLastSeenPostId());
        }

        // Set all texts to normal
        setChatNormal(customItem.chatName, customItem.lastChatMessage);
    }

    /**
     * Selection is handled entirely by the row listeners, so this hook is left empty.
     */
    @Override
    public void onItemSelected(Chat obj) {
        // Doesn't do anything
    }

    @Override
    protected int getNoContentLayout() {

        // Layout shown in place of the list when there are no chats.
        return R.layout.view_no_content_contacts;
    }

    @Override
    protected int getNoContentActionViewId() {

        // Id of the view inside the no-content layout that reacts to taps.
        return R.id.no_contacts_action_view;
    }

    @Override
    protected void onNoContentActionViewClicked() {

        // Tapping the empty-state action opens contact search so the user can find someone to chat
        // with.
        ContactSearchActivity.startActivity(context);
    }
}
