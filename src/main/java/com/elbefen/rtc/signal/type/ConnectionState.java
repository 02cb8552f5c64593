/*
 * Enumerates three connection states: trying to connect, connected and disconnected.
 */
package com.elbefen.rtc.signal.type;

public enum ConnectionState {
    TRYING_TO_CONNECT,
    CONNECTED,
    DISCONNECTED
}
