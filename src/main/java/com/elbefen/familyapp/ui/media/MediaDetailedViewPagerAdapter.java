/*
 * Supplies the three fixed pages of the media screen, indexed 0 albums, 1 pictures and 2 videos.
 * Each page fragment is built for the user and group given to the constructor. Each title is read
 * from string resources through the host activity.
 */
package com.elbefen.familyapp.ui.media;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;

public class MediaDetailedViewPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "MediaDetailedViewPagerAdapter";

    public static final int ALBUMS_TAB = 0;
    public static final int PICS_TAB = 1;
    public static final int VIDEOS_TAB = 2;
    public static final int TABS_COUNT = 3;

    private Context context;
    private UserGroup userGroup;
    private User user;

    public MediaDetailedViewPagerAdapter(Fragment containerFragment, User user, UserGroup userGroup) {
        // The container's child fragment manager owns the page fragments, so they belong to that
        // fragment rather than to the activity.
        super(containerFragment.getChildFragmentManager());
        this.context = containerFragment.getActivity();
        this.user = user;
        this.userGroup = userGroup;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d(TAG, "Loading media detailed view item: " + position);
        switch (position) {
            case PICS_TAB:
                return PicsMediaListFragment.newInstance(user, userGroup);
            case VIDEOS_TAB:
                return VideosMediaListFragment.newInstance(user, userGroup);
            default:
                return AlbumsMediaListFragment.newInstance(user, userGroup);
        }
    }

    @Override
    public int getCount() {
        return TABS_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case PICS_TAB:
                return context.getResources().getString(R.string.pictures_title);
            case VIDEOS_TAB:
                return context.getResources().getString(R.string.videos_title);
            default:
                return context.getResources().getString(R.string.albums_title);
        }
    }
}
