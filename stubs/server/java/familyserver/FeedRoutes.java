/*
 * The replacement server's feed, post, comment and like routes. Posts of every kind live in
 * store.posts (a comment is a COMMENT post whose parentPost is {id} of the post), likes in
 * store.likes (post {id} + user). A post's likeCount and commentCount are counted again from the
 * store whenever a like or comment changes. What the app reads per viewer (postLikeId, file URLs
 * made absolute with the request's Host when stored as server paths, a picture's album with its
 * name) is put on a copy by view(). Uploaded or data files in store.files are served, without a
 * cookie, under /files/. The feed lists the pictures of one upload (same user and uploadId) once.
 */
package familyserver;

import com.elbefen.common.enums.FriendRequestStatus;
import com.elbefen.common.enums.PostMetadataType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.common.model.post.Post;
import com.elbefen.common.model.post.PostLike;
import com.elbefen.common.model.post.PostMetadata;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.okhttp.mockwebserver.MockResponse;

import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okio.Buffer;

class FeedRoutes {

    /** The types the home feed lists (NEWS only on /withNews); albums and comments are not items. */
    private static final List<String> FEED_TYPES = Arrays.asList(PostType.PICTURE.name(),
            PostType.VIDEO.name(), PostType.STATUS.name());

    static void register(FamilyServer server) {
        Store store = server.store;
        server.route("GET", "/rest/feed", request -> feed(server, request, false));
        server.route("GET", "/rest/feed/withNews", request -> feed(server, request, true));
        server.route("GET", "/rest/post/{postId}", request -> {
            Post post = store.posts.get(Long.valueOf(request.param("postId")));
            return post == null ? new MockResponse().setResponseCode(404) : view(server, request, post);
        });
        // Empty body when the like was taken back, the new like otherwise.
        server.route("POST", "/rest/post/{postId}/toggle/like", request -> {
            Post post = store.posts.get(Long.valueOf(request.param("postId")));
            if (post == null) {
                return new MockResponse().setResponseCode(404);
            }
            PostLike like = likeOf(store, post.getId(), request.user.getId());
            if (like != null) {
                store.likes.remove(like.getId());
                recount(store, post.getId());
                return new MockResponse();
            }
            like = new PostLike();
            like.setId(store.nextId());
            like.setCreated(new Date());
            like.setPost(reference(post.getId()));
            like.setUser(request.user);
            store.likes.put(like.getId(), like);
            recount(store, post.getId());
            return like;
        });
        server.route("GET", "/rest/post/{postId}/likes", request -> {
            long me = request.user.getId();
            List<PostLike> likes = new ArrayList<>();
            for (PostLike like : store.likes.values()) {
                if (like.getPost().getId().equals(Long.valueOf(request.param("postId")))) {
                    PostLike shown = FamilyServer.copy(like, PostLike.class);
                    shown.setUser(like.getUser());
                    long liker = like.getUser().getId();
                    shown.setFriendRelationId(store.friendsOf(me).contains(liker) ? liker : null);
                    shown.setReceivedRequestId(pendingRequest(store, liker, me));
                    shown.setSentRequestId(pendingRequest(store, me, liker));
                    likes.add(0, shown);
                }
            }
            return page(likes, request);
        });
        server.route("GET", "/rest/post/{postId}/comments", request -> {
            List<Post> comments = new ArrayList<>();
            for (Post post : commentsOf(store, Long.valueOf(request.param("postId")))) {
                comments.add(0, view(server, request, post));
            }
            return page(comments, request);
        });
        // A new comment on parentPost, or, with an id, a new text for one's own comment.
        server.route("POST", "/rest/post/comment", request -> {
            Post sent = request.body(Post.class);
            Post comment;
            if (sent.getId() != null) {
                comment = store.posts.get(sent.getId());
                if (comment == null || !comment.getUser().getId().equals(request.user.getId())) {
                    return new MockResponse().setResponseCode(comment == null ? 404 : 403);
                }
                comment.setModified(new Date());
            } else {
                if (!store.posts.containsKey(sent.getParentPost().getId())) {
                    return new MockResponse().setResponseCode(404);
                }
                comment = created(store, request, PostType.COMMENT.name());
                comment.setParentPost(reference(sent.getParentPost().getId()));
            }
            comment.setContent(sent.getContent());
            recount(store, comment.getParentPost().getId());
            return view(server, request, comment);
        });
        server.route("POST", "/rest/post", request -> {
            Post sent = request.body(Post.class);
            Post post = created(store, request, sent.getType() != null ? sent.getType() : PostType.STATUS.name());
            return view(server, request, edited(server, post, sent));
        });
        // A new album, or new details of an existing one of one's own.
        server.route("POST", "/rest/post/album/update", request -> {
            Post sent = request.body(Post.class);
            Post album = sent.getId() != null ? owned(store, request, sent.getId())
                    : created(store, request, PostType.ALBUM.name());
            return album == null ? new MockResponse().setResponseCode(403) : view(server, request, edited(server, album, sent));
        });
        server.route("PUT", "/rest/post", request -> {
            Post sent = request.body(Post.class);
            Post post = owned(store, request, sent.getId());
            return post == null ? new MockResponse().setResponseCode(403) : view(server, request, edited(server, post, sent));
        });
        // One's own post or comment, with its comments, likes and (for an album) pictures.
        server.route("DELETE", "/rest/post/{postId}", request -> {
            Post post = owned(store, request, Long.valueOf(request.param("postId")));
            if (post == null) {
                return new MockResponse().setResponseCode(403);
            }
            remove(store, post);
            if (post.getParentPost() != null) {
                recount(store, post.getParentPost().getId());
            }
            return "";
        });
        server.route("GET", "/files/{name}", request -> {
            byte[] content = store.files.get("/files/" + request.param("name"));
            if (content == null) {
                return new MockResponse().setResponseCode(404);
            }
            String type = URLConnection.guessContentTypeFromName(request.param("name"));
            return new MockResponse().setHeader("Content-Type", type != null ? type : "application/octet-stream")
                    .setBody(new Buffer().write(content));
        });
    }

    /**
     * The signed-in user's feed, newest first: their own and their friends' posts outside groups,
     * posts of the groups they are an active member of, and with news also every NEWS post; of an
     * upload its first post, which carries the upload's count. startPostId anchors the pages
     * (posts up to that id), start and pageSize cut them.
     */
    private static List<Post> feed(FamilyServer server, FamilyServer.Request request, boolean withNews) throws IOException {
        long me = request.user.getId();
        String startPostId = request.query.get("startPostId");
        List<Post> posts = new ArrayList<>();
        for (Post post : server.store.posts.values()) {
            boolean news = PostType.NEWS.name().equals(post.getType());
            if ((news ? withNews : FEED_TYPES.contains(post.getType()) && visible(server.store, me, post)
                    && firstOfUpload(server.store, post))
                    && (startPostId == null || post.getId() <= Long.parseLong(startPostId))) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing(Post::getId).reversed());
        List<Post> shown = new ArrayList<>();
        for (Post post : page(posts, request)) {
            shown.add(view(server, request, post));
        }
        return shown;
    }

    private static boolean firstOfUpload(Store store, Post post) {
        for (Post other : store.posts.values()) {
            if (post.getUploadId() != null && post.getUploadId().equals(other.getUploadId()) && other.getId() < post.getId()
                    && other.getUser().getId().equals(post.getUser().getId())) {
                return false;
            }
        }
        return true;
    }

    static boolean visible(Store store, long me, Post post) {
        if (post.getUserGroup() != null) {
            for (UserGroupMember member : store.groupMembers.values()) {
                if (member.getUserGroup().getId().equals(post.getUserGroup().getId())
                        && member.getUser().getId() == me && member.getStatus() == UserGroupMemberStatus.ACTIVE) {
                    return true;
                }
            }
            return post.getUser().getId() == me;
        }
        return post.getUser().getId() == me || store.friendsOf(me).contains(post.getUser().getId());
    }

    /**
     * A copy of the post as the signed-in user reads it: postLikeId is their like (0 if none), file
     * URLs stored as server paths ("/files/...") become absolute URLs of this server, and a parent
     * album comes with its type and name.
     */
    static Post view(FamilyServer server, FamilyServer.Request request, Post post) throws IOException {
        Post shown = FamilyServer.copy(post, Post.class);
        shown.setUser(post.getUser());
        shown.setUserGroup(post.getUserGroup());
        shown.setParentPost(post.getParentPost());
        Post album = post.getParentPost() != null ? server.store.posts.get(post.getParentPost().getId()) : null;
        if (album != null && PostType.ALBUM.name().equals(album.getType())) {
            shown.setParentPost(reference(album.getId()));
            shown.getParentPost().setType(album.getType());
            shown.getParentPost().setContent(album.getContent());
        }
        PostLike like = likeOf(server.store, post.getId(), request.user.getId());
        shown.setPostLikeId(like != null ? like.getId() : 0L);
        String base = "http://" + request.raw.getHeader("Host");
        shown.setFileUrl(absolute(base, post.getFileUrl()));
        shown.setThumbnailUrl(absolute(base, post.getThumbnailUrl()));
        if (post.getMetadatas() != null) {
            for (PostMetadata metadata : shown.getMetadatas()) {
                if (PostMetadataType.OPEN_GRAPH.name().equals(metadata.getType())) {
                    ObjectNode openGraph = (ObjectNode) FamilyServer.JSON.readTree(metadata.getMetadata());
                    if (openGraph.hasNonNull("image")) {
                        openGraph.put("image", absolute(base, openGraph.get("image").asText()));
                        metadata.setMetadata(openGraph.toString());
                    }
                }
            }
        }
        return shown;
    }

    private static String absolute(String base, String url) {
        return url != null && url.startsWith("/") && !url.startsWith("//") ? base + url : url;
    }

    private static Post created(Store store, FamilyServer.Request request, String type) {
        Post post = new Post();
        post.setId(store.nextId());
        post.setCreated(new Date());
        post.setType(type);
        post.setUser(request.user);
        store.posts.put(post.getId(), post);
        return post;
    }

    /** What PostEditActivity changes: the text, the date and (for a new post) the group. */
    private static Post edited(FamilyServer server, Post post, Post sent) {
        post.setContent(sent.getContent());
        post.setOccurenceDate(sent.getOccurenceDate());
        post.setModified(new Date());
        if (post.getUserGroup() == null && sent.getUserGroup() != null) {
            post.setUserGroup(server.store.groups.get(sent.getUserGroup().getId()));
        }
        return post;
    }

    private static Post owned(Store store, FamilyServer.Request request, Long postId) {
        Post post = postId != null ? store.posts.get(postId) : null;
        return post != null && post.getUser() != null && post.getUser().getId().equals(request.user.getId()) ? post : null;
    }

    private static void remove(Store store, Post post) {
        store.posts.remove(post.getId());
        store.likes.values().removeIf(like -> like.getPost().getId().equals(post.getId()));
        for (Post child : new ArrayList<>(store.posts.values())) {
            if (child.getParentPost() != null && post.getId().equals(child.getParentPost().getId())) {
                remove(store, child);
            }
        }
    }

    private static void recount(Store store, Long postId) {
        Post post = store.posts.get(postId);
        if (post != null) {
            post.setLikeCount(store.likes.values().stream().filter(like -> like.getPost().getId().equals(postId)).count());
            post.setCommentCount((long) commentsOf(store, postId).size());
        }
    }

    private static List<Post> commentsOf(Store store, Long postId) {
        List<Post> comments = new ArrayList<>();
        for (Post post : store.posts.values()) {
            if (PostType.COMMENT.name().equals(post.getType()) && postId.equals(post.getParentPost().getId())) {
                comments.add(post);
            }
        }
        return comments;
    }

    private static PostLike likeOf(Store store, Long postId, long userId) {
        for (PostLike like : store.likes.values()) {
            if (like.getPost().getId().equals(postId) && like.getUser().getId() == userId) {
                return like;
            }
        }
        return null;
    }

    private static Long pendingRequest(Store store, long from, long to) {
        for (FriendRequest friendRequest : store.friendRequests.values()) {
            if (friendRequest.getStatus() == FriendRequestStatus.PENDING
                    && friendRequest.getRequestingUser().getId() == from && friendRequest.getRequestedUser().getId() == to) {
                return friendRequest.getId();
            }
        }
        return null;
    }

    private static Post reference(Long postId) {
        Post post = new Post();
        post.setId(postId);
        return post;
    }

    private static <T> List<T> page(List<T> items, FamilyServer.Request request) {
        String start = request.query.get("start");
        String pageSize = request.query.get("pageSize");
        int from = Math.min(start != null ? Integer.parseInt(start) : 0, items.size());
        int to = pageSize != null ? Math.min(from + Integer.parseInt(pageSize), items.size()) : items.size();
        return new ArrayList<>(items.subList(from, to));
    }
}
