/*
 * Stand-in for WebRTC's org.webrtc.StatsReport (WebRTC's media engine is native Android code that
 * can't run on this host): one legacy stats report, its id and its name/value pairs.
 */
package org.webrtc;

public class StatsReport {

    public static class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public final String id;
    public final Value[] values;

    public StatsReport(String id, Value[] values) {
        this.id = id;
        this.values = values;
    }
}
