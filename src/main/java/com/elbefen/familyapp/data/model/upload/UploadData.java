/*
 * Tracks the progress of one batch of uploads of a single file type, together with the
 * notification builder that displays it. Counters are atomic, so separate threads can update them
 * without extra locking. addTotalProgress registers each file's amount and counts the file,
 * addToCurrentProgress adds completed amounts and reports when the whole percent changes, and the
 * success and failure counters decide completion. reset zeroes every counter before a new batch.
 */
package com.elbefen.familyapp.data.model.upload;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.enums.FileType;
import com.elbefen.familyapp.util.NotificationUtil;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class UploadData {

    private final AtomicLong totalProgress = new AtomicLong(0);
    private final AtomicLong currentProgress = new AtomicLong(0);
    private final AtomicInteger totalProgressCount = new AtomicInteger(0);
    private final AtomicInteger failedProgressCount = new AtomicInteger(0);
    private final AtomicInteger successfulProgressCount = new AtomicInteger(0);
    private final AtomicInteger currentProgressPercent = new AtomicInteger(0);
    /**
     * Stays 0, and notification stays null, when the constructor receives no builder; a builder
     * must be present before reset or addTotalProgress is given a non-null context.
     */
    private int notificationId;
    private NotificationCompat.Builder notification;
    private final FileType fileType;

    public UploadData(NotificationCompat.Builder notification, FileType fileType) {
        if (notification != null) {
            this.notificationId = NotificationUtil.getFileUploadNotificationId(fileType);
            this.notification = notification;
        }
        this.fileType = fileType;
    }

    /**
     * A null context resets only the counters. Otherwise the notification's tap intent is cleared
     * and its title restored for this file type.
     */
    public void reset(Context context) {
        totalProgress.set(0);
        currentProgress.set(0);
        totalProgressCount.set(0);
        successfulProgressCount.set(0);
        failedProgressCount.set(0);
        currentProgressPercent.set(0);

        if (context != null) {
            notification.setContentIntent(null);
            notification.setContentTitle(NotificationUtil.getFileUploadNotificationTitle(context, fileType));
        }
    }

    public int getSuccessfulProgressCount() {
        return successfulProgressCount.get();
    }

    public int getFailedProgressCount() {
        return failedProgressCount.get();
    }

    public int getTotalProgressCount() {
        return totalProgressCount.get();
    }

    public int getCurrentProgressPercent() {
        return currentProgressPercent.get();
    }

    public void increaseFailedProgressCount() {
        failedProgressCount.incrementAndGet();
    }

    public void increaseSuccessfulProgressCount() {
        successfulProgressCount.incrementAndGet();
    }

    /**
     * Done once successes plus failures reach the registered file count. With nothing registered,
     * 0 + 0 >= 0 reports completion.
     */
    public synchronized boolean isUploadCompleted() {
        return getSuccessfulProgressCount() + getFailedProgressCount() >= getTotalProgressCount();
    }

    public int getNotificationId() {
        return notificationId;
    }

    public NotificationCompat.Builder getNotification() {
        return notification;
    }

    public void setNotification(NotificationCompat.Builder notification) {
        this.notification = notification;
    }

    public FileType getFileType() {
        return fileType;
    }

    /**
     * count is the file total after this call and is used as both the plural quantity and its
     * format argument, so the third call shows the plural text for 3.
     */
    public void addTotalProgress(Context context, long total) {
        totalProgress.addAndGet(total);
        int count = totalProgressCount.incrementAndGet();

        if (context != null) {
            String message = context.getResources().getQuantityString(R.plurals.notification_uploading_summary, count, count);
            notification.setContentText(message);
        }
    }

    /**
     * Returns true only when the truncated whole percent changes. Example: with a total of 200,
     * adding 50 gives 25 and true, and adding 1 more gives 51/200 = 25.5, truncated to 25, and
     * false. With a zero total, 0/0 is NaN, cast to 0, and a positive amount over 0 is Infinity,
     * cast to Integer.MAX_VALUE.
     */
    public boolean addToCurrentProgress(long current) {
        long currentTotal = currentProgress.addAndGet(current);
        long total = totalProgress.get();
        int percent = (int) (((double) currentTotal / total) * 100);
        if (percent != currentProgressPercent.get()) {
            currentProgressPercent.set(percent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Serializable snapshot of a percentage with optional chat and chat user ids, which are boxed
     * Longs and may be null.
     */
    public static class Progress implements Serializable {

        private static final long serialVersionUID = 20190228L;

        private int progress;
        private Long chatId;
        private Long chatUserId;

        public Progress(int progress, Long chatId, Long chatUserId) {
            this.progress = progress;
            this.chatId = chatId;
            this.chatUserId = chatUserId;
        }

        public int getProgress() {
            return progress;
        }

        public Long getChatId() {
            return chatId;
        }

        public Long getChatUserId() {
            return chatUserId;
        }
    }
}
