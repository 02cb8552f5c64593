/*
 * Describes AppModule to Dagger's runtime. The constructor passes the members-injection keys the
 * module serves, the UI, data and utility modules it includes, and its flags. getBindings
 * registers the one provider binding, which forwards to AppModule.provideApplication. The key
 * strings and flags must stay in step with the annotation on AppModule.
 */
package com.elbefen.familyapp;

import com.elbefen.familyapp.data.DataModule;
import com.elbefen.familyapp.ui.UiModule;
import com.elbefen.familyapp.util.UtilModule;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Each entry is the members/ prefix plus the class name of a type listed in AppModule's injects,
   * in the same order.
   */
  private static final String[] INJECTS = {
    "members/com.elbefen.familyapp.FamilyApp",
    "members/com.elbefen.familyapp.ui.main.LoadingActivity",
    "members/com.elbefen.familyapp.data.services.FcmListenerService",
    "members/com.elbefen.familyapp.data.services.FcmInstanceIDListenerService",
    "members/com.elbefen.familyapp.data.services.MediaScanService",
    "members/com.elbefen.familyapp.data.services.UploadService",
    "members/com.elbefen.familyapp.ui.settings.SettingsActivity",
    "members/com.elbefen.familyapp.service.FamilyAppCallClient",
  };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
    UiModule.class,
    DataModule.class,
    UtilModule.class,
  };

  public AppModule$$ModuleAdapter() {
    // The flags match the annotation: overrides false; complete false, so dependencies may be
    // bound by other modules in the graph; library true, so unused bindings are not an error.
    super(AppModule.class,
      INJECTS,
      STATIC_INJECTIONS,
      false /*overrides*/,
      INCLUDES,
      false /*complete*/,
      true /*library*/);
  }


  @Override public void getBindings(BindingsGroup map, AppModule module) {
    // The key is the fully qualified class name, so a request for FamilyApp anywhere in the graph
    // resolves to this adapter.
    map.contributeProvidesBinding("com.elbefen.familyapp.FamilyApp", new ProvideApplicationProvidesAdapter(module));
  }

  /**
   * A {@code public FamilyApp provideApplication()} provider method binding.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<FamilyApp> {
    private final AppModule module;

    public ProvideApplicationProvidesAdapter(AppModule module) {
      // true marks the binding as singleton, matching @Singleton on provideApplication; the last
      // two arguments name the providing module and method.
      super("com.elbefen.familyapp.FamilyApp", true, "com.elbefen.familyapp.AppModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override public FamilyApp get() {
      return module.provideApplication();
    }
  }
}
