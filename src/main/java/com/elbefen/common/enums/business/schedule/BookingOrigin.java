/*
 * Where a booking came from: BROWSER, BOOTH, APP, ANDROID or IOS.
 */
package com.elbefen.common.enums.business.schedule;

public enum BookingOrigin {
    BROWSER, BOOTH, APP, ANDROID, IOS
}
