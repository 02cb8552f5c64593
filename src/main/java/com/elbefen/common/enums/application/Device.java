/*
 * The device kinds RID and GDD, plus NONE, which App maps to the GDD launcher.
 */
package com.elbefen.common.enums.application;

import com.elbefen.common.annotations.Secret;

@Secret
public enum Device
{
  RID,
  GDD,
  NONE;
}
