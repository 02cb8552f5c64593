/*
 * Dagger binding that creates UploadFailedDialogFragment instances and sets their UploadHistoryDao
 * field. attach must resolve the DAO binding before get or injectMembers run, since both
 * dereference it. getDependencies lists that binding as a members dependency so the object graph
 * can be validated.
 */
package com.elbefen.familyapp.ui.upload.dialog;

import com.elbefen.familyapp.data.db.UploadHistoryDao;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation to inject members of
 * {@link UploadFailedDialogFragment}.
 */
public final class UploadFailedDialogFragment$$InjectAdapter extends Binding<UploadFailedDialogFragment> {
  private Binding<UploadHistoryDao> uploadHistoryDao;

  public UploadFailedDialogFragment$$InjectAdapter() {
    // Registered under both its provide key and its members/ key, and not as a singleton, so each
    // get call builds a fresh fragment.
    super("com.elbefen.familyapp.ui.upload.dialog.UploadFailedDialogFragment", "members/com.elbefen.familyapp.ui.upload.dialog.UploadFailedDialogFragment", false, UploadFailedDialogFragment.class);
  }

  /**
   * Links {@code uploadHistoryDao} field to its {@link UploadHistoryDao} binding.
   */
  @Override
  public void attach(Linker linker) {
      uploadHistoryDao = (Binding<UploadHistoryDao>) linker.requestBinding(
              "com.elbefen.familyapp.data.db.UploadHistoryDao", UploadFailedDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(uploadHistoryDao);
  }

  @Override
  public UploadFailedDialogFragment get() {
    UploadFailedDialogFragment result = new UploadFailedDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UploadFailedDialogFragment object) {
      object.uploadHistoryDao = uploadHistoryDao.get();
  }
}
