/*
 * Lets a view holder expose its image view, image container, no-connection overlay and overlay
 * image, and say whether it is a chat holder.
 */
package com.elbefen.familyapp.data.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public interface MetadataSupportedViewHolder {
    public ImageView getImageView();
    public RelativeLayout getImageContainer();
    public LinearLayout getNoConnectionOverlay();
    public ImageView getOverlayImageView();
    public boolean isChat();
}
