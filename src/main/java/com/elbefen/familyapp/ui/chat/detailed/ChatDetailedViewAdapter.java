/*
 * Renders a one-to-one chat conversation as a RecyclerView list. Each ChatPost is bound into one
 * shared row layout that holds text, call, picture/video, date-separator and avatar views, and the
 * post type decides which of them are visible. Each post is compared with the post before it to
 * decide whether a date separator and the friend's avatar appear. The friend's user id, given at
 * construction, decides whose side a post is on. The friend's avatar is downloaded once through
 * Picasso and cached for all rows, while thumbnails and link previews are handed to MetadataUtil
 * through the nested holder.
 */
package com.elbefen.familyapp.ui.chat.detailed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbefen.common.enums.ChatPostType;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.enums.CallEndCode;
import com.elbefen.familyapp.data.enums.CallUserDisplayedCode;
import com.elbefen.familyapp.data.model.MessageAudio;
import com.elbefen.familyapp.data.model.MetadataSupportedViewHolder;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.VideoItemData;
import com.elbefen.familyapp.ui.albums.PictureSingleDetailActivity;
import com.elbefen.familyapp.ui.contacts.components.GenericBaseEntityAdapter;
import com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView;
import com.elbefen.familyapp.util.ChatPostConverter;
import com.elbefen.familyapp.util.DateUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.MetadataUtil;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.PlaceholderUtil;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatDetailedViewAdapter extends GenericBaseEntityAdapter<ChatPost> {

    /**
     * Pattern "dd.MM HH:mm" gives day, month, hour and minute with no year, and is used for the
     * timestamp in call rows. Being static, it is shared by every adapter instance.
     */
    public static final SimpleDateFormat CDR_DATE_FORMAT = new SimpleDateFormat("dd.MM HH:mm", Locale.US);
    private static final String TAG = ChatDetailedViewAdapter.class.getSimpleName();
    /**
     * Day and month only; used for the date separator when the day is neither today nor yesterday.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM", Locale.US);

    /**
     * Supplies the audio state that is active when each row binds, through getActiveAudioData().
     */
    protected MessageRecordingSupportingFragment fragment;
    protected Bus eventBus;
    protected Notifier notifier;

    /**
     * When null, bindProfilePicture generates a placeholder avatar from friendInitials and
     * friendUserId instead of downloading a picture.
     */
    private String friendPicUrl;
    private String friendInitials;
    /**
     * Compared with each post's author id to decide left or right alignment, avatar display and
     * the flag passed to MetadataUtil.
     */
    private Long friendUserId;

    /**
     * The downloaded avatar bitmap is cached here, so every row reuses one download instead of
     * requesting it again.
     */
    private Bitmap friendPic;
    /**
     * Set before the download starts, so rows bound while it is still in progress do not start a
     * second request.
     */
    private boolean loadingFriendPic;
    /**
     * Kept in a field because Picasso holds targets only weakly. A target held only by a local
     * variable could be collected before the bitmap arrives.
     */
    private Target friendPicTarget;

    public ChatDetailedViewAdapter(MessageRecordingSupportingFragment fragment,
                                   List<ChatPost> items,
                                   Context context,
                                   LogUtil logUtil,
                                   UserSession userSession,
                                   Picasso picasso,
                                   Bus eventBus,
                                   Notifier notifier,
                                   String friendPicUrl,
                                   String friendInitials,
                                   Long userFriendId) {
        // userFriendId is stored as friendUserId.
        super(items, context, logUtil, userSession, picasso);
        this.fragment = fragment;
        this.eventBus = eventBus;
        this.notifier = notifier;
        this.friendPicUrl = friendPicUrl;
        this.friendInitials = friendInitials;
        this.friendUserId = userFriendId;
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // One layout holds every row variant. Binding shows or hides parts of it rather than using
        // separate view types, so each bind must set the visibility of every part it uses.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_message_list_item, parent, false);

        LinearLayout callView = (LinearLayout) v.findViewById(R.id.call_view);
        // Looked up inside callView rather than the whole row, so the layout must nest
        // call_message_text under call_view.
        TextView callMessageText = (TextView) callView.findViewById(R.id.call_message_text);

        MessageItemView messageView = (MessageItemView) v.findViewById(R.id.post_view);
        RelativeLayout dateSeparatorContainer = (RelativeLayout) v.findViewById(R.id.date_separator);
        TextView dateSeparatorText = (TextView) v.findViewById(R.id.date_separator_text);
        ImageView messagePicture = (ImageView) v.findViewById(R.id.message_picture);
        TextView messageTime = (TextView) v.findViewById(R.id.message_sent_time);
        RelativeLayout messagePictureContainer = (RelativeLayout) v.findViewById(R.id.message_picture_container);
        ImageView messagePictureOverlay = (ImageView) v.findViewById(R.id.play_overlay);
        ImageView profilePictureGeneric = (ImageView) v.findViewById(R.id.msg_profile_picture_generic);
        LinearLayout noConnectionOverlay = (LinearLayout) v.findViewById(R.id.no_connection_view);


        MessageViewHolder messageViewHolder = new MessageViewHolder(
                v, messageView, callView, callMessageText,  dateSeparatorContainer, dateSeparatorText,
                messagePicture, messageTime, messagePictureContainer, messagePictureOverlay, noConnectionOverlay,
                profilePictureGeneric);
        // The holder is also stored as the row view's tag, so code that only has the View can
        // reach its child views.
        v.setTag(messageViewHolder);

        return messageViewHolder;
    }

    @Override
    protected void onBindItemViewHolder(final ChatPost item, RecyclerView.ViewHolder viewHolder, ChatPost previousPost) {
        final MessageViewHolder messageViewHolder = (MessageViewHolder)viewHolder;

        // Recycled holders may still show the time from an earlier picture or video row. It is
        // hidden first, and only the picture and video branches show it again.
        messageViewHolder.messageTime.setVisibility(View.GONE);

        // Post types are compared as strings against the enum names. A type matching none of CALL,
        // PICTURE or VIDEO, or a null type, falls into the final branch and renders as a text
        // message.
        if (ChatPostType.CALL.name().equals(item.getPostType())) {
            messageViewHolder.messageView.setVisibility(View.GONE);
            messageViewHolder.callView.setVisibility(View.VISIBLE);
            messageViewHolder.callMessageText.setText(getCallMessage(item));
            // Call rows never show the friend's avatar, so bindProfilePicture is not called for
            // them.
            messageViewHolder.profilePictureGeneric.setVisibility(View.GONE);
        }
        else if(ChatPostType.PICTURE.name().equals(item.getPostType())) {
            messageViewHolder.messageView.setVisibility(View.GONE);
            messageViewHolder.callView.setVisibility(View.GONE);
            messageViewHolder.getImageContainer().setVisibility(View.VISIBLE);
            messageViewHolder.getOverlayImageView().setVisibility(View.GONE);
            // A non-empty thumbnail URL means the upload has finished. Tapping then opens the
            // remote file URL, and the post author's match with the friend is passed along to
            // MetadataUtil.
            if (item.getThumbnailUrl() != null && !item.getThumbnailUrl().isEmpty()) {
                MetadataUtil.loadImage(messageViewHolder, context, item.getUser().getId().equals(friendUserId),
                        item.getThumbnailUrl());
                messageViewHolder.getImageView()
                        .setOnClickListener(view -> PictureSingleDetailActivity.startActivity(context, item.getFileUrl()));
            } else {
                // Without a thumbnail URL, the thumbnail comes from the local file or a pulsating
                // placeholder. A tap handler is attached only when the local file still exists on
                // disk.
                loadIncompleteThumbnail(item, messageViewHolder);
                if (item.getOriginalFileName() != null && new File(item.getOriginalFileName()).exists()) {
                    messageViewHolder.getImageView()
                            .setOnClickListener(view -> PictureSingleDetailActivity.startActivity(context, item.getOriginalFileName()));
                }
            }
            bindMessageTime(messageViewHolder.messageTime, item);
            bindPostMessage(messageViewHolder.messageView, item, previousPost );
            bindProfilePicture(messageViewHolder, item, previousPost);
        } else if (ChatPostType.VIDEO.name().equals(item.getPostType())) {
            messageViewHolder.messageView.setVisibility(View.GONE);
            messageViewHolder.callView.setVisibility(View.GONE);
            messageViewHolder.getImageContainer().setVisibility(View.VISIBLE);
            // The overlay image is shown over video thumbnails and hidden for pictures.
            messageViewHolder.getOverlayImageView().setVisibility(View.VISIBLE);
            if (item.getThumbnailUrl() != null && !item.getThumbnailUrl().isEmpty()) {
                MetadataUtil.loadImage(messageViewHolder, context, item.getUser().getId().equals(friendUserId),
                        item.getThumbnailUrl());
                messageViewHolder.getImageView().setOnClickListener(view ->
                        VideoDefaultPlayerDetailView.startActivity(context, new VideoItemData(item)));
            } else {
                loadIncompleteThumbnail(item, messageViewHolder);
                // Unlike pictures, video rows get a tap handler even while the thumbnail is
                // incomplete, and both branches open the player with the same VideoItemData.
                messageViewHolder.getImageView().setOnClickListener(view ->
                        VideoDefaultPlayerDetailView.startActivity(context, new VideoItemData(item)));
            }
            bindMessageTime(messageViewHolder.messageTime, item);
            bindPostMessage(messageViewHolder.messageView, item, previousPost );
            bindProfilePicture(messageViewHolder, item, previousPost);
        } else {
            messageViewHolder.callView.setVisibility(View.GONE);
            messageViewHolder.messageView.setVisibility(View.VISIBLE);
            bindPostMessage(messageViewHolder.messageView, item, previousPost );
            bindProfilePicture(messageViewHolder, item, previousPost);
        }

        // Link or media metadata overrides the picture container. Text and call rows without
        // metadata hide the container, while picture and video rows keep the container they made
        // visible above.
        if (item.getMetadatas() != null && !item.getMetadatas().isEmpty()) {
            MetadataUtil.loadMetadata(messageViewHolder, item, context, logUtil, picasso,
                    item.getUser().getId().equals(friendUserId));
        } else if (!ChatPostType.PICTURE.name().equals(item.getPostType()) &&
                !ChatPostType.VIDEO.name().equals(item.getPostType())){
            messageViewHolder.messagePictureContainer.setVisibility(View.GONE);
        }

        // A first post, with no previous post, never gets a separator because hasDateChanged
        // returns false for a null previous date. This also keeps previousPost non-null inside the
        // branch.
        if(hasDateChanged(item.getCreated(), previousPost != null ? previousPost.getCreated() : null)){
            messageViewHolder.dateSeparatorContainer.setVisibility(View.VISIBLE);
            // The label is worked out from the previous post's date: "today", "yesterday", or its
            // day and month through DATE_FORMAT.
            if(isDateToday(previousPost.getCreated())){
                messageViewHolder.dateSeparatorText.setText(context.getString(R.string.today));
            } else if(isDateYesterday(previousPost.getCreated())){
                messageViewHolder.dateSeparatorText.setText(context.getString(R.string.yesterday));
            }
            else {
                messageViewHolder.dateSeparatorText.setText(DATE_FORMAT.format(previousPost.getCreated()));
            }

        } else {
            messageViewHolder.dateSeparatorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between a preview of the local file and a pulsating placeholder. A missing file name
     * and a file that no longer exists both give the placeholder.
     */
    private void loadIncompleteThumbnail(ChatPost item, MessageViewHolder messageViewHolder) {
        if (item.getOriginalFileName() != null) {
            File localFile = new File(item.getOriginalFileName());
            if (localFile.exists()){
                MetadataUtil.loadLocalImage(messageViewHolder, context, localFile,
                        item.getUser().getId().equals(friendUserId));
            } else {
                MetadataUtil.loadPulsatingImage(messageViewHolder, context, item.getUser().getId().equals(friendUserId));
            }
        } else {
            MetadataUtil.loadPulsatingImage(messageViewHolder, context, item.getUser().getId().equals(friendUserId));
        }
    }

    @Override
    public void onItemSelected(ChatPost item) {

    }

    @Override
    protected int getNoContentActionViewId() {
        // Returns -1 instead of a view resource id.
        return -1;
    }

    @Override
    protected int getNoContentLayout() {
        return R.layout.view_no_content_chat;
    }

    @Override
    protected void onNoContentActionViewClicked() {

    }

    @Override
    protected RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {
        // Loading rows use the small loading layout through the base class helper.
        return getLoadingViewHolder(parent, R.layout.view_loading_small);
    }

    /**
     * Exposes the row's image, image container, overlay and no-connection views through
     * MetadataSupportedViewHolder, so MetadataUtil can fill them without knowing the row layout.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder implements MetadataSupportedViewHolder {

        public MessageItemView messageView;
        public LinearLayout callView;
        public TextView callMessageText;
        public RelativeLayout dateSeparatorContainer;
        public TextView dateSeparatorText;
        public ImageView messagePicture;
        public TextView messageTime;
        public RelativeLayout messagePictureContainer;
        public ImageView messagePictureOverlay;
        public LinearLayout noConnectionView;
        public ImageView profilePictureGeneric;

        public MessageViewHolder(View v, MessageItemView messageView, LinearLayout callView,
                                 TextView callMessageText,
                                 RelativeLayout dateSeparatorContainer, TextView dateSeparatorText,
                                 ImageView messagePicture, TextView messageTime,
                                 RelativeLayout messagePictureContainer, ImageView messagePictureOverlay,
                                 LinearLayout noConnectionView,
                                 ImageView profilePictureGeneric) {
            super(v);

            this.messageView = messageView;
            this.callView = callView;
            this.callMessageText = callMessageText;
            this.dateSeparatorContainer = dateSeparatorContainer;
            this.dateSeparatorText = dateSeparatorText;
            this.messagePicture = messagePicture;
            this.messageTime = messageTime;
            this.messagePictureContainer = messagePictureContainer;
            this.messagePictureOverlay = messagePictureOverlay;
            this.noConnectionView = noConnectionView;
            this.profilePictureGeneric = profilePictureGeneric;
        }

        @Override
        public ImageView getImageView() {
            return messagePicture;
        }

        @Override
        public RelativeLayout getImageContainer() {
            return messagePictureContainer;
        }

        @Override
        public ImageView getOverlayImageView() {
            return messagePictureOverlay;
        }

        @Override
        public LinearLayout getNoConnectionOverlay() {
            return noConnectionView;
        }

        @Override
        public boolean isChat() {
            // Always true for this holder, identifying it to MetadataUtil as a chat row.
            return true;
        }
    }

    /**
     * Yesterday is found by stepping the current calendar back one day, so month and year
     * boundaries roll over. On the first day of a month, yesterday is the last day of the previous
     * month. Comparison uses the device's default time zone.
     */
    private boolean isDateYesterday(Date date){
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        int yesterdayDay = cal.get(Calendar.DAY_OF_MONTH);
        int yesterdayMonth = cal.get(Calendar.MONTH);
        int yesterdayYear = cal.get(Calendar.YEAR);
        // The same Calendar instance is reused. The day, month and year for yesterday are read
        // before setTime replaces its time.
        cal.setTime(date);
        int dateDay = cal.get(Calendar.DAY_OF_MONTH);
        int dateMonth = cal.get(Calendar.MONTH);
        int dateYear = cal.get(Calendar.YEAR);
        return dateDay == yesterdayDay && dateMonth == yesterdayMonth && dateYear == yesterdayYear;
    }

    /**
     * True when the date falls on the device's current calendar day in the default time zone,
     * whatever the time of day.
     */
    private boolean isDateToday(Date date){
        Calendar cal = Calendar.getInstance();
        int todayDay = cal.get(Calendar.DAY_OF_MONTH);
        int todayMonth = cal.get(Calendar.MONTH);
        int todayYear = cal.get(Calendar.YEAR);
        cal.setTime(date);
        int dateDay = cal.get(Calendar.DAY_OF_MONTH);
        int dateMonth = cal.get(Calendar.MONTH);
        int dateYear = cal.get(Calendar.YEAR);
        return dateDay == todayDay && dateMonth == todayMonth && dateYear == todayYear;
    }

    /**
     * Compares calendar day, month and year in the default time zone, not elapsed time. Posts at
     * 23:59 and 00:01 count as a change, while posts at 00:01 and 23:59 on the same day do not. A
     * null previous date returns false.
     */
    private boolean hasDateChanged(Date date, Date previousDate){
        if(previousDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int currentDay =  cal.get(Calendar.DAY_OF_MONTH);
            int currentMonth =  cal.get(Calendar.MONTH);
            int currentYear =  cal.get(Calendar.YEAR);
            // A fresh Calendar is used for the previous date. Day, month and year are compared
            // separately, so a matching day number in a different month still counts as a change,
            // for example day 5 of one month and day 5 of the next.
            cal = Calendar.getInstance();
            cal.setTime(previousDate);
            int previousDay =  cal.get(Calendar.DAY_OF_MONTH);
            int previousMonth =  cal.get(Calendar.MONTH);
            int previousYear =  cal.get(Calendar.YEAR);
            if(currentDay != previousDay){
                return true;
            } else if(currentMonth != previousMonth){
                return true;
            } else if(currentYear != previousYear){
                return true;
            }
        }
        return false;
    }

    /**
     * Avatar visibility uses INVISIBLE rather than GONE when hidden, so rows keep the same indent
     * whether or not the picture is shown.
     */
    private void bindProfilePicture(MessageViewHolder messageViewHolder , ChatPost currentPost, ChatPost previousPost) {
        // The first argument is true when the post was written by the friend, so the user's own
        // posts always hide the avatar.
        boolean displayUserPic = isDisplayUserPic(currentPost.getUser().getId().equals(friendUserId),
                currentPost.getCreated(), previousPost);

        if(displayUserPic){
            if (friendPicUrl != null) {
                // The first row that needs the avatar starts the download, and its holder is
                // captured by the target. When the bitmap arrives it is cached and set on that
                // holder, and later rows use the cached bitmap in the else branch.
                if (friendPic == null && !loadingFriendPic) {
                    loadingFriendPic = true;
                    friendPicTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            friendPic = bitmap;
                            messageViewHolder.profilePictureGeneric.setImageBitmap(friendPic);
                            messageViewHolder.profilePictureGeneric.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // A failed download hides that row's avatar and leaves
                            // loadingFriendPic set.
                            messageViewHolder.profilePictureGeneric.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    picasso.load(friendPicUrl).into(friendPicTarget);
                } else {
                    messageViewHolder.profilePictureGeneric.setImageBitmap(friendPic);
                    messageViewHolder.profilePictureGeneric.setVisibility(View.VISIBLE);
                }
            } else {

                // Without a URL, each bind asks Picasso to load the profile drawable with a gray
                // circle placeholder. PlaceholderUtil's callback, built from the friend's id and
                // initials, is attached to the load.
                generateFriendProfilePicture(messageViewHolder.profilePictureGeneric, context, picasso, friendInitials, friendUserId );
                messageViewHolder.profilePictureGeneric.setVisibility(View.VISIBLE);
            }
        } else {
            messageViewHolder.profilePictureGeneric.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * The callback given to into() comes from PlaceholderUtil, built from the target view, the
     * user id and the initials.
     */
    public final void generateFriendProfilePicture(ImageView friendGeneric, Context context, Picasso picasso, String initials, Long userId) {
        picasso.load(R.drawable.v_ph_profile)
                .placeholder(R.drawable.circle_gray)
                .into(friendGeneric, PlaceholderUtil.getPlaceholderGenerator(context, friendGeneric, userId, initials));
    }





    /**
     * Friend posts align their time to the left and the user's own posts to the right. New
     * LayoutParams are set on every bind, so a recycled view never keeps the other side's gravity.
     */
    private void bindMessageTime(TextView messageTimeView, ChatPost item) {
        messageTimeView.setVisibility(View.VISIBLE);
        messageTimeView.setText(MessageItemView.TIME_FORMAT.format(item.getCreated()));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(friendUserId.equals(item.getUser().getId())){
            layoutParams.gravity = Gravity.LEFT;
        } else {
            layoutParams.gravity = Gravity.RIGHT;
        }
        messageTimeView.setLayoutParams(layoutParams);
    }

    private void bindPostMessage(MessageItemView messageView, ChatPost currentPost, ChatPost previousPost) {
        // The active audio is read from the fragment on each bind, so a row rebound later gets the
        // current value rather than one stored in the adapter.
        MessageAudio activeAudioData = fragment.getActiveAudioData();
        // ChatPostConverter builds the item view's data from the post and the friend's id. The
        // event bus and notifier are passed through to the view.
        messageView.bindTo(ChatPostConverter.convertToMessageItemData(friendUserId, currentPost),
                activeAudioData, eventBus, notifier);
    }

    // The friend's picture is shown when the previous post is missing or was sent by the current user,
    // follows a call, or starts a new day.
    private boolean isDisplayUserPic(boolean isForUser, Date currentCreated, ChatPost previousPost) {
        // With no previous post, isFirstDisplayed is true. That short-circuits the rest of the
        // expression, so previousPost.getPostType() is only reached when previousPost is non-null.
        // For example, if the user posts once and the friend then posts three times on the same
        // day, only the first of the friend's posts shows the avatar.
        boolean isFirstDisplayed = previousPost != null ?
                previousPost.getUser().getId().equals(userSession.getUserId()) : true;
        return isForUser && (isFirstDisplayed || ChatPostType.CALL.name().equals(previousPost.getPostType()) ||
                hasDateChanged(currentCreated,
                        previousPost != null ? previousPost.getCreated() : null));
    }

    /**
     * Combines the call outcome text with the call time in CDR_DATE_FORMAT, separated by a space.
     * A duration is appended only when the end code does not mark the call as never established
     * and a duration is present.
     */
    private String getCallMessage(ChatPost item) {
        String createdDateString = CDR_DATE_FORMAT.format(item.getCreated());
        boolean isNoCallEstablishedForUser = CallEndCode.isNoCallEstablished(item.getContent());
        String callMessage = String.format("%s %s", getCallInformation(item), createdDateString);
        // The duration is truncated to an int of seconds with intValue() before
        // DateUtil.formatToHMS formats it.
        if (!isNoCallEstablishedForUser && item.getDuration() != null) {
            callMessage += context.getString(R.string.call_duration, DateUtil.formatToHMS(item.getDuration().intValue()));
        }
        return callMessage;
    }

    private String getCallInformation(ChatPost item) {
        final String DEBUG_TAG = "Call";

        // A call posted by the current user counts as outgoing. CallEndCode maps the stored
        // content and this direction to the code shown to the user.
        boolean isUserOutgoingCall = item.getUser().getId().equals(userSession.getUserId());
        CallUserDisplayedCode code = CallEndCode.getDisplayCode(item.getContent(), isUserOutgoingCall);

        if (code != null) {
            Log.d(DEBUG_TAG, code.name() + " " + item.getContent() + " " + isUserOutgoingCall);
            // Codes without a case of their own get the generic unknown text, which still depends
            // on the call's direction.
            switch (code) {
                case BUSY:
                    return context.getString(R.string.call_end_code_busy);
                case CALL_ENDED:
                    return context.getString(R.string.call_end_code_call_ended);
                case NO_ANSWER:
                    return context.getString(R.string.call_end_code_no_answer);
                case MISSED_CALL:
                    return context.getString(R.string.call_end_code_missed_call);
                default:
                    if (isUserOutgoingCall) {
                        return context.getString(R.string.call_end_code_unknown_outgoing);
                    }
                    return context.getString(R.string.call_end_code_unknown_incoming);
            }
        }

        // A null display code gives an empty string, so getCallMessage produces only a leading
        // space followed by the time.
        return "";
    }
}
