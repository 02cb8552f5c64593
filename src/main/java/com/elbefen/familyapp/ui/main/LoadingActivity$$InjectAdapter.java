/*
 * Provides and injects LoadingActivity. attach resolves one binding per @Inject field by its key
 * string, getDependencies reports all six as member-injection dependencies, get() builds a new
 * activity with the no-argument constructor and fills it, and injectMembers copies each binding's
 * value into the matching field. Unlike the CallSupportedActivity adapter, it passes a provide key
 * and implements get(). It does not chain to a superclass binding, since LoadingActivity extends
 * Activity directly.
 */
package com.elbefen.familyapp.ui.main;

import com.elbefen.familyapp.data.api.Cookies;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.util.LogUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LoadingActivity$$InjectAdapter extends Binding<LoadingActivity> {
  private Binding<Cookies> cookies;
  private Binding<UserController> userController;
  private Binding<ChatController> chatController;
  private Binding<LogUtil> logUtil;
  private Binding<IntegerPreference> activeContentSelection;
  private Binding<BooleanPreference> isUserGuideCompleted;

  public LoadingActivity$$InjectAdapter() {
    // The first key lets the activity be requested as an instance, the second names its members
    // binding, and false marks the binding as not a singleton.
    super("com.elbefen.familyapp.ui.main.LoadingActivity", "members/com.elbefen.familyapp.ui.main.LoadingActivity", false, LoadingActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    cookies = (Binding<Cookies>) linker.requestBinding("com.elbefen.familyapp.data.api.Cookies", LoadingActivity.class, getClass().getClassLoader());
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", LoadingActivity.class, getClass().getClassLoader());
    chatController = (Binding<ChatController>) linker.requestBinding("com.elbefen.familyapp.data.controller.ChatController", LoadingActivity.class, getClass().getClassLoader());
    logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", LoadingActivity.class, getClass().getClassLoader());
    // Qualified keys put the qualifier annotation before the type, so these two preferences
    // resolve to the @ActiveContentSelection and @UserGuideCompletionStatus bindings rather than
    // to a plain IntegerPreference or BooleanPreference.
    activeContentSelection = (Binding<IntegerPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.ActiveContentSelection()/com.elbefen.familyapp.data.prefs.IntegerPreference", LoadingActivity.class, getClass().getClassLoader());
    isUserGuideCompleted = (Binding<BooleanPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.UserGuideCompletionStatus()/com.elbefen.familyapp.data.prefs.BooleanPreference", LoadingActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the activity takes no constructor arguments, so every
    // dependency is a field.
    injectMembersBindings.add(cookies);
    injectMembersBindings.add(userController);
    injectMembersBindings.add(chatController);
    injectMembersBindings.add(logUtil);
    injectMembersBindings.add(activeContentSelection);
    injectMembersBindings.add(isUserGuideCompleted);
  }

  @Override
  public LoadingActivity get() {
    LoadingActivity result = new LoadingActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoadingActivity object) {
    object.cookies = cookies.get();
    object.userController = userController.get();
    object.chatController = chatController.get();
    object.logUtil = logUtil.get();
    object.activeContentSelection = activeContentSelection.get();
    object.isUserGuideCompleted = isUserGuideCompleted.get();
  }

}
