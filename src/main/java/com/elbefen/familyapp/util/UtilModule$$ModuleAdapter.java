/*
 * Dagger adapter that tells the object graph how to create UtilModule and which bindings it adds.
 * The module's only binding is LogUtil, keyed by its fully qualified class name and served by
 * calling provideLogUtil on the module instance.
 */
package com.elbefen.familyapp.util;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class UtilModule$$ModuleAdapter extends ModuleAdapter<UtilModule> {
  private static final String[] INJECTS = new String[] { };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public UtilModule$$ModuleAdapter() {
    // No injectable types, static injections or includes; the booleans mark the module as not
    // overriding, complete, and a library.
    super(UtilModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public UtilModule newModule() {
    return new UtilModule();
  }

  @Override
  public void getBindings(BindingsGroup bindings, UtilModule module) {
    bindings.contributeProvidesBinding("com.elbefen.familyapp.util.LogUtil", new ProvideLogUtilProvidesAdapter(module));
  }

  public static final class ProvideLogUtilProvidesAdapter extends ProvidesBinding<LogUtil> {
    private final UtilModule module;

    public ProvideLogUtilProvidesAdapter(UtilModule module) {
      super("com.elbefen.familyapp.util.LogUtil", true,
          "com.elbefen.familyapp.util.UtilModule", "provideLogUtil");
      this.module = module;
      // As a library binding it is not reported if nothing in the graph uses it.
      setLibrary(true);
    }

    @Override
    public LogUtil get() {
      return module.provideLogUtil();
    }
  }
}
