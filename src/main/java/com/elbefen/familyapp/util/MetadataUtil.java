/*
 * Renders link previews attached to a post or chat message into a view holder's image area. Each
 * metadata entry is parsed from its JSON into either a YouTube video listing or Open Graph data,
 * an image URL is chosen from it, and the image is loaded with Picasso. Feed items get a
 * placeholder, while chat items go through loadImage, which sizes, rounds and aligns them as a
 * bubble. A tap on the image opens the linked page in another app, with a toast when no app can
 * handle it. Every network load shares one callback that hides the holder's no-connection overlay
 * once an image arrives.
 */
package com.elbefen.familyapp.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elbefen.common.enums.PostMetadataType;
import com.elbefen.common.model.OpenGraphMetadata;
import com.elbefen.common.model.SupportsMetaData;
import com.elbefen.common.model.post.PostMetadata;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.MetadataSupportedViewHolder;
import com.elbefen.familyapp.data.model.youtube.Thumbnails;
import com.elbefen.familyapp.data.model.youtube.VideoListResponse;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class MetadataUtil {

    /**
     * Target height in pixels for chat images. Loads resize to width 0 and this height, which
     * Picasso reads as keeping the aspect ratio.
     */
    public static final int MESSAGE_PICTURE_DIMENS_PX = 450;
    private static final String TAG = MetadataUtil.class.getSimpleName();

    /**
     * All entries write into the same image view and container, so with several entries the last
     * one decides what is shown. An unknown type hides the container, and with no entries the
     * holder is left as it was.
     */
    public static void loadMetadata(MetadataSupportedViewHolder viewHolder, SupportsMetaData post, Context context, LogUtil log, Picasso picasso, boolean leftAlign) {
        for (PostMetadata postMeta : post.getMetadatas()) {
            if (PostMetadataType.YOUTUBE.name().equals(postMeta.getType())) {
                loadYouTubePostMeta(viewHolder, postMeta, context, picasso, leftAlign);
            } else if (PostMetadataType.OPEN_GRAPH.name().equals(postMeta.getType())) {
                loadOpenGraphPostMeta(viewHolder, postMeta, context, picasso, leftAlign);
            } else {
                log.logSystemDebug(TAG, "Unsupported metadata type: " + postMeta.getType());
                viewHolder.getImageContainer().setVisibility(View.GONE);
            }
        }
    }

    private static void loadYouTubePostMeta(MetadataSupportedViewHolder viewHolder, PostMetadata postMeta, Context context, Picasso picasso, boolean leftAlign) {
        // A null parse result hides the whole image area.
        VideoListResponse videoListResponse = JsonUtils.getObject(postMeta.getMetadata(), VideoListResponse.class);
        if (videoListResponse != null) {
            String youtubeUrl = getYouTubeUrl(videoListResponse);
            final String youtubeVideoId = getYouTubeId(videoListResponse);
            ImageView imageView = viewHolder.getImageView();
            // Only the first video of the response is used; getYouTubeUrl picks its thumbnail URL.
            if (youtubeUrl != null) {
                if (viewHolder.isChat()) {
                    loadImage(viewHolder, context, leftAlign, youtubeUrl, true);
                } else {
                    picasso.load(Uri.parse(youtubeUrl))
                            .placeholder(R.drawable.v_ph_feed_post)
                            .into(imageView, getNoConnectionDeactivateOverlayCallback(viewHolder.getNoConnectionOverlay()));
                }
                viewHolder.getImageContainer().setVisibility(View.VISIBLE);
                // The overlay is shown for video previews only; loadOpenGraphPostMeta hides it, so
                // a view once shown for a video does not keep it for a link.
                viewHolder.getOverlayImageView().setVisibility(View.VISIBLE);
                imageView.setOnClickListener(v -> {
                    try {
                        // Builds the public watch link from the video id that the lambda captures.
                        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + youtubeVideoId));
                        context.startActivity(appIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, R.string.error_no_suitable_app, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                viewHolder.getImageContainer().setVisibility(View.GONE);
            }
        } else {
            viewHolder.getImageContainer().setVisibility(View.GONE);
        }
    }

    private static void loadOpenGraphPostMeta(MetadataSupportedViewHolder viewHolder, PostMetadata postMeta, Context context, Picasso picasso, boolean leftAlign) {
        OpenGraphMetadata ogMeta = JsonUtils.getObject(postMeta.getMetadata(), OpenGraphMetadata.class);
        if (ogMeta != null) {
            ImageView imageView = viewHolder.getImageView();
            // The container is shown before the image URL is checked, and hidden again below when
            // there is none.
            viewHolder.getImageContainer().setVisibility(View.VISIBLE);
            viewHolder.getOverlayImageView().setVisibility(View.GONE);
            String imageUrl = ogMeta.getImage();
            if (imageUrl != null && !imageUrl.isEmpty()) {
                if (imageUrl.startsWith("//")) {
                    imageUrl = "http:" + imageUrl;
                }
                if (viewHolder.isChat()) {
                    loadImage(viewHolder, context, leftAlign, imageUrl, true);
                } else {
                    picasso.load(Uri.parse(imageUrl))
                            .placeholder(R.drawable.v_ph_feed_post)
                            .into(imageView, getNoConnectionDeactivateOverlayCallback(viewHolder.getNoConnectionOverlay()));
                }
                if (ogMeta.getUrl() != null) {
                    imageView.setOnClickListener(v -> {
                        try {
                            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ogMeta.getUrl()));
                            context.startActivity(appIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, R.string.error_no_suitable_app, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Clears any listener left from an earlier bind of this image view, so a tap
                    // does not open a previous link.
                    imageView.setOnClickListener(null);
                }
            } else {
                viewHolder.getImageContainer().setVisibility(View.GONE);
            }
        } else {
            viewHolder.getImageContainer().setVisibility(View.GONE);
        }
    }

    public static void loadImage(MetadataSupportedViewHolder viewHolder, Context context, boolean leftAlign, String imageUrl) {
        loadImage(viewHolder, context, leftAlign, imageUrl, false);
    }

    /**
     * Loads through Picasso's shared instance rather than an injected one. Corners are rounded
     * with radius 15 and margin 0, except the bottom corner on the aligned side, so a left-aligned
     * image keeps a square bottom-left corner. The container's layout params are replaced with
     * wrap-content ones whose gravity follows leftAlign, and it gets 20 px of right padding. A
     * null or empty URL changes nothing.
     */
    public static void loadImage(MetadataSupportedViewHolder viewHolder, Context context, boolean leftAlign, String imageUrl, boolean mixedContentSupported) {
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(context)
                    .load(Uri.parse(imageUrl))
                    .resize(0, MESSAGE_PICTURE_DIMENS_PX)
                    .transform(new RoundedCornersTransformation(15, 0, leftAlign ? RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT : RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT))
                    .into(viewHolder.getImageView(), getNoConnectionDeactivateOverlayCallback(viewHolder.getNoConnectionOverlay()));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = leftAlign ? Gravity.LEFT : Gravity.RIGHT;

            viewHolder.getImageContainer().setLayoutParams(layoutParams);
            viewHolder.getImageContainer().setPadding(2, 2, 20, 2);
        }
    }

    /**
     * Shows a bundled drawable scaled to the chat height and starts the pulsate animation on the
     * image view. It uses the same bubble alignment and padding as loadImage, but no rounding and
     * no overlay callback.
     */
    public static void loadPulsatingImage(MetadataSupportedViewHolder viewHolder, Context context, boolean leftAlign) {
        Animation pulsate = AnimationUtils.loadAnimation(context, R.anim.pulsate);
        Picasso.with(context)
                .load(R.drawable.pulse_circle_blur2)
                .resize(0, MESSAGE_PICTURE_DIMENS_PX)
                .into(viewHolder.getImageView());
        viewHolder.getImageView().startAnimation(pulsate);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = leftAlign ? Gravity.LEFT : Gravity.RIGHT;

        viewHolder.getImageContainer().setLayoutParams(layoutParams);
        viewHolder.getImageContainer().setPadding(2, 2, 20, 2);
    }

    /**
     * Loads an image from a local file with the same sizing, rounding and alignment as loadImage.
     * It passes no callback, so this load never hides the no-connection overlay.
     */
    public static void loadLocalImage(MetadataSupportedViewHolder viewHolder, Context context, File localImage, boolean leftAlign) {
        Picasso.with(context)
                .load(localImage)
                .resize(0, MESSAGE_PICTURE_DIMENS_PX)
                .transform(new RoundedCornersTransformation(15, 0, leftAlign ? RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT : RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT))
                .into(viewHolder.getImageView());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = leftAlign ? Gravity.LEFT : Gravity.RIGHT;

        viewHolder.getImageContainer().setLayoutParams(layoutParams);
        viewHolder.getImageContainer().setPadding(2, 2, 20, 2);
    }

    /**
     * Each step of the chain is checked for null, so an empty or partial response gives null.
     */
    private static String getYouTubeId(VideoListResponse videoListResponse) {
        if (videoListResponse != null && videoListResponse.getItems() != null &&
                !videoListResponse.getItems().isEmpty() && videoListResponse.getItems().get(0) != null) {
            return (videoListResponse.getItems().get(0).getId());
        }
        return null;
    }

    /**
     * Picks the first thumbnail present in the order standard, high, maxres, default, medium; a
     * response with only high and default yields the high URL. Returns null when the first item,
     * its snippet or its thumbnails are missing, or when no size is set.
     */
    private static String getYouTubeUrl(VideoListResponse videoListResponse) {
        if (videoListResponse != null && videoListResponse.getItems() != null &&
                !videoListResponse.getItems().isEmpty() && videoListResponse.getItems().get(0) != null &&
                videoListResponse.getItems().get(0).getSnippet() != null &&
                videoListResponse.getItems().get(0).getSnippet().getThumbnails() != null) {
            Thumbnails youTubeThumbnails = videoListResponse.getItems().get(0).getSnippet().getThumbnails();
            if (youTubeThumbnails.getStandard() != null) {
                return youTubeThumbnails.getStandard().getUrl();
            } else if (youTubeThumbnails.getHigh() != null) {
                return youTubeThumbnails.getHigh().getUrl();
            } else if (youTubeThumbnails.getMaxres() != null) {
                return youTubeThumbnails.getMaxres().getUrl();
            } else if (youTubeThumbnails.getDefault() != null) {
                return youTubeThumbnails.getDefault().getUrl();
            } else if (youTubeThumbnails.getMedium() != null) {
                return youTubeThumbnails.getMedium().getUrl();
            }
        }
        return null;
    }

    @NonNull
    public static Callback getNoConnectionDeactivateOverlayCallback(LinearLayout noConnectionOverlay) {
        return new Callback() {
            @Override
            public void onSuccess() {
                if (noConnectionOverlay != null) {
                    noConnectionOverlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
            }
        };
    }

}
