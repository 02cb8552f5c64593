/*
 * Shows the media of one user or one group as three swipeable tabs, and reopens on whichever tab
 * was last selected. The subject is set by a factory method and carried across recreation in the
 * saved-state bundle. Once the activity exists, the view is built: the pager gets a
 * MediaDetailedViewPagerAdapter for the subject, starts on the stored tab index, and writes each
 * newly selected index back to the injected preference.
 */
package com.elbefen.familyapp.ui.media;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.ActiveMediaDetailsSelection;
import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;

import javax.inject.Inject;

public class MediaDetailedViewFragment extends BaseRegularFragment {

    public static final String TAG = "MediaDetailedViewFragment";

    /**
     * Bundle keys for the subject; newInstance stores it only in plain fields, so these keys are
     * what carries it across recreation.
     */
    public static final String SELECTED_GROUP = "SELECTED_GROUP";
    public static final String SELECTED_USER = "SELECTED_USER";

    private UserGroup userGroup;
    private User user;

    @BindView(R.id.media_type_tabs)
    protected TabLayout tabs;

    @BindView(R.id.media_type_pager)
    protected ViewPager pager;

    protected MediaDetailedViewPagerAdapter pagerAdapter;

    @Inject
    @ActiveMediaDetailsSelection
    protected IntegerPreference activeMediaDetailsSelection;

    /**
     * Each factory sets exactly one of user or userGroup and leaves the other null; both are
     * passed on to the pager adapter.
     */
    public static MediaDetailedViewFragment newInstance(User user) {
        MediaDetailedViewFragment fragment = new MediaDetailedViewFragment();
        fragment.user = user;
        return fragment;
    }

    public static MediaDetailedViewFragment newInstance(UserGroup userGroup) {
        MediaDetailedViewFragment fragment = new MediaDetailedViewFragment();
        fragment.userGroup = userGroup;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The subject is restored before createMainView builds the adapter from it. Each key is
        // read only when present, so a fresh fragment keeps what newInstance set.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(SELECTED_GROUP)) {
                userGroup = (UserGroup) savedInstanceState.getSerializable(SELECTED_GROUP);
            }
            if (savedInstanceState.containsKey(SELECTED_USER)) {
                user = (User) savedInstanceState.getSerializable(SELECTED_USER);
            }
        }
        super.onActivityCreated(savedInstanceState);
        logUtil.logSystemDebug(TAG, "Loading media details fragment!");
        createMainView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userGroup != null) {
            outState.putSerializable(SELECTED_GROUP, userGroup);
        }
        if (user != null) {
            outState.putSerializable(SELECTED_USER, user);
        }
    }

    private void createMainView() {
        tabs.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
        configurePager();
    }

    private void configurePager() {
        logUtil.logSystemDebug(TAG, "Configure media detailed view pager");

        pagerAdapter = new MediaDetailedViewPagerAdapter(this, user, userGroup);
        // The adapter must be in place before setCurrentItem, or the pager has no pages to select.
        pager.setAdapter(pagerAdapter);

        Integer activeSelection = activeMediaDetailsSelection.get();
        // A negative stored index falls back to the first tab: -1 gives 0, while 2 stays 2.
        int startTab = activeSelection >= 0 ? activeSelection : 0;

        pager.setCurrentItem(startTab);

        // A limit of TABS_COUNT (3) covers every other page, so none of the three list fragments
        // is destroyed while swiping.
        pager.setOffscreenPageLimit(MediaDetailedViewPagerAdapter.TABS_COUNT);

        // The first listener keeps the tab indicator in step with swipes; the second stores each
        // selected index so the screen reopens on it.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                logUtil.logSystemDebug(TAG, "Selected tab: " + position);
                activeMediaDetailsSelection.set(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Builds the tabs from the adapter's page titles and lets tab taps switch pages.
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_media_detailed_view;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }
}
