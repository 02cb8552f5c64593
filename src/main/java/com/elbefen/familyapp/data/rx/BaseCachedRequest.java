package com.elbefen.familyapp.data.rx;

import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.util.LogUtil;

import rx.Observable;

/**
 * A request whose result is kept and shared by later subscribers instead of being loaded again.
 * Controllers list their requests so that clearCache can drop every result, e.g. on logout.
 */
public abstract class BaseCachedRequest {

    /**
     * Named after the concrete subclass, because getClass runs on the subclass instance.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final DbHelper dbHelper;
    protected final LogUtil logUtil;

    public BaseCachedRequest(DbHelper dbHelper, LogUtil logUtil) {
        this.dbHelper = dbHelper;
        this.logUtil = logUtil;
    }

    /**
     * Drops the kept result, so the next subscriber loads it again.
     */
    public abstract void clearCache();

    /**
     * Observable view of a cached request: subscribing to it subscribes to the request.
     */
    public static class ResultObservable<T> extends Observable<T> {

        /**
         * Each subscription calls onSubscribe, which goes through the request's cache, so
         * operators added by callers don't start a separate load.
         */
        public ResultObservable(OnSubscribe<T> onSubscribe) {
            super(onSubscribe);
        }
    }
}
