/*
 * Registers UiModule's single provider, the AppContainer, with Dagger's graph and lists
 * GalleryView and CallClientView as member-injection keys. Its flags mirror complete = false and
 * library = true on the module.
 */
package com.elbefen.familyapp.ui;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class UiModule$$ModuleAdapter extends ModuleAdapter<UiModule> {
  private static final String[] INJECTS = { "members/com.elbefen.familyapp.ui.albums.GalleryView", "members/com.elbefen.familyapp.ui.callclient.CallClientView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UiModule$$ModuleAdapter() {
    super(UiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup map, UiModule module) {
    map.contributeProvidesBinding("com.elbefen.familyapp.ui.AppContainer", new ProvideAppContainerProvidesAdapter(module));
  }

  @Override
  public UiModule newModule() {
    // UiModule has a no-argument constructor, so the graph can create this module itself and no
    // caller has to pass an instance.
    return new UiModule();
  }

  public static final class ProvideAppContainerProvidesAdapter extends ProvidesBinding<AppContainer> {
    private final UiModule module;

    public ProvideAppContainerProvidesAdapter(UiModule module) {
      // The true marks singleton scope, taken from @Singleton on provideAppContainer.
      super("com.elbefen.familyapp.ui.AppContainer", true, "com.elbefen.familyapp.ui.UiModule", "provideAppContainer");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AppContainer get() {
      return module.provideAppContainer();
    }
  }
}
