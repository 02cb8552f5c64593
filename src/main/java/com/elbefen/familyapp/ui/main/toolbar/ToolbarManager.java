/*
 * Declares an empty class with no fields or methods.
 */
package com.elbefen.familyapp.ui.main.toolbar;

public class ToolbarManager {
}
