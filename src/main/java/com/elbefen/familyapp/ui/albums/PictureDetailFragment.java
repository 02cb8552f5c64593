/*
 * Shows one picture inside the detail pager. newInstance puts the picture into the fragment
 * arguments and processArgs reads it back, so the page can be rebuilt from its arguments.
 * onActivityCreated then loads the image into the root view, or a broken-image drawable when there
 * is no URL. A tap is passed to the host activity.
 */
package com.elbefen.familyapp.ui.albums;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * One picture of the PicturesDetailActivity pager, fitted to the screen; a tap shows or hides the
 * bars and the description.
 */
public class PictureDetailFragment extends BaseRegularFragment {

    /**
     * Arguments key under which newInstance stores the serialized picture.
     */
    public static final String EXTRA_PICTURE_DATA = "picture_data";

    @Inject
    protected Picasso picasso;

    private Post picture;

    public static PictureDetailFragment newInstance(Post picture) {
        PictureDetailFragment fragment = new PictureDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_PICTURE_DATA, picture);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void processArgs(Bundle args) {
        // Restores the picture from the arguments, which Android keeps across fragment recreation.
        picture = (Post) args.getSerializable(EXTRA_PICTURE_DATA);
    }

    /**
     * The pager drops and rebuilds its pages itself.
     */
    @Override
    protected boolean isInstanceRetained() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // picasso is injected by super.
        super.onActivityCreated(savedInstanceState);

        // The layout's root must be an ImageView, or this cast throws.
        ImageView pictureView = (ImageView) rootView;
        // The host must be a PicturesDetailActivity, or the tap throws a ClassCastException.
        pictureView.setOnClickListener(view -> ((PicturesDetailActivity) getActivity()).handleContentViewClick());
        // With no URL, nothing is loaded from the network and the broken-image drawable is shown.
        if (picture.getFileUrl() != null) {
            picasso.load(Uri.parse(picture.getFileUrl())).fit().centerInside()
                    .placeholder(R.drawable.v_ph_photo).into(pictureView);
        } else {
            picasso.load(R.drawable.v_ph_photo_broken).into(pictureView);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_picture_detail;
    }

    @Override
    public String getFragmentTitle() {
        // The activity titles the page.
        return null;
    }

    @Override
    public int getMenuResId() {
        // Menu.NONE is 0, so no menu is inflated for this page.
        return Menu.NONE;
    }
}
