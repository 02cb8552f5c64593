/*
 * Refreshes the list fragment's data adapter when a reload ends, then runs the base end handling.
 * On resume it re-applies the current loading flag.
 */
package com.elbefen.familyapp.ui.base.fragment;

import com.elbefen.familyapp.ui.base.components.BaseAppAdapter;

public class ListFragmentDataReloadHandler<DataReturnType> extends FragmentDataReloadHandler<DataReturnType>{
    public ListFragmentDataReloadHandler(DataReloadSupportedListFragment<DataReturnType> parent) {
        super(parent);
    }

    private DataReloadSupportedListFragment getParent() {
        return ((DataReloadSupportedListFragment) parent);
    }

    public void onResume() {
        setLoading(isLoading());
    }

    @Override
    public void onEnd(boolean byUser) {
        BaseAppAdapter adapter = getParent().getDataAdapter();
        // When no adapter is set, the refresh is skipped and only the base end handling runs.
        if (adapter != null) {
            adapter.refreshData();
        }

        super.onEnd(byUser);
    }
}
