/*
 * The replacement server's upload routes (multipart). An uploaded picture becomes a
 * PICTURE post in store.posts whose parentPost is its album: the album named in the path, or the
 * uploader's (or group's) special album of the path's type, made on first use. Profile and cover
 * pictures (PROFILE_ALBUM / COVER_ALBUM) get subType PROFILE_PICTURE / COVER_PICTURE and are also
 * set on the user (a group shows its newest such post, see GroupRoutes). A video becomes a VIDEO
 * post whose stream is kept where MediaRoutes serves it, and, ready to play, under its file address
 * with a poster as its thumbnail. Picture and video bytes are in store.files, served by FeedRoutes
 * under /files/. Posts of one upload (same user and uploadId) carry their count.
 */
package familyserver;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.post.Post;
import com.squareup.okhttp.mockwebserver.MockResponse;

import java.util.Date;
import java.util.UUID;

class UploadRoutes {

    static void register(FamilyServer server) {
        server.route("POST", "/rest/post/picture/{albumId}/add/{fileName}", request -> {
            Post album = server.store.posts.get(Long.valueOf(request.param("albumId")));
            if (album == null || !PostType.ALBUM.name().equals(album.getType())
                    || !FeedRoutes.visible(server.store, request.user.getId(), album)) {
                return new MockResponse().setResponseCode(404);
            }
            return picture(server, request, album, null);
        });
        server.route("POST", "/rest/post/picture/type/{type}/add/{fileName}", request ->
                special(server, request, null));
        server.route("POST", "/rest/post/picture/forGroup/{groupId}/type/{type}/add/{fileName}", request -> {
            UserGroup group = server.store.groups.get(Long.valueOf(request.param("groupId")));
            return group == null ? new MockResponse().setResponseCode(404) : special(server, request, group);
        });
        server.route("POST", "/rest/post/video/upload/user/{userId}/date/{date}", request -> video(server, request, null));
        server.route("POST", "/rest/post/video/upload/user/{userId}/date/{date}/forGroup/{groupId}", request -> {
            UserGroup group = server.store.groups.get(Long.valueOf(request.param("groupId")));
            return group == null ? new MockResponse().setResponseCode(404) : video(server, request, group);
        });
    }

    /** A picture into the special album of the path's type (DEFAULT_, PROFILE_ or COVER_ALBUM, or the picture type). */
    private static Object special(FamilyServer server, FamilyServer.Request request, UserGroup group) throws Exception {
        String type = request.param("type").replace("_PICTURE", "_ALBUM");
        Post album = null;
        for (Post post : server.store.posts.values()) {
            if (PostType.ALBUM.name().equals(post.getType()) && type.equals(post.getSubType())
                    && (group == null ? post.getUserGroup() == null && post.getUser().getId().equals(request.user.getId())
                    : post.getUserGroup() != null && group.getId().equals(post.getUserGroup().getId()))) {
                album = post;
            }
        }
        if (album == null) {
            album = created(server, request, PostType.ALBUM.name(), group);
            album.setSubType(PostSubType.valueOf(type).name());
        }
        String pictureType = PostSubType.PROFILE_ALBUM.name().equals(type) ? PostSubType.PROFILE_PICTURE.name()
                : PostSubType.COVER_ALBUM.name().equals(type) ? PostSubType.COVER_PICTURE.name() : null;
        Post picture = picture(server, request, album, pictureType);
        if (pictureType != null && group == null) {
            // The user's copy without its user, so the user and the post don't hold each other.
            Post shown = FamilyServer.JSON.readValue(FamilyServer.JSON.writeValueAsBytes(
                    FeedRoutes.view(server, request, picture)), Post.class);
            shown.setUser(null);
            User user = server.users.get(request.user.getId());
            if (pictureType.equals(PostSubType.PROFILE_PICTURE.name())) {
                user.setProfilePicture(shown);
            } else {
                user.setCoverPicture(shown);
            }
        }
        return picture;
    }

    private static Post picture(FamilyServer server, FamilyServer.Request request, Post album, String subType) throws Exception {
        byte[] content = request.part("image");
        if (content == null) {
            throw new IllegalArgumentException("no image part");
        }
        Post picture = created(server, request, PostType.PICTURE.name(), album.getUserGroup());
        String fileName = request.param("fileName");
        int dot = fileName.lastIndexOf('.');
        String file = "/files/" + picture.getId() + (dot > fileName.lastIndexOf('/') ? fileName.substring(dot) : ".jpg");
        server.store.files.put(file, content);
        picture.setParentPost(reference(album.getId()));
        picture.setSubType(subType);
        picture.setFileUrl(file);
        picture.setThumbnailUrl(file);
        picture.setOriginalFileName(fileName);
        picture.setSize((long) content.length);
        album.setThumbnailUrl(file);
        batch(server, request, picture);
        return FeedRoutes.view(server, request, picture);
    }

    private static Object video(FamilyServer server, FamilyServer.Request request, UserGroup group) throws Exception {
        if (Long.parseLong(request.param("userId")) != request.user.getId()) {
            return new MockResponse().setResponseCode(403);
        }
        byte[] content = request.part("file");
        if (content == null) {
            return new MockResponse().setResponseCode(400);
        }
        Post video = created(server, request, PostType.VIDEO.name(), group);
        video.setUuid(UUID.randomUUID().toString());
        video.setFileExtension(".mp4");
        video.setContentType("video/mp4");
        video.setSize((long) content.length);
        video.setOccurenceDate(new Date(Long.parseLong(request.param("date"))));
        server.store.files.put(MediaRoutes.VIDEO_STREAM + video.getUuid() + video.getFileExtension(), content);
        video.setFileUrl("/files/" + video.getId() + video.getFileExtension());
        video.setThumbnailUrl("/files/" + video.getId() + ".jpg");
        server.store.files.put(video.getFileUrl(), content);
        server.store.files.put(video.getThumbnailUrl(), MediaRoutes.poster());
        return FeedRoutes.view(server, request, video);
    }

    private static Post created(FamilyServer server, FamilyServer.Request request, String type, UserGroup group) {
        Post post = new Post();
        post.setId(server.store.nextId());
        post.setCreated(new Date());
        post.setType(type);
        post.setUser(request.user);
        post.setUserGroup(group);
        if (!PostType.ALBUM.name().equals(type)) {
            post.setContent(request.query.get("title"));
        }
        post.setLikeCount(0L);
        post.setCommentCount(0L);
        server.store.posts.put(post.getId(), post);
        return post;
    }

    /** The upload id, and the count of the posts the user sent with it so far on each of them. */
    private static void batch(FamilyServer server, FamilyServer.Request request, Post post) {
        String uploadId = request.query.get("uploadId");
        if (uploadId == null || uploadId.isEmpty()) {
            return;
        }
        post.setUploadId(Long.valueOf(uploadId));
        int count = 0;
        for (Post other : server.store.posts.values()) {
            count += post.getUploadId().equals(other.getUploadId()) && other.getUser().getId().equals(post.getUser().getId()) ? 1 : 0;
        }
        for (Post other : server.store.posts.values()) {
            if (post.getUploadId().equals(other.getUploadId()) && other.getUser().getId().equals(post.getUser().getId())) {
                other.setUploadCount(count);
            }
        }
    }

    private static Post reference(Long postId) {
        Post post = new Post();
        post.setId(postId);
        return post;
    }
}
