/*
 * The states a member can hold in a user group, from invited or pending to blocked.
 */
package com.elbefen.common.enums;

public enum UserGroupMemberStatus
{
  ACTIVE,
  PENDING,
  BLOCKED,
  GUEST,
  INVITED
}
