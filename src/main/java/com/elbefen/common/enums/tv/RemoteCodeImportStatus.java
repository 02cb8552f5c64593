/*
 * Three states of a remote-code import: scheduled, succeeded, failed.
 */
package com.elbefen.common.enums.tv;

import com.elbefen.common.annotations.Secret;

@Secret
public enum RemoteCodeImportStatus {
    SCHEDULED,
    SUCCESS,
    FAILED
}
