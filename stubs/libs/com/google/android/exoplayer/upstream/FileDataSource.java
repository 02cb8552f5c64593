/*
 * Stand-in for ExoPlayer 1.x's FileDataSource (ExoPlayer 1.x is served by no registry): reads the
 * local file at the DataSpec's URI path.
 */
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource implements DataSource {

    private final TransferListener listener;
    private RandomAccessFile file;

    /** @param listener An optional listener. */
    public FileDataSource(TransferListener listener) {
        this.listener = listener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Reading starts at byte 0, as this DataSpec has no position to seek to.
        file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
        return file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = file.read(buffer, offset, readLength);
        if (read > 0 && listener != null) {
            listener.onBytesTransferred(read);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }
}
