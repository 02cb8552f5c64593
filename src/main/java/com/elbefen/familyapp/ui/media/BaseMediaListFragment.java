/*
 * Base for paged media grids. getDataObservable loads posts of the subclass's type for either a
 * group or a single user, and initDataAdapter shows them through BaseMediaListAdapter. The
 * selected user and group come from the subclass factory and are saved and restored across
 * recreation under the same keys as the activity. Subclasses supply getPostType and may override
 * isExcludeSpecialAlbums. The grid has three or four columns depending on screen size.
 */
package com.elbefen.familyapp.ui.media;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.base.components.SpacesItemDecoration;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public abstract class BaseMediaListFragment extends BaseRecyclerViewFragment<Post> {

	@Inject protected PostController postController;
	@Inject protected Notifier notifier;
	@Inject protected Picasso picasso;
	protected User user;
	protected UserGroup userGroup;

    public static final String SELECTED_USER = "SELECTED_USER";
    public static final String SELECTED_GROUP = "SELECTED_GROUP";


    /**
     * Static, so one decoration instance is shared by every fragment of this kind. That is why
     * activateLayoutManager removes it before adding it.
     */
    private static final SpacesItemDecoration GRID_SPACING = new SpacesItemDecoration(5);

	public abstract PostType getPostType();

	@Override
	public int getMenuResId() {
		return 0;
	}

	@Override
	protected void initPaging() {
		super.initPaging();
		// 60 items fill whole rows in both layouts: 20 rows of 3 or 15 rows of 4.
		this.paging.setPageSize(60L);
		this.paging.setVisibleThreshold(24L);
	}


    private int getColumnCount() {
        // Masking keeps only the size bits of screenLayout. For example, a large or xlarge tablet
        // gets 4 columns, while normal, small and undefined sizes fall to the default of 3.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch(screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return 4;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            default:
                return 3;
        }
    }

    @Override
    protected void activateLayoutManager() {
        layoutManager = new GridLayoutManager(getActivity(), getColumnCount());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // Removing first keeps the shared decoration from being added twice, and its spacing from
        // doubling, if this method runs again on the same RecyclerView.
        recyclerView.removeItemDecoration(GRID_SPACING);
        recyclerView.addItemDecoration(GRID_SPACING);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (userGroup != null){
            outState.putSerializable(SELECTED_GROUP, userGroup);
        }

        if (user != null){
            outState.putSerializable(SELECTED_USER, user);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The user and group are restored before super.onActivityCreated, so they are already set
        // during whatever the base class does in that call.
        if (savedInstanceState != null){
            if (savedInstanceState.containsKey(SELECTED_GROUP)){
                userGroup =
                        (UserGroup) savedInstanceState.getSerializable(BaseMediaListFragment.SELECTED_GROUP);
            }
            if (savedInstanceState.containsKey(SELECTED_USER)){
                user =
                        (User) savedInstanceState.getSerializable(BaseMediaListFragment.SELECTED_USER);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
	public Observable<List<Post>> getDataObservable(boolean refresh) {
        // A group takes precedence. Otherwise a user must be set, since its id is read without a
        // check. The user query passes two extra fixed flags, FALSE and TRUE, that the group query
        // does not take.
        if (userGroup != null){
            return postController
                    .getUserGroupPostsByType(userGroup.getId(), getPostType().name(),
                                             isExcludeSpecialAlbums(), paging.getStartPos(refresh),
                                             paging.getPageSize());
        } else{
            return postController
                    .getUserPostsByType(this.user.getId(), getPostType().name(), Boolean.FALSE, isExcludeSpecialAlbums(),
                                        Boolean.TRUE, paging.getStartPos(refresh), paging.getPageSize());
        }
	}

	@Override
	public BaseRecyclerViewAdapter<Post> initDataAdapter(List<Post> dataset) {
		return new BaseMediaListAdapter(dataset, this.getActivity(), this.picasso);
	}

	protected Boolean isExcludeSpecialAlbums() {
		return Boolean.FALSE;
	}
}
