/*
 * Services a chat media component asks of its host: notices, logging, the application object, the
 * activity, a fragment manager and the message controller.
 */
package com.elbefen.familyapp.ui.chat;

import android.app.Activity;
import android.app.FragmentManager;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.MessageController;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;

public interface MessageMediaParent {
    Notifier getNotifier();

    LogUtil getLogUtil();

    FamilyApp getApp();

    Activity getActivity();

    FragmentManager getParentFragmentManager();

    MessageController getMessageController();
}
