package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer.util.Assertions;

import java.io.IOException;

/**
 * A {@link UriDataSource} that supports multiple URI schemes. The supported schemes are:
 * <ul>
 * <li>http(s): For fetching data over HTTP and HTTPS, e.g. {@code http://www.something.com/media.mp4}
 * <li>file: For fetching data from a local file, e.g. {@code file://mnt/media/filename.mp4}
 * </ul>
 */
public final class UriDataSource implements DataSource {

  private static final String FILE_URI_SCHEME = "file";

  private final DataSource fileDataSource;
  private final DataSource httpDataSource;
  private DataSource dataSource;

  /**
   * @param userAgent The User-Agent string that should be used when requesting remote data.
   * @param listener An optional listener.
   */
  public UriDataSource(String userAgent, TransferListener listener) {
    // Builds the default file and HTTP sources; the HTTP source gets null as its second argument.
    this(new FileDataSource(listener),
        new HttpDataSource(userAgent, null, listener));
  }

  /**
   * @param fileDataSource A {@link DataSource} for reading from local files.
   * @param httpDataSource A {@link DataSource} for reading over HTTP(S).
   */
  public UriDataSource(DataSource fileDataSource, DataSource httpDataSource) {
    // Both delegates must be non-null because open() can pick either one.
    this.fileDataSource = Assertions.checkNotNull(fileDataSource);
    this.httpDataSource = Assertions.checkNotNull(httpDataSource);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // Fails if the source is opened twice without a close() in between. The delegate picked by the
    // last open stays active until close().
    Assertions.checkState(dataSource == null);
    // Select the dataSource for the given URI
    String scheme = dataSpec.uri.getScheme();
    // The match is exact and case-sensitive. A null scheme, or any scheme other than "file", goes
    // to the HTTP source.
    if (FILE_URI_SCHEME.equals(scheme)) {
      dataSource = fileDataSource;
    } else {
      dataSource = httpDataSource;
    }
    // Open the source and return
    return dataSource.open(dataSpec);
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    // Only valid between open() and close(); at other times dataSource is null.
    return dataSource.read(buffer, offset, readLength);
  }

  @Override
  public void close() throws IOException {
    // Makes close() safe to call repeatedly and allows a new open() afterwards.
    if (dataSource != null) {
      dataSource.close();
      dataSource = null;
    }
  }

}
