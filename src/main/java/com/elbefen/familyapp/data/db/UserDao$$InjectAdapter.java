/*
 * Supplies UserDao instances to a Dagger object graph. attach asks the Linker for the LogUtil and
 * DbHelper bindings and for BaseDao's members binding, and getDependencies reports them to the
 * graph. get builds a UserDao from the two resolved dependencies, then runs BaseDao's member
 * injection on it. attach must run before get or injectMembers, because until then the three
 * binding fields are null.
 */
package com.elbefen.familyapp.data.db;

import com.elbefen.familyapp.util.LogUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserDao$$InjectAdapter extends Binding<UserDao> {
  private Binding<LogUtil> logUtil;
  private Binding<DbHelper> dbHelper;
  private Binding<BaseDao> supertype;

  public UserDao$$InjectAdapter() {
    // The first key is the provide key and the second is the members-injection key; true marks the
    // binding as a singleton, matching @Singleton on UserDao.
    super("com.elbefen.familyapp.data.db.UserDao", "members/com.elbefen.familyapp.data.db.UserDao", true, UserDao.class);
  }

  @Override
  public void attach(Linker linker) {
    logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", UserDao.class, getClass().getClassLoader());
    dbHelper = (Binding<DbHelper>) linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", UserDao.class, getClass().getClassLoader());
    supertype = (Binding<BaseDao>) linker.requestBinding("members/com.elbefen.familyapp.data.db.BaseDao", UserDao.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(logUtil);
    getBindings.add(dbHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserDao get() {
    UserDao result = new UserDao(logUtil.get(), dbHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserDao object) {
    supertype.injectMembers(object);
  }

}
