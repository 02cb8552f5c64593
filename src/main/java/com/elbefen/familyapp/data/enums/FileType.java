/*
 * Media kinds, each with a MIME type and a content section. Every type yields FEED: VIDEO and
 * PICTURE name it directly, and AUDIO gets the default section, which is FEED.
 */
package com.elbefen.familyapp.data.enums;

public enum FileType {
    VIDEO, PICTURE, AUDIO;

    public static String getMimeType(FileType fileType) {
        // A null fileType throws NullPointerException at this switch.
        switch (fileType) {
            case VIDEO: return "video/mp4";
            case AUDIO: return "audio/wav";
            // PICTURE is handled by default
            default:    return "image/jpeg";
        }
    }

    public ContentSelection getContentSelectionForType() {
        switch (this) {
            case VIDEO:
            case PICTURE:
                return ContentSelection.FEED;
            default:
                return ContentSelection.getDefault();
        }
    }
}
