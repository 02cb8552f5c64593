package com.elbefen.familyapp.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elbefen.familyapp.data.api.EndpointPicasso;
import com.elbefen.familyapp.util.PlaceholderUtil;

/**
 * View showing the picture of a data item: the primary full URL, else the secondary URL relative
 * to the server, else a coloured placeholder with the item's initials.
 */
public abstract class BaseItemViewWithImage<T> extends FrameLayout {

    /**
     * Set by loadPlaceholderData: the key choosing the placeholder colour and the text drawn on
     * it.
     */
    protected Long placeholderColorKey;
    protected String placeholderText;

    public BaseItemViewWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated child views once inflation has added them.
        ButterKnife.bind(this);
    }

    public void loadImage(T data, EndpointPicasso picasso) {
        String primaryUrl = getImageRequestPrimaryFullUrl(data);
        String secondaryUrl = getImageRequestSecondaryEndingUrl(data);
        // The primary full URL wins when both URLs are set.
        if (primaryUrl != null || secondaryUrl != null) {
            // The flag is true for the full URL and false for the path relative to the server.
            EndpointPicasso.PicturePath path = primaryUrl != null
                    ? new EndpointPicasso.PicturePath(primaryUrl, true)
                    : new EndpointPicasso.PicturePath(secondaryUrl, false);
            picasso.load(path)
                    .placeholder(getDefaultPicResId())
                    .error(getErrorPicResId())
                    .into(getImageView());
        } else {
            // The placeholder fields must be set before the generator below reads them.
            loadPlaceholderData(data);
            // With no URL, the default picture is loaded through the plain Picasso, and the
            // generator gets the colour key and text just set.
            picasso.getPicasso()
                    .load(getDefaultPicResId())
                    .into(getImageView(), PlaceholderUtil.getPlaceholderGenerator(getContext(),
                            getImageView(), placeholderColorKey, placeholderText));
        }
    }

    /**
     * Subclasses call super, then set placeholderColorKey and placeholderText from the item.
     */
    protected void loadPlaceholderData(T data) {
        // Defaults that give a non-null key and text when a subclass sets neither.
        placeholderColorKey = 0L;
        placeholderText = "";
    }

    protected abstract ImageView getImageView();

    protected abstract String getImageRequestPrimaryFullUrl(T data);

    /**
     * The picture path relative to the server, or null when there is none.
     */
    protected abstract String getImageRequestSecondaryEndingUrl(T data);

    protected abstract int getDefaultPicResId();

    protected abstract int getErrorPicResId();
}
