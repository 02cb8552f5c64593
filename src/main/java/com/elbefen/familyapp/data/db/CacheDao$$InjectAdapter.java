/*
 * Builds CacheDao instances for Dagger's runtime linker. attach looks up the LogUtil, DbHelper and
 * BaseDao-members bindings by their string keys, getDependencies reports those bindings back to
 * the linker, and get calls the CacheDao constructor with the resolved values before running
 * member injection. The three binding fields stay null until attach has run, so get and
 * injectMembers can only be called after linking.
 */
package com.elbefen.familyapp.data.db;

import com.elbefen.familyapp.util.LogUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Generated Dagger binding for {@link CacheDao}.
 */
public final class CacheDao$$InjectAdapter extends Binding<CacheDao> {
    private Binding<LogUtil> logUtil;
    private Binding<DbHelper> dbHelper;
    private Binding<BaseDao> supertype;

    public CacheDao$$InjectAdapter() {
        // The first key is used for provisioning and the "members/" key for member injection; the
        // true flag registers the binding as a singleton, matching CacheDao's @Singleton.
        super("com.elbefen.familyapp.data.db.CacheDao", "members/com.elbefen.familyapp.data.db.CacheDao", true, CacheDao.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", CacheDao.class, getClass().getClassLoader());
        dbHelper = (Binding<DbHelper>) linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", CacheDao.class, getClass().getClassLoader());
        // This requests BaseDao by its members key, so it is used only to inject BaseDao's members
        // into an existing object and never to construct a BaseDao.
        supertype = (Binding<BaseDao>) linker.requestBinding("members/com.elbefen.familyapp.data.db.BaseDao", CacheDao.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(logUtil);
        getBindings.add(dbHelper);
        // The supertype goes in the members set rather than the get set because it is only ever
        // asked to inject members, never to provide a value.
        injectMembersBindings.add(supertype);
    }

    @Override
    public CacheDao get() {
        // Constructor injection comes first, and member injection then fills whatever the BaseDao
        // chain declares.
        CacheDao result = new CacheDao(logUtil.get(), dbHelper.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CacheDao object) {
        supertype.injectMembers(object);
    }

}
