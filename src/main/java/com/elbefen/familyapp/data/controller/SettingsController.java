/*
 * Serves settings data in three ways: storage data is fetched with retries, storage status comes
 * from one cached request built in the constructor, and a version check stores flags in
 * VersionPreference and can post a bus event. Through the Controller interface, it exposes its
 * single cached request so that clearData can empty that cache.
 */
package com.elbefen.familyapp.data.controller;

import com.elbefen.common.enums.UserStorageStatus;
import com.elbefen.common.model.UserStorageData;
import com.elbefen.familyapp.data.api.request.DataLimitStatusCachedRequest;
import com.elbefen.familyapp.data.api.services.SettingsService;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.events.VersionActionEvent;
import com.elbefen.familyapp.data.prefs.VersionPreference;
import com.elbefen.familyapp.data.rx.BaseCachedRequest;
import com.elbefen.familyapp.data.rx.RetryWithDelay;
import com.elbefen.familyapp.data.rx.SimpleEndlessObserver;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.squareup.otto.Bus;

import java.util.Collections;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles requests to SETTINGS API webservice
 */
public class SettingsController implements Controller {

    private static final String TAG = "SettingsController";

    private final SettingsService settingsService;
    private final LogUtil logUtil;
    private final Bus eventBus;
    private final AppUtil appUtil;
    private final VersionPreference versionPreference;

    /**
     * The only cached request of this controller. It is created once by the constructor, which is
     * also the only use of the DbHelper.
     */
    private DataLimitStatusCachedRequest dataLimitStatusRequests;

    public SettingsController(SettingsService ss,
                              DbHelper db,
                              LogUtil lu,
                              Bus eb,
                              AppUtil au,
                              VersionPreference vp) {
        this.settingsService = ss;
        this.logUtil = lu;
        this.eventBus = eb;
        this.appUtil = au;
        this.versionPreference = vp;
        initCachedRequests(ss, db, lu);
    }

    private void initCachedRequests(SettingsService ss, DbHelper db, LogUtil lu) {
        dataLimitStatusRequests = new DataLimitStatusCachedRequest(ss, db, lu);
    }

    /**
     * Retrieves storage data
     * Retries 3 times with an interval of 10 seconds these to get the data
     *
     * @param observer observer to handle response data
     * @return subscription through which the request can be unsubscribed
     */
    public Subscription getStorageData(Observer<UserStorageData> observer) {

        // retryWhen resubscribes to everything above it, so each retry sends the request again on
        // the io scheduler.
        return settingsService.getStorageData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 10000))
                .subscribe(observer);
    }

    /**
     * Retrieves the cached storage status
     *
     * @param observer observer to handle response data
     * @return subscription through which the request can be unsubscribed
     */
    public Subscription getStorageStatus(Observer<UserStorageStatus> observer) {

        // This method and the no-argument getStorageStatus use the same cached request instance,
        // so both see one shared cache.
        return dataLimitStatusRequests.subscribe(observer);
    }

    public BaseCachedRequest.ResultObservable<UserStorageStatus> getStorageStatus() {

        return dataLimitStatusRequests.getResultObservable();
    }

    @Override
    public List<BaseCachedRequest> getCachedRequests() {
        // An immutable one-element list. Adding another cached request here also brings it into
        // clearData.
        return Collections.singletonList(dataLimitStatusRequests);
    }

    @Override
    public void clearData() {
        for (BaseCachedRequest cachedRequest : getCachedRequests()) {
            cachedRequest.clearCache();
        }
    }

    /**
     * Fetch latest version data
     */
    public void checkAppVersion() {
        SettingsController self = this;
        // 24 * 60 * 60 * 1000 is 86,400,000, the number of milliseconds in a day. The map step
        // decides whether to post an event and updates VersionPreference as it does so, and the
        // filter step drops false results.
        settingsService
                .getVersionData()
                .retryWhen(new RetryWithDelay(10, 24 * 60 * 60 * 1000))
                .doOnNext(versionData -> logUtil.logSystemDebug(TAG, "Version data %s", versionData))
                .map(data -> {

                    // When the minimum-version check is true, forcing is set and an event is
                    // posted on every check. When only the current-version check is true, the
                    // first check posts an event and sets the warning flag, and later checks do
                    // not post again while the flag stays set. When neither check is true, the
                    // preference is cleared and nothing is posted.
                    boolean shouldPostEvent = false;

                    // Check if user is using an outdated or an unsupported version of the application
                    if (appUtil.isAppVersionLowerThan(data.getMinimumSupportedVersion())) {
                        versionPreference.setVersionForcing(true);
                        shouldPostEvent = true;
                    } else if (appUtil.isAppVersionLowerThan(data.getCurrentVersion())) {
                        shouldPostEvent = !versionPreference.isVersionWarning();
                        versionPreference.setVersionWarning(true);
                    } else {
                        versionPreference.clear();
                    }
                    return shouldPostEvent;
                })
                .filter(shouldPostEvent -> shouldPostEvent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleEndlessObserver(shouldPostEvent -> {
                    // This runs on the main thread only for versions that passed the filter. It
                    // resets the check-done flag to false before posting CHECK_VERSION.
                    logUtil.logSystemDebug(TAG, "Version check done!");
                    self.versionPreference.setVersionCheckDone(false);
                    self.eventBus.post(new VersionActionEvent(VersionActionEvent.VersionEventType.CHECK_VERSION));
                }));
    }
}
