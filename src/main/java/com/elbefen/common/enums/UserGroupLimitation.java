/*
 * Restriction levels for user group features, gathered into three fixed lists that the getters
 * hand out per feature. Content visibility, discovery and member info share the
 * PUBLIC/ONLY_MEMBERS list. Posting and invites share ANY_MEMBER/ONLY_ADMIN. Joining has its own
 * three-option list. from parses a name and returns null instead of throwing.
 */
package com.elbefen.common.enums;

import java.util.Arrays;
import java.util.List;

public enum UserGroupLimitation
{
  PUBLIC,
  ONLY_MEMBERS,
  ANY_MEMBER,
  ONLY_ADMIN,
  MEMBER_ACCEPT_REQUIRED,
  ADMIN_MEMBER_ACCEPT_REQUIRED;

  /**
   * This one list object is returned by three getters without copying, so every caller sees the
   * same instance; Arrays.asList makes it fixed-size, so add or remove throws.
   */
  private static List<UserGroupLimitation> LIMITATION_TYPES_1 =
    Arrays.asList(
      UserGroupLimitation.PUBLIC,
      UserGroupLimitation.ONLY_MEMBERS);

  private static List<UserGroupLimitation> LIMITATION_TYPES_2 =
    Arrays.asList(
      UserGroupLimitation.ANY_MEMBER,
      UserGroupLimitation.ONLY_ADMIN);

  private static List<UserGroupLimitation> LIMITATION_TYPES_3 =
    Arrays.asList(
      UserGroupLimitation.PUBLIC,
      UserGroupLimitation.MEMBER_ACCEPT_REQUIRED,
      UserGroupLimitation.ADMIN_MEMBER_ACCEPT_REQUIRED);

  /**
   * valueOf needs the exact, case-sensitive name. Null input throws NullPointerException and an
   * unknown name throws IllegalArgumentException; both are caught, so "ONLY_ADMIN" gives
   * ONLY_ADMIN while "only_admin" or null gives null.
   */
  public static UserGroupLimitation from(String value)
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

  public static List<UserGroupLimitation> getContentVisibilityLimitations()
  {
    return LIMITATION_TYPES_1;
  }

  public static List<UserGroupLimitation> getDiscoveryLimitations()
  {
    return LIMITATION_TYPES_1;
  }

  public static List<UserGroupLimitation> getMemberInfoLimitations()
  {
    return LIMITATION_TYPES_1;
  }

  public static List<UserGroupLimitation> getPostingLimitations()
  {
    return LIMITATION_TYPES_2;
  }

  public static List<UserGroupLimitation> getInviteLimitations()
  {
    return LIMITATION_TYPES_2;
  }

  public static List<UserGroupLimitation> getJoinLimitations()
  {
    return LIMITATION_TYPES_3;
  }

}
