/*
 * Stand-in for Google Analytics (play-services-analytics) HitBuilders: Google's analytics servers
 * can't be reached from this host; builds the parameter map of a screen view hit for Tracker.send.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
