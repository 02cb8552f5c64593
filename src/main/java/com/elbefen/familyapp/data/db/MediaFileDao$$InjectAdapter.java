/*
 * A Dagger binding that builds MediaFileDao. attach must run first, because it resolves the
 * LogUtil, DbHelper and BaseDao member bindings that the other methods read. get calls the
 * constructor with the first two and then injects BaseDao's members.
 */
package com.elbefen.familyapp.data.db;

import com.elbefen.familyapp.util.LogUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding for JSR330 injection of {@link MediaFileDao}
 */
public final class MediaFileDao$$InjectAdapter extends Binding<MediaFileDao>
{
    private Binding<LogUtil> logUtil;
    private Binding<DbHelper> dbHelper;
    private Binding<BaseDao> supertype;

    public MediaFileDao$$InjectAdapter()
    {
        // Gives the provide key and the members key for MediaFileDao; the true flag marks the
        // binding as a singleton, matching the class's @Singleton.
        super("com.elbefen.familyapp.data.db.MediaFileDao", "members/com.elbefen.familyapp.data.db.MediaFileDao", true, MediaFileDao.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", MediaFileDao.class, getClass().getClassLoader());
        dbHelper = (Binding<DbHelper>) linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", MediaFileDao.class, getClass().getClassLoader());
        supertype = (Binding<BaseDao>) linker.requestBinding("members/com.elbefen.familyapp.data.db.BaseDao", MediaFileDao.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(logUtil);
        getBindings.add(dbHelper);
        // BaseDao goes in the members set, not the get set, because it is only used by
        // injectMembers and is never constructed here.
        injectMembersBindings.add(supertype);
    }

    @Override
    public MediaFileDao get()
    {
        MediaFileDao result = new MediaFileDao(logUtil.get(), dbHelper.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MediaFileDao object)
    {
        supertype.injectMembers(object);
    }
}
