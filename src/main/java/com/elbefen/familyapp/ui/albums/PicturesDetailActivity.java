/*
 * Shows a list of picture posts full screen in a pager, one per page, with the current picture's
 * title in the title bar and its description in an info view. The list, the start position and the
 * album post arrive as intent extras. They are read before the base class is set up. The pager
 * adapter reads the shared picturesData list and also listens for page changes, which keeps
 * selectedPicturePos and the title in step. Otto album events replace an updated post in place or
 * remove the current one, and after a removal the intent extras are rewritten to the reduced list.
 */
package com.elbefen.familyapp.ui.albums;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.NavUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.AlbumActionEvent;
import com.elbefen.familyapp.ui.base.activity.FullscreenActivity;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicturesDetailActivity extends FullscreenActivity {

    private static final String EXTRA_PICTURES_DATA = "pictures_data";
    private static final String EXTRA_SELECTED_PICTURE_POS = "picture_pos";
    private static final String EXTRA_ALBUM_DATA = "album_data";

    @BindView(R.id.pictures_pager)
    protected ViewPager viewPager;

    @BindView(R.id.picture_info)
    protected TextView pictureInfoView;

    private List<Post> picturesData;
    private int selectedPicturePos;
    private PagerAdapter pagerAdapter;
    private Post albumData;

    private static final boolean AUTO_HIDE = false;

    private static final int FIRST_HIDE_DELAY = 300;

    private static final boolean TOGGLE_ON_CLICK = true;

    private static final boolean FIRST_HIDE = false;

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext()
                .getResources().getString(R.string.google_analytics_picture_detailed_view);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_pictures_detail;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The data is loaded before super.onCreate so that any override the base class calls
        // during its setup, such as getActionBarSubtitle reading albumData, finds the fields
        // filled.
        initStartingData();
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, where the views get bound. It registers the info view
        // with the base hider so it shows and hides with the rest of the chrome.
        systemUiHider.addViews(pictureInfoView);
        initViewPager();
    }

    private void initStartingData() {
        if (picturesData == null) {
            Bundle intentExtras = getIntent().getExtras();
            // The list was stored as a Serializable[], so it comes back as an Object[] and each
            // element is cast to Post. This needs extras, so the activity must be started through
            // startActivity below.
            picturesData = getPicturesDataFromRawInput((Object[])
                    intentExtras.getSerializable(EXTRA_PICTURES_DATA));
            selectedPicturePos = intentExtras.getInt(EXTRA_SELECTED_PICTURE_POS);
            albumData = (Post) intentExtras.getSerializable(EXTRA_ALBUM_DATA);
        }
    }

    private void initViewPager() {
        pagerAdapter = new PicturesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The start page is set before the listener is attached, so that first selection is not
        // reported and the title is filled by the explicit call after it.
        viewPager.setCurrentItem(selectedPicturePos);
        // The cast holds because PicturesPagerAdapter implements OnPageChangeListener.
        viewPager.setOnPageChangeListener((ViewPager.OnPageChangeListener) pagerAdapter);
        handlePageSelected(selectedPicturePos);
    }

    void handleContentViewClick() {
        systemUiHider.toggle();
    }

    /**
     * Only successful events count. The first post with a matching id is replaced, and the pager
     * is rebuilt, because getItemPosition returns POSITION_NONE. If no id matches, nothing
     * changes.
     */
    private void handleUpdatePicture(AlbumActionEvent albumActionEvent) {
        if (albumActionEvent.isSuccessful()) {
            Post updatedPost = (Post) albumActionEvent.getData();
            for (int i = 0; i < picturesData.size(); i++) {
                Post currPost = picturesData.get(i);
                if (currPost.getId().equals(updatedPost.getId())) {
                    picturesData.set(i, updatedPost);
                    pagerAdapter.notifyDataSetChanged();
                    handlePageSelected(selectedPicturePos);
                    break;
                }
            }
        }
    }

    private List<Post> getPicturesDataFromRawInput(Object[] pictureDataRaw) {
        List<Post> picturesData = new ArrayList<>();
        for (Object pictureRaw : pictureDataRaw) {
            picturesData.add((Post) pictureRaw);
        }
        return picturesData;
    }

    /**
     * This removes the page being shown. For example, with three pictures and page 2 deleted, two
     * remain and 2 >= 2, so the position drops to 1. Deleting page 0 of three keeps the position,
     * and the next picture moves into it. Deleting the last remaining picture closes the screen.
     */
    private void handleDeletePicture() {
        int currPagePos = viewPager.getCurrentItem();
        picturesData.remove(currPagePos);
        pagerAdapter.notifyDataSetChanged();
        if (picturesData.isEmpty()) {
            finish();
        } else {
            if (currPagePos >= picturesData.size()) {
                currPagePos--;
                selectedPicturePos = currPagePos;
            }
            // The extras are rewritten so that a recreated activity reads the reduced list and the
            // adjusted position instead of the original ones.
            Intent intent = getIntent();
            putDataToStartingIntent(picturesData, intent);
            putPosToStartingIntent(selectedPicturePos, intent);
            setIntent(intent);
            viewPager.setCurrentItem(selectedPicturePos);
            handlePageSelected(selectedPicturePos);
        }
    }

    /**
     * The position must be a valid index into picturesData. A null title is shown as an empty
     * string.
     */
    private void handlePageSelected(int position) {
        Post currData = picturesData.get(position);
        String pictureTitle = currData.getTitle();
        setTitle(pictureTitle == null ? "" : pictureTitle);
        PictureDetailView.setImageDescription(currData, pictureInfoView);
    }

    @Override
    protected String getActionBarSubtitle() {
        // The subtitle is the album owner's name, or empty when the album has no user.
        return albumData.getUser() != null ? albumData.getUser().getName() : "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // The album post is put into the parent's intent so the parent screen can show the
                // same album again.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                PicturesActivity.putDataToStartingIntent(albumData, upIntent);
                NavUtils.navigateUpTo(this, upIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void consumeBusEvents(AlbumActionEvent albumActionEvent) {
        // Event types other than deleted and updated photo are ignored.
        switch (albumActionEvent.getActionEventType()) {
            case DELETED_PHOTO:
                handleDeletePicture();
                break;
            case UPDATED_PHOTO:
                handleUpdatePicture(albumActionEvent);
                break;
        }
    }

    public static void startActivity(Context context, Post albumData, List<Post> picturesData,
                                               int startingPicPos) {
        Intent intent = new Intent(context, PicturesDetailActivity.class);
        putDataToStartingIntent(picturesData, intent);
        putPosToStartingIntent(startingPicPos, intent);
        putAlbumDataToStartingIntent(albumData, intent);
        context.startActivity(intent);
    }

    private static void putDataToStartingIntent(List<Post> picturesData, Intent intent) {
        // The list goes in as a single Serializable[] extra. initStartingData reads it back as an
        // Object[].
        intent.putExtra(EXTRA_PICTURES_DATA, picturesData.toArray(new Serializable[picturesData.size()]));
    }

    private static void putPosToStartingIntent(int startingPicPos, Intent intent) {
        intent.putExtra(EXTRA_SELECTED_PICTURE_POS, startingPicPos);
    }

    private static void putAlbumDataToStartingIntent(Post albumData, Intent intent) {
        intent.putExtra(EXTRA_ALBUM_DATA, albumData);
    }

    /**
     * The adapter has no copy of the data and reads picturesData directly, so every change to that
     * list must be followed by notifyDataSetChanged.
     */
    private class PicturesPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public PicturesPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from the post at that index.
            return PictureDetailFragment.newInstance(picturesData.get(position));
        }

        @Override
        public int getCount() {
            return picturesData.size();
        }

        // Makes the pager rebuild its pages whenever the data set changes.
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            handlePageSelected(position);
            // The position is stored so that later updates and deletions know which page was last
            // selected.
            PicturesDetailActivity.this.selectedPicturePos = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
