/*
 * Parses the content id, author and creation time of a content push on top of the friend id read
 * by FriendPushMessage; these three fields are fixed once the message is built.
 */
package com.elbefen.familyapp.data.model.push;

import com.elbefen.common.enums.UserAppPushNotificationExtraKeys;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class ContentPushMessage extends FriendPushMessage {

    private final long contentId;
    private final String author;
    private final Date created;

    /**
     * Throws NumberFormatException when the content id is missing or not numeric.
     */
    public ContentPushMessage(final Map<String, String> pushBundle) {
        super(pushBundle);

        // parse all incoming push message data
        this.contentId = Long.valueOf(pushBundle.get(UserAppPushNotificationExtraKeys.CONTENT_ID.value()));
        this.author = pushBundle.get(UserAppPushNotificationExtraKeys.AUTHOR.value());

        final String createValue = pushBundle.get(UserAppPushNotificationExtraKeys.CREATED.value());
        // Without a creation value the message is stamped with the current device time; a present
        // value goes through Date's string parser, which throws IllegalArgumentException on text
        // it cannot read.
        if (createValue != null) {
            this.created = new Date(createValue);
        } else {
            this.created = Calendar.getInstance().getTime();
        }
    }

    public Date getCreated() {
        return created;
    }

    public long getContentId() {
        return contentId;
    }

    public String getAuthor() {
        return author;
    }

    @Override
    public String toString() {
        return "ContentPushMessage{" +
                "created=" + created +
                ", contentId=" + contentId +
                ", author='" + author + '\'' +
                '}';
    }
}
