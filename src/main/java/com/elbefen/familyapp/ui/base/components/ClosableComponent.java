package com.elbefen.familyapp.ui.base.components;

/**
 * Component which dependency heirachy leads to UI elements: e.g. Context-derived objects,
 * Dialog parameter initializers, etc.
 *
 * Should be closable by the activity lifecycle to prevent memory leaks.
 */
public interface ClosableComponent {

    /**
     * Called from the activity lifecycle to drop UI references.
     */
    void close();

}
