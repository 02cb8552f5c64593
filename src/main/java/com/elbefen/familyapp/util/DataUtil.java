/*
 * Wipes the app's stored data and then rebuilds the dependency graph. clearData chains two steps.
 * The first runs on the io scheduler and empties the file cache, deletes the two selection
 * preferences and clears the database. The second runs on the main thread and rebuilds and
 * re-injects the object graph.
 */
package com.elbefen.familyapp.util;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.data.prefs.LongPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.ActiveContentSelection;
import com.elbefen.familyapp.data.prefs.qualifiers.ActiveMediaDetailsSelection;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Singleton
public class DataUtil {
    private final DbHelper dbHelper;
    private final FamilyApp app;
    private final IntegerPreference activeContentSelection;
    private final IntegerPreference activeMediaDetailsSelection;
    private final LogUtil logUtil;

    /**
     * The qualifier annotations decide which IntegerPreference ends up in which field.
     */
    @Inject
    public DataUtil(DbHelper dbHelper, FamilyApp app,
                    @ActiveContentSelection IntegerPreference activeContentSelection,
                    @ActiveMediaDetailsSelection IntegerPreference activeMediaDetailsSelection,
                    LogUtil logUtil) {
        this.activeContentSelection = activeContentSelection;
        this.activeMediaDetailsSelection = activeMediaDetailsSelection;
        this.dbHelper = dbHelper;
        this.app = app;
        this.logUtil = logUtil;
    }

    public Observable<Boolean> clearData() {
        return RxUtil.createErrorHandledObservable(subscriber -> {
            FileUtil.clearCache(app,logUtil);
            activeContentSelection.delete();
            activeMediaDetailsSelection.delete();
            dbHelper.clearAllData();
            // If the subscriber has already left, nothing is emitted, so the flatMap never starts
            // the rebuild step.
            if(!subscriber.isUnsubscribed()) {
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).flatMap(b -> RxUtil.createErrorHandledObservable(subscriber -> {
            app.buildObjectGraphAndInject();
            if(!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()));
    }

	public boolean isRefreshNeeded(LongPreference refreshTime) {
		return true;
	}
}
