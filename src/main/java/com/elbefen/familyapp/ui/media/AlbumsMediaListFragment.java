/*
 * Shows the albums grid by filling in the hooks of the shared media-list fragment: album post
 * type, its own layout and view ids, and excluding special albums. The static factory sets the
 * user and group fields directly; the base class saves them to the instance state and restores
 * them.
 */
package com.elbefen.familyapp.ui.media;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;

public class AlbumsMediaListFragment extends BaseMediaListFragment {

	@Override
	public PostType getPostType() {
		return PostType.ALBUM;
	}

    public static AlbumsMediaListFragment newInstance(User selectedUser, UserGroup selectedUserGroup) {
        AlbumsMediaListFragment instance = new AlbumsMediaListFragment();
        instance.user = selectedUser;
        instance.userGroup = selectedUserGroup;
        return instance;
    }

    @Override
    protected Boolean isExcludeSpecialAlbums() {
		return Boolean.TRUE;
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.fragment_media_albums_view;
	}

    @Override
    protected int getRecyclerViewId() {
        return R.id.media_albums_recycler_view;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.media_albums_swipe_refresh_layout;
    }

}
