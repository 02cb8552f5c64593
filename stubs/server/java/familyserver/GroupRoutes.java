/*
 * The replacement server's group and event routes (UserGroupService, the group feed, the friends
 * one may invite to a group, and group notification subscriptions). Groups (events are groups of
 * type EVENT) and memberships live in server.store.groups / groupMembers; a membership is ACTIVE,
 * PENDING (a join request), or INVITED (with createdBy, the inviter). What depends on who asks
 * (userStatus, adminUser, member and post counts) is filled into a copy for each answer. A group's
 * feed is its PICTURE, VIDEO and STATUS posts in store.posts; its profile and cover pictures are the
 * ones set on the group, else its newest post of subType PROFILE_PICTURE / COVER_PICTURE. Group
 * notification subscriptions are kept in store.notificationSubscriptions. Initial groups come from
 * stubs/server/groups.json.
 */
package familyserver;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.UserGroupLimitation;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.common.model.UserGroupNotifications;
import com.elbefen.common.model.UserNotificationSubscription;
import com.elbefen.common.model.post.Post;
import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.okhttp.mockwebserver.MockResponse;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.elbefen.common.enums.UserGroupMemberStatus.ACTIVE;
import static com.elbefen.common.enums.UserGroupMemberStatus.INVITED;
import static com.elbefen.common.enums.UserGroupMemberStatus.PENDING;

class GroupRoutes {

    static final String GROUPS = "stubs/server/groups.json";

    /** A group of the data file with its members: user e-mail, status, admin flag, inviter's e-mail. */
    static class GroupData extends UserGroup {
        public List<MemberData> members = new ArrayList<>();
    }

    static class MemberData {
        public String user;
        public UserGroupMemberStatus status = ACTIVE;
        public boolean admin;
        public String invitedBy;
    }

    private static final TypeReference<List<Long>> IDS = new TypeReference<List<Long>>() {};
    /** The posts a group's feed lists, as the home feed does. */
    private static final List<String> FEED_TYPES = Arrays.asList(PostType.PICTURE.name(),
            PostType.VIDEO.name(), PostType.STATUS.name());

    private final FamilyServer server;
    private final Store store;

    private GroupRoutes(FamilyServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(FamilyServer server) {
        GroupRoutes routes = new GroupRoutes(server);
        try {
            routes.load();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("POST", "/rest/user/group", routes::create);
        server.route("PUT", "/rest/user/group", routes::update);
        server.route("GET", "/rest/user/group/byUser/{userId}", routes::byUser);
        server.route("GET", "/rest/user/group/{userGroupId}/detailed", routes::detailed);
        server.route("GET", "/rest/user/group/{userGroupId}/feed", routes::feed);
        server.route("GET", "/rest/user/group/{userGroupId}/members", routes::members);
        server.route("POST", "/rest/user/group/{userGroupId}/join", routes::join);
        server.route("DELETE", "/rest/user/group/{userGroupId}/user/{userId}", routes::removeOne);
        server.route("POST", "/rest/user/group/{userGroupId}/user/{userId}/add", routes::accept);
        server.route("POST", "/rest/user/group/{userGroupId}/invite", routes::invite);
        server.route("POST", "/rest/user/group/invite/{userGroupId}/remove", routes::removeInvites);
        server.route("POST", "/rest/user/group/{userGroupId}/remove/members", routes::removeMembers);
        server.route("PUT", "/rest/user/group/{userGroupId}/toggle/admins", routes::toggleAdmins);
        server.route("GET", "/rest/user/group/notifications", routes::notifications);
        server.route("GET", "/rest/user/group/join/requests", request -> page(request, routes.joinRequests(request)));
        server.route("GET", "/rest/user/group/invite/received", request -> page(request, routes.receivedInvites(request)));
        server.route("GET", "/rest/user/group/invite/sent", routes::sentInvites);
        server.route("GET", "/rest/users/forGroupInvite/{groupId}", routes::friendsToInvite);
        server.route("GET", "/rest/user/notification/subscription/{userGroupId}", routes::subscription);
        server.route("POST", "/rest/user/notification/subscription/{userGroupId}", routes::subscribe);
        server.route("DELETE", "/rest/user/notification/subscription/{userGroupId}", routes::unsubscribe);
    }

    private void load() throws IOException {
        List<GroupData> groups = FamilyServer.JSON.readValue(new File(GROUPS), new TypeReference<List<GroupData>>() {});
        for (GroupData data : groups) {
            UserGroup group = FamilyServer.JSON.convertValue(data, UserGroup.class);
            group.setId(store.nextId());
            if (group.getType() == null) {
                group.setType(UserGroupType.GENERIC);
            }
            store.groups.put(group.getId(), group);
            for (MemberData member : data.members) {
                addMember(group, byEmail(member.user), member.status, member.admin,
                        member.invitedBy != null ? byEmail(member.invitedBy) : byEmail(member.user));
            }
        }
    }

    private User byEmail(String email) {
        return server.users.values().stream().filter(user -> user.getEmail().equals(email)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No such person: " + email));
    }

    /** Adds a membership to the store. */
    private UserGroupMember addMember(UserGroup group, User user, UserGroupMemberStatus status, boolean admin, User createdBy) {
        UserGroupMember member = new UserGroupMember();
        member.setId(store.nextId());
        member.setCreated(new Date());
        member.setUserGroup(group);
        member.setUser(user);
        member.setStatus(status);
        member.setAdminUser(admin);
        member.setCreatedBy(createdBy);
        store.groupMembers.put(member.getId(), member);
        return member;
    }

    // ---- groups ----

    private Object create(FamilyServer.Request request) throws IOException {
        UserGroup sent = request.body(UserGroup.class);
        UserGroup group = new UserGroup();
        group.setId(store.nextId());
        group.setType(sent.getType() != null ? sent.getType() : UserGroupType.GENERIC);
        copyEditable(sent, group);
        store.groups.put(group.getId(), group);
        addMember(group, request.user, ACTIVE, true, request.user);
        return view(group, request);
    }

    private Object update(FamilyServer.Request request) throws IOException {
        UserGroup sent = request.body(UserGroup.class);
        UserGroup group = sent.getId() != null ? store.groups.get(sent.getId()) : null;
        if (group == null) {
            return status(404);
        }
        if (!isAdmin(group, request.user)) {
            return status(403);
        }
        copyEditable(sent, group);
        return view(group, request);
    }

    /** What the edit screens set: name, description, settings, and an event's place and times. */
    private static void copyEditable(UserGroup from, UserGroup to) {
        to.setName(from.getName());
        to.setDescription(from.getDescription());
        if (from.getSettings() != null) {
            from.getSettings().setUserGroup(null);
            to.setSettings(from.getSettings());
        }
        to.setLocation(from.getLocation());
        to.setStartTime(from.getStartTime());
        to.setEndTime(from.getEndTime());
    }

    /**
     * The groups of a user (name containing `name`, of `groupType`): the ones they are an active
     * member of (for another user's list, without the groups hidden from the one asking), with
     * withUploadAllowed only those they may post to; with withDiscovery then the groups the one
     * asking may find and isn't an active member of (invited, requested, or open to discovery).
     */
    private Object byUser(FamilyServer.Request request) {
        long userId = Long.parseLong(request.param("userId"));
        User viewer = request.user;
        String name = request.query.get("name");
        UserGroupType type = UserGroupType.from(request.query.get("groupType"));
        boolean uploadAllowed = "true".equals(request.query.get("withUploadAllowed"));
        boolean discovery = "true".equals(request.query.get("withDiscovery"));

        List<UserGroup> own = new ArrayList<>();
        List<UserGroup> discover = new ArrayList<>();
        for (UserGroup group : store.groups.values()) {
            if (type != null && group.getType() != type || name != null && !contains(group.getName(), name)) {
                continue;
            }
            UserGroupMember member = member(group, userId);
            UserGroup shown = view(group, request);
            if (member != null && member.getStatus() == ACTIVE) {
                if ((userId == viewer.getId() || isFindable(group, viewer)) && (!uploadAllowed || shown.isAddingAllowed())) {
                    own.add(shown);
                }
            } else if (discovery && userId == viewer.getId()
                    && (shown.getUserStatus() != null || limitation(group, UserGroupSettingsField.DISCOVERY) != UserGroupLimitation.ONLY_MEMBERS)) {
                discover.add(shown);
            }
        }
        Comparator<UserGroup> byName = Comparator.comparing(group -> group.getName().toLowerCase());
        own.sort(byName);
        discover.sort(byName);
        own.addAll(discover);
        return page(request, own);
    }

    private Object detailed(FamilyServer.Request request) {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        if (group == null) {
            return status(404);
        }
        return view(group, request);
    }

    /** A group's posts, newest first; only members see them when the group's content is for members. */
    private Object feed(FamilyServer.Request request) throws IOException {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        if (group == null) {
            return status(404);
        }
        if (limitation(group, UserGroupSettingsField.CONTENT) == UserGroupLimitation.ONLY_MEMBERS && !isActive(group, request.user)) {
            return new ArrayList<Post>();
        }
        List<Post> shown = new ArrayList<>();
        for (Post post : page(request, groupPosts(group).sorted(Comparator.comparing(Post::getId).reversed()).collect(Collectors.toList()))) {
            shown.add(FeedRoutes.view(server, request, post));
        }
        return shown;
    }

    private Stream<Post> groupPosts(UserGroup group) {
        return store.posts.values().stream()
                .filter(post -> post.getUserGroup() != null && group.getId().equals(post.getUserGroup().getId())
                        && FEED_TYPES.contains(post.getType()));
    }

    // ---- members ----

    /** Join requests first, then the members; only for members, or anyone when member info is public. */
    private Object members(FamilyServer.Request request) {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        if (group == null) {
            return status(404);
        }
        if (limitation(group, UserGroupSettingsField.MEMBER_INFO) != UserGroupLimitation.PUBLIC && !isActive(group, request.user)) {
            return new ArrayList<UserGroupMember>();
        }
        List<UserGroupMember> members = new ArrayList<>();
        for (UserGroupMemberStatus status : new UserGroupMemberStatus[] {PENDING, ACTIVE}) {
            members.addAll(members(group).filter(member -> member.getStatus() == status)
                    .sorted(Comparator.comparing(member -> member.getUser().getFirstname() + " " + member.getUser().getLastname()))
                    .map(member -> view(member, request)).collect(Collectors.toList()));
        }
        return page(request, members);
    }

    /**
     * The one asking joins: an invitation is accepted, an open group joined at once, otherwise a
     * join request is left for the members who accept new ones.
     */
    private Object join(FamilyServer.Request request) {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        if (group == null) {
            return status(404);
        }
        UserGroupMember member = member(group, request.user.getId());
        if (member == null) {
            UserGroupLimitation join = limitation(group, UserGroupSettingsField.JOIN);
            member = addMember(group, request.user, join == null || join == UserGroupLimitation.PUBLIC ? ACTIVE : PENDING,
                    false, request.user);
        } else if (member.getStatus() == INVITED) {
            member.setStatus(ACTIVE);
        }
        return view(member, request);
    }

    /**
     * Ends a membership: one's own (leave, decline an invitation, withdraw a join request), or, for
     * whoever may accept new members, someone's join request.
     */
    private Object removeOne(FamilyServer.Request request) {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        UserGroupMember member = group != null ? member(group, Long.parseLong(request.param("userId"))) : null;
        if (member == null) {
            return status(404);
        }
        if (!member.getUser().getId().equals(request.user.getId())
                && !(member.getStatus() == PENDING && mayAcceptMembers(group, request.user))) {
            return status(403);
        }
        store.groupMembers.remove(member.getId());
        return ok();
    }

    /** Accepts someone's join request. */
    private Object accept(FamilyServer.Request request) {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        UserGroupMember member = group != null ? member(group, Long.parseLong(request.param("userId"))) : null;
        if (member == null || member.getStatus() != PENDING) {
            return status(404);
        }
        if (!mayAcceptMembers(group, request.user)) {
            return status(403);
        }
        member.setStatus(ACTIVE);
        return ok();
    }

    /** Invites the given users that aren't in the group yet, as the one asking. */
    private Object invite(FamilyServer.Request request) throws IOException {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        if (group == null) {
            return status(404);
        }
        if (!mayInvite(group, request.user)) {
            return status(403);
        }
        for (Long userId : ids(request)) {
            User user = server.users.get(userId);
            if (user != null && member(group, userId) == null) {
                addMember(group, user, INVITED, false, request.user);
            }
        }
        return ok();
    }

    /** Takes back invitations: an admin any of the group's, others their own. */
    private Object removeInvites(FamilyServer.Request request) throws IOException {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        if (group == null) {
            return status(404);
        }
        List<Long> userIds = ids(request);
        members(group).filter(member -> member.getStatus() == INVITED && userIds.contains(member.getUser().getId())
                        && (isAdmin(group, request.user) || member.getCreatedBy().getId().equals(request.user.getId())))
                .collect(Collectors.toList())
                .forEach(member -> store.groupMembers.remove(member.getId()));
        return ok();
    }

    private Object removeMembers(FamilyServer.Request request) throws IOException {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        if (group == null) {
            return status(404);
        }
        if (!isAdmin(group, request.user)) {
            return status(403);
        }
        List<Long> userIds = ids(request);
        members(group).filter(member -> member.getStatus() != INVITED && userIds.contains(member.getUser().getId()))
                .collect(Collectors.toList())
                .forEach(member -> store.groupMembers.remove(member.getId()));
        return ok();
    }

    /** Flips the admin flag of each listed member. */
    private Object toggleAdmins(FamilyServer.Request request) throws IOException {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        if (group == null) {
            return status(404);
        }
        if (!isAdmin(group, request.user)) {
            return status(403);
        }
        for (Long userId : ids(request)) {
            UserGroupMember member = member(group, userId);
            if (member != null && member.getStatus() == ACTIVE) {
                member.setAdminUser(!Boolean.TRUE.equals(member.getAdminUser()));
            }
        }
        return ok();
    }

    // ---- invitations and join requests ----

    private Object notifications(FamilyServer.Request request) {
        UserGroupNotifications notifications = new UserGroupNotifications();
        notifications.setInvites(receivedInvites(request));
        notifications.setJoinRequests(joinRequests(request));
        return notifications;
    }

    /** Join requests to the groups (of groupType) where the one asking may accept new members. */
    private List<UserGroupMember> joinRequests(FamilyServer.Request request) {
        UserGroupType type = UserGroupType.from(request.query.get("groupType"));
        return store.groupMembers.values().stream()
                .filter(member -> member.getStatus() == PENDING && ofType(member.getUserGroup(), type)
                        && mayAcceptMembers(member.getUserGroup(), request.user))
                .map(member -> view(member, request)).collect(Collectors.toList());
    }

    /** Invitations to the one asking, to groups of groupType. */
    private List<UserGroupMember> receivedInvites(FamilyServer.Request request) {
        UserGroupType type = UserGroupType.from(request.query.get("groupType"));
        return store.groupMembers.values().stream()
                .filter(member -> member.getStatus() == INVITED && ofType(member.getUserGroup(), type)
                        && member.getUser().getId().equals(request.user.getId()))
                .map(member -> view(member, request)).collect(Collectors.toList());
    }

    /**
     * Open invitations of a group (userGroupId): all of them for its admins, the ones they sent for
     * others; without a group, the ones the one asking sent to groups of groupType.
     */
    private Object sentInvites(FamilyServer.Request request) {
        String groupId = request.query.get("userGroupId");
        UserGroupType type = UserGroupType.from(request.query.get("groupType"));
        List<UserGroupMember> invites = store.groupMembers.values().stream()
                .filter(member -> member.getStatus() == INVITED && ofType(member.getUserGroup(), type)
                        && (groupId != null ? member.getUserGroup().getId().equals(Long.valueOf(groupId))
                                && (isAdmin(member.getUserGroup(), request.user) || member.getCreatedBy().getId().equals(request.user.getId()))
                        : member.getCreatedBy().getId().equals(request.user.getId())))
                .map(member -> view(member, request)).collect(Collectors.toList());
        return page(request, invites);
    }

    /** The friends of the one asking (name containing q), each with their status in the group. */
    private Object friendsToInvite(FamilyServer.Request request) {
        UserGroup group = store.groups.get(Long.parseLong(request.param("groupId")));
        if (group == null) {
            return status(404);
        }
        String q = request.query.get("q");
        List<User> friends = new ArrayList<>();
        for (Long friendId : store.friendsOf(request.user.getId())) {
            User friend = server.users.get(friendId);
            if (friend == null || q != null && !contains(friend.getFirstname() + " " + friend.getLastname(), q)) {
                continue;
            }
            User shown = FamilyServer.copy(friend, User.class);
            UserGroupMember member = member(group, friendId);
            shown.setGroupMemberStatus(member != null ? member.getStatus() : null);
            friends.add(shown);
        }
        friends.sort(Comparator.comparing(friend -> friend.getFirstname() + " " + friend.getLastname()));
        return page(request, friends);
    }

    // ---- notification subscriptions ----

    private Object subscription(FamilyServer.Request request) {
        UserGroup group = store.groups.get(Long.parseLong(request.param("userGroupId")));
        if (group == null) {
            return status(404);
        }
        UserNotificationSubscription subscription = new UserNotificationSubscription();
        subscription.setUserGroup(new UserGroup(group.getId()));
        subscription.setSubscribed(subscriptions(request).getOrDefault(group.getId(), false));
        return subscription;
    }

    private Object subscribe(FamilyServer.Request request) {
        long groupId = Long.parseLong(request.param("userGroupId"));
        if (!store.groups.containsKey(groupId)) {
            return status(404);
        }
        subscriptions(request).put(groupId, true);
        return ok();
    }

    private Object unsubscribe(FamilyServer.Request request) {
        subscriptions(request).put(Long.parseLong(request.param("userGroupId")), false);
        return ok();
    }

    /** The one asking's subscriptions (store.notificationSubscriptions): group id -> subscribed. */
    private Map<Long, Boolean> subscriptions(FamilyServer.Request request) {
        return store.notificationSubscriptions.computeIfAbsent(request.user.getId(), id -> new LinkedHashMap<>());
    }

    // ---- helpers ----

    private enum UserGroupSettingsField { CONTENT, MEMBER_INFO, JOIN, DISCOVERY, INVITE }

    private static UserGroupLimitation limitation(UserGroup group, UserGroupSettingsField field) {
        if (group.getSettings() == null) {
            return null;
        }
        switch (field) {
            case CONTENT: return group.getSettings().getContentVisibilityLimitation();
            case MEMBER_INFO: return group.getSettings().getMemberInfoLimitation();
            case JOIN: return group.getSettings().getJoinLimitation();
            case DISCOVERY: return group.getSettings().getDiscoveryLimitation();
            default: return group.getSettings().getInviteLimitation();
        }
    }

    private Stream<UserGroupMember> members(UserGroup group) {
        return store.groupMembers.values().stream().filter(member -> member.getUserGroup().getId().equals(group.getId()));
    }

    private UserGroupMember member(UserGroup group, long userId) {
        return members(group).filter(member -> member.getUser().getId() == userId).findFirst().orElse(null);
    }

    private boolean isActive(UserGroup group, User user) {
        UserGroupMember member = member(group, user.getId());
        return member != null && member.getStatus() == ACTIVE;
    }

    private boolean isAdmin(UserGroup group, User user) {
        UserGroupMember member = member(group, user.getId());
        return member != null && member.getStatus() == ACTIVE && Boolean.TRUE.equals(member.getAdminUser());
    }

    /** Admins, and the members too when the group lets any member accept new ones. */
    private boolean mayAcceptMembers(UserGroup group, User user) {
        return isAdmin(group, user)
                || isActive(group, user) && limitation(group, UserGroupSettingsField.JOIN) == UserGroupLimitation.MEMBER_ACCEPT_REQUIRED;
    }

    private boolean mayInvite(UserGroup group, User user) {
        return isAdmin(group, user) || isActive(group, user) && limitation(group, UserGroupSettingsField.INVITE) != UserGroupLimitation.ONLY_ADMIN;
    }

    /** Whether the user may see that the group exists. */
    private boolean isFindable(UserGroup group, User user) {
        return limitation(group, UserGroupSettingsField.DISCOVERY) != UserGroupLimitation.ONLY_MEMBERS || member(group, user.getId()) != null;
    }

    private static boolean ofType(UserGroup group, UserGroupType type) {
        return type == null || group.getType() == type;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase().contains(part.trim().toLowerCase());
    }

    /**
     * A copy of the group as the one asking sees it: their status and admin flag, the counts, and
     * its pictures: the ones set on the group, else its newest PROFILE_PICTURE / COVER_PICTURE post.
     */
    private UserGroup view(UserGroup group, FamilyServer.Request request) {
        UserGroup shown = FamilyServer.copy(group, UserGroup.class);
        UserGroupMember member = member(group, request.user.getId());
        shown.setUserStatus(member != null ? member.getStatus() : null);
        shown.setAdminUser(member != null && member.getStatus() == ACTIVE && Boolean.TRUE.equals(member.getAdminUser()));
        shown.setMemberCount(members(group).filter(m -> m.getStatus() == ACTIVE).count());
        shown.setPostCount(groupPosts(group).count());
        shown.setProfile(picture(group, group.getProfile(), PostSubType.PROFILE_PICTURE, request));
        shown.setCover(picture(group, group.getCover(), PostSubType.COVER_PICTURE, request));
        return shown;
    }

    private Post picture(UserGroup group, Post set, PostSubType subType, FamilyServer.Request request) {
        Post picture = set != null ? set : store.posts.values().stream()
                .filter(post -> post.getUserGroup() != null && group.getId().equals(post.getUserGroup().getId())
                        && subType.name().equals(post.getSubType()))
                .max(Comparator.comparing(Post::getId)).orElse(null);
        try {
            return picture != null ? FeedRoutes.view(server, request, picture) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private UserGroupMember view(UserGroupMember member, FamilyServer.Request request) {
        UserGroupMember shown = new UserGroupMember();
        shown.setId(member.getId());
        shown.setCreated(member.getCreated());
        shown.setUser(member.getUser());
        shown.setUserGroup(view(member.getUserGroup(), request));
        shown.setStatus(member.getStatus());
        shown.setAdminUser(member.getAdminUser());
        shown.setCreatedBy(member.getCreatedBy());
        return shown;
    }

    private static List<Long> ids(FamilyServer.Request request) throws IOException {
        return FamilyServer.JSON.readValue(request.raw.getBody().readUtf8(), IDS);
    }

    /** The part of the list from `start`, at most `pageSize` long (both optional). */
    private static <T> List<T> page(FamilyServer.Request request, List<T> items) {
        int start = request.query.get("start") != null ? Integer.parseInt(request.query.get("start")) : 0;
        int end = request.query.get("pageSize") != null
                ? Math.min(items.size(), start + Integer.parseInt(request.query.get("pageSize"))) : items.size();
        return start < end ? new ArrayList<>(items.subList(start, end)) : new ArrayList<>();
    }

    private static MockResponse ok() {
        return new MockResponse().setResponseCode(200);
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }
}
