/*
 * The two user group kinds; from maps an exact constant name, or returns null.
 */
package com.elbefen.common.enums;

public enum UserGroupType
{
  GENERIC,
  EVENT;

  public static UserGroupType from(String value)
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
