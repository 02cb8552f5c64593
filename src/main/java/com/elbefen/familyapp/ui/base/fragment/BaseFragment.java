/*
 * Shared contract for the app's fragment bases: title, logging and notification helpers, and
 * option-menu resource and group ids, where NO_RES_ID (0) means none.
 */
package com.elbefen.familyapp.ui.base.fragment;

import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;

public interface BaseFragment {
    public static final int NO_RES_ID = 0;

    public String getFragmentTitle();

    public LogUtil getLogUtil();

    public Notifier getNotifier();

    public boolean isMenuGroupDisplayed();

    public int getMenuGroupId();

    public int getMenuResId();

}
