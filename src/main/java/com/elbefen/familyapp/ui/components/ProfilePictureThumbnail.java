/*
 * Shows a user's profile thumbnail on top of BaseItemViewWithImage. It supplies the bound
 * ImageView, the user's file URL as the only image source, and the photo and broken-photo
 * drawables. The placeholder uses the user id as its color key and the user's initials as its
 * text.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;

import com.elbefen.common.model.SimpleUser;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.components.BaseItemViewWithImage;

public class ProfilePictureThumbnail extends BaseItemViewWithImage<SimpleUser> {

    @BindView(R.id.profile_picture_thumbnail)
    protected ImageView profilePictureThumbnailView;

    // Constructor that is called when inflating a view from XML
    public ProfilePictureThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageView getImageView() {
        return profilePictureThumbnailView;
    }

    @Override
    protected String getImageRequestPrimaryFullUrl(SimpleUser data) {
        return data.getFileUrl();
    }

    @Override
    protected String getImageRequestSecondaryEndingUrl(SimpleUser data) {
        // No secondary URL, so only the file URL is ever requested.
        return null;
    }

    @Override
    protected void loadPlaceholderData(SimpleUser data) {
        super.loadPlaceholderData(data);
        placeholderColorKey = data.getId();
        // Both names must be non-null and non-empty, or charAt throws. For example, "jo" and "kim"
        // give "JK".
        placeholderText = (data.getFirstName().charAt(0) + "" + data.getLastName().charAt(0)).toUpperCase();
    }

    @Override
    protected int getDefaultPicResId() {
        return R.drawable.v_ph_photo;
    }

    @Override
    protected int getErrorPicResId() {
        return R.drawable.v_ph_photo_broken;
    }
}
