/*
 * Copies a file into an output stream in 4096-byte chunks and reports upload progress as a
 * percentage to a listener. writeTo first registers the file length under its FileType in a
 * per-instance map of UploadData, then runs the copy loop inside an RxJava Observable. The
 * subscriber for that Observable comes from getFileUploadObserver, which adds each chunk size to
 * the UploadData and passes the new percent to the listener. No scheduler is applied, so subscribe
 * runs the whole copy on the calling thread before writeTo returns, and any captured failure is
 * then rethrown.
 */
package com.elbefen.familyapp.data.model.upload;

import com.elbefen.familyapp.data.enums.FileType;
import com.elbefen.familyapp.data.model.TypedFileStream;
import com.elbefen.familyapp.data.rx.EndObserver;
import com.elbefen.familyapp.util.UploadProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * Use Observable
 */
public class UploadProgressBarObserveSupportedFile extends TypedFileStream {
    private static final int BUFFER_SIZE = 4096;

    private FileType fileType;
    private UploadProgressListener progressListener;

    /**
     * Progress state keyed by FileType; writeTo only ever registers this instance's own fileType,
     * so repeated writeTo calls reuse one entry.
     */
    private Map<FileType, UploadData> fileLoadingProgressMap = new ConcurrentHashMap<>();

    public UploadProgressBarObserveSupportedFile(FileType fileType, File file, UploadProgressListener fileUploadProgressListener) {
        super(FileType.getMimeType(fileType), file);
        initData(fileType, fileUploadProgressListener);
    }

    private void initData(FileType fileType, UploadProgressListener fileUploadProgressListener) {
        this.fileType = fileType;
        this.progressListener = fileUploadProgressListener;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        long fileLength = length();
        registerFileLoading(fileType, fileLength);
        // A one-element array lets the anonymous OnSubscribe record an exception, because locals
        // it captures must be effectively final.
        final IOException[] failure = new IOException[1];
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                final byte[] buffer = new byte[BUFFER_SIZE];
                InputStream in = null;
                try {
                    in = in();
                    int numread = 0;
                    while ((numread = in.read(buffer)) != -1) {
                        out.write(buffer, 0, numread);
                        // Bytes are still written after unsubscription; only the progress events
                        // stop.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(numread);
                        }
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    // Other exception types are wrapped so that writeTo can keep its
                    // IOException-only signature when rethrowing.
                    failure[0] = e instanceof IOException ? (IOException) e : new IOException(e);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).subscribe(getFileUploadObserver(fileType, progressListener));
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /**
     * Synchronized so the get-then-put on the map happens as one step; an entry already marked
     * completed is reset before the new size is added to it.
     */
    public synchronized void registerFileLoading(FileType type, long totalFileSize) {

        UploadData data = fileLoadingProgressMap.get(type);
        if (data == null) {
            data = new UploadData(null, type);
            data.addTotalProgress(null, totalFileSize);
            fileLoadingProgressMap.put(type, data);
        } else {
            if (data.isUploadCompleted()) {
                data.reset(null);
            }
            data.addTotalProgress(null, totalFileSize);
        }
    }

    /**
     * uploadData is looked up once, when the observer is built, so registerFileLoading must
     * already have run for fileTag, as it does in writeTo.
     */
    public Observer<Integer> getFileUploadObserver(FileType fileTag, final UploadProgressListener fileUploadProgressListener) {
        final UploadData uploadData = fileLoadingProgressMap.get(fileTag);
        return new EndObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                uploadData.addToCurrentProgress(integer);
                if (fileUploadProgressListener != null) {
                    fileUploadProgressListener.update(uploadData.getCurrentProgressPercent());
                }
            }

            // End of the stream needs no extra work here; the final chunk's onNext has already
            // reported the last percent.
            @Override
            public void onEnd(boolean isSuccess) {
            }
        };
    }
}
