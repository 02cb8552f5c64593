/*
 * DASH manifest fetcher built on ManifestFetcher, which calls the overridden parse to turn a
 * fetched stream into a MediaPresentationDescription. Each instance creates its own parser in
 * either constructor and uses it for every parse.
 */
package com.google.android.exoplayer.dash.mpd;

import android.net.Uri;

import com.google.android.exoplayer.ParserException;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Extension of {@link com.google.android.exoplayer.util.ManifestFetcher} which
 * supports parsing manifests with {@link MediaPresentationDescriptionParser}.
 */
public final class MediaPresentationDescriptionFetcher
    extends ManifestFetcher<MediaPresentationDescription> {

  private final MediaPresentationDescriptionParser parser;

  public MediaPresentationDescriptionFetcher(ManifestCallback<MediaPresentationDescription> cb) {
    super(cb);
    parser = new MediaPresentationDescriptionParser();
  }

  public MediaPresentationDescriptionFetcher(ManifestCallback<MediaPresentationDescription> cb,
      int eventSourceId) {
    // The int is passed unchanged to the base constructor as an event source id.
    super(cb, eventSourceId);
    parser = new MediaPresentationDescriptionParser();
  }

  @Override
  protected MediaPresentationDescription parse(InputStream inputStream, String dataSetId,
      String mimeType, Uri uri) throws IOException, ParserException {
    // Passes the stream, data set id, MIME type and URI on to the parser, so all four arguments
    // are used.
    return parser.parseMediaPresentationDescription(inputStream, dataSetId, mimeType, uri);
  }

}
