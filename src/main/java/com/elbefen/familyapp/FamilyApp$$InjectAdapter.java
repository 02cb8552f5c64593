/*
 * Binds FamilyApp for Dagger. attach looks up one binding per injected field by its key, and
 * getDependencies reports those bindings so the linker resolves them. injectMembers then copies
 * each binding's value into the matching field of a FamilyApp. attach must run before get or
 * injectMembers; until then the binding fields are null and injection throws NullPointerException.
 * The assignments can reach FamilyApp's protected fields because both classes share a package.
 */
package com.elbefen.familyapp;

import com.elbefen.familyapp.data.api.Cookies;
import com.elbefen.familyapp.data.controller.SettingsController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FamilyApp$$InjectAdapter extends Binding<FamilyApp> {
  private Binding<AppUtil> appUtil;
  private Binding<LogUtil> logUtil;
  private Binding<Notifier> notifier;
  private Binding<Cookies> cookies;
  private Binding<UserController> userController;
  private Binding<SettingsController> settingsController;
  private Binding<Bus> eventBus;
  private Binding<NotificationUtil> notificationUtil;

  public FamilyApp$$InjectAdapter() {
    // These are the provide key and the members key for FamilyApp. false means the binding is not
    // a singleton, so each get builds a new instance.
    super("com.elbefen.familyapp.FamilyApp", "members/com.elbefen.familyapp.FamilyApp", false, FamilyApp.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies. This method is invoked at most once.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request names the dependency by its class-name key and gives FamilyApp as the class
    // that requires it.
    appUtil = (Binding<AppUtil>) linker.requestBinding("com.elbefen.familyapp.util.AppUtil", FamilyApp.class, getClass().getClassLoader());
    logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", FamilyApp.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", FamilyApp.class, getClass().getClassLoader());
    cookies = (Binding<Cookies>) linker.requestBinding("com.elbefen.familyapp.data.api.Cookies", FamilyApp.class, getClass().getClassLoader());
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", FamilyApp.class, getClass().getClassLoader());
    settingsController = (Binding<SettingsController>) linker.requestBinding("com.elbefen.familyapp.data.controller.SettingsController", FamilyApp.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FamilyApp.class, getClass().getClassLoader());
    notificationUtil = (Binding<NotificationUtil>) linker.requestBinding("com.elbefen.familyapp.util.NotificationUtil", FamilyApp.class, getClass().getClassLoader());
  }

  /**
   * Upon injection of all dependencies, the injector requires subsequent
   * injection of the bindings for these dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight go into the members-injection set rather than the get set, since they feed fields
    // and not a constructor.
    injectMembersBindings.add(appUtil);
    injectMembersBindings.add(logUtil);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(cookies);
    injectMembersBindings.add(userController);
    injectMembersBindings.add(settingsController);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(notificationUtil);
  }

  @Override
  public FamilyApp get() {
    // Builds with the no-argument constructor and then fills the fields. FamilyApp itself instead
    // injects its running instance through objectGraph.inject.
    FamilyApp result = new FamilyApp();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FamilyApp object) {
    // Each field receives whatever its binding yields: one shared instance if that binding is
    // singleton, otherwise a new one per injection.
    object.appUtil = appUtil.get();
    object.logUtil = logUtil.get();
    object.notifier = notifier.get();
    object.cookies = cookies.get();
    object.userController = userController.get();
    object.settingsController = settingsController.get();
    object.eventBus = eventBus.get();
    object.notificationUtil = notificationUtil.get();
  }
}
