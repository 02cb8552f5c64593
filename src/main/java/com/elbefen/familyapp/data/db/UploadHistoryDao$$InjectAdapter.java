package com.elbefen.familyapp.data.db;

import com.elbefen.familyapp.util.LogUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<UploadHistoryDao>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Owner of the requested binding
 * <li>Linked bindings
 * <li>Injecting fields of the class
 * </ul>
 *
 */
public final class UploadHistoryDao$$InjectAdapter extends Binding<UploadHistoryDao> {
  /**
   * Constructor dependencies, resolved by key in attach.
   */
  private Binding<LogUtil> logUtil;
  private Binding<DbHelper> dbHelper;
  /**
   * Members binding for BaseDao, used to inject inherited fields after construction.
   */
  private Binding<BaseDao> supertype;

  public UploadHistoryDao$$InjectAdapter() {
    // The third argument flags this binding as a singleton, matching @Singleton on
    // UploadHistoryDao.
    super("com.elbefen.familyapp.data.db.UploadHistoryDao", "members/com.elbefen.familyapp.data.db.UploadHistoryDao", true, UploadHistoryDao.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", UploadHistoryDao.class, getClass().getClassLoader());
    dbHelper = (Binding<DbHelper>) linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", UploadHistoryDao.class, getClass().getClassLoader());
    // The flags allow BaseDao to lack injectable members and mark it as a library binding.
    supertype = (Binding<BaseDao>) linker.requestBinding("members/com.elbefen.familyapp.data.db.BaseDao", UploadHistoryDao.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(logUtil);
    getBindings.add(dbHelper);
    // The supertype is registered only as a members-injection dependency.
    injectMembersBindings.add(supertype);
  }

  @Override
  public UploadHistoryDao get() {
    // Builds through the @Inject constructor, then fills BaseDao members.
    UploadHistoryDao result = new UploadHistoryDao(logUtil.get(), dbHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UploadHistoryDao object) {
    // Only inherited BaseDao fields are injected. UploadHistoryDao declares none of its own.
    supertype.injectMembers(object);
  }

}
