/*
 * Shows the user guide as a swipeable pager with a page indicator. Each page is a
 * UserGuideSlideFragment built from one of the layout ids in slidesResIds. Towards BaseActivity it
 * reports an analytics screen name, a menu id of -1 and false from isSessionChecked.
 */
package com.elbefen.familyapp.ui.main.userguide;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.components.CirclePageIndicator;
import com.elbefen.familyapp.ui.components.DepthPageTransformer;

import java.util.Arrays;
import java.util.List;

public class UserGuideActivity extends BaseActivity {
    @BindView(R.id.user_guide_pager)
    protected ViewPager viewPager;
    @BindView(R.id.user_guide_indicator)
    protected CirclePageIndicator indicator;

    /**
     * The order of this list is the page order, and its size is the page count.
     */
    private List<Integer> slidesResIds = Arrays.asList(
            R.layout.user_guide_start_slide,
            R.layout.user_guide_first_slide,
            R.layout.user_guide_second_slide,
            R.layout.user_guide_third_slide,
            R.layout.user_guide_last_slide
    );

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_user_guide_view);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected boolean isSessionChecked() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager.setAdapter(new UserGuideAdapter(getFragmentManager()));
        indicator.setViewPager(viewPager);
        // Keeps up to three pages on each side alive. With five slides, from the middle page every
        // other page stays built.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(false, new DepthPageTransformer());
    }

    private class UserGuideAdapter extends FragmentStatePagerAdapter {

        public UserGuideAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions run from 0 to size minus 1, one for each entry of slidesResIds.
            Integer slideResId = slidesResIds.get(position);
            return UserGuideSlideFragment.newInstance(slideResId);
        }

        @Override
        public int getCount() {
            return slidesResIds.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page fragment
            // whenever notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }
}
