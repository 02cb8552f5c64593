/*
 * Carries whether a drawer is open; DRAWER_OPENED and DRAWER_CLOSED name the two constructor
 * values.
 */
package com.elbefen.familyapp.data.model;

public class DrawerStatus {

  public static boolean DRAWER_OPENED = true;
  public static boolean DRAWER_CLOSED = false;

  private boolean isDrawerOpen;

  public DrawerStatus(boolean isDrawerOpen) {
    this.isDrawerOpen = isDrawerOpen;
  }

  public boolean isDrawerOpen() {
    return isDrawerOpen;
  }
}
