/*
 * Collects the options for an upload screen: boolean switches, a title string resource, an
 * optional target album, group, chat or chat user, and the names of events to report success or
 * failure. Options are set either by chained builder calls that change and return the same
 * instance, or through preset factories that combine those calls for profile, cover, group, chat
 * and album uploads. putExtras writes the options that are set into an Intent, and fromExtras
 * rebuilds an instance from those extras on the other side, so both depend on the same EXTRA_
 * keys. The selected and backup lists are not part of that Intent round trip.
 */
package com.elbefen.familyapp.data.model.upload;

import android.content.Intent;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.chat.Chat;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.MediaFile;

import java.io.Serializable;
import java.util.List;

public class UploadConfiguration implements Serializable {

    /**
     * Keys shared by putExtras and fromExtras. A flag key is written only when its flag is true,
     * and on reading only its presence is checked, so the stored boolean value itself is never
     * read back.
     */
    public static final String EXTRA_SUCCESS_CALLBACK_EVENT = "EXTRA_SUCCESS_CALLBACK_EVENT";
    public static final String EXTRA_ERROR_CALLBACK_EVENT = "EXTRA_ERROR_CALLBACK_EVENT";
    public static final String EXTRA_SINGLE_SELECTION = "EXTRA_SINGLE_SELECTION";
    public static final String EXTRA_DISABLE_CAPTURE = "EXTRA_DISABLE_CAPTURE";
    public static final String EXTRA_EXCLUDE_VIDEOS = "EXTRA_EXCLUDE_VIDEOS";
    public static final String EXTRA_EXCLUDE_PICTURES = "EXTRA_EXCLUDE_PICTURES";
    public static final String EXTRA_DISABLE_ALBUMS = "EXTRA_DISABLE_ALBUMS";
    public static final String EXTRA_DISABLE_GROUPS = "EXTRA_DISABLE_GROUPS";
    public static final String EXTRA_DISABLE_SKIP = "EXTRA_DISABLE_SKIP";
    public static final String EXTRA_DISABLE_CLEAR = "EXTRA_DISABLE_CLEAR";
    public static final String EXTRA_UPLOAD_TITLE = "EXTRA_UPLOAD_TITLE";
    public static final String EXTRA_SELECTED_ALBUM = "EXTRA_SELECTED_ALBUM";
    public static final String EXTRA_SELECTED_GROUP = "EXTRA_SELECTED_GROUP";
    public static final String EXTRA_SELECTED_CHAT = "EXTRA_SELECTED_CHAT";
    public static final String EXTRA_SELECTED_CHAT_USER = "EXTRA_SELECTED_CHAT_USER";
    public static final String EXTRA_START_WITH_DETAILS_VIEW = "EXTRA_START_WITH_DETAILS_VIEW";

    /**
     * Every flag starts false; the builder methods can only turn a flag on, and the void setters
     * further down are the way to turn one off again.
     */
    private boolean excludeVideos;
    private boolean excludePictures;
    private boolean disableCapture;
    private boolean disableAlbumsTab;
    private boolean disableGroups;
    private boolean disableSkip;
    private boolean disableClear;
    /**
     * Zero means no title was chosen; putExtras leaves the title extra out unless this is above
     * zero.
     */
    private int titleResourceId;
    private boolean singleSelection;
    /**
     * The four targets stay null unless a builder, setter or fromExtras assigns them; putExtras
     * sends only the non-null ones.
     */
    private Post album;
    private UserGroup userGroup;
    private Chat chat;
    private User chatUser;
    private String successEvent;
    private String failureEvent;
    private boolean startWithDetailsView;

    /**
     * Neither list is written by putExtras or read by fromExtras, so a receiver that rebuilds the
     * configuration from an Intent starts with both null.
     */
    private List<MediaFile> selected;
    private List<MediaFile> backup;

    public String getFailureEvent() {
        return failureEvent;
    }

    public boolean isExcludeVideos() {
        return excludeVideos;
    }

    public boolean isExcludePictures() {
        return excludePictures;
    }

    public boolean isDisableCapture() {
        return disableCapture;
    }

    public boolean isDisableGroups() {
        return disableGroups;
    }

    public boolean isDisableAlbumsTab() {
        return disableAlbumsTab;
    }

    public Post getAlbum() {
        return album;
    }

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public Chat getChat() {
        return chat;
    }

    public User getChatUser() {
        return chatUser;
    }

    public boolean isSingleSelection() {
        return singleSelection;
    }

    public String getSuccessEvent() {
        return successEvent;
    }

    public boolean isDisableSkip() {
        return disableSkip;
    }

    public int getTitleResourceId() {
        return titleResourceId;
    }

    public boolean isStartWithDetailsView() {
        return startWithDetailsView;
    }

    /**
     * Starts a configuration with every flag false, title 0 and all targets and event names null.
     */
    public static UploadConfiguration create() {
        return new UploadConfiguration();
    }

    /**
     * Each builder method sets one field on this same instance and returns it so calls can be
     * chained; no copy is made.
     */
    public UploadConfiguration excludeVideos() {
        excludeVideos = true;
        return this;
    }

    public UploadConfiguration excludePictures() {
        excludePictures = true;
        return this;
    }

    public UploadConfiguration disableCapture() {
        disableCapture = true;
        return this;
    }

    public UploadConfiguration disableAlbumsTab() {
        disableAlbumsTab = true;
        return this;
    }

    public UploadConfiguration disableGroups() {
        disableGroups = true;
        return this;
    }

    public UploadConfiguration disableSkip() {
        disableSkip = true;
        return this;
    }

    public UploadConfiguration disableClear() {
        disableClear = true;
        return this;
    }

    /**
     * Replaces any album set earlier; passing null clears it.
     */
    public UploadConfiguration forAlbumPost(Post album) {
        this.album = album;
        return this;
    }

    public UploadConfiguration forGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
        return this;
    }

    public UploadConfiguration forChat(Chat chat) {
        this.chat = chat;
        return this;
    }

    public UploadConfiguration withChatUser(User chatUser) {
        this.chatUser = chatUser;
        return this;
    }

    public UploadConfiguration singleSelection() {
        singleSelection = true;
        return this;
    }

    public UploadConfiguration successEvent(String successEvent) {
        this.successEvent = successEvent;
        return this;
    }

    public UploadConfiguration failureEvent(String failureEvent) {
        this.failureEvent = failureEvent;
        return this;
    }

    /**
     * Takes a string resource id; fromExtras also passes the received id through here.
     */
    public UploadConfiguration withTitle(int titleResourceId) {
        this.titleResourceId = titleResourceId;
        return this;
    }

    /**
     * Only flag that defaultConfiguration sets.
     */
    public UploadConfiguration startWithDetailsView() {
        this.startWithDetailsView = true;
        return this;
    }

    /**
     * The album is a new Post that carries only its type and subtype, stored as the enum constant
     * names. The preset allows a single picture, no videos, no skip or clear, and turns groups and
     * the albums tab off.
     */
    public static UploadConfiguration forProfile() {
        Post album = new Post();
        album.setType(PostType.ALBUM.name());
        album.setSubType(PostSubType.PROFILE_ALBUM.name());
        return UploadConfiguration.create()
                .excludeVideos()
                .disableSkip()
                .disableClear()
                .disableGroups()
                .disableAlbumsTab()
                .singleSelection()
                .withTitle(R.string.upload_profile_picture)
                .forAlbumPost(album);
    }

    /**
     * Same options as forProfile; only the album subtype and the title resource differ.
     */
    public static UploadConfiguration forCover() {
        Post album = new Post();
        album.setType(PostType.ALBUM.name());
        album.setSubType(PostSubType.COVER_ALBUM.name());
        return UploadConfiguration.create()
                .excludeVideos()
                .disableSkip()
                .disableClear()
                .disableGroups()
                .disableAlbumsTab()
                .singleSelection()
                .withTitle(R.string.upload_cover_picture)
                .forAlbumPost(album);
    }

    /**
     * Same options as forProfile plus the group, with the title chosen by isEventUserGroup. The
     * group must not be null, because isEventUserGroup reads its type.
     */
    public static UploadConfiguration forGroupProfile(UserGroup group) {
        Post album = new Post();
        album.setType(PostType.ALBUM.name());
        album.setSubType(PostSubType.PROFILE_ALBUM.name());
        return UploadConfiguration.create()
                .excludeVideos()
                .disableSkip()
                .disableClear()
                .disableGroups()
                .disableAlbumsTab()
                .singleSelection()
                .withTitle(isEventUserGroup(group) ? R.string.upload_event_profile_picture : R.string.upload_group_profile_picture)
                .forAlbumPost(album)
                .forGroup(group);
    }

    /**
     * Same options as forGroupProfile with a cover album subtype. The builder calls are in a
     * different order, which has no effect because each one sets an independent field.
     */
    public static UploadConfiguration forGroupCover(UserGroup group) {
        Post album = new Post();
        album.setType(PostType.ALBUM.name());
        album.setSubType(PostSubType.COVER_ALBUM.name());
        return UploadConfiguration.create()
                .excludeVideos()
                .disableGroups()
                .disableAlbumsTab()
                .disableSkip()
                .disableClear()
                .singleSelection()
                .withTitle(isEventUserGroup(group) ? R.string.upload_event_cover_picture : R.string.upload_group_cover_picture)
                .forAlbumPost(album)
                .forGroup(group);
    }

    /**
     * Only the albums tab is turned off, so pictures and videos are both allowed and several items
     * can be selected. The group decides between the event title and the group title.
     */
    public static UploadConfiguration forUserGroup(UserGroup group) {
        return UploadConfiguration.create()
                .disableAlbumsTab()
                .withTitle(isEventUserGroup(group) ? R.string.upload_event_title : R.string.upload_group_title)
                .forGroup(group);
    }

    /**
     * forChatGroup and forChatUser set the same options; one targets a chat and the other a chat
     * user.
     */
    public static UploadConfiguration forChatGroup(Chat chat) {
        return UploadConfiguration.create()
                .disableAlbumsTab()
                .singleSelection()
                .disableSkip()
                .withTitle(R.string.upload_chat_title)
                .forChat(chat);
    }

    public static UploadConfiguration forChatUser(User user) {
        return UploadConfiguration.create()
                .disableAlbumsTab()
                .singleSelection()
                .disableSkip()
                .withTitle(R.string.upload_chat_title)
                .withChatUser(user);
    }

    /**
     * Several pictures can be chosen but no videos, skip is off and clear stays allowed; no group
     * is attached.
     */
    public static UploadConfiguration forAlbum(Post album) {
        return UploadConfiguration.create()
                .excludeVideos()
                .disableGroups()
                .disableAlbumsTab()
                .disableSkip()
                .withTitle(R.string.upload_album_title)
                .forAlbumPost(album);
    }

    /**
     * Same options as forAlbum plus the group, whose type picks the event or group title.
     */
    public static UploadConfiguration forGroupAlbum(UserGroup group, Post album) {
        return UploadConfiguration.create()
                .excludeVideos()
                .disableGroups()
                .disableAlbumsTab()
                .disableSkip()
                .withTitle(isEventUserGroup(group) ? R.string.upload_event_title : R.string.upload_group_title)
                .forGroup(group)
                .forAlbumPost(album);
    }

    /**
     * A group with a null type counts as not an event; a null group throws NullPointerException.
     */
    private static boolean isEventUserGroup(UserGroup group) {
        return (group.getType() != null && group.getType() == UserGroupType.EVENT);
    }

    /**
     * Every option other than startWithDetailsView keeps its default.
     */
    public static UploadConfiguration defaultConfiguration() {
        return UploadConfiguration.create().startWithDetailsView();
    }

    /**
     * Writes only options that differ from their defaults, so the receiver sees an absent key as
     * the default. Example: forChatUser(user) with a non-null user writes five extras: disable
     * albums, single selection, disable skip, the title id and the chat user.
     */
    public void putExtras(Intent intent) {
        if (excludeVideos) {
            intent.putExtra(EXTRA_EXCLUDE_VIDEOS, true);
        }
        if (excludePictures) {
            intent.putExtra(EXTRA_EXCLUDE_PICTURES, true);
        }
        if (disableAlbumsTab) {
            intent.putExtra(EXTRA_DISABLE_ALBUMS, true);
        }
        if (disableGroups) {
            intent.putExtra(EXTRA_DISABLE_GROUPS, true);
        }
        if (disableCapture) {
            intent.putExtra(EXTRA_DISABLE_CAPTURE, true);
        }
        if (disableSkip) {
            intent.putExtra(EXTRA_DISABLE_SKIP, true);
        }
        if (disableClear) {
            intent.putExtra(EXTRA_DISABLE_CLEAR, true);
        }
        // The unset value 0 is skipped; any positive id is sent.
        if (titleResourceId > 0) {
            intent.putExtra(EXTRA_UPLOAD_TITLE, titleResourceId);
        }
        if (singleSelection) {
            intent.putExtra(EXTRA_SINGLE_SELECTION, true);
        }
        if (album != null) {
            // These objects go in through the Serializable extra path, which fromExtras reads back
            // with getSerializableExtra and a cast.
            intent.putExtra(EXTRA_SELECTED_ALBUM, album);
        }
        if (userGroup != null) {
            intent.putExtra(EXTRA_SELECTED_GROUP, userGroup);
        }
        if (chat != null) {
            intent.putExtra(EXTRA_SELECTED_CHAT, chat);
        }
        if (chatUser != null) {
            intent.putExtra(EXTRA_SELECTED_CHAT_USER, chatUser);
        }
        // An empty event name is treated like null and not sent.
        if (successEvent != null && !successEvent.isEmpty()) {
            intent.putExtra(EXTRA_SUCCESS_CALLBACK_EVENT, successEvent);
        }
        if (failureEvent != null && !failureEvent.isEmpty()) {
            intent.putExtra(EXTRA_ERROR_CALLBACK_EVENT, failureEvent);
        }
        if (startWithDetailsView) {
            intent.putExtra(EXTRA_START_WITH_DETAILS_VIEW, true);
        }
    }

    /**
     * Each option is applied only when its key is present; a flag key stored with the value false
     * still turns that flag on.
     */
    public static UploadConfiguration fromExtras(Intent intent) {
        UploadConfiguration config = UploadConfiguration.create();
        if (intent.hasExtra(EXTRA_EXCLUDE_VIDEOS)) {
            config = config.excludeVideos();
        }
        if (intent.hasExtra(EXTRA_EXCLUDE_PICTURES)) {
            config = config.excludePictures();
        }
        if (intent.hasExtra(EXTRA_DISABLE_ALBUMS)) {
            config = config.disableAlbumsTab();
        }
        if (intent.hasExtra(EXTRA_DISABLE_GROUPS)) {
            config = config.disableGroups();
        }
        if (intent.hasExtra(EXTRA_DISABLE_CAPTURE)) {
            config = config.disableCapture();
        }
        if (intent.hasExtra(EXTRA_DISABLE_SKIP)) {
            config = config.disableSkip();
        }
        if (intent.hasExtra(EXTRA_DISABLE_CLEAR)) {
            config = config.disableClear();
        }
        if (intent.hasExtra(EXTRA_UPLOAD_TITLE)) {
            // hasExtra has already confirmed the key, so the upload_title fallback is used only
            // when the stored value is not an int.
            config = config.withTitle(intent.getIntExtra(EXTRA_UPLOAD_TITLE, R.string.upload_title));
        }
        if (intent.hasExtra(EXTRA_SINGLE_SELECTION)) {
            config = config.singleSelection();
        }
        if (intent.hasExtra(EXTRA_SELECTED_ALBUM)) {
            // Each cast throws ClassCastException if a different type is stored under that key.
            config = config.forAlbumPost((Post) intent.getSerializableExtra(EXTRA_SELECTED_ALBUM));
        }
        if (intent.hasExtra(EXTRA_SELECTED_GROUP)) {
            config = config.forGroup((UserGroup) intent.getSerializableExtra(EXTRA_SELECTED_GROUP));
        }
        if (intent.hasExtra(EXTRA_SELECTED_CHAT)) {
            config = config.forChat((Chat) intent.getSerializableExtra(EXTRA_SELECTED_CHAT));
        }
        if (intent.hasExtra(EXTRA_SELECTED_CHAT_USER)) {
            config = config.withChatUser((User) intent.getSerializableExtra(EXTRA_SELECTED_CHAT_USER));
        }
        if (intent.hasExtra(EXTRA_SUCCESS_CALLBACK_EVENT)) {
            // getStringExtra returns null when the stored value is not a String, which leaves the
            // event name null.
            config = config.successEvent(intent.getStringExtra(EXTRA_SUCCESS_CALLBACK_EVENT));
        }
        if (intent.hasExtra(EXTRA_ERROR_CALLBACK_EVENT)) {
            config = config.failureEvent(intent.getStringExtra(EXTRA_ERROR_CALLBACK_EVENT));
        }
        if (intent.hasExtra(EXTRA_START_WITH_DETAILS_VIEW)) {
            config = config.startWithDetailsView();
        }
        return config;
    }

    /**
     * Unlike the builder methods, these setters can set a flag back to false and return nothing,
     * so they cannot be chained.
     */
    public void setExcludeVideos(boolean excludeVideos) {
        this.excludeVideos = excludeVideos;
    }

    public void setExcludePictures(boolean excludePictures) {
        this.excludePictures = excludePictures;
    }

    public void setDisableCapture(boolean disableCapture) {
        this.disableCapture = disableCapture;
    }

    public void setDisableSkip(boolean disableSkip) {
        this.disableSkip = disableSkip;
    }

    public void setDisableGroups(boolean disableGroups) {
        this.disableGroups = disableGroups;
    }

    public void setDisableAlbumsTab(boolean disableAlbumsTab) {
        this.disableAlbumsTab = disableAlbumsTab;
    }

    public void setAlbum(Post album) {
        this.album = album;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }

    public void setSingleSelection(boolean singleSelection) {
        this.singleSelection = singleSelection;
    }

    public void setSuccessEvent(String successEvent) {
        this.successEvent = successEvent;
    }

    public void setFailureEvent(String failureEvent) {
        this.failureEvent = failureEvent;
    }

    public void setTitleResourceId(int titleResourceId) {
        this.titleResourceId = titleResourceId;
    }

    public void setStartWithDetailsView(boolean startWithDetailsView) {
        this.startWithDetailsView = startWithDetailsView;
    }

    /**
     * Returns the stored list reference itself; changes made through it affect this configuration.
     */
    public List<MediaFile> getSelected() {
        return selected;
    }

    public void setSelected(List<MediaFile> selected) {
        this.selected = selected;
    }

    public List<MediaFile> getBackup() {
        return backup;
    }

    public void setBackup(List<MediaFile> backup) {
        this.backup = backup;
    }

    public boolean isDisableClear() {
        return disableClear;
    }

    public void setDisableClear(boolean disableClear) {
        this.disableClear = disableClear;
    }
}
