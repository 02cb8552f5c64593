/*
 * Provides MessageSendConfirmationDialog instances to the dependency graph and injects five
 * fields: the notifier, message controller, application, event bus and log helper. attach resolves
 * each binding by its type key through the linker. It must run before get or injectMembers, which
 * read those bindings and would fail on null fields otherwise. getDependencies reports all five
 * bindings as member-injection dependencies, so the graph can check and link them up front.
 */
package com.elbefen.familyapp.ui.chat.dialog;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.MessageController;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageSendConfirmationDialog$$InjectAdapter
    extends Binding<MessageSendConfirmationDialog>
{
  private Binding<Notifier> notifier;
  private Binding<MessageController> messageController;
  private Binding<FamilyApp> app;
  private Binding<Bus> eventBus;
  private Binding<LogUtil> logUtil;

  public MessageSendConfirmationDialog$$InjectAdapter() {
    // Provide key and members key name the same class; the false flag marks the binding as not a
    // singleton, so every get call creates a fresh dialog.
    super("com.elbefen.familyapp.ui.chat.dialog.MessageSendConfirmationDialog", "members/com.elbefen.familyapp.ui.chat.dialog.MessageSendConfirmationDialog", false, MessageSendConfirmationDialog.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    notifier = (Binding<Notifier>)linker.requestBinding("com.elbefen.familyapp.util.Notifier", MessageSendConfirmationDialog.class, getClass().getClassLoader());
    messageController = (Binding<MessageController>)linker.requestBinding("com.elbefen.familyapp.data.controller.MessageController", MessageSendConfirmationDialog.class, getClass().getClassLoader());
    app = (Binding<FamilyApp>)linker.requestBinding("com.elbefen.familyapp.FamilyApp", MessageSendConfirmationDialog.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", MessageSendConfirmationDialog.class, getClass().getClassLoader());
    logUtil = (Binding<LogUtil>)linker.requestBinding("com.elbefen.familyapp.util.LogUtil", MessageSendConfirmationDialog.class, getClass().getClassLoader());
  }

  /**
   * getBindings stays empty because construction uses the no-argument constructor and needs no
   * dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(messageController);
    injectMembersBindings.add(app);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(logUtil);
  }

  @Override public MessageSendConfirmationDialog get() {
    MessageSendConfirmationDialog result = new MessageSendConfirmationDialog();
    injectMembers(result);
    return result;
  }

  /**
   * The dialog's fields are protected, so this adapter can only assign them while it stays in the
   * same package. Each value comes from its binding's get, and whether that value is shared or new
   * is up to that binding.
   */
  @Override public void injectMembers(MessageSendConfirmationDialog object) {
    object.notifier = notifier.get();
    object.messageController = messageController.get();
    object.app = app.get();
    object.eventBus = eventBus.get();
    object.logUtil = logUtil.get();
  }

}
