/*
 * Stand-in for ExoPlayer 1.x's HttpDataSource (ExoPlayer 1.x is served by no registry): reads the
 * DataSpec's URI over HTTP(S) with HttpURLConnection.
 */
package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer.util.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpDataSource implements DataSource {

    private final String userAgent;
    private final Predicate<String> contentTypePredicate;
    private final TransferListener listener;
    private HttpURLConnection connection;
    private InputStream inputStream;

    /**
     * @param contentTypePredicate An optional test the response's content type must pass.
     * @param listener An optional listener.
     */
    public HttpDataSource(String userAgent, Predicate<String> contentTypePredicate,
            TransferListener listener) {
        this.userAgent = userAgent;
        this.contentTypePredicate = contentTypePredicate;
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            close();
            // Failures here are plain IOExceptions, where the library throws its own
            // HttpDataSourceException subclasses for a bad response code or content type.
            throw new IOException("HTTP " + responseCode + " for " + dataSpec.uri);
        }
        String contentType = connection.getContentType();
        if (contentTypePredicate != null && !contentTypePredicate.evaluate(contentType)) {
            close();
            throw new IOException("Unexpected content type " + contentType + " for " + dataSpec.uri);
        }
        inputStream = connection.getInputStream();
        // getContentLength gives -1 when the length is absent or too large for an int.
        return connection.getContentLength();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = inputStream.read(buffer, offset, readLength);
        if (read > 0 && listener != null) {
            listener.onBytesTransferred(read);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
