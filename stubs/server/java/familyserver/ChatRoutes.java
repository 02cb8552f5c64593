/*
 * The replacement server's chat routes: private chats between two people (store.chats, their
 * members in store.chatMembers, each member's read marker in store.chatLastSeen), their posts
 * (store.chatPosts: text, voice, pictures, videos), the files of those posts and the posters of
 * the videos (store.files, served without a session under /chat/files/), and the presence list
 * of the signaling server's REST part. People chat only with their friends (store.friends).
 */
package familyserver;

import com.elbefen.common.enums.ChatPostType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.chat.Chat;
import com.elbefen.common.model.chat.ChatLastPostSeen;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.familyapp.data.model.ContactPresence;
import com.squareup.okhttp.mockwebserver.MockResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okio.Buffer;

public class ChatRoutes {

    public static final String FILES = "/chat/files/";

    static void register(FamilyServer server) {
        // Recent chats (newest post first), then the friends one has no messages with yet, as
        // chats without an id; name filters by the friend's name; end is the page size.
        server.route("GET", "/rest/chat/recentWithNoChatsAppended", request -> {
            long me = request.user.getId();
            List<Chat> recent = new ArrayList<>();
            HashSet<Long> withChat = new HashSet<>();
            for (Chat chat : server.store.chats.values()) {
                Long friendId = otherMember(server, chat.getId(), me);
                if (friendId != null && lastPost(server, chat.getId()) != null) {
                    withChat.add(friendId);
                    if (matches(server.users.get(friendId), request.query.get("name"))) {
                        recent.add(shown(server, chat, me));
                    }
                }
            }
            recent.sort(Comparator.comparing((Chat chat) -> chat.getLastPost().getId()).reversed());
            for (User friend : server.users.values()) {
                if (server.store.friendsOf(me).contains(friend.getId()) && !withChat.contains(friend.getId())
                        && matches(friend, request.query.get("name"))) {
                    Chat noChat = new Chat();
                    noChat.setPrivateChatFriend(ContactRoutes.related(server, me, friend));
                    recent.add(noChat);
                }
            }
            return page(recent, request.query.get("start"), request.query.get("end"));
        });
        // People who are not friends yet (the chat list's suggestions, or those matching a name),
        // as chats without an id.
        server.route("GET", "/rest/chat/suggestions", request -> notFriends(server, request));
        server.route("GET", "/rest/chat/searchByName", request -> notFriends(server, request));
        server.route("GET", "/rest/chat/withUser/{friendUserId}", request -> {
            long me = request.user.getId();
            long friendId = Long.parseLong(request.param("friendUserId"));
            if (!server.store.friendsOf(me).contains(friendId)) {
                return new MockResponse().setResponseCode(404);
            }
            return shown(server, privateChat(server, me, friendId), me);
        });
        // A page of a chat's posts, newest first: those older than startPostId (when given; the
        // newest post the app has), from the offset start, end of them.
        server.route("GET", "/rest/chat/post/byChat/{chatId}", request -> {
            long chatId = Long.parseLong(request.param("chatId"));
            if (!isMember(server, chatId, request.user.getId())) {
                return new MockResponse().setResponseCode(404);
            }
            String startPostId = request.query.get("startPostId");
            List<ChatPost> posts = new ArrayList<>();
            for (ChatPost post : postsOf(server, chatId)) {
                if (startPostId == null || post.getId() < Long.parseLong(startPostId)) {
                    posts.add(0, post);
                }
            }
            return page(posts, request.query.get("start"), request.query.get("end"));
        });
        // Posts changed after lastModified (epoch ms), or with an id above startId, oldest first.
        server.route("GET", "/rest/chat/post/byChat/{chatId}/new", request -> {
            long chatId = Long.parseLong(request.param("chatId"));
            if (!isMember(server, chatId, request.user.getId())) {
                return new MockResponse().setResponseCode(404);
            }
            String lastModified = request.query.get("lastModified");
            String startId = request.query.get("startId");
            List<ChatPost> posts = new ArrayList<>();
            for (ChatPost post : postsOf(server, chatId)) {
                if (lastModified != null ? post.getModified().getTime() > Long.parseLong(lastModified)
                        : post.getId() > Long.parseLong(startId != null ? startId : "0")) {
                    posts.add(post);
                }
            }
            return posts;
        });
        // The posts of the chat with a friend that the signed-in user hasn't seen yet, oldest first.
        server.route("GET", "/rest/chat/post/byUser/{friendUserId}/new", request -> {
            long me = request.user.getId();
            Chat chat = findPrivateChat(server, me, Long.parseLong(request.param("friendUserId")));
            List<ChatPost> posts = new ArrayList<>();
            if (chat != null) {
                Long seen = server.store.chatLastSeen.getOrDefault(chat.getId(), new HashMap<>()).get(me);
                for (ChatPost post : postsOf(server, chat.getId())) {
                    if (seen == null || post.getId() > seen) {
                        posts.add(post);
                    }
                }
            }
            return posts;
        });
        // A text message to a friend, in the chat with them (made if there is none yet).
        server.route("POST", "/rest/chat/post/update/forUser/{userId}", request -> {
            ChatPost sent = request.body(ChatPost.class);
            return toFriend(server, request, ChatPostType.TEXT, sent.getContent(), null);
        });
        server.route("POST", "/rest/chat/last/post/seen", request -> {
            ChatLastPostSeen seen = request.body(ChatLastPostSeen.class);
            long chatId = seen.getChat().getId();
            if (!isMember(server, chatId, request.user.getId())) {
                return new MockResponse().setResponseCode(404);
            }
            server.store.chatLastSeen.computeIfAbsent(chatId, id -> new HashMap<>())
                    .put(request.user.getId(), seen.getChatPost().getId());
            return "";
        });
        // Voice messages (a WAV file) to a friend.
        server.route("POST", "/rest/chat/post/uploadAndSave/{userId}", request ->
                toFriend(server, request, ChatPostType.AUDIO, null, ".wav"));
        // Pictures and videos with their title, to a chat by its id or to a friend by theirs.
        server.route("POST", "/rest/chat/post/{chatId}/picture", request -> toChat(server, request, ChatPostType.PICTURE, ".jpeg"));
        server.route("POST", "/rest/chat/post/{chatId}/video", request -> toChat(server, request, ChatPostType.VIDEO, ".mp4"));
        server.route("POST", "/rest/chat/post/user/{userId}/picture", request ->
                toFriend(server, request, ChatPostType.PICTURE, request.query.get("title"), ".jpeg"));
        server.route("POST", "/rest/chat/post/user/{userId}/video", request ->
                toFriend(server, request, ChatPostType.VIDEO, request.query.get("title"), ".mp4"));
        // A voice message's bytes by its uuid, for members of its chat.
        server.route("GET", "/rest/chat/post/audio/{uuid}", request -> {
            for (ChatPost post : server.store.chatPosts.values()) {
                if (request.param("uuid").equals(post.getUuid()) && isMember(server, post.getChat().getId(), request.user.getId())) {
                    return file(server, post.getUuid() + post.getFileExtension());
                }
            }
            return new MockResponse().setResponseCode(404);
        });
        // The files of chat posts at the URLs the posts give (the app loads them without a cookie).
        server.route("GET", FILES + "{name}", request -> file(server, request.param("name")));
        // The signaling server's REST part (no cookie: the user is the one with the endpoint's
        // phone number): the presence of that user's friends, AVAILABLE once they answered the
        // signaling server's ping, else ONLINE while signed in.
        server.signalRoute("GET", "/rest/user/{endpoint}/contact/status/list", request -> {
            List<ContactPresence> presences = new ArrayList<>();
            for (User user : server.users.values()) {
                if (user.getPhoneNumber().equals(request.param("endpoint"))) {
                    for (Long friendId : server.store.friendsOf(user.getId())) {
                        ContactPresence presence = new ContactPresence();
                        presence.setRemoteId(friendId);
                        presence.setStatus(server.store.availableEndpoints.containsKey(server.users.get(friendId).getPhoneNumber())
                                ? "AVAILABLE" : server.sessions.containsValue(friendId) ? "ONLINE" : "OFFLINE");
                        presences.add(presence);
                    }
                }
            }
            return presences;
        });
    }

    /** The private chat of two people, made (empty) if they have none yet. */
    public static Chat privateChat(FamilyServer server, long userId, long friendId) {
        Chat chat = findPrivateChat(server, userId, friendId);
        if (chat == null) {
            chat = new Chat();
            chat.setId(server.store.nextId());
            chat.setCreated(new Date());
            server.store.chats.put(chat.getId(), chat);
            server.store.chatMembers.put(chat.getId(), new HashSet<>(Arrays.asList(userId, friendId)));
        }
        return chat;
    }

    /** A new text message by a member of the chat. */
    public static ChatPost addPost(FamilyServer server, Chat chat, long userId, String content) throws IOException {
        return addPost(server, chat, userId, ChatPostType.TEXT, content, null, null, null);
    }

    /**
     * A new post by a member of the chat; file posts get a uuid and the URL of their file, pictures
     * themselves and videos a poster as their thumbnail.
     */
    public static ChatPost addPost(FamilyServer server, Chat chat, long userId, ChatPostType type, String content,
                                   String baseUrl, String extension, byte[] file) throws IOException {
        ChatPost post = new ChatPost();
        post.setId(server.store.nextId());
        post.setCreated(new Date());
        post.setModified(post.getCreated());
        Chat ref = new Chat();
        ref.setId(chat.getId());
        post.setChat(ref);
        post.setUser(server.users.get(userId));
        post.setPostType(type.name());
        post.setContent(content);
        if (file != null) {
            post.setUuid(UUID.randomUUID().toString());
            post.setFileExtension(extension);
            post.setSize((long) file.length);
            server.store.files.put(FILES + post.getUuid() + extension, file);
            post.setFileUrl(baseUrl + FILES + post.getUuid() + extension);
            if (type == ChatPostType.PICTURE) {
                post.setThumbnailUrl(post.getFileUrl());
            } else if (type == ChatPostType.VIDEO) {
                server.store.files.put(FILES + post.getUuid() + ".jpg", MediaRoutes.poster());
                post.setThumbnailUrl(baseUrl + FILES + post.getUuid() + ".jpg");
            }
        }
        server.store.chatPosts.put(post.getId(), post);
        return post;
    }

    private static Object toFriend(FamilyServer server, FamilyServer.Request request, ChatPostType type, String content,
                                   String extension) throws Exception {
        long me = request.user.getId();
        long friendId = Long.parseLong(request.param("userId"));
        if (!server.store.friendsOf(me).contains(friendId)) {
            return new MockResponse().setResponseCode(400);
        }
        byte[] file = extension != null ? request.part("file") : null;
        if (extension != null && file == null) {
            return new MockResponse().setResponseCode(400);
        }
        return addPost(server, privateChat(server, me, friendId), me, type, content, baseUrl(request), extension, file);
    }

    private static Object toChat(FamilyServer server, FamilyServer.Request request, ChatPostType type, String extension)
            throws Exception {
        long chatId = Long.parseLong(request.param("chatId"));
        byte[] file = request.part("file");
        if (!isMember(server, chatId, request.user.getId()) || file == null) {
            return new MockResponse().setResponseCode(400);
        }
        return addPost(server, server.store.chats.get(chatId), request.user.getId(), type, request.query.get("title"),
                baseUrl(request), extension, file);
    }

    private static Object file(FamilyServer server, String name) {
        byte[] bytes = server.store.files.get(FILES + name);
        if (bytes == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(bytes));
    }

    private static String baseUrl(FamilyServer.Request request) {
        return "http://" + request.raw.getHeader("Host");
    }

    private static Chat findPrivateChat(FamilyServer server, long userId, long friendId) {
        for (Chat chat : server.store.chats.values()) {
            Long other = otherMember(server, chat.getId(), userId);
            if (other != null && other == friendId) {
                return chat;
            }
        }
        return null;
    }

    private static boolean isMember(FamilyServer server, long chatId, long userId) {
        return server.store.chatMembers.getOrDefault(chatId, new HashSet<>()).contains(userId);
    }

    /** The other person of a private chat the user is in, or null. */
    private static Long otherMember(FamilyServer server, long chatId, long userId) {
        if (!isMember(server, chatId, userId)) {
            return null;
        }
        for (Long member : server.store.chatMembers.get(chatId)) {
            if (member != userId) {
                return member;
            }
        }
        return null;
    }

    private static List<ChatPost> postsOf(FamilyServer server, long chatId) {
        List<ChatPost> posts = new ArrayList<>();
        for (ChatPost post : server.store.chatPosts.values()) {
            if (post.getChat().getId() == chatId) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing(ChatPost::getId));
        return posts;
    }

    private static ChatPost lastPost(FamilyServer server, long chatId) {
        List<ChatPost> posts = postsOf(server, chatId);
        return posts.isEmpty() ? null : posts.get(posts.size() - 1);
    }

    /** The chat as the user sees it: the other person as the friend, the user's read marker. */
    private static Chat shown(FamilyServer server, Chat chat, long me) {
        Chat shown = new Chat();
        shown.setId(chat.getId());
        shown.setCreated(chat.getCreated());
        shown.setPrivateChatFriend(ContactRoutes.related(server, me, server.users.get(otherMember(server, chat.getId(), me))));
        shown.setLastPost(lastPost(server, chat.getId()));
        shown.setLastSeenPostId(server.store.chatLastSeen.getOrDefault(chat.getId(), new HashMap<>()).get(me));
        return shown;
    }

    private static List<Chat> notFriends(FamilyServer server, FamilyServer.Request request) {
        long me = request.user.getId();
        List<Chat> found = new ArrayList<>();
        for (User user : server.users.values()) {
            if (user.getId() != me && !server.store.friendsOf(me).contains(user.getId()) && matches(user, request.query.get("q"))) {
                Chat suggestion = new Chat();
                suggestion.setPrivateChatFriend(ContactRoutes.related(server, me, user));
                found.add(suggestion);
            }
        }
        return page(found, request.query.get("start"), request.query.get("pageSize"));
    }

    private static boolean matches(User user, String name) {
        return name == null || name.trim().isEmpty()
                || user.getName().toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT));
    }

    private static <T> List<T> page(List<T> items, String start, String size) {
        int from = Math.min(start != null ? Integer.parseInt(start) : 0, items.size());
        int to = size != null ? Math.min(from + Integer.parseInt(size), items.size()) : items.size();
        return new ArrayList<>(items.subList(from, to));
    }
}
