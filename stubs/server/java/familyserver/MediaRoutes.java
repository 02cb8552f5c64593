/*
 * The replacement server's media, album, picture and video routes. Pictures, videos and albums are
 * posts in store.posts (a picture of an album has the album as its parentPost); what the app reads
 * per viewer is FeedRoutes.view()'s copy. A video post's stream (uuid + fileExtension) is in
 * store.files under the path it is served at, VIDEO_STREAM + uuid + fileExtension; the player asks
 * for it with the session cookie after ';' in the path (and in a Cookie header) and in byte ranges.
 * A video's thumbnail is a poster() the server makes for it.
 */
package familyserver;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.post.Post;
import com.squareup.okhttp.mockwebserver.MockResponse;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import okio.Buffer;

public class MediaRoutes {

    public static final String VIDEO_STREAM = "/rest/post/video/vid/stream/";

    /** Profile and cover albums and pictures: left out on "excludeSpecialTypes". */
    private static final List<String> SPECIAL_TYPES = Arrays.asList(PostSubType.PROFILE_ALBUM.name(),
            PostSubType.COVER_ALBUM.name(), PostSubType.PROFILE_PICTURE.name(), PostSubType.COVER_PICTURE.name());

    static void register(FamilyServer server) {
        Store store = server.store;
        // A user's posts of the given types that the signed-in user may see, newest first.
        server.route("GET", "/rest/post/user/{userId}", request -> {
            long userId = Long.parseLong(request.param("userId"));
            boolean excludeGroups = "true".equals(request.query.get("excludeGroups"));
            boolean excludeGroupSpecial = "true".equals(request.query.get("excludeGroupSpecialAlbums"));
            return media(server, request, post -> post.getUser() != null && post.getUser().getId() == userId
                    && !(excludeGroups && post.getUserGroup() != null)
                    && !(excludeGroupSpecial && post.getUserGroup() != null && SPECIAL_TYPES.contains(post.getSubType())));
        });
        // A group's posts of the given types, for those who see the group's posts.
        server.route("GET", "/rest/post/group/{userGroupId}", request -> {
            long groupId = Long.parseLong(request.param("userGroupId"));
            return media(server, request, post -> post.getUserGroup() != null && post.getUserGroup().getId() == groupId);
        });
        // An album's pictures, in the order they were added.
        server.route("GET", "/rest/post/picture/byAlbum/{albumId}", request -> {
            Post album = store.posts.get(Long.valueOf(request.param("albumId")));
            if (album == null || !FeedRoutes.visible(store, request.user.getId(), album)) {
                return new MockResponse().setResponseCode(404);
            }
            List<Post> pictures = new ArrayList<>();
            for (Post post : store.posts.values()) {
                if (PostType.PICTURE.name().equals(post.getType()) && post.getParentPost() != null
                        && album.getId().equals(post.getParentPost().getId())) {
                    pictures.add(FeedRoutes.view(server, request, post));
                }
            }
            return pictures;
        });
        // The posts of the post's batch upload (same user and uploadId), in upload order.
        server.route("GET", "/rest/post/{postId}/byUploadId/{uploadId}", request -> {
            Post first = store.posts.get(Long.valueOf(request.param("postId")));
            if (first == null || !FeedRoutes.visible(store, request.user.getId(), first)) {
                return new MockResponse().setResponseCode(404);
            }
            List<Post> batch = new ArrayList<>();
            for (Post post : store.posts.values()) {
                if (request.param("uploadId").equals(String.valueOf(post.getUploadId()))
                        && post.getUser() != null && post.getUser().getId().equals(first.getUser().getId())) {
                    batch.add(FeedRoutes.view(server, request, post));
                }
            }
            return batch;
        });
        // Registered as needing no Cookie header: the session may come in the path, after ';'.
        server.signalRoute("GET", VIDEO_STREAM + "{file}", request -> {
            String[] fileAndCookies = request.param("file").split(";", 2);
            User user = request.user != null ? request.user
                    : fileAndCookies.length > 1 ? server.sessionUser(fileAndCookies[1]) : null;
            if (user == null) {
                return new MockResponse().setResponseCode(401);
            }
            byte[] content = store.files.get(VIDEO_STREAM + fileAndCookies[0]);
            return content == null ? new MockResponse().setResponseCode(404) : ranged(request, content);
        });
    }

    private static List<Post> media(FamilyServer server, FamilyServer.Request request, Predicate<Post> owner) throws IOException {
        List<String> types = Arrays.asList(String.valueOf(request.query.get("postTypes")).split(","));
        boolean excludeSpecial = "true".equals(request.query.get("excludeSpecialTypes"));
        List<Post> posts = new ArrayList<>();
        for (Post post : server.store.posts.values()) {
            if (types.contains(post.getType()) && owner.test(post) && !(excludeSpecial && SPECIAL_TYPES.contains(post.getSubType()))
                    && FeedRoutes.visible(server.store, request.user.getId(), post)) {
                posts.add(post);
            }
        }
        posts.sort(Comparator.comparing(Post::getId).reversed());
        String start = request.query.get("start");
        String pageSize = request.query.get("pageSize");
        int from = Math.min(start != null ? Integer.parseInt(start) : 0, posts.size());
        int to = pageSize != null ? Math.min(from + Integer.parseInt(pageSize), posts.size()) : posts.size();
        List<Post> shown = new ArrayList<>();
        for (Post post : posts.subList(from, to)) {
            shown.add(FeedRoutes.view(server, request, post));
        }
        return shown;
    }

    /**
     * A video's poster, a JPEG: where a server cuts it from the video's first frame, this one (with
     * no video decoder at hand) draws a plain dark 16:9 frame.
     */
    static byte[] poster() throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** The whole content, or with "Range: bytes=first-[last]" that part of it (206). */
    private static MockResponse ranged(FamilyServer.Request request, byte[] content) {
        String range = request.raw.getHeader("Range");
        MockResponse response = new MockResponse().setHeader("Content-Type", "video/mp4").setHeader("Accept-Ranges", "bytes");
        if (range == null || !range.startsWith("bytes=")) {
            return response.setBody(new Buffer().write(content));
        }
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        int first = Integer.parseInt(bounds[0]);
        int last = bounds[1].isEmpty() ? content.length - 1 : Math.min(Integer.parseInt(bounds[1]), content.length - 1);
        if (first >= content.length || first > last) {
            return new MockResponse().setResponseCode(416).setHeader("Content-Range", "bytes */" + content.length);
        }
        return response.setResponseCode(206).setHeader("Content-Range", "bytes " + first + "-" + last + "/" + content.length)
                .setBody(new Buffer().write(content, first, last - first + 1));
    }
}
