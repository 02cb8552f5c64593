/*
 * Builds Picasso callbacks that, once an image load reports success, replace the ImageView's
 * content with a round, coloured text drawable. The group and user overloads turn their object
 * into a colour key (its id) and a short uppercase text, then delegate to the four-argument
 * generator, which does the drawing. The drawable's size comes from the view, cached in a static
 * field the first time any view has a positive width and height; until then a 60dp square is used.
 */
package com.elbefen.familyapp.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.squareup.picasso.Callback;

public class PlaceholderUtil {

    /**
     * Shared by every placeholder: once set from the first measured view, all later drawables use
     * that width and height, whatever view they go into.
     */
    protected static Size IMAGE_SIZE;

    public static Callback getPlaceholderGenerator(Context context, ImageView imageView, UserGroup userGroup) {
        // The text is the group name's first character uppercased, e.g. "family" gives "F"; a null
        // or empty name gives "".
        return PlaceholderUtil.getPlaceholderGenerator(
                context,
                imageView,
                userGroup.getId(),
                userGroup.getName() != null && userGroup.getName().length() > 0 ? ("" + userGroup.getName().charAt(0)).toUpperCase() : ""
        );
    }

    public static Callback getPlaceholderGenerator(Context context, ImageView imageView, User user) {
        return PlaceholderUtil.getPlaceholderGenerator(
                context,
                imageView,
                user.getId(),
                PlaceholderUtil.getUserPlaceholderText(user)
        );
    }

    @NonNull
    public static String getUserPlaceholderText(User user) {
        String placeholderText = "";
        // Both names must be non-null and non-empty; otherwise the text stays empty.
        if (user != null && user.getFirstname() != null && user.getLastname() != null
                && !user.getFirstname().isEmpty() && !user.getLastname().isEmpty()) {
            // Takes one character from each name, e.g. "anna" and "berg" give "ab", uppercased to
            // "AB".
            placeholderText = ""
                    + user.getFirstname().charAt(0)
                    + user.getLastname().charAt(0);

            placeholderText = placeholderText.toUpperCase();
        }

        return placeholderText;
    }

    public static Callback getPlaceholderGenerator(Context context, ImageView imageView, final Long placeholderColorKey, final String placeholderText) {
        return new Callback() {
            @Override
            public void onSuccess() {
                generatePicturePlaceholder();
            }

            private void generatePicturePlaceholder() {
                // The same id always maps to the same colour, so a user or group keeps its colour
                // across screens.
                int placeholderColor = UiUtil.getPlaceholderColor(placeholderColorKey);

                Size imageViewSize = PlaceholderUtil.getImageViewSize(context, imageView);
                // getImageViewSize never returns null as written, so the drawable is always built.
                if (imageViewSize != null) {
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .width(imageViewSize.getWidth())
                            .height(imageViewSize.getHeight())
                            .endConfig()
                            .buildRound(placeholderText, placeholderColor);

                    imageView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onError() {

            }
        };
    }

    /**
     * Reads the view's current size; width and height are 0 before layout, which is why a positive
     * pair is needed before caching.
     */
    private static Size getImageViewSize(Context context, ImageView imageView) {
        if (IMAGE_SIZE == null) {
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            if (width > 0 && height > 0) {
                IMAGE_SIZE = new Size(width, height);
            } else {
                // The fallback is not cached, so a later call can still pick up and store a real
                // measured size.
                return new Size(
                        dpToPx(60),
                        dpToPx(60)
                );
            }
        }

        return IMAGE_SIZE;
    }

    private static int dpToPx(int dp) {
        // Truncates toward zero, e.g. 60dp at density 2.75 is 165px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Mutable width and height pair in pixels, used for the drawable's bounds.
     */
    public static final class Size {

        private int width;

        private int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
