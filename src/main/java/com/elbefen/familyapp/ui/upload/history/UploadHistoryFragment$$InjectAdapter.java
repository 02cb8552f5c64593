/*
 * Dagger binding for UploadHistoryFragment that sets its DAO and Picasso fields, then delegates to
 * the members binding of BaseRecyclerViewFragment for the inherited fields. attach resolves all
 * three bindings. getDependencies reports them as members dependencies. get builds a fragment and
 * injects it, and injectMembers needs attach to have run.
 */
package com.elbefen.familyapp.ui.upload.history;

import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation to inject members of
 * {@link UploadHistoryFragment}.
 */
public final class UploadHistoryFragment$$InjectAdapter extends Binding<UploadHistoryFragment> {
  private Binding<UploadHistoryDao> uploadHistoryDao;
  private Binding<Picasso> picasso;
  private Binding<BaseRecyclerViewFragment> supertype;

  public UploadHistoryFragment$$InjectAdapter() {
    super("com.elbefen.familyapp.ui.upload.history.UploadHistoryFragment", "members/com.elbefen.familyapp.ui.upload.history.UploadHistoryFragment", false, UploadHistoryFragment.class);
  }

  /**
   * Links the injected fields and the supertype members to their bindings.
   */
  @Override
  public void attach(Linker linker) {
      uploadHistoryDao = (Binding<UploadHistoryDao>) linker.requestBinding(
              "com.elbefen.familyapp.data.db.UploadHistoryDao", UploadHistoryFragment.class, getClass().getClassLoader());
      picasso = (Binding<Picasso>) linker.requestBinding(
              "com.squareup.picasso.Picasso", UploadHistoryFragment.class, getClass().getClassLoader());
      // Requested by the members/ key, so only the superclass's field injection is used. The flags
      // say the class need not have injections of its own and that the binding is treated as a
      // library binding, which exempts it from unused-binding checks.
      supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding(
              "members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", UploadHistoryFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(uploadHistoryDao);
      injectMembersBindings.add(picasso);
      injectMembersBindings.add(supertype);
  }

  @Override
  public UploadHistoryFragment get() {
    UploadHistoryFragment result = new UploadHistoryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UploadHistoryFragment object) {
      object.uploadHistoryDao = uploadHistoryDao.get();
      object.picasso = picasso.get();
      // Superclass fields are filled through their own binding rather than being set here.
      supertype.injectMembers(object);
  }
}
