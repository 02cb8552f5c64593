/*
 * Dagger binding that fills the @Inject fields of an existing FamilyAppCallClient. attach must run
 * first: it asks the Linker for one binding per field, looked up by key string, plus a members
 * binding for the CallClient superclass. getDependencies reports all of them so the graph can be
 * checked. injectMembers copies each binding's value into its field and then hands the object to
 * the superclass binding.
 */
package com.elbefen.familyapp.service;

import com.elbefen.callclientcommon.service.CallClient;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.data.prefs.StringPreference;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import retrofit.Endpoint;

/**
 * A {@code Binding<FamilyAppCallClient>} used to inject members on instances of {@link com.elbefen.familyapp.service.FamilyAppCallClient}.
 */
public final class FamilyAppCallClient$$InjectAdapter extends Binding<FamilyAppCallClient> {
  /**
   * One binding per injected field; each stays null until attach runs.
   */
  private Binding<UserController> userController;
  private Binding<LogUtil> logUtil;
  private Binding<NotificationUtil> notificationUtil;
  private Binding<StringPreference> reasonCode;
  private Binding<BooleanPreference> isCallsEnabled;
  private Binding<Endpoint> signalApiEndpoint;
  private Binding<DbHelper> dbHelper;
  /**
   * Members binding for CallClient, used to inject the superclass's own fields.
   */
  private Binding<CallClient> supertype;
  private Binding<Bus> eventBus;

  public FamilyAppCallClient$$InjectAdapter() {
    // The null provide key means this binding cannot construct instances and can only inject into
    // existing ones; false marks it non-singleton, and the class is recorded as the requester.
    super(null, "members/com.elbefen.familyapp.service.FamilyAppCallClient", false, FamilyAppCallClient.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", FamilyAppCallClient.class, getClass().getClassLoader());
    logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", FamilyAppCallClient.class, getClass().getClassLoader());
    notificationUtil = (Binding<NotificationUtil>) linker.requestBinding("com.elbefen.familyapp.util.NotificationUtil", FamilyAppCallClient.class, getClass().getClassLoader());
    // Qualified keys carry the annotation as a prefix, so these preferences and the endpoint
    // resolve only to values bound under CallLastEndReasonCode, CallsEnabled or Named signal, not
    // to unqualified bindings.
    reasonCode = (Binding<StringPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.CallLastEndReasonCode()/com.elbefen.familyapp.data.prefs.StringPreference", FamilyAppCallClient.class, getClass().getClassLoader());
    isCallsEnabled = (Binding<BooleanPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.CallsEnabled()/com.elbefen.familyapp.data.prefs.BooleanPreference", FamilyAppCallClient.class, getClass().getClassLoader());
    signalApiEndpoint = (Binding<Endpoint>) linker.requestBinding("@javax.inject.Named(value=signal)/retrofit.Endpoint", FamilyAppCallClient.class, getClass().getClassLoader());
    dbHelper = (Binding<DbHelper>) linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", FamilyAppCallClient.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FamilyAppCallClient.class, getClass().getClassLoader());
    // Requested without requiring injections, so linking succeeds even if CallClient declares no
    // @Inject fields of its own.
    supertype = (Binding<CallClient>) linker.requestBinding("members/com.elbefen.callclientcommon.service.CallClient", FamilyAppCallClient.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into the get set, because all of them serve
    // field injection on an existing instance.
    injectMembersBindings.add(userController);
    injectMembersBindings.add(logUtil);
    injectMembersBindings.add(notificationUtil);
    injectMembersBindings.add(reasonCode);
    injectMembersBindings.add(isCallsEnabled);
    injectMembersBindings.add(signalApiEndpoint);
    injectMembersBindings.add(dbHelper);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(FamilyAppCallClient object) {
    // Each get() builds or reuses its dependency according to that binding's own scope.
    object.userController = userController.get();
    object.logUtil = logUtil.get();
    object.notificationUtil = notificationUtil.get();
    object.reasonCode = reasonCode.get();
    object.isCallsEnabled = isCallsEnabled.get();
    object.signalApiEndpoint = signalApiEndpoint.get();
    object.dbHelper = dbHelper.get();
    object.eventBus = eventBus.get();
    // Runs last, so the superclass fields are filled after this class's fields.
    supertype.injectMembers(object);
  }

}
