/*
 * Enumerates four region constants, ordered build, test, stage, live by ordinal.
 */
package com.elbefen.rtc.signal.type;

public enum Region {
    build,
    test,
    stage,
    live
}
