/*
 * The replacement server's in-memory data beyond its people (FamilyServer.users): each collection
 * keyed by id, ids handed out by one counter. The route classes read and change it;
 * FamilyServer handles one request at a time, so no locks are needed.
 */
package familyserver;

import com.elbefen.common.model.FamilyInvitation;
import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.UserAppDevice;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.common.model.chat.Chat;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.common.model.post.Post;
import com.elbefen.common.model.post.PostLike;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    private long lastId = 1000;

    /** Posts of every kind (status, picture, video, album, news, comment), by id. */
    public final Map<Long, Post> posts = new LinkedHashMap<>();
    public final Map<Long, PostLike> likes = new LinkedHashMap<>();
    /** Friendships, each kept in both directions: user id -> friend ids. */
    public final Map<Long, Set<Long>> friends = new HashMap<>();
    public final Map<Long, FriendRequest> friendRequests = new LinkedHashMap<>();
    /** Invitations by e-mail as the app sent them, in order: inviting user id -> invitations. */
    public final Map<Long, List<FamilyInvitation>> invitations = new HashMap<>();
    public final Map<Long, Chat> chats = new LinkedHashMap<>();
    public final Map<Long, ChatPost> chatPosts = new LinkedHashMap<>();
    /** Who is in each chat: chat id -> user ids (the two people of a private chat). */
    public final Map<Long, Set<Long>> chatMembers = new HashMap<>();
    /** Read markers: chat id -> user id -> the id of the last post that user has seen. */
    public final Map<Long, Map<Long, Long>> chatLastSeen = new HashMap<>();
    public final Map<Long, UserGroup> groups = new LinkedHashMap<>();
    public final Map<Long, UserGroupMember> groupMembers = new LinkedHashMap<>();
    /** Uploaded file contents by the path the server serves them under. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Password recovery mails the server sent, by the address they went to, in order. */
    public final List<String> recoveryMails = new ArrayList<>();
    /** Group notification subscriptions: user id -> group id -> subscribed (true) or not. */
    public final Map<Long, Map<Long, Boolean>> notificationSubscriptions = new HashMap<>();
    /** The app's push registrations: user id -> device id -> the device with its FCM token. */
    public final Map<Long, Map<String, UserAppDevice>> devices = new HashMap<>();
    /** Answers to the signaling server's PING push: endpoint (phone number) -> when it said it is available. */
    public final Map<String, Long> availableEndpoints = new HashMap<>();

    public synchronized long nextId() {
        return ++lastId;
    }

    public Set<Long> friendsOf(long userId) {
        return friends.computeIfAbsent(userId, id -> new HashSet<>());
    }

    public void befriend(long userId, long friendId) {
        friendsOf(userId).add(friendId);
        friendsOf(friendId).add(userId);
    }
}
