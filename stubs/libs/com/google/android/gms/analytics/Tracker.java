/*
 * Stand-in for Google Analytics (play-services-analytics) Tracker: Google's analytics servers can't
 * be reached from this host, so each hit, merged with the tracker's screen name, is logged and not
 * kept.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "GAv4";

    private final String trackingId;

    private final GoogleAnalytics analytics;

    private String screenName;

    private boolean exceptionReporting;

    Tracker(String trackingId, GoogleAnalytics analytics) {
        this.trackingId = trackingId;
        this.analytics = analytics;
    }

    public void enableExceptionReporting(boolean enable) {
        // The flag is only stored. The library installs a handler that reports uncaught
        // exceptions.
        exceptionReporting = enable;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        Log.d(TAG, (analytics.isDryRun() ? "Dry run hit: " : "Hit (not dispatched from this host): ") + hit);
    }
}
