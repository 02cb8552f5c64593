/*
 * Defines the kinds of push message and maps a Command plus a target-side flag to one of them.
 * getByCommand holds the only logic. For commands that have separate GDD and RID variants, it
 * picks one by isToGdd. For the others, it returns one shared constant whatever the flag. For any
 * command it does not list, it returns null, so callers must handle a null result.
 */
package com.elbefen.common.model.push;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.communication.Command;

@Secret
public enum PushType {
    PAIRING_DELETED_FOR_GDD,
    PAIRING_DELETED_FOR_RID,
    /**
     * This and PATIENT_CHANGED_RID are marked deprecated. getByCommand never returns either of
     * them, because UPDATE_DATA maps to the USER_CHANGED pair instead.
     */
    @Deprecated
    PATIENT_CHANGED_GDD,
    @Deprecated
    PATIENT_CHANGED_RID,
    HOME_CHANGED_GDD,
    HOME_CHANGED_RID,
    APK_UPDATES_READY,
    APK_UPDATES_FOR_RID_READY,
    LOG_REQUEST_RID,
    LOG_REQUEST_GDD,
    DEMENTIA_SCHEDULE_UPDATE,
    STORAGE_INFO_REQUEST,
    /**
     * getByCommand never yields this constant, and it never yields USER_GROUP_NEW_POST,
     * POST_LIKE_ADDED, POST_LIKE_REMOVED or USER_GROUP_LEFT either.
     */
    PRINT_CONNECTIONS,
    WIDGET_NOTIFICATION_SYNC,
    VERSION_INFORMATION_REQUEST_GDD,
    VERSION_INFORMATION_REQUEST_RID,
    GLOBAL_NOTIFICATION_ACTION,
    FORCE_UPDATE_GDD,
    FORCE_UPDATE_RID,
    ROM_UPDATE_READY,
    SHELL_SCRIPT_UPDATE_GDD,
    SHELL_SCRIPT_UPDATE_RID,
    SEND_SUPPORT_MESSAGE,
    NEW_FRIEND_REQUEST,
    FRIEND_REQUEST_ACCEPTED,
    USER_CHANGED_GDD,
    USER_CHANGED_RID,
    NEW_USER_GROUP_INVITATION,
    CANCEL_USER_GROUP_INVITATION,
	NEW_USER_GROUP_JOIN_REQUEST,
	USER_GROUP_JOIN_REQUEST_ACCEPTED,
    USER_GROUP_NEW_POST,
    POST_LIKE_ADDED,
    POST_LIKE_REMOVED,
    USER_GROUP_LEFT;
    
    
    /**
     * Switching on a null command throws NullPointerException before any case is tried. Example:
     * (UPDATE_DATA, true) gives USER_CHANGED_GDD and (UPDATE_DATA, false) gives USER_CHANGED_RID,
     * while ROM_UPDATE gives ROM_UPDATE_READY for either flag.
     */
    public static PushType getByCommand(Command command, boolean isToGdd) {
    	switch (command) {
			case LOG_REQUEST:
				return isToGdd ? LOG_REQUEST_GDD : LOG_REQUEST_RID;
			case UPDATE_DATA:
                return isToGdd ? USER_CHANGED_GDD : USER_CHANGED_RID;
			case UPDATE_HOME:
				return isToGdd ? HOME_CHANGED_GDD : HOME_CHANGED_RID;
			// The GDD side keeps the plain APK_UPDATES_READY constant, and only the RID side gets
			// the _FOR_RID_ variant.
			case APK_UPDATES_READY:
				return isToGdd ? APK_UPDATES_READY : APK_UPDATES_FOR_RID_READY;
			case DEMENTIA_SCHEDULE_UPDATE:
				return DEMENTIA_SCHEDULE_UPDATE;
			case STORAGE_INFO_REQUEST:
				return STORAGE_INFO_REQUEST;
			case PAIRING_DELETED:
				return isToGdd ? PAIRING_DELETED_FOR_GDD : PAIRING_DELETED_FOR_RID;
			case WIDGET_NOTIFICATION_SYNC:
				return WIDGET_NOTIFICATION_SYNC;
            case VERSION_INFORMATION_REQUEST:
                return isToGdd ? VERSION_INFORMATION_REQUEST_GDD : VERSION_INFORMATION_REQUEST_RID;
            case GLOBAL_NOTIFICATION_ACTION:
                return GLOBAL_NOTIFICATION_ACTION;
            case FORCE_UPDATE:
                return isToGdd ? FORCE_UPDATE_GDD : FORCE_UPDATE_RID;
            case ROM_UPDATE:
                return ROM_UPDATE_READY;
            case SHELL_SCRIPT_UPDATE:
                return isToGdd ? SHELL_SCRIPT_UPDATE_GDD : SHELL_SCRIPT_UPDATE_RID;
            case SUPPORT_NOTIFICATION:
                return SEND_SUPPORT_MESSAGE;
			case NEW_FRIEND_REQUEST:
				return NEW_FRIEND_REQUEST;
			case FRIEND_REQUEST_ACCEPTED:
				return FRIEND_REQUEST_ACCEPTED;
			case NEW_USER_GROUP_INVITATION:
				return NEW_USER_GROUP_INVITATION;
			case CANCEL_USER_GROUP_INVITATION:
				return CANCEL_USER_GROUP_INVITATION;
			case NEW_USER_GROUP_JOIN_REQUEST:
				return NEW_USER_GROUP_JOIN_REQUEST;
			case USER_GROUP_JOIN_REQUEST_ACCEPTED:
				return USER_GROUP_JOIN_REQUEST_ACCEPTED;
			// Any Command constant not listed above yields null instead of an exception.
			default:
				return null;
		}
	}
}
