package com.elbefen.familyapp.data.rx;

import android.database.sqlite.SQLiteDatabase;

import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.util.LogUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Cached request of a single load. The first subscriber starts the load; later subscribers join
 * it and get its replayed result, also after they unsubscribed and came back (e.g. a recreated
 * activity). An error drops the result at once. keepResult false drops it as soon as one
 * subscriber has seen the load complete, so the next subscribe loads again; true keeps it until
 * clearCache. Subscribers get the result on the main thread.
 */
public abstract class SingleCachedRequest<T> extends BaseCachedRequest {

    private final boolean keepResult;
    /**
     * Null while no load is cached. It is read and written only under this object's lock.
     */
    private Observable<T> cachedObservable;

    public SingleCachedRequest(boolean keepResult, DbHelper dbHelper, LogUtil logUtil) {
        super(dbHelper, logUtil);
        this.keepResult = keepResult;
    }

    protected abstract Observable<T> getLoadObservable(SQLiteDatabase database);

    public Subscription subscribe(Observer<T> observer) {
        return getCachedObservable().subscribe(observer);
    }

    public BaseCachedRequest.ResultObservable<T> getResultObservable() {
        // The lambda runs at subscription time, so after clearCache each later subscriber starts
        // or joins a fresh load.
        return new ResultObservable<>(subscriber -> getCachedObservable().unsafeSubscribe(subscriber));
    }

    @Override
    public synchronized void clearCache() {
        cachedObservable = null;
    }

    private synchronized Observable<T> getCachedObservable() {
        if (cachedObservable == null) {
            logUtil.logSystemDebug(TAG, "Starting a new load");
            // cache() starts the load on its first subscription and replays every item and the end
            // event to later ones.
            cachedObservable = getLoadObservable(dbHelper.getWritableDatabase()).cache();
        } else {
            logUtil.logSystemDebug(TAG, "Joining the cached load");
        }
        // Captured so the drop callbacks clear this load only, not one started after clearCache.
        final Observable<T> observable = cachedObservable;
        // observeOn sits after the shared cache, so it applies per subscriber and every subscriber
        // gets the result on the main thread.
        return observable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> dropCache(observable))
                .doOnCompleted(() -> {
                    // Each subscriber's completion calls dropCache. After the first one the
                    // identity check makes the rest do nothing.
                    if (!keepResult) {
                        dropCache(observable);
                    }
                });
    }

    /**
     * Drops the given load only if it is still the cached one, so a newer load is kept.
     */
    private synchronized void dropCache(Observable<T> observable) {
        // After clearCache and a new load, callbacks of the old load leave the new one in place.
        if (cachedObservable == observable) {
            cachedObservable = null;
        }
    }
}
