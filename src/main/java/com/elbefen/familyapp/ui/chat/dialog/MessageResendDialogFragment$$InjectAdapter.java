/*
 * Provides MessageResendDialogFragment instances to the dependency graph and fills their injected
 * fields. The linker first calls attach, which resolves bindings for the database helper, the
 * message controller and the event bus by their type keys. getDependencies then reports those
 * three bindings as member-injection dependencies. get and injectMembers copy each binding's value
 * into the matching fragment field, so attach must run before either of them, because the binding
 * fields stay null until it does.
 */
package com.elbefen.familyapp.ui.chat.dialog;

import com.elbefen.familyapp.data.controller.MessageController;
import com.elbefen.familyapp.data.db.DbHelper;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageResendDialogFragment$$InjectAdapter
    extends Binding<MessageResendDialogFragment>
{
  private Binding<DbHelper> dbHelper;
  private Binding<MessageController> messageController;
  private Binding<Bus> eventBus;

  public MessageResendDialogFragment$$InjectAdapter() {
    // The first key is the provide key and the second is the members key; the false flag marks the
    // binding as not a singleton, so each get call builds a new fragment.
    super("com.elbefen.familyapp.ui.chat.dialog.MessageResendDialogFragment", "members/com.elbefen.familyapp.ui.chat.dialog.MessageResendDialogFragment", false, MessageResendDialogFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    dbHelper = (Binding<DbHelper>)linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", MessageResendDialogFragment.class, getClass().getClassLoader());
    messageController = (Binding<MessageController>)linker.requestBinding("com.elbefen.familyapp.data.controller.MessageController", MessageResendDialogFragment.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", MessageResendDialogFragment.class, getClass().getClassLoader());
  }

  /**
   * Only the members set is filled, because the fragment is built through its no-argument
   * constructor and needs nothing for construction.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dbHelper);
    injectMembersBindings.add(messageController);
    injectMembersBindings.add(eventBus);
  }

  @Override public MessageResendDialogFragment get() {
    MessageResendDialogFragment result = new MessageResendDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(MessageResendDialogFragment object) {
    object.dbHelper = dbHelper.get();
    object.messageController = messageController.get();
    object.eventBus = eventBus.get();
  }

}
