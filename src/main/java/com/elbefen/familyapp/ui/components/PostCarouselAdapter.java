/*
 * Shows a horizontal strip of picture and video posts, one image cell per post. For each cell it
 * picks the image source: a remote thumbnail loaded through Picasso, a local file or a locally
 * stored thumbnail, or a placeholder. onCreateViewHolder builds the same PictureViewHolder for
 * every view type. onBindViewHolder hands each non-null post to bindPictureViewHolder, which sets
 * the image, shows or hides the play overlay and attaches a tap that opens the picture or video
 * detail screen. Both DAOs are queried on every bind, on the calling thread.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.data.model.VideoItemData;
import com.elbefen.familyapp.data.model.upload.UploadHistoryItem;
import com.elbefen.familyapp.ui.albums.PicturesDetailActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView;
import com.elbefen.familyapp.util.FileUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * getDataset returns the very list object passed to the constructor, so whatever is added to that
 * list is what the adapter renders after a notify.
 */
public class PostCarouselAdapter extends BaseRecyclerViewAdapter<Post> {

    private static final String TAG = PostCarouselAdapter.class.getSimpleName();

    private List<Post> dataset;

    private Context context;

    private LogUtil logUtil;

    private Notifier notifier;

    private Picasso picasso;

    protected UploadHistoryDao uploadHistoryDao;

    protected MediaFileDao mediaFileDao;

    // Constructor
    public PostCarouselAdapter(List<Post> dataset,
                               Context context,
                               LogUtil logUtil,
                               Notifier notifier,
                               Picasso picasso,
                               UploadHistoryDao uploadHistoryDao,
                               MediaFileDao mediaFileDao) {
        // The list is kept by reference, not copied.
        this.dataset = dataset;
        this.context = context;
        this.logUtil = logUtil;
        this.notifier = notifier;
        this.picasso = picasso;
        this.uploadHistoryDao = uploadHistoryDao;
        this.mediaFileDao = mediaFileDao;
    }

    @Override
    public List<Post> getDataset() {
        return dataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored; videos get the same cell and differ only by the overlay set at
        // bind time.
        return createPictureViewHolder(parent);
    }

    @NonNull
    private RecyclerView.ViewHolder createPictureViewHolder(ViewGroup parent) {
        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_picture_carousel_item, parent, false);

        // Both child views are looked up once here and cached in the holder, so binding never
        // searches the view tree again.
        ForegroundImageView pictureView = layoutView.findViewById(R.id.item_picture);
        ImageView playOverlay = layoutView.findViewById(R.id.play_overlay);

        RecyclerView.ViewHolder vh = new PictureViewHolder(layoutView, pictureView, playOverlay);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Post p = dataset.get(position);
        // A null entry is skipped, so a recycled holder keeps showing whatever it last bound.
        if (p != null) {
            logUtil.logSystemDebug(TAG, "Render picture " + p.getId() + " for position " + position);

            // The cast holds because onCreateViewHolder only ever creates PictureViewHolder
            // instances.
            bindPictureViewHolder(p, (PictureViewHolder) holder);
        }
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        public ForegroundImageView pictureView;
        public ImageView playOverlay;

        public PictureViewHolder(View paramView, ForegroundImageView pictureViewParam, ImageView playOverlayParam) {
            super(paramView);
            pictureView = pictureViewParam;
            playOverlay = playOverlayParam;
        }
    }

    private void bindPictureViewHolder(Post item, PictureViewHolder holder) {
        ImageView pictureView = holder.pictureView;
        // A remote thumbnail wins over any local file. When getMoreThumbnails is true, FileUtil
        // turns the URL into its medium variant. A null Boolean counts as false and loads the
        // plain URL.
        if (item.getThumbnailUrl() != null) {
            if (item.getMoreThumbnails() != null && item.getMoreThumbnails()) {
                picasso.load(Uri.parse(FileUtil.getMediumThumbnail(item.getThumbnailUrl())))
                        .placeholder(R.drawable.v_ph_photo)
                        .into(pictureView);
            } else {
                picasso.load(Uri.parse(item.getThumbnailUrl()))
                        .placeholder(R.drawable.v_ph_photo)
                        .into(pictureView);
            }
        } else if (item.getOriginalFileName() != null) {
            // With no remote thumbnail, the original local path is used. A thumbnail path recorded
            // for that path in the media file table replaces it when one exists.
            File pictureFile = new File(item.getOriginalFileName());
            // check if we find an existing thumbnail for this file
            MediaFile existingImage = mediaFileDao.findByPath(item.getOriginalFileName());
            if (existingImage != null && existingImage.getThumbnailUrl() != null) {
                logUtil.logSystemDebug(TAG, "Existing thumbnail for carousel: " + existingImage.getThumbnailUrl());
                pictureFile = new File(existingImage.getThumbnailUrl());
            }
            // If the chosen file is missing, the placeholder is shown. Any type other than PICTURE
            // takes the video branch, not only VIDEO.
            if (pictureFile.exists()) {
                if (PostType.PICTURE.name().equals(item.getType())) {
                    bindLocalPicture(pictureView, pictureFile);
                } else {
                    bindLocalVideo(pictureView, pictureFile);
                }
            } else {
                bindPlaceholder(item, pictureView);
            }
        } else {
            bindPlaceholder(item, pictureView);
        }

        // show the play overlay for videos
        if (PostType.VIDEO.name().equals(item.getType())) {
            holder.playOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.playOverlay.setVisibility(View.GONE);
        }

        // PICTURE posts open the picture detail with a one-item list at index 0. Every other type
        // opens the video player. Without a file URL, a not-ready notice is shown instead of
        // navigating.
        pictureView.setOnClickListener(view -> {
            if (PostType.PICTURE.name().equals(item.getType())) {
                if (item.getFileUrl() != null) {
                    PicturesDetailActivity.startActivity(context, item, Collections.singletonList(item), 0);
                } else {
                    notifier.notify(R.string.picture_not_ready);
                }
            } else {
                if (item.getFileUrl() != null) {
                    VideoDefaultPlayerDetailView.startActivity(context, new VideoItemData(item));
                } else {
                    notifier.notify(R.string.video_not_ready);
                }
            }
        });
    }

    /**
     * PICTURE gets the photo drawable; any other type gets the video drawable.
     */
    private void bindPlaceholder(Post item, ImageView pictureView) {
        if (PostType.PICTURE.name().equals(item.getType())) {
            picasso.load(R.drawable.v_ph_photo).into(pictureView);
        } else {
            picasso.load(R.drawable.v_ph_video).into(pictureView);
        }
    }

    private void bindLocalVideo(ImageView pictureView, File pictureFile) {
        // A frame is extracted synchronously at MINI_KIND size. A null result, from a file that
        // cannot be read as video, falls back to the video placeholder.
        Bitmap localThumbnail = ThumbnailUtils.createVideoThumbnail(pictureFile.getAbsolutePath(),
                MediaStore.Video.Thumbnails.MINI_KIND);
        if (localThumbnail != null) {
            pictureView.setImageBitmap(localThumbnail);
        } else {
            picasso.load(R.drawable.v_ph_video).into(pictureView);
        }
    }

    private void bindLocalPicture(ImageView pictureView, File pictureFile) {
        // The upload history is looked up by absolute path. An entry with an orientation loads the
        // full file through Picasso. Otherwise the file is decoded and cut down to 800x600 with
        // extractThumbnail, and a null result ends in the photo placeholder.
        UploadHistoryItem uhi = uploadHistoryDao.getByPath(pictureFile.getAbsolutePath());
        // use original for local upload history item with orientation set
        // or thumbnail for non-local previews or upload history items without orientation set
        if (uhi != null && uhi.getOrientation() != null) {
            picasso.load(pictureFile).into(pictureView);
        } else {
            Bitmap localThumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(pictureFile
                            .getAbsolutePath()), 800, 600);
            if (localThumbnail != null) {
                pictureView.setImageBitmap(localThumbnail);
            } else {
                // broken thumbnail
                picasso.load(R.drawable.v_ph_photo).into(pictureView);
            }
        }
    }
}
