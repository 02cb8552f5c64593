/*
 * Binds upload history entries into list rows showing the file path, a placeholder icon and a
 * status text. Binding fills the path text, picks a placeholder by post type and by whether the
 * file exists and is non-empty, sets the status visibility, and attaches a click listener. Only a
 * click replaces the placeholder with a real preview: a decoded thumbnail for pictures or a video
 * frame otherwise, with Picasso as the fallback when decoding yields null.
 * GenericBaseEntityAdapter receives the row and empty-state layouts from the overrides.
 */
package com.elbefen.familyapp.ui.upload.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbefen.common.enums.PostType;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.upload.UploadHistoryItem;
import com.elbefen.familyapp.ui.contacts.components.GenericBaseEntityAdapter;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.MediaScanUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class UploadHistoryAdapter extends GenericBaseEntityAdapter<UploadHistoryItem> {
    private final static String TAG = UploadHistoryAdapter.class.getSimpleName();

    /**
     * All collaborators go to the base class. The context, logUtil and picasso used below are
     * inherited fields.
     */
    public UploadHistoryAdapter(List<UploadHistoryItem> dataList, Context context, LogUtil logUtil, UserSession userSession, Picasso picasso) {
        super(dataList, context, logUtil, userSession, picasso);
    }

    protected int getItemLayout() {
        return R.layout.upload_history_list_item;
    }

    @Override
    protected int getNoContentLayout() {
        return R.layout.view_no_content_upload_history;
    }

    @Override
    protected int getNoContentActionViewId() {
        // 0 supplies no view id for an empty-state action, and onNoContentActionViewClicked is
        // empty to match.
        return 0;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself. The
        // child views are looked up once here and kept in the holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
        TextView uploadInfo = (TextView) v.findViewById(R.id.list_item_title);
        ImageView itemPicture = (ImageView) v.findViewById(R.id.list_item_picture);
        TextView status = (TextView) v.findViewById(R.id.list_item_status);
        return new UploadHistoryItemViewHolder(v, itemPicture, uploadInfo, status);
    }

    @Override
    protected void onNoContentActionViewClicked() {
    }

    @Override
    public void onItemSelected(UploadHistoryItem dataItem) {
        // Only logs. The preview loading follows in the click listener right after this call.
        logUtil.logSystemDebug(TAG, "Show upload history item info");
    }

    /**
     * Keeps the row root, which is the click target, together with its picture, path and status
     * views, so binding avoids repeated findViewById calls.
     */
    public static class UploadHistoryItemViewHolder extends RecyclerView.ViewHolder {
        public View mainContainer;
        public ImageView itemPicture;
        public TextView uploadInfo;
        public TextView statusText;

        public UploadHistoryItemViewHolder(View v, ImageView itemPicture, TextView uploadInfo, TextView statusText) {
            super(v);
            mainContainer = v;
            this.itemPicture = itemPicture;
            this.uploadInfo = uploadInfo;
            this.statusText = statusText;
        }
    }

    @Override
    public void onBindItemViewHolder(UploadHistoryItem dataItem, RecyclerView.ViewHolder viewHolder, UploadHistoryItem previousItem) {
        // The cast relies on item rows having been created by createItemViewHolder. previousItem
        // is not used.
        UploadHistoryItemViewHolder viewHolderUser = (UploadHistoryItemViewHolder) viewHolder;

        renderUploadInfo(dataItem, viewHolderUser);
        renderUploadPicture(dataItem, viewHolderUser);
        renderUploadStatus(dataItem, viewHolderUser);
        addItemOnClickListener(dataItem, viewHolderUser);
    }

    public void renderUploadStatus(UploadHistoryItem dataItem, UploadHistoryItemViewHolder viewHolderUser) {
        setStatus(viewHolderUser, dataItem.getStatus());
    }

    /**
     * A null status hides the text but keeps its space, because INVISIBLE is used rather than
     * GONE.
     */
    private void setStatus(UploadHistoryItemViewHolder viewHolder, String status) {
        viewHolder.statusText.setText(status);
        if (status != null) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.statusText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A new listener is set on each bind, replacing the one a recycled row had, so the closure
     * refers to the item currently shown.
     */
    public void addItemOnClickListener(final UploadHistoryItem dataItem, final UploadHistoryItemViewHolder viewHolder) {
        final UploadHistoryAdapter thisAdapter = this;
        viewHolder.mainContainer.setOnClickListener((v) -> {
            onItemSelected(dataItem);

            // A preview is loaded only for an existing, non-empty file. Otherwise the placeholder
            // from renderUploadPicture stays.
            if (dataItem.getPath() != null) {
                File file = new File(dataItem.getPath());
                if (file.exists() && file.length() > 0) {
                    // Post type is compared with the enum constant's name. Any type other than
                    // PICTURE, including null, takes the video branch.
                    if (PostType.PICTURE.name().equals(dataItem.getPostType())) {
                        // Decodes a thumbnail produced by MediaScanUtil. If decoding gives null,
                        // Picasso loads the original file and shows the photo placeholder
                        // meanwhile.
                        File thumbnailFile = MediaScanUtil.createThumbnail(context, file);
                        Bitmap myBitmap = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());
                        if (myBitmap != null) {
                            viewHolder.itemPicture.setImageBitmap(myBitmap);
                        } else {
                            thisAdapter.picasso
                                    .load(file)
                                    .placeholder(R.drawable.v_ph_photo)
                                    .into(viewHolder.itemPicture);
                        }
                    } else {
                        // The second argument is the thumbnail kind passed to ThumbnailUtils. A
                        // null bitmap falls back to the video placeholder.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), 3);
                        if (bitmap != null) {
                            viewHolder.itemPicture.setImageBitmap(bitmap);
                        } else {
                            thisAdapter.picasso
                                    .load(R.drawable.v_ph_video)
                                    .into(viewHolder.itemPicture);
                        }
                    }
                }
            }
        });
    }

    public void renderUploadInfo(UploadHistoryItem dataItem, UploadHistoryAdapter.UploadHistoryItemViewHolder viewHolder) {
        // Shows the raw file path. A null path leaves the text empty.
        viewHolder.uploadInfo.setText(dataItem.getPath());
    }

    public void renderUploadPicture(UploadHistoryItem dataItem, UploadHistoryItemViewHolder viewHolder) {
        // Binding never decodes media; it only picks a placeholder. An existing non-empty file
        // gives the photo or video icon, a missing or empty file gives the broken variant, and a
        // null path gives the photo icon. For example, a non-PICTURE entry whose file was deleted
        // shows v_ph_video_broken.
        if (dataItem.getPath() != null) {
            File file = new File(dataItem.getPath());
            if (file.exists() && file.length() > 0) {
                if (PostType.PICTURE.name().equals(dataItem.getPostType())) {
                    picasso
                            .load(R.drawable.v_ph_photo)
                            .into(viewHolder.itemPicture);
                } else {
                    picasso
                            .load(R.drawable.v_ph_video)
                            .into(viewHolder.itemPicture);
                }
            } else {
                if (PostType.PICTURE.name().equals(dataItem.getPostType())) {
                    picasso
                            .load(R.drawable.v_ph_photo_broken)
                            .into(viewHolder.itemPicture);
                } else {
                    picasso
                            .load(R.drawable.v_ph_video_broken)
                            .into(viewHolder.itemPicture);
                }
            }
        } else {
            picasso
                    .load(R.drawable.v_ph_photo)
                    .into(viewHolder.itemPicture);
        }
    }
}
