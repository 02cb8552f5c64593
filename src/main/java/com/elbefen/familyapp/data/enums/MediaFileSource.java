package com.elbefen.familyapp.data.enums;

/**
 * Two sources a media file can come from: content resolver or media scan.
 */
public enum MediaFileSource {
    CONTENT_RESOLVER, MEDIA_SCAN
}
