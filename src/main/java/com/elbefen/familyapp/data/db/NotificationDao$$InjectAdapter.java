package com.elbefen.familyapp.data.db;

import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.util.LogUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<NotificationDao>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Ownership of the requested binding
 * <li>Linked bindings
 * <li>Injecting fields of the class
 * </ul>
 *
 */
public final class NotificationDao$$InjectAdapter extends Binding<NotificationDao> {
  /**
   * Bindings for the three constructor arguments. They are resolved in attach before get is
   * called.
   */
  private Binding<LogUtil> logUtil;
  private Binding<DbHelper> dbHelper;
  private Binding<IntegerPreference> notificationIdPreference;
  /**
   * Members binding of BaseDao. It injects the superclass fields after construction.
   */
  private Binding<BaseDao> supertype;

  public NotificationDao$$InjectAdapter() {
    // The third argument marks the binding as a singleton, which must agree with @Singleton on
    // NotificationDao.
    super("com.elbefen.familyapp.data.db.NotificationDao", "members/com.elbefen.familyapp.data.db.NotificationDao", true, NotificationDao.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", NotificationDao.class, getClass().getClassLoader());
    dbHelper = (Binding<DbHelper>) linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", NotificationDao.class, getClass().getClassLoader());
    // The qualifier is part of the key string. It must match how the @NotificationId
    // IntegerPreference is provided.
    notificationIdPreference = (Binding<IntegerPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.NotificationId()/com.elbefen.familyapp.data.prefs.IntegerPreference", NotificationDao.class, getClass().getClassLoader());
    // The last two flags allow BaseDao to have no injectable members and treat it as a library
    // binding.
    supertype = (Binding<BaseDao>) linker.requestBinding("members/com.elbefen.familyapp.data.db.BaseDao", NotificationDao.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(logUtil);
    getBindings.add(dbHelper);
    getBindings.add(notificationIdPreference);
    // The supertype counts only as a members dependency, not as a provider used by get.
    injectMembersBindings.add(supertype);
  }

  @Override
  public NotificationDao get() {
    // Constructor injection first, then superclass members. Reordering would hand out an object
    // whose BaseDao fields are unset.
    NotificationDao result = new NotificationDao(logUtil.get(), dbHelper.get(), notificationIdPreference.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationDao object) {
    // NotificationDao adds no injected fields of its own, so only the BaseDao members are
    // injected.
    supertype.injectMembers(object);
  }

}
