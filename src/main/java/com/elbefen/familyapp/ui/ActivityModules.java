/*
 * Builds the module array for an activity's object graph, holding one ActivityModule bound to that
 * activity.
 */
package com.elbefen.familyapp.ui;

import com.elbefen.familyapp.ui.base.activity.BaseActivity;

public class ActivityModules {

    private ActivityModules() { }

    public static Object[] list(BaseActivity activity) {
        return new Object[]{
                new ActivityModule(activity)
        };
    }

}
