/*
 * Retrofit body that can both send content (TypedOutput) and be read as input (TypedInput). It
 * reads from either a File or a FileDescriptor. When a File is given, it is used for the length,
 * the name, the stream, equality and the hash code. Otherwise the descriptor is used, together
 * with the size and name passed in. writeTo copies the stream to the output in 4096-byte chunks.
 */
package com.elbefen.familyapp.data.model;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class TypedFileStream implements TypedInput, TypedOutput {
    private static final int BUFFER_SIZE = 4096;

    private final String mimeType;
    private final File file;
    private final FileDescriptor fileDescriptor;
    private final long size;
    private final String fileName;

    public TypedFileStream(String mimeType, File file) {
        // Size 0 is passed because length reads file.length() whenever a File is present.
        this(mimeType, file, null, 0, file.getAbsolutePath());
    }

    public TypedFileStream(String mimeType, FileDescriptor fileDescriptor, long size, String fileName) {
        this(mimeType, null, fileDescriptor, size, fileName);
    }

    /**
     * mimeType is required, and so is at least one of file or fileDescriptor. size and fileName
     * are used only when file is null.
     */
    public TypedFileStream(String mimeType, File file, FileDescriptor fileDescriptor, long size, String fileName) {
        if (mimeType == null) {
            throw new NullPointerException("mimeType");
        }
        if (file == null && fileDescriptor == null) {
            throw new NullPointerException("file");
        }
        this.mimeType = mimeType;
        this.file = file;
        this.fileDescriptor = fileDescriptor;
        this.size = size;
        this.fileName = fileName;
    }

    public File file() {
        return file;
    }

    public FileDescriptor fileDescriptor() {
        return fileDescriptor;
    }

    @Override public String mimeType() {
        return mimeType;
    }

    @Override public long length() {
        return isFileGiven() ? file.length() : size;
    }

    private boolean isFileGiven() {
        return file != null;
    }

    @Override
    public String fileName() {
        return isFileGiven() ? file.getAbsolutePath() : fileName;
    }

    @Override public InputStream in() throws IOException {
        // Each call opens a new stream that the caller must close; writeTo closes the one it
        // opens.
        return isFileGiven() ? new FileInputStream(file) : new FileInputStream(fileDescriptor);
    }

    @Override public void writeTo(OutputStream out) throws IOException {
        InputStream in = null;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            in = in();
            int read;
            // read returns -1 at the end of the stream. Only the count actually read is written,
            // since the last chunk may be partial.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            // Closes the input even when a read or write throws; the output stream is left for the
            // caller to close.
            if (in != null) in.close();
        }
    }

    @Override public String toString() {
        return fileName() + " (" + mimeType() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o instanceof TypedFileStream) {
            final TypedFileStream that = (TypedFileStream) o;
            // Compares by file, or by descriptor when there is no file. The mime type, size and
            // name do not take part.
            return isFileGiven() ? file.equals(that.file) : fileDescriptor.equals(that.fileDescriptor);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return isFileGiven() ? file.hashCode() : fileDescriptor.hashCode();
    }
}
