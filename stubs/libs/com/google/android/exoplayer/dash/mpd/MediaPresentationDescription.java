/*
 * Stand-in for ExoPlayer 1.x's MediaPresentationDescription (ExoPlayer 1.x is served by no
 * registry): a parsed DASH manifest; this stand-in parses none, so it holds nothing.
 */
package com.google.android.exoplayer.dash.mpd;

public class MediaPresentationDescription {
}
