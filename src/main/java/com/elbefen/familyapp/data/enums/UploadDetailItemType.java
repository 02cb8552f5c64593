package com.elbefen.familyapp.data.enums;

/**
 * Kinds of rows in an upload detail list, from FILES through CHAT.
 */
public enum UploadDetailItemType {
    FILES, CAPTION, TABS, ALBUM, GROUP, NEW_ALBUM, LOADING, GROUP_ALBUM, CHAT;
}
