/*
 * Contract a fragment offers a reload handler: a last-refresh preference, data and app helpers, a
 * loadData returning the subscription to cancel later, and callbacks for each result and for the
 * end of loading.
 */
package com.elbefen.familyapp.ui.base.fragment;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.prefs.LongPreference;
import com.elbefen.familyapp.util.DataUtil;

import rx.Subscription;

public interface DataReloadSupportedFragment<DataReturnType> extends BaseFragment {

    public LongPreference getLastRefresh();

    public DataUtil getDataUtil();

    public FamilyApp getApp();

    public void reloadData();

    public Subscription loadData();

    public void onNextData(DataReturnType result);

    public void onDataReloadEnd();

}
