/*
 * Stand-in for ExoPlayer 1.x's SmoothStreamingManifest (ExoPlayer 1.x is served by no registry): a
 * parsed SmoothStreaming manifest; this stand-in parses none, so it holds nothing.
 */
package com.google.android.exoplayer.smoothstreaming;

public class SmoothStreamingManifest {
}
