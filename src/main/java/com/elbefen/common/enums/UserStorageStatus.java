/*
 * Result of a user storage check: within limits, or over the daily or total limit.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

@Secret
public enum UserStorageStatus
{
  OK,
  DAILY_LIMIT_EXCEEDED,
  TOTAL_LIMIT_EXCEEDED
}
