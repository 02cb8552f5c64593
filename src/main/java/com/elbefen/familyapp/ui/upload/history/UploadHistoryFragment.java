/*
 * Upload history list screen built on BaseRecyclerViewFragment. The base requests pages through
 * getDataObservable, wraps the items in UploadHistoryAdapter and lays them out using the ids and
 * layouts returned here. The one menu action, clear history, removes completed entries through the
 * injected DAO and reloads the list on success. isInternetRequired returns false for this list.
 */
package com.elbefen.familyapp.ui.upload.history;

import android.view.MenuItem;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.model.upload.UploadHistoryItem;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class UploadHistoryFragment extends BaseRecyclerViewFragment<UploadHistoryItem> {

    public static final String TAG = UploadHistoryFragment.class.getSimpleName();

    @Inject
    protected UploadHistoryDao uploadHistoryDao;

    @Inject
    protected Picasso picasso;


    public UploadHistoryFragment() {
    }

    public static UploadHistoryFragment newInstance() {
        UploadHistoryFragment f = new UploadHistoryFragment();
        return f;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The list is reloaded only when clearCompleted reports success. The menu event is
        // consumed either way.
        if (itemId == R.id.action_clear_history) {
            if(uploadHistoryDao.clearCompleted()) {
                logUtil.logSystemDebug(TAG, "Cleared completed uploads");
                reloadData();
            } else {
                logUtil.logSystemDebug(TAG, "Failed clearing completed uploads");
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public BaseRecyclerViewAdapter<UploadHistoryItem> initDataAdapter(List<UploadHistoryItem> contacts) {
        // Called by the base with loaded items. picasso must already be injected, which the
        // InjectAdapter does together with the base's fields.
        return new UploadHistoryAdapter(contacts, getActivity(), logUtil, userSession, picasso);
    }

    @Override
    public Observable<List<UploadHistoryItem>> getDataObservable(boolean isRefreshScenario) {
        // isRefreshScenario is passed to paging.getStartPos, which decides where the page begins.
        // The page size comes from the same paging object.
        return uploadHistoryDao.findAll(paging.getStartPos(isRefreshScenario), paging.getPageSize());
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.upload_history_title);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_upload_history;
    }

    @Override
    public int getMenuResId() {
        return R.menu.upload_history_menu;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.upload_history_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.upload_history_swipe_refresh_layout;
    }

    @Override
    protected boolean isInternetRequired() {
        return false;
    }
}
