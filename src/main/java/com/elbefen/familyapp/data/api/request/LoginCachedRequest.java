/*
 * Logs a user in as a cached request. subscribe stores the user to log in, and the load step then
 * runs that user's login call on the IO scheduler and hands the raw result to the controller to
 * become a UserSession.
 */
package com.elbefen.familyapp.data.api.request;

import android.database.sqlite.SQLiteDatabase;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.rx.SingleCachedRequest;
import com.elbefen.familyapp.util.LogUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class LoginCachedRequest extends SingleCachedRequest<UserSession> {

    private final UserController userController;
    /**
     * Holds the last user given to subscribe(User, Observer). getLoadObservable reads it, which is
     * why subscribe sets it before calling super.subscribe.
     */
    private User user;


    public LoginCachedRequest(UserController userController, DbHelper dbHelper, LogUtil logUtil) {
        super(false, dbHelper, logUtil);
        this.userController = userController;
    }


    public Subscription subscribe(User user, Observer<UserSession> observer) {
        this.user = user;
        return super.subscribe(observer);
    }

    @Override
    protected Observable<UserSession> getLoadObservable(SQLiteDatabase database) {
        return userController.getUserService()
                .login(user)
                .subscribeOn(Schedulers.io())
                .flatMap(userController::transformRawUserSessionAndSet);
    }
}
