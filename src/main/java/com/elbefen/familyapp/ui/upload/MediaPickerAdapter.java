/*
 * Feeds a grid of local media files for upload picking, where a null entry in the list stands for
 * a loading row. Each real item is bound to a thumbnail, a play overlay for videos and a selected
 * state. A tap goes through onMediaFileSelected, which applies the selection rules, flips the
 * item's flag, keeps the configuration's selected list in step and asks the activity to rebuild
 * its options menu. Pictures may be picked together, but a video only alone and never mixed with
 * pictures, and single-selection mode replaces any earlier choice. The configuration's list and
 * the items' flags are changed in place.
 */
package com.elbefen.familyapp.ui.upload;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elbefen.common.enums.PostType;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.data.model.upload.UploadConfiguration;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.ForegroundImageView;
import com.elbefen.familyapp.ui.components.ProgressViewHolder;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaPickerAdapter extends BaseRecyclerViewAdapter<MediaFile> {
    public final static int ITEM_LOADING_FULL_SCREEN = 0;
    public final static int ITEM_LOADING = 1;
    public final static int ITEM_DETAILS = 2;

    private List<MediaFile> dataset;
    private UploadConfiguration configuration;
    private Activity activity;
    private Picasso picasso;
    private Notifier notifier;

    public MediaPickerAdapter(UploadConfiguration configuration,
                              List<MediaFile> dataSet,
                              Activity activity,
                              Picasso picasso,
                              Notifier notifier) {
        this.configuration = configuration;
        this.dataset = dataSet;
        this.activity = activity;
        this.picasso = picasso;
        this.notifier = notifier;
    }

    @Override
    public List<MediaFile> getDataset() {
        return dataset;
    }

    @NonNull
    private RecyclerView.ViewHolder createPictureViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_media_picker_item, parent, false);
        ForegroundImageView pictureView = (ForegroundImageView) v.findViewById(R.id.item_picture);
        ImageView playOverlay = (ImageView) v.findViewById(R.id.play_overlay);
        return new PictureViewHolder(v, pictureView, playOverlay);
    }

    @Override
    public int getItemViewType(int position) {
        // A null first entry gets the full-screen spinner, while a null at any other position,
        // such as 12, gets the inline spinner; only non-null entries get a picture row.
        return getDataset().get(position) != null ? ITEM_DETAILS :
                position == 0 ? ITEM_LOADING_FULL_SCREEN :
                        ITEM_LOADING;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        switch (viewType) {
            case ITEM_LOADING_FULL_SCREEN:
                return createFullScreenLoadingViewHolder(parent);
            case ITEM_DETAILS:
                return createPictureViewHolder(parent);
            case ITEM_LOADING:
            default:
                return createLoadingViewHolder(parent);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is null for loading rows and is used only in the ITEM_DETAILS branch.
        MediaFile item = getDataset().get(position);
        switch (getItemViewType(position)) {
            case ITEM_LOADING_FULL_SCREEN:
            case ITEM_LOADING:
                // Both loading types rely on the holder built for them being a ProgressViewHolder;
                // the spinner is set indeterminate since no progress value exists.
                ProgressViewHolder progressHolder = (ProgressViewHolder) holder;
                progressHolder.progressBar.setIndeterminate(true);
                break;
            case ITEM_DETAILS:
                bindPictureViewHolder(item, (PictureViewHolder) holder);
                break;
        }

    }

    private void bindPictureViewHolder(MediaFile item, PictureViewHolder holder) {
        ForegroundImageView thumbnail = holder.pictureView;
        bindThumbnail(item, thumbnail);
        bindVideoOverlay(item, holder);
        bindSelectionOverlay(item, holder);
        // The click listener captures this item and holder, so a recycled holder gets a fresh
        // listener on every bind.
        bindOnClickListener(item, holder, thumbnail);
    }

    private void bindSelectionOverlay(MediaFile item, PictureViewHolder holder) {
        holder.pictureView.setSelected(item.isSelected());
    }

    private void bindOnClickListener(MediaFile item, PictureViewHolder holder, ImageView thumbnail) {
        thumbnail.setOnClickListener((View view) ->
                onMediaFileSelected(item, holder, true));
    }

    /**
     * The holder may be null, since the handle methods check it before touching views. Deselection
     * always goes ahead; a rejected selection returns early, so neither the flag, the list nor the
     * menu changes. The flag is flipped only after the list is updated, so both agree afterwards.
     */
    public void onMediaFileSelected(MediaFile item, PictureViewHolder holder, boolean notify) {
        // The list is created on first use so the handle methods can add to and remove from it
        // without null checks.
        if (configuration.getSelected() == null) {
            configuration.setSelected(new ArrayList<>());
        }

        if (item.isSelected()) {
            handleFileDeselection(item, holder);
        } else {
            if (!handleFileSelection(item, holder)) {
                return;
            }
        }
        item.setSelected(!item.isSelected());
        activity.invalidateOptionsMenu();
        if (notify) {
            // A full refresh is needed when other rows changed too, for example when
            // single-selection mode cleared flags on items whose views were not touched here.
            notifyDataSetChanged();
        }
    }

    private void bindVideoOverlay(MediaFile item, PictureViewHolder holder) {
        if (PostType.VIDEO.equals(item.getType())) {
            holder.playOverlay.setVisibility(View.VISIBLE);
            // Selected videos get a fainter play icon, 0.2 against 0.7 for unselected ones.
            if (item.isSelected()) {
                holder.playOverlay.setAlpha(0.2f);
            } else {
                holder.playOverlay.setAlpha(0.7f);
            }
        } else {
            holder.playOverlay.setVisibility(View.GONE);
        }
    }

    private void bindThumbnail(MediaFile item, ImageView thumbnail) {
        // A thumbnail path is preferred over the full file; both are read as local files and
        // rotated by the item's orientation, and with neither path the broken-photo drawable is
        // shown.
        if (item.getThumbnailUrl() != null) {
            picasso.with(activity)
                    .load(new File(item.getThumbnailUrl()))
                    .rotate(getOrientation(item))
                    .placeholder(R.drawable.v_ph_photo)
                    .into(thumbnail);
        } else if (item.getFileUrl() != null) {
            picasso.with(activity)
                    .load(new File(item.getFileUrl()))
                    .rotate(getOrientation(item))
                    .placeholder(R.drawable.v_ph_photo)
                    .into(thumbnail);
        } else {
            picasso.with(activity)
                    .load(R.drawable.v_ph_photo_broken)
                    .into(thumbnail);
        }

    }

    private boolean handleFileSelection(MediaFile mediaFile, PictureViewHolder holder) {
        // In single-selection mode every earlier choice is dropped first, so at most one file is
        // ever selected and the new one replaces it.
        if (configuration.isSingleSelection()) {
            clearSelection();
        }
        // Because clearSelection runs first in single-selection mode, these checks then see an
        // empty list and never reject there. Otherwise a picture is refused when a video is
        // picked, a video is refused when a picture is picked, and a second video is refused with
        // its own message; further pictures pass.
        if (PostType.PICTURE.equals(mediaFile.getType()) && isVideoFileSelected()) {
            notifier.notify(R.string.media_picker_cant_upload_pictures_and_videos_together);
            return false;
        } else if (PostType.VIDEO.equals(mediaFile.getType()) && isPictureFileSelected()) {
            notifier.notify(R.string.media_picker_cant_upload_pictures_and_videos_together);
            return false;
        } else if (PostType.VIDEO.equals(mediaFile.getType()) && isVideoFileSelected()) {
            notifier.notify(R.string.media_picker_only_one_video_per_upload);
            return false;
        }
        if (holder != null) {
            holder.pictureView.setSelected(true);
            // The overlay is hidden right away on selection, while a later rebind through
            // bindVideoOverlay shows it again at the faint 0.2 alpha.
            holder.playOverlay.setVisibility(View.GONE);
        }
        configuration.getSelected().add(mediaFile);
        return true;
    }

    private void handleFileDeselection(MediaFile mediaFile, PictureViewHolder holder) {
        if (holder != null) {
            holder.pictureView.setSelected(false);
            if (PostType.VIDEO.equals(mediaFile.getType())) {
                holder.playOverlay.setVisibility(View.VISIBLE);
            }
        }
        // Removal relies on MediaFile equality to find the entry added by handleFileSelection.
        configuration.getSelected().remove(mediaFile);
    }

    private int getOrientation(MediaFile item) {
        // A null or non-positive orientation gives no rotation: 90 stays 90, while -90 or null
        // becomes 0.
        return item.getOrientation() != null && item.getOrientation() > 0 ? item.getOrientation() : 0;
    }

    private void clearSelection() {
        // The flags are reset on the selected objects themselves, which are the dataset items
        // added on selection, so rows show as deselected after the next refresh.
        for (MediaFile db : configuration.getSelected()) {
            db.setSelected(false);
        }
        configuration.getSelected().clear();
    }

    private boolean isPictureFileSelected() {
        return isMediaTypeSelected(PostType.PICTURE);
    }

    private boolean isVideoFileSelected() {
        return isMediaTypeSelected(PostType.VIDEO);
    }

    private boolean isMediaTypeSelected(PostType type) {
        // A list that was never created counts as nothing selected.
        if (configuration.getSelected() != null) {
            for (MediaFile selected : configuration.getSelected()) {
                if (type.equals(selected.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds direct references to the thumbnail and play overlay so binding does not look them up
     * again on each pass.
     */
    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        public ForegroundImageView pictureView;
        public ImageView playOverlay;

        public PictureViewHolder(View v, ForegroundImageView pictureView, ImageView playOverlay) {
            super(v);
            this.pictureView = pictureView;
            this.playOverlay = playOverlay;
        }
    }
}
