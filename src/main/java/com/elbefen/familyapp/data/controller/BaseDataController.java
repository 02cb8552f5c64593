/*
 * Extends BaseController with the current user session, a notifier and a content-loading
 * preference, so data controllers share these alongside the DAO, bus and logger. It adds no
 * behavior; the fields are only stored for subclasses.
 */
package com.elbefen.familyapp.data.controller;

import com.elbefen.familyapp.data.db.BaseDao;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.prefs.LoadingPreference;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

public abstract class BaseDataController<D extends BaseDao> extends BaseController<D> {

    protected final UserSession userSession;
    protected final Notifier notifier;
    protected final LoadingPreference isContentLoading;

    public BaseDataController(DbHelper dbHelper, LogUtil logUtil, UserSession userSession, Bus eventBus, D dao,
                              Notifier notifier, LoadingPreference isContentLoading) {
        super(dbHelper, logUtil, eventBus, dao);
        this.userSession = userSession;
        this.notifier = notifier;
        this.isContentLoading = isContentLoading;
    }

}
