package com.elbefen.familyapp.data.enums;

/**
 * Finer-grained targets for event, missed call, group and post actions, with NONE meaning no
 * specific target.
 */
public enum ContentSubSelection {
    NONE, NEW_EVENT, NEW_EVENT_REPLY, EVENT_REMINDER, EVENT_UPDATE, EVENT_DELETE,
    CALL_MISSED,
    GROUP_INVITATION_RECEIVED, GROUP_JOIN_REQUEST, GROUP_JOINED, GROUP_POST,
    POST_LIKE, POST_COMMENT;
}
