/*
 * Pictures page of the media screen. It gives BaseMediaListFragment its layout, its swipe-refresh
 * and list view ids, and PICTURE as the post type to list.
 */
package com.elbefen.familyapp.ui.media;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;

public class PicsMediaListFragment extends BaseMediaListFragment {

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.media_pics_swipe_refresh_layout;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.media_pics_recycler_view;
    }

    /**
     * Sets the inherited user and group fields directly. Either may be null, since the adapter
     * passes both.
     */
    public static PicsMediaListFragment newInstance(User user, UserGroup userGroup) {
        PicsMediaListFragment fragment = new PicsMediaListFragment();
        fragment.user = user;
        fragment.userGroup = userGroup;
        return fragment;
    }

    @Override
    public PostType getPostType() {
        return PostType.PICTURE;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_media_pics_view;
    }
}
