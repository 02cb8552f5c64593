/*
 * Sends a status reply, or "pong", for an endpoint and fetches contact presence, with both calls
 * running on io and delivering on the main thread. sendStatusResponse subscribes by itself and
 * only logs the outcome, while getContactPresence returns its observable for the caller to
 * subscribe.
 */
package com.elbefen.familyapp.data.controller;

import com.elbefen.familyapp.data.api.services.SignalingService;
import com.elbefen.familyapp.data.model.CallUserStatus;
import com.elbefen.familyapp.data.model.ContactPresence;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.util.LogUtil;

import java.util.List;

import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignalingController {

    private static final String TAG = "SignalingController";

    private final SignalingService signalingService;

    private final LogUtil logUtil;

    public SignalingController(SignalingService signalingService,
                               LogUtil logUtil) {
        this.signalingService = signalingService;
        this.logUtil = logUtil;
    }

    /**
     * The returned subscription lets the caller cancel the reply. A successful reply is only
     * logged, and errors are printed after EndlessObserver's own handling.
     */
    public Subscription sendStatusResponse(String endpointId) {
        return sendPong(endpointId)
                .subscribe(new EndlessObserver<Response>() {
                    @Override
                    public void onNext(Response response) {
                        logUtil.logSystemDebug(TAG, "Pong successfully sent!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    private Observable<Response> sendPong(String endpointId) {
        // The status body carries the same endpoint id that is also passed as the request's first
        // argument.
        CallUserStatus status = new CallUserStatus();
        status.setEndpoint(endpointId);
        return signalingService.sendStatusResponse(endpointId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ContactPresence>> getContactPresence(String endpointId) {
        return signalingService.getContactPresence(endpointId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
