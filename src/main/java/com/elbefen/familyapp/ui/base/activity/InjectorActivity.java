package com.elbefen.familyapp.ui.base.activity;

/**
 * An activity that can inject objects, e.g. the dialog fragments it hosts, from its own object
 * graph.
 */
public interface InjectorActivity {

    /**
     * Fills the injectable fields of target from this activity's graph.
     */
    void inject(Object target);
}
