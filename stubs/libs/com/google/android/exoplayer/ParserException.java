/*
 * Stand-in for ExoPlayer 1.x's ParserException (ExoPlayer 1.x is served by no registry): a manifest
 * could not be parsed.
 */
package com.google.android.exoplayer;

import java.io.IOException;

public class ParserException extends IOException {

    public ParserException(String message) {
        super(message);
    }
}
