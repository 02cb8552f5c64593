/*
 * Stand-in for ExoPlayer 1.x's Predicate (ExoPlayer 1.x is served by no registry; java.util.function
 * needs API 24): a yes/no test of a value.
 */
package com.google.android.exoplayer.util;

public interface Predicate<T> {
    boolean evaluate(T input);
}
