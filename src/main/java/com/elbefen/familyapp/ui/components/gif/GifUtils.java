package com.elbefen.familyapp.ui.components.gif;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;

/**
 * Helpers for animated GIF posts.
 */
public class GifUtils {

    public static final String GIF_CONTENT_TYPE = "image/gif";
    public static final String GIF_FILE_EXTENSION = ".gif";

    /**
     * A picture post is a GIF when its content type or its file extension says so.
     */
    public static boolean isPostGif(Post post) {
        // A null post is never a GIF. The type must equal the enum name exactly, while content
        // type and extension are compared ignoring case, and the extension includes the dot.
        return post != null && PostType.PICTURE.name().equals(post.getType())
                && (GIF_CONTENT_TYPE.equalsIgnoreCase(post.getContentType())
                || GIF_FILE_EXTENSION.equalsIgnoreCase(post.getFileExtension()));
    }
}
