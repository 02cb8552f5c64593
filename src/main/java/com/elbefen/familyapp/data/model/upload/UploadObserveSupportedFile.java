/*
 * Wraps a file or file descriptor as an upload body that reports progress while it is written.
 * writeTo first registers the total length with NotificationUtil. It then copies the stream to the
 * output in fixed-size chunks and pushes each chunk's byte count to an observer that
 * NotificationUtil supplies. The two constructors differ only in their source, and both finish
 * through initData.
 */
package com.elbefen.familyapp.data.model.upload;

import com.elbefen.familyapp.data.enums.FileType;
import com.elbefen.familyapp.data.model.FileData;
import com.elbefen.familyapp.data.model.TypedFileStream;
import com.elbefen.familyapp.util.NotificationUtil;
import com.elbefen.familyapp.util.UploadProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;
import rx.Subscriber;

public class UploadObserveSupportedFile extends TypedFileStream {
    private static final int BUFFER_SIZE = 4096;
    private NotificationUtil notificationUtil;
    private UploadProgressListener progressListener;
    private FileType fileType;

    public UploadObserveSupportedFile(FileType fileType, FileData data,
                                      NotificationUtil notificationUtil,
                                      UploadProgressListener progressListener) {
        super(FileType.getMimeType(fileType), data.getFileDescriptor(), data.getSize(), data.getFileName());
        initData(fileType, notificationUtil, progressListener);
    }

    public UploadObserveSupportedFile(FileType fileType, File file,
                                      NotificationUtil notificationUtil,
                                      UploadProgressListener progressListener) {
        super(FileType.getMimeType(fileType), file);
        initData(fileType, notificationUtil, progressListener);
    }

    private void initData(FileType fileType, NotificationUtil notificationUtil, UploadProgressListener progressListener) {
        this.fileType = fileType;
        this.notificationUtil = notificationUtil;
        this.progressListener = progressListener;
    }

    /**
     * The Observable is given no scheduler, so subscribe runs the copy on the calling thread and
     * writeTo returns only once it ends. Read or write failures go to the observer's onError and
     * are not thrown from here. For example, a 10000-byte file yields onNext calls of 4096, 4096
     * and 1808, then onCompleted.
     */
    @Override
    public void writeTo(final OutputStream out) throws IOException {
        final long fileLength = length();
        this.notificationUtil.registerFileLoading(this.fileType, fileLength);
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                InputStream in = null;
                try {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    in = UploadObserveSupportedFile.this.in();
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        // After an unsubscribe the copy still runs to the end; only the progress
                        // events stop.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(count);
                        }
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                } catch (Exception ex) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(ex);
                    }
                } finally {
                    // Only the input stream is closed here; out belongs to the caller and stays
                    // open.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).subscribe(this.notificationUtil.getFileUploadObserver(this.fileType, this.progressListener));
    }
}
