/*
 * Opens on an album post passed as an intent extra. onCreate switches a picture to its parent
 * album before the base setup runs. It then hands the album to the GalleryView, which loads and
 * shows the pictures. The title and subtitle getters read the same album when the base class
 * configures the action bar.
 */
package com.elbefen.familyapp.ui.albums;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

/**
 * The pictures of one album in a grid; the parent screen of PicturesDetailActivity.
 */
public class PicturesActivity extends BaseActivity {

    private static final String EXTRA_ALBUM_DATA = "album_data";

    private Post album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Coming up from PicturesDetailActivity the post may be a picture; its album is then its
        // parent post.
        album = (Post) getIntent().getSerializableExtra(EXTRA_ALBUM_DATA);
        // A post whose type is not ALBUM and that has a parent is replaced by that parent. An
        // album, or a non-album without a parent, is kept as it is.
        if (!PostType.ALBUM.name().equals(album.getType()) && album.getParentPost() != null) {
            album = album.getParentPost();
        }
        // Runs after album is settled, so the title getters called from the base onPostCreate see
        // the album and not a picture.
        super.onCreate(savedInstanceState);

        ((GalleryView) findViewById(R.id.pictures_gallery)).setAlbum(album);
    }

    @Override
    protected String getActionBarTitle() {
        // A null or empty caption falls back to the generic pictures title.
        return album.getContent() != null && !album.getContent().isEmpty() ? album.getContent() : getString(R.string.pictures_title);
    }

    @Override
    protected String getActionBarSubtitle() {
        // An album without a user gets an empty subtitle, not null.
        return album.getUser() != null ? album.getUser().getName() : "";
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.pictures_title);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_pictures;
    }

    @Override
    protected int getMenuResId() {
        // -1 means no menu, since only values above 0 are inflated.
        return -1;
    }

    public static void startActivity(Context context, Post album) {
        Intent intent = new Intent(context, PicturesActivity.class);
        putDataToStartingIntent(album, intent);
        context.startActivity(intent);
    }

    public static void putDataToStartingIntent(Post album, Intent intent) {
        // Stores the album under the key that onCreate reads back.
        intent.putExtra(EXTRA_ALBUM_DATA, album);
    }
}
