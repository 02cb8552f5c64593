package com.elbefen.common.enums.tv;

import com.elbefen.common.annotations.Secret;

@Secret
public enum RemoteCodeHexEncoding {
    RAW, // as in LIRC
    PRONTO, // Philips' Pronto format
    USB_IR_TOY
}
