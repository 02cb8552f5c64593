package com.elbefen.familyapp.data.services;

import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.prefs.LongPreference;
import com.elbefen.familyapp.util.LogUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representation of an injection.
 */
public final class MediaScanService$$InjectAdapter extends Binding<MediaScanService> {
  private Binding<LogUtil> logUtil;
  private Binding<MediaFileDao> mediaFileDao;
  private Binding<LongPreference> lastMediaScanTime;

  public MediaScanService$$InjectAdapter() {
    // Provide key and members key for MediaScanService; false marks it as not a singleton.
    super("com.elbefen.familyapp.data.services.MediaScanService", "members/com.elbefen.familyapp.data.services.MediaScanService", false, MediaScanService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", MediaScanService.class, getClass().getClassLoader());
    mediaFileDao = (Binding<MediaFileDao>) linker.requestBinding("com.elbefen.familyapp.data.db.MediaFileDao", MediaScanService.class, getClass().getClassLoader());
    // The key carries the LastMediaScanTime qualifier, so it resolves to a different
    // LongPreference than any unqualified binding.
    lastMediaScanTime = (Binding<LongPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.LastMediaScanTime()/com.elbefen.familyapp.data.prefs.LongPreference", MediaScanService.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   * Returns a set of all the bindings that are needed by this binding.
   * We override this to include the binding of the field.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    // All three bindings are members-injection dependencies only; nothing is needed to construct
    // the service.
    injectBindings.add(logUtil);
    injectBindings.add(mediaFileDao);
    injectBindings.add(lastMediaScanTime);
  }

  /**
   * Returns an instance of com.elbefen.familyapp.data.services.MediaScanService.
   * This method is used to inject instances of MediaScanService when @Inject MediaScanService is requested.
   */
  @Override
  public MediaScanService get() {
    MediaScanService result = new MediaScanService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any @Inject annotated fields in the given instance of
   * MediaScanService. This method is used to inject members on instances of
   * MediaScanService obtained through other means than an @Inject annotated constructor.
   */
  @Override
  public void injectMembers(MediaScanService object) {
    // No supertype binding is requested, so only these three fields are injected and no fields of
    // Service itself.
    object.logUtil = logUtil.get();
    object.mediaFileDao = mediaFileDao.get();
    object.lastMediaScanTime = lastMediaScanTime.get();
  }
}
