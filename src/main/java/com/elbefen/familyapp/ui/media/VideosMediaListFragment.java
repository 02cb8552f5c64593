/*
 * Videos page of the media screen. It gives BaseMediaListFragment its layout, its swipe-refresh
 * and list view ids, and VIDEO as the post type to list.
 */
package com.elbefen.familyapp.ui.media;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;

public class VideosMediaListFragment extends BaseMediaListFragment {

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.media_videos_swipe_refresh_layout;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.media_videos_recycler_view;
    }

    /**
     * Sets the inherited user and group fields directly. Either may be null, since the adapter
     * passes both.
     */
    public static VideosMediaListFragment newInstance(User user, UserGroup userGroup) {
        VideosMediaListFragment fragment = new VideosMediaListFragment();
        fragment.user = user;
        fragment.userGroup = userGroup;
        return fragment;
    }

    @Override
    public PostType getPostType() {
        return PostType.VIDEO;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_media_videos_view;
    }
}
