/*
 * Asks the server for the user's storage status and turns its plain-text reply into a
 * UserStorageStatus, as a cached request built on SingleCachedRequest. The load step reads the raw
 * response body as a UTF-8 string and looks up the enum constant with that exact name.
 */
package com.elbefen.familyapp.data.api.request;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elbefen.common.enums.UserStorageStatus;
import com.elbefen.familyapp.data.api.services.SettingsService;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.rx.BaseCachedRequest;
import com.elbefen.familyapp.data.rx.SingleCachedRequest;
import com.elbefen.familyapp.util.LogUtil;

import java.io.IOException;

import org.apache.commons.io.IOUtils;

import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class DataLimitStatusCachedRequest extends SingleCachedRequest<UserStorageStatus> {

    private final SettingsService settingsService;

    public DataLimitStatusCachedRequest(final SettingsService settingsService, final DbHelper dbHelper, final LogUtil logUtil) {
        super(false, dbHelper, logUtil);
        this.settingsService = settingsService;
    }

    @Override
    protected Observable<UserStorageStatus> getLoadObservable(SQLiteDatabase database) {
        // Only IOException is caught below, so a body that does not spell a constant's name
        // exactly throws IllegalArgumentException into the stream, since valueOf is case-sensitive
        // and keeps any whitespace.
        return settingsService.getStorageStatus().map(new Func1<Response, UserStorageStatus>() {
            @Override
            public UserStorageStatus call(Response response) {
                try {
                    return UserStorageStatus.valueOf(IOUtils.toString(response.getBody().in(), "UTF-8"));
                } catch (IOException e) {
                    Log.e(TAG, "Failed loading user storage status", e);
                    // A failure while reading the body falls back to OK rather than an error, so
                    // subscribers see a normal status.
                    return UserStorageStatus.OK;
                }
            }
        });
    }

    @Override
    public BaseCachedRequest.ResultObservable<UserStorageStatus> getResultObservable() {
        return super.getResultObservable();
    }

    @Override
    public Subscription subscribe(Observer<UserStorageStatus> observer) {
        return super.subscribe(observer);
    }
}
