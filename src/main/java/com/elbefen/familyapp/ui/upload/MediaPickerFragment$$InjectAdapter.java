package com.elbefen.familyapp.ui.upload;

import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.prefs.LongPreference;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * GENERATED FILE DO NOT EDIT
 */
public final class MediaPickerFragment$$InjectAdapter extends Binding<MediaPickerFragment> {
  private Binding<Picasso> picasso;
  private Binding<MediaFileDao> mediaFileDao;
  private Binding<LongPreference> lastMediaScanTime;
  private Binding<BaseRecyclerViewFragment> supertype;

  public MediaPickerFragment$$InjectAdapter() {
    super("com.elbefen.familyapp.ui.upload.MediaPickerFragment", "members/com.elbefen.familyapp.ui.upload.MediaPickerFragment", false, MediaPickerFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", MediaPickerFragment.class, getClass().getClassLoader());
    mediaFileDao = (Binding<MediaFileDao>) linker.requestBinding("com.elbefen.familyapp.data.db.MediaFileDao", MediaPickerFragment.class, getClass().getClassLoader());
    lastMediaScanTime = (Binding<LongPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.LastMediaScanTime()/com.elbefen.familyapp.data.prefs.LongPreference", MediaPickerFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", MediaPickerFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(mediaFileDao);
    injectMembersBindings.add(lastMediaScanTime);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MediaPickerFragment get() {
    MediaPickerFragment result = new MediaPickerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MediaPickerFragment object) {
    object.picasso = picasso.get();
    object.mediaFileDao = mediaFileDao.get();
    object.lastMediaScanTime = lastMediaScanTime.get();
    supertype.injectMembers(object);
  }

}
