/*
 * Marker type; Notifier.register sorts a listener into lists by the subinterfaces it implements.
 */
package com.elbefen.rtc.signal.event;

public interface SignalEventListener {}
