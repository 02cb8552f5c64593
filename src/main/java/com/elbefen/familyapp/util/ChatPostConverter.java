/*
 * Turns chat posts into display items for one conversation, converting each post through the
 * single-post overload and then deciding which incoming items show the sender's picture. The list
 * overload walks the posts in the given order and holds on to the previous item, so it can flag
 * that item once the next one is known. The result has one item per post, in the same order, and
 * an empty input gives an empty list.
 */
package com.elbefen.familyapp.util;

import com.elbefen.common.enums.ChatPostType;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.familyapp.data.model.MessageItemData;

import java.util.ArrayList;
import java.util.List;

public class ChatPostConverter {

    public static List<MessageItemData> convertToMessageItemData(Long friendUserId, List<ChatPost> chatPostList) {
        List<MessageItemData> messageItemList = new ArrayList<>();
        MessageItemData previousItem = null;
        // Example: incoming A, incoming B, outgoing C, incoming D puts a picture on B (an outgoing
        // item follows it) and on D (it is last), but not on A. This loop only ever sets the flag
        // to true and never clears it.
        for(ChatPost post : chatPostList) {
            MessageItemData newItem = convertToMessageItemData(friendUserId,post);
            messageItemList.add(newItem);
            if(previousItem != null) {
                boolean setDisplayUserPic = false;
                if(previousItem.getIncoming()) {
                    if(!newItem.getIncoming() || newItem.getType() != MessageItemData.TYPE_MESSAGE) {
                        setDisplayUserPic = true;
                    }
                }
                if(setDisplayUserPic) {
                    previousItem.setDisplayUserPic(true);
                }
            }
            previousItem = newItem;
        }
        if(previousItem != null && previousItem.getIncoming()) {
            previousItem.setDisplayUserPic(true);
        }
        return messageItemList;
    }

    /**
     * Any post type other than CALL maps to TYPE_MESSAGE. A null duration becomes 0; the incoming
     * flag is true when the post's user id equals friendUserId. A post without a chat is a
     * pending message whose sending failed (MessageController.findFailedMessages).
     */
    public static MessageItemData convertToMessageItemData(Long friendUserId, ChatPost post) {
        int type = MessageItemData.TYPE_MESSAGE;
        // Calling equals on the enum name means a null post type falls through to TYPE_MESSAGE
        // instead of throwing.
        if(ChatPostType.CALL.name().equals(post.getPostType())) {
            type = MessageItemData.TYPE_CALL;
        }
        MessageItemData item = new MessageItemData(post.getId(), post.getCreated(),
                post.getUser().getId().equals(friendUserId), post.getUuid(), post.getFileUrl(), post.getContent(),
                post.getDuration() != null ? post.getDuration().intValue() : 0, type, post.getChat() == null);

        return item;
    }
}
