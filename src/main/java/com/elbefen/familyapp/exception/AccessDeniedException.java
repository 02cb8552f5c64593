/*
 * Checked exception whose only constructor sets the fixed message ACCESS_DENIED.
 */
package com.elbefen.familyapp.exception;

public class AccessDeniedException extends Exception {

  public AccessDeniedException() {
    super("ACCESS_DENIED");
  }
}
