/*
 * Supplies FcmManager instances to the Dagger object graph through field injection. attach must
 * run first: it resolves seven bindings from the Linker by their key strings. getDependencies then
 * reports all of them as members-injection dependencies. get and injectMembers copy each binding's
 * current value into the matching FcmManager field.
 */
package com.elbefen.familyapp.data.manager;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.SignalingController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FcmManager$$InjectAdapter extends Binding<FcmManager> {
  private Binding<FamilyApp> context;
  private Binding<LogUtil> logUtil;
  private Binding<Bus> eventBus;
  private Binding<UserController> userController;
  private Binding<NotificationUtil> notificationUtil;
  private Binding<UserSession> userSession;
  private Binding<SignalingController> signalingController;

  public FcmManager$$InjectAdapter() {
    // The first key is the provides key and the second is the members-injection key. The true flag
    // marks the binding as a singleton, which matches the @Singleton on FcmManager.
    super("com.elbefen.familyapp.data.manager.FcmManager", "members/com.elbefen.familyapp.data.manager.FcmManager", true, FcmManager.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key string must equal the fully qualified name under which the graph provides that
    // type. Lookups use this adapter's class loader, and FcmManager is named as the class
    // requiring them.
    logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", FcmManager.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FcmManager.class, getClass().getClassLoader());
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", FcmManager.class, getClass().getClassLoader());
    notificationUtil = (Binding<NotificationUtil>) linker.requestBinding("com.elbefen.familyapp.util.NotificationUtil", FcmManager.class, getClass().getClassLoader());
    userSession = (Binding<UserSession>) linker.requestBinding("com.elbefen.familyapp.data.model.UserSession", FcmManager.class, getClass().getClassLoader());
    signalingController = (Binding<SignalingController>) linker.requestBinding("com.elbefen.familyapp.data.controller.SignalingController", FcmManager.class, getClass().getClassLoader());
    context = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", FcmManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into the members set and none into getBindings. FcmManager is built with its
    // no-argument constructor and receives everything through fields.
    injectMembersBindings.add(logUtil);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(userController);
    injectMembersBindings.add(notificationUtil);
    injectMembersBindings.add(userSession);
    injectMembersBindings.add(signalingController);
    injectMembersBindings.add(context);
  }

  @Override
  public FcmManager get() {
    // Construction and injection are separate steps, so the graph can also fill an existing
    // FcmManager by calling injectMembers alone.
    FcmManager result = new FcmManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FcmManager object) {
    // The fields are assigned directly, which works because they are protected and in the same
    // package. Each get() reads a binding set by attach, so attach has to run before this.
    object.logUtil = logUtil.get();
    object.eventBus = eventBus.get();
    object.userController = userController.get();
    object.notificationUtil = notificationUtil.get();
    object.userSession = userSession.get();
    object.signalingController = signalingController.get();
    object.context = context.get();
  }

}
