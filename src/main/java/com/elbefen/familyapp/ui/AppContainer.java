package com.elbefen.familyapp.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.elbefen.familyapp.FamilyApp;

/**
 * Top-most view container of an activity.
 */
public interface AppContainer {
    /** The default implementation returns the activity's content view. */
    AppContainer DEFAULT = (activity, app) ->
            (ViewGroup) activity.findViewById(android.R.id.content);

    /** Return the frame to place the activity's layout in. */
    ViewGroup get(AppCompatActivity activity, FamilyApp app);
}
