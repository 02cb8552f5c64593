/*
 * Shared REST path prefixes, each built by string concatenation so they stay compile-time
 * constants. FALLBACK_PICTURE_REST ends in a slash so a name can be appended.
 */
package com.elbefen.familyapp.data.api.services;

public interface NetConst {

    String REST = "/rest";
    String PUBLIC_REST = "/publicrest";
    String STORAGE_REST = REST + "/user/storage";
    String VIDEO_REST = REST + "/post/video";
    String PICTURE_REST = REST + "/post/picture";
    String FALLBACK_PICTURE_REST = PICTURE_REST + "/raw/";
    String POST_REST = REST + "/post";
    String CHAT_POST_REST = REST + "/chat/post";
}
