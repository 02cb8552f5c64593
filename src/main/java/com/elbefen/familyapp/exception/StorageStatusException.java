/*
 * Checked exception that carries a UserStorageStatus, whose name becomes the message, and maps
 * that status to a string resource for display.
 */
package com.elbefen.familyapp.exception;

import android.content.Context;

import com.elbefen.common.enums.UserStorageStatus;
import com.elbefen.familyapp.R;

public class StorageStatusException extends Exception {

  private final UserStorageStatus status;

  public StorageStatusException(UserStorageStatus status) {
    super(status.toString());
    this.status = status;
  }

  public int getErrorMessageResId() {
    return getStorageErrorMessage(status);
  }

  public String getErrorMessage(Context context) {
    return context.getString(getStorageErrorMessage(status));
  }

  /**
   * Static so callers can map a status without an exception: DAILY_LIMIT_EXCEEDED picks the
   * daily-limit text, and any other status picks the total-limit text.
   */
  public static int getStorageErrorMessage(UserStorageStatus status) {
    return status == UserStorageStatus.DAILY_LIMIT_EXCEEDED
        ? R.string.storage_daily_limit_full
        : R.string.storage_total_limit_full;
  }

  public UserStorageStatus getStatus() {
    return status;
  }
}
