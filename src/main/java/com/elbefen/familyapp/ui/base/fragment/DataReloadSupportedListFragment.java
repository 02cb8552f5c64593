/*
 * Adds the host activity and the list adapter to the reload contract for list-based fragments.
 */
package com.elbefen.familyapp.ui.base.fragment;

import android.app.Activity;

import com.elbefen.familyapp.ui.base.components.BaseAppAdapter;

public interface DataReloadSupportedListFragment<DataReturnType> extends
        DataReloadSupportedFragment<DataReturnType> {

    public Activity getActivity();

    public BaseAppAdapter getDataAdapter();

}
