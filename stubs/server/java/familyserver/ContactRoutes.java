/*
 * The replacement server's people search, friend request and contact routes: requests live in
 * store.friendRequests (PENDING until accepted or declined; a cancelled one is removed),
 * friendships in store.friends, invitations by e-mail in store.invitations.
 */
package familyserver;

import com.elbefen.common.enums.FriendRequestStatus;
import com.elbefen.common.model.FamilyInvitationRequest;
import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class ContactRoutes {

    static void register(FamilyServer server) {
        // People other than the signed-in user whose name or e-mail holds q, each with its
        // relation to the signed-in user.
        server.route("GET", "/rest/users/search/byNameOrEmailSynced", request -> {
            List<User> found = new ArrayList<>();
            for (User user : server.users.values()) {
                if (!user.getId().equals(request.user.getId()) && matches(user, request.query.get("q"), true)) {
                    found.add(related(server, request.user.getId(), user));
                }
            }
            return page(found, request.query.get("start"), request.query.get("pageSize"));
        });
        server.route("POST", "/rest/friend/request", request -> {
            User requested = server.users.get(request.body(Long.class));
            FriendRequest friendRequest = pending(server, request.user.getId(), requested.getId());
            if (friendRequest == null) {
                friendRequest = new FriendRequest();
                friendRequest.setId(server.store.nextId());
                friendRequest.setRequestingUser(request.user);
                friendRequest.setRequestedUser(requested);
                friendRequest.setStatus(FriendRequestStatus.PENDING);
                server.store.friendRequests.put(friendRequest.getId(), friendRequest);
            }
            return friendRequest;
        });
        server.route("DELETE", "/rest/friend/request/cancel/{requestedUserId}", request -> {
            FriendRequest friendRequest = pending(server, request.user.getId(), Long.valueOf(request.param("requestedUserId")));
            if (friendRequest != null) {
                server.store.friendRequests.remove(friendRequest.getId());
            }
            return "";
        });
        // Requests sent to the signed-in user and not yet answered; start and end (when given)
        // window them.
        server.route("GET", "/rest/friend/request/pending", request -> {
            List<FriendRequest> received = new ArrayList<>();
            for (FriendRequest friendRequest : server.store.friendRequests.values()) {
                if (friendRequest.getStatus() == FriendRequestStatus.PENDING
                        && friendRequest.getRequestedUser().getId().equals(request.user.getId())) {
                    received.add(friendRequest);
                }
            }
            String start = request.query.get("start");
            String end = request.query.get("end");
            int from = Math.min(start != null ? Integer.parseInt(start) : 0, received.size());
            int to = end != null ? Math.min(Integer.parseInt(end), received.size()) : received.size();
            return received.subList(from, Math.max(from, to));
        });
        // The body is the requesting user's id.
        server.route("POST", "/rest/friend/request/accept", request -> {
            FriendRequest friendRequest = pending(server, request.body(Long.class), request.user.getId());
            if (friendRequest != null) {
                friendRequest.setStatus(FriendRequestStatus.ACCEPTED);
                server.store.befriend(request.user.getId(), friendRequest.getRequestingUser().getId());
            }
            return "";
        });
        server.route("POST", "/rest/friend/request/decline", request -> {
            FriendRequest friendRequest = pending(server, request.body(Long.class), request.user.getId());
            if (friendRequest != null) {
                friendRequest.setStatus(FriendRequestStatus.REJECTED);
            }
            return "";
        });
        // The user's friends by name, filtered by name (all when no name is given).
        server.route("GET", "/rest/users/{userId}/friends", request -> {
            List<User> friends = new ArrayList<>();
            for (Long friendId : server.store.friendsOf(Long.parseLong(request.param("userId")))) {
                User friend = server.users.get(friendId);
                if (matches(friend, request.query.get("name"), false)) {
                    friends.add(related(server, request.user.getId(), friend));
                }
            }
            friends.sort(Comparator.comparing(User::getName));
            return page(friends, request.query.get("start"), request.query.get("pageSize"));
        });
        // Unfriends the user whose id is the body, both ways.
        server.route("POST", "/rest/user/remove", request -> {
            Long friendId = request.body(Long.class);
            server.store.friendsOf(request.user.getId()).remove(friendId);
            server.store.friendsOf(friendId).remove(request.user.getId());
            return "";
        });
        server.route("POST", "/rest/invitations", request -> {
            FamilyInvitationRequest invitations = request.body(FamilyInvitationRequest.class);
            server.store.invitations.computeIfAbsent(request.user.getId(), id -> new ArrayList<>())
                    .addAll(invitations.getFamilyInvitations());
            return "";
        });
    }

    /** Whether the user's name (or, if asked, e-mail) holds the text; any user for no text. */
    private static boolean matches(User user, String text, boolean byEmail) {
        if (text == null || text.trim().isEmpty()) {
            return true;
        }
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        return user.getName().toLowerCase(Locale.ROOT).contains(wanted)
                || byEmail && user.getEmail() != null && user.getEmail().toLowerCase(Locale.ROOT).contains(wanted);
    }

    /** The pending request from one user to another, or null. */
    private static FriendRequest pending(FamilyServer server, long requestingUserId, long requestedUserId) {
        for (FriendRequest friendRequest : server.store.friendRequests.values()) {
            if (friendRequest.getStatus() == FriendRequestStatus.PENDING
                    && friendRequest.getRequestingUser().getId() == requestingUserId
                    && friendRequest.getRequestedUser().getId() == requestedUserId) {
                return friendRequest;
            }
        }
        return null;
    }

    /**
     * A copy of the user with its relation to the viewer: the id of a request it received from the
     * viewer (sent), of one the viewer received from it (received), or of the friendship (the
     * friend's own id, as friendships have no id of their own).
     */
    static User related(FamilyServer server, long viewerId, User user) {
        User copy = FamilyServer.copy(user, User.class);
        FriendRequest sent = pending(server, viewerId, user.getId());
        FriendRequest received = pending(server, user.getId(), viewerId);
        copy.setSentFriendRequestId(sent != null ? sent.getId() : null);
        copy.setReceivedFriendRequestId(received != null ? received.getId() : null);
        copy.setFriendRelationId(server.store.friendsOf(viewerId).contains(user.getId()) ? user.getId() : null);
        return copy;
    }

    private static <T> List<T> page(List<T> items, String start, String pageSize) {
        int from = Math.min(start != null ? Integer.parseInt(start) : 0, items.size());
        int to = pageSize != null ? Math.min(from + Integer.parseInt(pageSize), items.size()) : items.size();
        return new ArrayList<>(items.subList(from, to));
    }
}
