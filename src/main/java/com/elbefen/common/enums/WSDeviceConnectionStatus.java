/*
 * Connection state of the GDD and RID ends, decoded from an ordinal index by
 * getWSDeviceConnectionStatus.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

@Secret
public enum WSDeviceConnectionStatus
{
  NO_CONNECTION,
  ONLY_GDD_CONNECTED,
  ONLY_RID_CONNECTED,
  BOTH_CONNECTED;

  /**
   * Indexes 0 to 3 follow declaration order; an out-of-range index such as 4 or -1 throws, and the
   * catch maps it to NO_CONNECTION.
   */
  public static WSDeviceConnectionStatus getWSDeviceConnectionStatus(int index) {
    try
    {
      return values()[index];
    }
    catch (Exception e)
    {
      return NO_CONNECTION;
    }
  }
}
