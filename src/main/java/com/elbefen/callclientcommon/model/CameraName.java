/*
 * Names the front and back cameras, and each constant carries a changeable, process-wide fallback
 * flag that starts as true.
 */
package com.elbefen.callclientcommon.model;

public enum CameraName {
  FRONT, BACK;

  /**
   * 若选定的相机不可用时，是否允许禁用时fallback至另一个相机
   */
  private boolean allowFallback = true;

  public void setAllowFallback(boolean allowFallback) {
    this.allowFallback = allowFallback;
  }

  public boolean allowFallback() {
    return this.allowFallback;
  }
}
