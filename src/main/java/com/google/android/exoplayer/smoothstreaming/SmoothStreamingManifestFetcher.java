/*
 * Smooth Streaming manifest fetcher built on ManifestFetcher, which calls the overridden parse to
 * turn a fetched stream into a SmoothStreamingManifest. Each instance creates its own parser in
 * either constructor.
 */
package com.google.android.exoplayer.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Extension of {@link com.google.android.exoplayer.util.ManifestFetcher} which
 * supports parsing manifests with {@link SmoothStreamingManifestParser}.
 */
public final class SmoothStreamingManifestFetcher
    extends ManifestFetcher<SmoothStreamingManifest> {

  private final SmoothStreamingManifestParser parser;

  public SmoothStreamingManifestFetcher(ManifestCallback<SmoothStreamingManifest> callback) {
    super(callback);
    parser = new SmoothStreamingManifestParser();
  }

  public SmoothStreamingManifestFetcher(ManifestCallback<SmoothStreamingManifest> callback,
      int fetchTimeout) {
    // The int, named fetchTimeout here, is passed unchanged to the same base constructor slot used
    // for an event source id elsewhere.
    super(callback, fetchTimeout);
    parser = new SmoothStreamingManifestParser();
  }

  @Override
  protected SmoothStreamingManifest parse(InputStream inputStream, String dataSetId,
      String mimeType, Uri uri) throws IOException, ParserException {
    // Only the stream and the data set id reach the parser, so mimeType and uri are ignored.
    return parser.parse(inputStream, dataSetId);
  }

}
