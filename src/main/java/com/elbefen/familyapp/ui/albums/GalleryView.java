/*
 * Loads an album's pictures through PostController and shows them in a three-column grid with a
 * pull-to-refresh spinner. setAlbum stores the album and starts the first load, and a pull starts
 * the same load again. Each load cancels the one before and shows the spinner. A result replaces
 * the whole adapter and hides the spinner, and an error only hides the spinner. Detaching from the
 * window cancels the load still running. Each bound picture is given a click handler that opens
 * the detail pager on the full list at that position.
 */
package com.elbefen.familyapp.ui.albums;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.ui.base.components.SpacesItemDecoration;
import com.elbefen.familyapp.ui.media.BaseMediaListAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Grid of an album's pictures, drawn like the media lists; a tap opens the album full-screen at
 * that picture, pulling down loads the pictures again.
 */
public class GalleryView extends FrameLayout {

    /**
     * Number of pictures in each grid row.
     */
    private static final int COLUMN_COUNT = 3;

    @Inject
    protected PostController postController;
    @Inject
    protected Picasso picasso;

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private Post album;
    private Subscription subscription;

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets postController and picasso, which loadPictures and the adapter read.
        FamilyApp.get(context).inject(this);

        inflate(context, R.layout.fragment_media_pics_view, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.media_pics_swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.media_pics_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMN_COUNT));
        recyclerView.addItemDecoration(new SpacesItemDecoration(5));
        // setAlbum must have run before a pull, since loadPictures reads album.getId().
        swipeRefreshLayout.setOnRefreshListener(this::loadPictures);
    }

    public void setAlbum(Post album) {
        this.album = album;
        loadPictures();
    }

    private void loadPictures() {
        // Cancels the previous load, so only the newest request can set the adapter and the
        // spinner.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The spinner is cleared in onNext or onError; completion alone leaves it as it is.
        swipeRefreshLayout.setRefreshing(true);
        subscription = postController.getAlbumPictures(album.getId()).subscribe(new EndlessObserver<List<Post>>() {
            @Override
            public void onNext(List<Post> pictures) {
                swipeRefreshLayout.setRefreshing(false);
                // A new adapter per result, so the grid always shows exactly the last list
                // received.
                recyclerView.setAdapter(new GalleryAdapter(pictures));
            }

            @Override
            public void onError(Throwable e) {
                // The base observer logs the error.
                super.onError(e);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops delivery to views that are no longer attached.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    private class GalleryAdapter extends BaseMediaListAdapter {

        GalleryAdapter(List<Post> pictures) {
            // The view's context must be an Activity, or this cast throws.
            super(pictures, (Activity) getContext(), picasso);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The whole album opens at the tapped picture, not the picture alone.
            ((PictureViewHolder) holder).pictureView.setOnClickListener(view ->
                    PicturesDetailActivity.startActivity(getContext(), album, getDataset(), position));
        }
    }
}
