package com.elbefen.familyapp.ui.main;

import butterknife.BindView;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;
import com.elbefen.familyapp.ui.components.LockedView;

/**
 * Fragment shown in place of a locked friend's content.
 */
public class FriendLockedFragment extends BaseRegularFragment {

    //region: FIELDS

    public static final String TAG = FriendLockedFragment.class.getSimpleName();

    /**
     * Filled by FriendLockedFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.locked_view)
    protected LockedView lockedView;

    //endregion


    //region: CREATOR

    public static FriendLockedFragment newInstance(){
        return new FriendLockedFragment();
    }

    //endregion


    //region: OVERRIDDEN METHODS

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_locked;
    }

    @Override
    public int getMenuResId() {
        // Returns 0 instead of a menu resource id, so this fragment names no menu of its own.
        return 0;
    }

    //endregion


    @Override
    public String getFragmentTitle() {
        return getString(R.string.locked_friend_actionbar_title);
    }
}
