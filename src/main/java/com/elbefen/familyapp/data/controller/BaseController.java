/*
 * Base for controllers that pair a DAO with the database helper, logger and event bus. clearData
 * walks the cached requests each subclass supplies through getCachedRequests and empties every one
 * of them. rawGet offers a plain HTTP GET wrapped as an Observable.
 */
package com.elbefen.familyapp.data.controller;

import com.elbefen.familyapp.data.api.AbstractResponse;
import com.elbefen.familyapp.data.db.BaseDao;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.rx.BaseCachedRequest;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.RxUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.otto.Bus;

import java.util.List;

import rx.Observable;

public abstract class BaseController<D extends BaseDao> implements Controller {

    protected final DbHelper dbHelper;
    protected final LogUtil logUtil;
    protected final Bus eventBus;
    protected final D dao;

    public BaseController(DbHelper dbHelper, LogUtil logUtil, Bus eventBus, D dao) {
        this.dbHelper = dbHelper;
        this.logUtil = logUtil;
        this.eventBus = eventBus;
        this.dao = dao;
    }

    public D getDao() {
        return dao;
    }

    public void clearData() {
        List<BaseCachedRequest> allRequests = getCachedRequests();
        for (BaseCachedRequest cachedRequest : allRequests) {
            cachedRequest.clearCache();
        }
    }

    /**
     * Must not return null, since clearData iterates it directly; an empty list makes clearData a
     * no-op.
     */
    public abstract List<BaseCachedRequest> getCachedRequests();

    public Observable<AbstractResponse> rawGet(String fullUrl, OkHttpClient httpClient) {
        return RxUtil.createErrorHandledObservable(subscriber -> {
            // No scheduler is applied here, so the blocking execute runs on whatever thread
            // subscribes; callers must choose one.
            Request request = new Request.Builder().url(fullUrl).build();
            Call call = httpClient.newCall(request);
            // Nothing is executed or emitted if the subscriber has already unsubscribed.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(call.execute());
                subscriber.onCompleted();
            }
        }).map(response -> new AbstractResponse((com.squareup.okhttp.Response) response));
    }
}
