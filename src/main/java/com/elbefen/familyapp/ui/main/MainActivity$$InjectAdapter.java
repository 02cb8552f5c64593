/*
 * Provides the dependency-injection binding that creates and fills a MainActivity. attach() looks
 * up the bindings for the activity's three injected fields and for CallSupportedActivity's members
 * by their key strings. getDependencies() reports those four as member-injection dependencies.
 * get() and injectMembers() then copy values from them into the instance. attach() must run before
 * get() or injectMembers(), because until then every binding field is null.
 */
package com.elbefen.familyapp.ui.main;

import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.prefs.IntegerPreference;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link MainActivity}'s members.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> {

  private Binding<UserController> userController;
  private Binding<ChatController> chatController;
  private Binding<IntegerPreference> activeContentSelection;
  private Binding<CallSupportedActivity> supertype;

  public MainActivity$$InjectAdapter() {
    // The provide key is the class name and the members key has a "members/" prefix; passing false
    // means the result is not cached, so each get() builds a fresh activity.
    super("com.elbefen.familyapp.ui.main.MainActivity",
        "members/com.elbefen.familyapp.ui.main.MainActivity", false, MainActivity.class);
  }

  @Override public void attach(Linker linker) {
    userController = (Binding<UserController>) linker.requestBinding(
        "com.elbefen.familyapp.data.controller.UserController", MainActivity.class,
        getClass().getClassLoader());
    chatController = (Binding<ChatController>) linker.requestBinding(
        "com.elbefen.familyapp.data.controller.ChatController", MainActivity.class,
        getClass().getClassLoader());
    // The key starts with the qualifier annotation, so only the IntegerPreference bound under
    // ActiveContentSelection matches, not an unqualified one.
    activeContentSelection = (Binding<IntegerPreference>) linker.requestBinding(
        "@com.elbefen.familyapp.data.prefs.qualifiers.ActiveContentSelection()/com.elbefen.familyapp.data.prefs.IntegerPreference",
        MainActivity.class, getClass().getClassLoader());
    // The superclass is requested by its members key, and the first flag allows it to have no
    // injectable fields of its own.
    supertype = (Binding<CallSupportedActivity>) linker.requestBinding(
        "members/com.elbefen.familyapp.ui.main.CallSupportedActivity", MainActivity.class,
        getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // All four go into injectMembersBindings and none into getBindings, because MainActivity's
    // constructor takes no injected arguments.
    injectMembersBindings.add(userController);
    injectMembersBindings.add(chatController);
    injectMembersBindings.add(activeContentSelection);
    injectMembersBindings.add(supertype);
  }

  @Override public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MainActivity object) {
    object.userController = userController.get();
    object.chatController = chatController.get();
    object.activeContentSelection = activeContentSelection.get();
    // Runs after this class's fields are set, so the superclass binding fills the inherited fields
    // in the same instance.
    supertype.injectMembers(object);
  }
}
