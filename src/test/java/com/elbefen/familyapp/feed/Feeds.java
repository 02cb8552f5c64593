/*
 * Helpers shared by the feed tests. post and picture write straight into the server's store, while
 * row and texts read a RecyclerView as the user sees it. row scrolls a post's row into view and
 * settles the driver, so texts can then collect the text views that are shown.
 */
package com.elbefen.familyapp.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import familyserver.AppDriver;
import familyserver.FamilyServer;

/** Posts put in the server's store for the feed tests, and the rows of a list as shown. */
final class Feeds {

    /**
     * No instances; every member is static.
     */
    private Feeds() {
    }

    /**
     * Gives the post a new store id, the current time, the type's enum name and the user from
     * server.users, then stores it under its id; callers set files, titles and other fields on the
     * returned post afterwards.
     */
    static Post post(FamilyServer server, long userId, PostType type, String content) {
        Post post = new Post();
        post.setId(server.store.nextId());
        post.setCreated(new Date());
        post.setType(type.name());
        post.setUser(server.users.get(userId));
        post.setContent(content);
        server.store.posts.put(post.getId(), post);
        return post;
    }

    /** A small PNG the server serves under /files/name. */
    static String picture(FamilyServer server, String name) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new 64×48 RGB image, all black, is encoded as PNG in memory; its bytes are stored
        // under the same path that is returned, so callers can set that path straight as a file or
        // thumbnail URL.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        server.store.files.put("/files/" + name, png.toByteArray());
        return "/files/" + name;
    }

    /** The list's row that shows the post, scrolled into view. */
    static View row(AppDriver driver, RecyclerView list, long postId) {
        // Walks the adapter's dataset, skipping null entries and items whose data is not a Post;
        // returns null when no item holds the post, which tests use to show that a post has no
        // row.
        List<?> items = ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getDataset();
        for (int i = 0; i < items.size(); i++) {
            Object data = items.get(i) != null ? ((FeedItem) items.get(i)).getData() : null;
            if (data instanceof Post && ((Post) data).getId() == postId) {
                // Scrolling and then settling lays the row out, so its view holder exists when it
                // is looked up.
                list.scrollToPosition(i);
                driver.settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    /** The texts shown in a view (a row scrolled into view, or a screen), trimmed. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped together with everything under it, and empty text
        // views add nothing; texts are collected depth-first.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
