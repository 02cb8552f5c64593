/*
 * Builds ChatDetailedViewFragment instances for the Dagger object graph and fills their injected
 * fields. attach resolves one binding per dependency by its key string, plus a members binding for
 * the superclass MessageRecordingSupportingFragment. getDependencies reports all of them as
 * members-injection dependencies so the linker can check that they can be satisfied. get
 * constructs a fragment and passes it to injectMembers, which assigns the seven fields and then
 * lets the superclass binding fill the inherited ones. attach must run before get or
 * injectMembers, because every binding field is null until then.
 */
package com.elbefen.familyapp.ui.chat.detailed;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Holds one resolved binding per injected field; each is assigned in attach and read in
 * injectMembers.
 */
public final class ChatDetailedViewFragment$$InjectAdapter extends Binding<ChatDetailedViewFragment> {
  private Binding<UserController> userController;
  private Binding<ChatController> chatController;
  private Binding<Picasso> picasso;
  private Binding<FamilyApp> app;
  private Binding<Bus> eventBus;
  private Binding<Notifier> notifier;
  private Binding<UserSession> userSession;
  private Binding<MessageRecordingSupportingFragment> supertype;

  public ChatDetailedViewFragment$$InjectAdapter() {
    // The first key is the provider key and the second the members-injection key; false means each
    // get call creates a new fragment rather than sharing one instance.
    super("com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewFragment", "members/com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewFragment", false, ChatDetailedViewFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified class names, so renaming or moving a dependency type also means
    // changing the matching string here.
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", ChatDetailedViewFragment.class, getClass().getClassLoader());
    chatController = (Binding<ChatController>) linker.requestBinding("com.elbefen.familyapp.data.controller.ChatController", ChatDetailedViewFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ChatDetailedViewFragment.class, getClass().getClassLoader());
    app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", ChatDetailedViewFragment.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ChatDetailedViewFragment.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", ChatDetailedViewFragment.class, getClass().getClassLoader());
    userSession = (Binding<UserSession>) linker.requestBinding("com.elbefen.familyapp.data.model.UserSession", ChatDetailedViewFragment.class, getClass().getClassLoader());
    // The "members/" prefix asks for the superclass's field-injection binding rather than for a
    // provider of it, so no second fragment is ever built for the superclass.
    supertype = (Binding<MessageRecordingSupportingFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.chat.detailed.MessageRecordingSupportingFragment", ChatDetailedViewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into the get set, because this binding
    // injects fields and has no constructor parameters.
    injectMembersBindings.add(userController);
    injectMembersBindings.add(chatController);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(app);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(userSession);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChatDetailedViewFragment get() {
    ChatDetailedViewFragment result = new ChatDetailedViewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChatDetailedViewFragment object) {
    // Each get call is delegated to that dependency's own binding, so scoping is decided there,
    // not here.
    object.userController = userController.get();
    object.chatController = chatController.get();
    object.picasso = picasso.get();
    object.app = app.get();
    object.eventBus = eventBus.get();
    object.notifier = notifier.get();
    object.userSession = userSession.get();
    // Runs after this class's own fields are set, so the inherited @Inject fields are filled last.
    supertype.injectMembers(object);
  }
}
