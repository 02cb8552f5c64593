/*
 * Runs a background media scan followed by thumbnail generation, at most once every 48 hours. The
 * shared flag MediaScanUtil.IS_RUNNING stops scans from overlapping. onStartCommand claims it. The
 * skip, success and failure paths of startMediaScan clear it, and so do onTaskRemoved and
 * onDestroy. The scan runs on an RxJava io thread. lastMediaScanTime is updated only after a
 * result is delivered. Injected fields are filled in onCreate, before any start command uses them.
 */
package com.elbefen.familyapp.data.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.data.prefs.LongPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.LastMediaScanTime;
import com.elbefen.familyapp.data.rx.SimpleEndlessObserver;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.MediaScanUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MediaScanService extends Service {

    private static final String TAG = "MediaScanService";
    /**
     * 48 hours in milliseconds: 48 × 60 × 60 × 1000 = 172,800,000. It is a boxed Long, so the
     * comparison in startMediaScan unboxes it.
     */
    private static final Long MEDIA_RESCAN_INTERVAL = 172800000l; //48 hours

    @Inject
    protected LogUtil logUtil;

    @Inject
    protected MediaFileDao mediaFileDao;

    /**
     * The qualifier selects the LongPreference that stores the System.currentTimeMillis value
     * taken when the last successful scan began.
     */
    @LastMediaScanTime
    @Inject
    protected LongPreference lastMediaScanTime;

    private final IBinder binder = new MediaScanServiceBinder();

    /**
     * Calling this repeatedly does no harm, because onStartCommand will not begin a second scan
     * while IS_RUNNING is set.
     */
    public static void startMediaScanService(Context context) {
        Log.d(TAG, "Starting media scan service");
        context.startService(new Intent(context, MediaScanService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (getApplication() instanceof FamilyApp) {
            ((FamilyApp) getApplication()).inject(this);
        } else if (getApplicationContext() instanceof FamilyApp) {
            ((FamilyApp) getApplicationContext()).inject(this);
        }
    }

    /**
     * compareAndSet checks and claims the flag in one atomic step, so if two start commands race,
     * only one begins a scan. START_STICKY asks the system to recreate the service if it is
     * killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Let it continue running until it is stopped.
        if(MediaScanUtil.IS_RUNNING.compareAndSet(false, true)) {
            Log.d(TAG, "User validated for media scan service. Start media scan...");
            try {
                startMediaScan();
            } catch (Exception e) {
                Log.e(TAG, "Failed starting media scan service", e);
                // Releases the flag only when startMediaScan throws synchronously. Errors inside
                // the Observable are handled in its own catch block.
                MediaScanUtil.IS_RUNNING.set(false);
            }
        } else {
            Log.d(TAG, "Media scanning already in progress");
        }
        return Service.START_STICKY;
    }



    public void startMediaScan() {
        final long start = System.currentTimeMillis();
        // Example: if the last scan was 24 hours ago, the difference is 86,400,000, which is less
        // than 172,800,000, so the scan is skipped and the flag is released.
        if((start - lastMediaScanTime.get()) < MEDIA_RESCAN_INTERVAL) {
            MediaScanUtil.IS_RUNNING.set(false);
            Log.d(TAG, "Skipping media scan. Not enough time passed since last scan: " + (start - lastMediaScanTime.get()));
            return;
        }
        // Captured so the anonymous OnSubscribe can hand the service itself to MediaScanUtil.
        final MediaScanService self = this;
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Boolean success = Boolean.FALSE;
                try {
                    if (!subscriber.isUnsubscribed()) {
                        //scan media
                        List<MediaFile> mediaItems = MediaScanUtil.runMediaScan(self);

                        //generate thumbnails
                        MediaScanUtil.generateThumbnails(mediaFileDao, self, mediaItems);
                        success = Boolean.TRUE;
                        // Cleared before onNext, so a new start command can begin as soon as
                        // results are delivered.
                        MediaScanUtil.IS_RUNNING.set(false);
                        subscriber.onNext(success);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    // A throw from the scan or from thumbnail generation clears the flag and
                    // forwards the error. lastMediaScanTime is left unchanged, so the next start
                    // command tries again.
                    MediaScanUtil.IS_RUNNING.set(false);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(t);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe(new SimpleEndlessObserver(success -> {
            // Runs on the computation scheduler. Storing start rather than the finish time
            // measures the 48-hour window from when the scan began.
            Log.d(TAG, "Media scan result: " + success);
            lastMediaScanTime.set(start);
        }));
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Clears the flag when the task is removed, so a later start command is not refused.
        MediaScanUtil.IS_RUNNING.set(false);
        Log.d(TAG, "onTaskRemoved(): " + MediaScanUtil.IS_RUNNING.get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaScanUtil.IS_RUNNING.set(false);
        Log.d(TAG, "onDestroy()");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    /**
     * Clients that bind receive this service instance and can call startMediaScan directly.
     */
    public class MediaScanServiceBinder extends Binder {
        public MediaScanService getService() {
            // Return this instance so clients can call public methods
            return MediaScanService.this;
        }
    }
}
