/*
 * Stand-in for ExoPlayer 1.x's SampleSource (ExoPlayer 1.x is served by no registry): where the
 * renderers would take their media samples from. prepare() opens the media (true once ready).
 */
package com.google.android.exoplayer;

public interface SampleSource {

    boolean prepare() throws java.io.IOException;
}
