/*
 * Names the two update process kinds: download and install.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

@Secret
public enum UpdateProcessType
{
    DOWNLOAD,
    INSTALL
}
