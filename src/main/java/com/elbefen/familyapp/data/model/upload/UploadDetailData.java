/*
 * Holds the state of one upload-details screen: the media files and caption being posted, the
 * selected tab, the album, group and event lists with their loaded flags, and the item picked in
 * each. Groups and events share one set of accessors. The getters without a flag read the event
 * fields when selectedTab equals EVENTS_TAB and the group fields otherwise. The setters take a
 * boolean that picks the event field when true. A caller must therefore set selectedTab before
 * reading through those getters, or it gets the other tab's data.
 */
package com.elbefen.familyapp.data.model.upload;

import android.support.annotation.NonNull;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.familyapp.data.model.MediaFile;

import java.util.List;

public class UploadDetailData extends BaseEntity {

    /**
     * Tab indexes stored in selectedTab; only EVENTS_TAB changes where the shared accessors read,
     * so ALBUMS_TAB and GROUPS_TAB both read the group fields.
     */
    public static final int ALBUMS_TAB = 0;
    public static final int GROUPS_TAB = 1;
    public static final int EVENTS_TAB = 2;
    private String caption;
    private List<MediaFile> files;
    private int selectedTab;
    private List<UploadDetailItem> albums;
    private List<UploadDetailItem> groups;
    private List<UploadDetailItem> groupAlbums;
    private List<UploadDetailItem> events;
    private List<UploadDetailItem> eventAlbums;
    private boolean groupsLoaded;
    private boolean eventsLoaded;
    private boolean groupAlbumsLoaded;
    private boolean eventAlbumsLoaded;
    private boolean albumsLoaded;
    private UploadDetailItem selectedAlbum;
    private UploadDetailItem selectedGroup;
    private UploadDetailItem selectedEvent;
    private UploadDetailItem selectedChat;
    private UploadDetailItem selectedChatUser;
    private UploadDetailItem selectedGroupAlbum;
    private UploadDetailItem selectedEventAlbum;
    private UploadConfiguration configuration;
    private String currentCaptureFilePath;
    private PostType returnFromMediaCaptureType;

    /**
     * Drops every album list and album selection and sets all five loaded flags to false, so each
     * is...Loaded method then reports false; the groups and events lists and the selected group,
     * event, chat and chat user are kept.
     */
    public void clearAlbums() {
        this.albums = null;
        this.groupAlbums = null;
        this.eventAlbums = null;
        this.selectedAlbum = null;
        this.selectedGroupAlbum = null;
        this.selectedEventAlbum = null;
        this.albumsLoaded = false;
        this.groupsLoaded = false;
        this.eventsLoaded = false;
        this.groupAlbumsLoaded = false;
        this.eventAlbumsLoaded = false;
    }

    /**
     * Reads eventAlbumsLoaded on the events tab and groupAlbumsLoaded on any other tab, while
     * setGroupAlbumsLoaded picks the same field by its flag instead of by the tab.
     */
    public boolean isGroupAlbumsLoaded() {
        if (selectedTab == EVENTS_TAB) {
            return eventAlbumsLoaded;
        } else {
            return groupAlbumsLoaded;
        }
    }

    public void setGroupAlbumsLoaded(boolean groupAlbumsLoaded, boolean event) {
        if (event) {
            this.eventAlbumsLoaded = groupAlbumsLoaded;
        } else {
            this.groupAlbumsLoaded = groupAlbumsLoaded;
        }
    }

    public List<MediaFile> getFiles() {
        return files;
    }

    public void setFiles(List<MediaFile> files) {
        this.files = files;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public List<UploadDetailItem> getAlbums() {
        return albums;
    }

    public void setAlbums(List<UploadDetailItem> albums) {
        this.albums = albums;
    }

    /**
     * Returns events when selectedTab is EVENTS_TAB, else groups; a list stored with
     * setGroups(list, true) is returned here only while the events tab is selected.
     */
    public List<UploadDetailItem> getGroups() {
        if (selectedTab == EVENTS_TAB) {
            return events;
        } else {
            return groups;
        }
    }

    public void setGroups(List<UploadDetailItem> groups, boolean setEvents) {
        if (setEvents) {
            this.events = groups;
        } else {
            this.groups = groups;
        }
    }

    public List<UploadDetailItem> getGroupAlbums() {
        if (selectedTab == EVENTS_TAB) {
            return eventAlbums;
        } else {
            return groupAlbums;
        }
    }

    /**
     * A true flag stores into eventAlbums, the list getGroupAlbums returns on the events tab;
     * false stores into groupAlbums.
     */
    public void setGroupAlbums(List<UploadDetailItem> groupAlbums, boolean albums) {
        if (albums) {
            this.eventAlbums = groupAlbums;
        } else {
            this.groupAlbums = groupAlbums;
        }
    }

    public boolean isAlbumsLoaded() {
        return albumsLoaded;
    }

    public void setAlbumsLoaded(boolean albumsLoaded) {
        this.albumsLoaded = albumsLoaded;
    }

    public boolean isGroupsLoaded() {
        if (selectedTab == EVENTS_TAB) {
            return eventsLoaded;
        } else {
            return groupsLoaded;
        }
    }

    public void setGroupsLoaded(boolean groupsLoaded, boolean events) {
        if (events) {
            this.eventsLoaded = groupsLoaded;
        } else {
            this.groupsLoaded = groupsLoaded;
        }
    }

    public UploadDetailItem getSelectedAlbum() {
        return selectedAlbum;
    }

    public void setSelectedAlbum(UploadDetailItem selectedAlbum) {
        this.selectedAlbum = selectedAlbum;
    }

    public UploadDetailItem getSelectedGroup() {
        if (selectedTab == EVENTS_TAB) {
            return this.selectedEvent;
        } else {
            return this.selectedGroup;
        }
    }

    /**
     * Unlike the overload without arguments, the caller chooses event or group directly, so the
     * result does not depend on the current tab.
     */
    public UploadDetailItem getSelectedGroup(boolean event) {
        if (event) {
            return this.selectedEvent;
        } else {
            return this.selectedGroup;
        }
    }

    public void setSelectedGroup(UploadDetailItem selectedGroup, boolean event) {
        if (event) {
            this.selectedEvent = selectedGroup;
        } else {
            this.selectedGroup = selectedGroup;
        }
    }

    public UploadDetailItem getSelectedGroupAlbum(boolean event) {
        if (event) {
            return selectedEventAlbum;
        } else {
            return selectedGroupAlbum;
        }
    }

    public void setSelectedGroupAlbum(UploadDetailItem selectedGroupAlbum, boolean event) {
        if (event) {
            this.selectedEventAlbum = selectedGroupAlbum;
        } else {
            this.selectedGroupAlbum = selectedGroupAlbum;
        }
    }

    /**
     * createDefault in UploadDetailItem reads this value without a null check, so it must be set
     * before that call.
     */
    @NonNull
    public UploadConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(UploadConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * True only when the list is non-null, non-empty and every file's type equals
     * PostType.PICTURE; a null or empty list gives false, and the loop returns at the first file
     * of any other type. For example, three pictures give true, while two pictures plus one file
     * of another type give false.
     */
    public boolean isPicsOnly() {
        if (getFiles() != null && !getFiles().isEmpty()) {
            for (MediaFile file : getFiles()) {
                if (!PostType.PICTURE.equals(file.getType())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public String getCurrentCaptureFilePath() {
        return currentCaptureFilePath;
    }

    public void setCurrentCaptureFilePath(String currentCaptureFile) {
        this.currentCaptureFilePath = currentCaptureFile;
    }

    /**
     * Stored and returned unchanged; nothing in this class reads it or currentCaptureFilePath.
     */
    public PostType getReturnFromMediaCaptureType() {
        return returnFromMediaCaptureType;
    }

    public void setReturnFromMediaCaptureType(PostType returnFromMediaCaptureType) {
        this.returnFromMediaCaptureType = returnFromMediaCaptureType;
    }

    public UploadDetailItem getSelectedChat() {
        return selectedChat;
    }

    public void setSelectedChat(UploadDetailItem selectedChat) {
        this.selectedChat = selectedChat;
    }

    public UploadDetailItem getSelectedChatUser() {
        return selectedChatUser;
    }

    public void setSelectedChatUser(UploadDetailItem selectedChatUser) {
        this.selectedChatUser = selectedChatUser;
    }
}
