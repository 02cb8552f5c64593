/*
 * Maps each known application to its package name and to the devices it runs on. findByPackage
 * looks up an app by its exact package string. getLauncherForDevice picks the launcher app for a
 * device.
 */
package com.elbefen.common.enums.application;

import com.elbefen.common.annotations.Secret;

@Secret
public enum App {
  GDD_CALL_CLIENT("com.elbefen.callclient", Device.GDD),
  GDD_LAUNCHER("com.elbefen.gdd.launcher", Device.GDD),
  RID_LAUNCHER("com.elbefen.rid.launcher", Device.RID),
  GDD_WIDGETS("com.elbefen", Device.GDD),
  INDIVIDUAL_D_SYS("com.elbefen.individualdsys", Device.RID),
  UPDATER("com.elbefen.updater", Device.GDD, Device.RID),
  GDD_UPDATER("com.elbefen.gdd.updater", Device.GDD),
  BASIC_INSTALLER("com.elbefen.basicinstaller", Device.GDD, Device.RID),
  MOCK_SERVER("com.elbefen.mockwebserver", Device.GDD),
  GDD("com.elbefen.gdd", Device.GDD);

  private final String packageName;
  /**
   * Holds the constant's varargs devices, one or two per app; getDevices returns this array
   * itself, not a copy.
   */
  private final Device[] devices;

  /**
   * Scans in declaration order with exact equals. No two constants share a package name, so at
   * most one matches; a null or unknown name returns null.
   */
  public static App findByPackage(String packageName)
  {
    for (App app : App.values())
    {
      if (app.getPackage().equals(packageName))
      {
        return app;
      }
    }
    return null;
  }

  App(String packageName, Device... devices)
  {
    this.packageName = packageName;
    this.devices = devices;
  }

  public String getPackage() {
    return packageName;
  }

  public Device[] getDevices() {
    return devices;
  }

  /**
   * Only RID yields RID_LAUNCHER; GDD and NONE both reach GDD_LAUNCHER, NONE through the default
   * branch. A null device throws NullPointerException at the switch.
   */
  public static App getLauncherForDevice(Device device)
  {
    switch (device)
    {
      case RID:
        return App.RID_LAUNCHER;
      case GDD:
      default:
        return App.GDD_LAUNCHER;
    }
  }
}
