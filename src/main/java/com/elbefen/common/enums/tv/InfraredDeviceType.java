/*
 * Two kinds of infrared device, both under the Secret annotation.
 */
package com.elbefen.common.enums.tv;

import com.elbefen.common.annotations.Secret;

@Secret
public enum InfraredDeviceType {
    USB_IR_TOY,
    ELBEFEN_STM
}
