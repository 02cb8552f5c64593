/*
 * Result codes for update and rollback attempts, plus SCREEN_DISABLED and NONE.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

@Secret
public enum UpdaterResponse
{
    UPDATE_SUCCESSFUL,
    UPDATE_FAILED,
    ROLLBACK_SUCCESSFUL,
    ROLLBACK_FAILED,
    SCREEN_DISABLED,
    NONE
}
