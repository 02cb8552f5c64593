/*
 * Client platform kinds; from maps an exact constant name, or returns null.
 */
package com.elbefen.common.enums.application;

public enum DeviceType
{
  ANDROID,
  IOS,
  WEB,
  TV;

  public static DeviceType from(String value)
  {
    try
    {
      return valueOf(value);
    }
    catch (Exception ignore)
    {
    }
    return null;
  }
}
