/*
 * Checked exception whose single constructor sets the fixed message NETWORK_PROBLEMS.
 */
package com.elbefen.familyapp.exception;

public class NetworkException extends Exception {

  public NetworkException() {
    super("NETWORK_PROBLEMS");
  }
}
