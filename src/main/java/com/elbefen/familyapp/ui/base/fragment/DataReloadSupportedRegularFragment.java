/*
 * Adds the current data, view updating and local loading to the reload contract.
 */
package com.elbefen.familyapp.ui.base.fragment;

import rx.Subscription;

public interface DataReloadSupportedRegularFragment<T> extends
        DataReloadSupportedFragment<T> {

    public T getData();

    public void modifyView(T data);

    public Subscription loadDataLocally();

}
