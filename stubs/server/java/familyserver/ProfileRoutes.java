/*
 * The replacement server's profile, password and settings routes: profile numbers counted from the
 * store, a user's profile feed, the signed-in user's own update, e-mail availability, password
 * change (login checks the new one), and storage usage summed from the sizes of the user's posts
 * and chat posts.
 */
package familyserver;

import com.elbefen.common.enums.FriendRequestStatus;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.enums.UserStorageStatus;
import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.PasswordChange;
import com.elbefen.common.model.ProfileNumbers;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.common.model.UserStorageData;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.common.model.post.Post;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.okhttp.mockwebserver.MockResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class ProfileRoutes {

    /** Each user's storage space and daily upload allowance. */
    static final long TOTAL_SPACE_IN_BYTES = 1024L * 1024 * 1024;
    static final long DAILY_UPLOAD_LIMIT_IN_BYTES = 100L * 1024 * 1024;
    private static final List<String> USER_FEED_TYPES = Arrays.asList(PostType.PICTURE.name(),
            PostType.VIDEO.name(), PostType.STATUS.name());

    static void register(FamilyServer server) {
        server.route("GET", "/rest/user/{userId}/profileNumbers", request -> profileNumbers(server, request));
        server.route("GET", "/rest/feed/user/{friendUserId}", request -> userFeed(server, request));
        server.route("POST", "/rest/user/updateUser", request -> updateUser(request));
        server.route("GET", "/rest/user/email/available", request -> emailAvailable(server, request));
        server.route("POST", "/rest/user/password/change", request -> changePassword(request));
        server.route("GET", "/rest/user/storage/data", request -> storageData(server, request.user));
        server.route("GET", "/rest/user/storage/status", request -> new MockResponse()
                .setHeader("Content-Type", "text/plain").setBody(storageStatus(server, request.user).name()));
    }

    /** A user's post, contact and group counts, and how the signed-in user stands to them. */
    private static Object profileNumbers(FamilyServer server, FamilyServer.Request request) {
        User user = server.users.get(Long.valueOf(request.param("userId")));
        if (user == null) {
            return new MockResponse().setResponseCode(404);
        }
        Store store = server.store;
        ProfileNumbers numbers = new ProfileNumbers();
        numbers.setUser(user);
        numbers.setPostCount(store.posts.values().stream()
                .filter(post -> isBy(post.getUser(), user) && !"COMMENT".equals(post.getType())).count());
        numbers.setContactCount((long) store.friendsOf(user.getId()).size());
        numbers.setGroupCount(store.groupMembers.values().stream()
                .filter(member -> isBy(member.getUser(), user) && member.getStatus() == UserGroupMemberStatus.ACTIVE).count());
        for (FriendRequest friendRequest : store.friendRequests.values()) {
            if (friendRequest.getStatus() == FriendRequestStatus.PENDING) {
                if (isBy(friendRequest.getRequestingUser(), request.user) && isBy(friendRequest.getRequestedUser(), user)) {
                    numbers.setSentFriendRequestId(friendRequest.getId());
                } else if (isBy(friendRequest.getRequestingUser(), user) && isBy(friendRequest.getRequestedUser(), request.user)) {
                    numbers.setReceivedFriendRequestId(friendRequest.getId());
                }
            }
        }
        // "friend" has a Boolean is-getter, which Jackson doesn't take for a property: put in by name.
        ObjectNode json = FamilyServer.JSON.valueToTree(numbers);
        json.put("friend", store.friendsOf(request.user.getId()).contains(user.getId()));
        return json;
    }

    /**
     * A user's own pictures, videos and status posts that the signed-in user may see, newest first;
     * startPostId anchors the pages (posts up to that id), start and pageSize cut them.
     */
    private static List<Post> userFeed(FamilyServer server, FamilyServer.Request request) throws Exception {
        long userId = Long.parseLong(request.param("friendUserId"));
        String startPostId = request.query.get("startPostId");
        List<Post> posts = new ArrayList<>();
        for (Post post : server.store.posts.values()) {
            if (post.getUser() != null && post.getUser().getId() == userId && USER_FEED_TYPES.contains(post.getType())
                    && FeedRoutes.visible(server.store, request.user.getId(), post)
                    && (startPostId == null || post.getId() <= Long.parseLong(startPostId))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing(Post::getId).reversed());
        int start = Math.min(Integer.parseInt(request.query.getOrDefault("start", "0")), posts.size());
        int end = Math.min(start + Integer.parseInt(request.query.getOrDefault("pageSize", "25")), posts.size());
        List<Post> page = new ArrayList<>();
        for (Post post : posts.subList(start, end)) {
            page.add(FeedRoutes.view(server, request, post));
        }
        return page;
    }

    /**
     * Keeps the fields the profile edit screen sends on the signed-in user. The e-mail is also the
     * login name, so the username follows it.
     */
    private static User updateUser(FamilyServer.Request request) throws Exception {
        User edited = request.body(User.class);
        User user = request.user;
        user.setFirstname(edited.getFirstname());
        user.setLastname(edited.getLastname());
        user.setEmail(edited.getEmail());
        user.setUsername(edited.getEmail());
        user.setPhone(edited.getPhone());
        user.setGender(edited.getGender());
        user.setBirthDate(edited.getBirthDate());
        return user;
    }

    /** 200 when no one else has the e-mail, 409 when someone does. */
    private static MockResponse emailAvailable(FamilyServer server, FamilyServer.Request request) {
        String email = request.query.get("email");
        for (User user : server.users.values()) {
            if (!user.getId().equals(request.user.getId()) && user.getEmail().equalsIgnoreCase(email)) {
                return new MockResponse().setResponseCode(409);
            }
        }
        return new MockResponse().setResponseCode(200);
    }

    /** The current password must match and the new one its confirmation (400 otherwise). */
    private static MockResponse changePassword(FamilyServer.Request request) throws Exception {
        PasswordChange change = request.body(PasswordChange.class);
        if (!request.user.getPassword().equals(change.getCurrentPassword())
                || change.getNewPassword() == null || !change.getNewPassword().equals(change.getNewPasswordConfirm())) {
            return new MockResponse().setResponseCode(400);
        }
        request.user.setPassword(change.getNewPassword());
        return new MockResponse().setResponseCode(200);
    }

    /** The sizes of the user's posts and chat posts, in all and since midnight, against the limits. */
    static UserStorageData storageData(FamilyServer server, User user) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long total = 0;
        long today = 0;
        for (Post post : server.store.posts.values()) {
            if (isBy(post.getUser(), user) && post.getSize() != null) {
                total += post.getSize();
                today += isSince(post.getCreated(), midnight) ? post.getSize() : 0;
            }
        }
        for (ChatPost post : server.store.chatPosts.values()) {
            if (isBy(post.getUser(), user) && post.getSize() != null) {
                total += post.getSize();
                today += isSince(post.getCreated(), midnight) ? post.getSize() : 0;
            }
        }
        UserStorageData data = new UserStorageData();
        data.setTotalAvailableSpaceInBytes(TOTAL_SPACE_IN_BYTES);
        data.setTotalUsedSpaceInBytes(total);
        data.setDailyUploadLimitInBytes(DAILY_UPLOAD_LIMIT_IN_BYTES);
        data.setUsedDailyUploadLimitInBytes(today);
        return data;
    }

    static UserStorageStatus storageStatus(FamilyServer server, User user) {
        UserStorageData data = storageData(server, user);
        if (data.getTotalUsedSpaceInBytes() >= data.getTotalAvailableSpaceInBytes()) {
            return UserStorageStatus.TOTAL_LIMIT_EXCEEDED;
        }
        if (data.getUsedDailyUploadLimitInBytes() >= data.getDailyUploadLimitInBytes()) {
            return UserStorageStatus.DAILY_LIMIT_EXCEEDED;
        }
        return UserStorageStatus.OK;
    }

    private static boolean isBy(User author, User user) {
        return author != null && user.getId().equals(author.getId());
    }

    private static boolean isSince(Date date, Calendar since) {
        return date != null && !date.before(since.getTime());
    }
}
