/*
 * Opens on a single image string passed as an intent extra by startActivity. onCreate loads it
 * either as a local file or as a URI, fitted and centered, with a placeholder while it loads. The
 * constants feed the FullscreenActivity hooks: the bars are not hidden automatically and stay
 * visible after the first show. A tap toggles the bars through systemUiHider.
 */
package com.elbefen.familyapp.ui.albums;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.FullscreenActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import javax.inject.Inject;

/**
 * Shows one picture full-screen: a file on the server or a local file (a chat picture not yet
 * uploaded). A tap shows or hides the bars.
 */
public class PictureSingleDetailActivity extends FullscreenActivity {

    /**
     * Intent extra holding either a server URL or a local file path.
     */
    private static final String EXTRA_IMAGE_URL_OR_PATH = "image_url_or_path";

    /**
     * No automatic hiding of the bars; only taps toggle them.
     */
    private static final boolean AUTO_HIDE = false;

    private static final int FIRST_HIDE_DELAY = 300;

    /**
     * The bars stay visible after they are first shown.
     */
    private static final boolean FIRST_HIDE = false;

    @Inject
    protected Picasso picasso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView pictureView = (ImageView) findViewById(R.id.picture_single_detail_image);
        pictureView.setOnClickListener(view -> systemUiHider.toggle());

        // Start this screen through startActivity, since new File throws on a null extra.
        String imageUrlOrPath = getIntent().getStringExtra(EXTRA_IMAGE_URL_OR_PATH);
        File imageFile = new File(imageUrlOrPath);
        // An existing file wins. For example, a stored path to a chat picture loads from disk,
        // while an http URL names no existing file and goes through Uri.parse.
        RequestCreator request = imageFile.exists() ? picasso.load(imageFile) : picasso.load(Uri.parse(imageUrlOrPath));
        request.fit().centerInside().placeholder(R.drawable.v_ph_photo).into(pictureView);
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_picture_detailed_view);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_picture_single_detail;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected boolean isUiAutoHidden() {
        return AUTO_HIDE;
    }

    @Override
    protected int getFirstHideDelay() {
        return FIRST_HIDE_DELAY;
    }

    @Override
    protected boolean isHiddenAfterFirstShow() {
        return FIRST_HIDE;
    }

    public static void startActivity(Context context, String imageUrlOrPath) {
        Intent intent = new Intent(context, PictureSingleDetailActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL_OR_PATH, imageUrlOrPath);
        context.startActivity(intent);
    }
}
