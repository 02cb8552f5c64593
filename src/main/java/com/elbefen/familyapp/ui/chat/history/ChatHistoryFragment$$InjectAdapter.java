/*
 * Lets Dagger build and inject ChatHistoryFragment at runtime. attach looks up bindings by key
 * string for the four injected controllers and for BaseSearchRecyclerViewFragment's members, and
 * getDependencies reports them as members-injection needs. get creates the fragment with its
 * no-argument constructor, and injectMembers fills its fields from those bindings. attach must run
 * before get or injectMembers, because every binding field stays null until then.
 */
package com.elbefen.familyapp.ui.chat.history;

import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.SignalingController;
import com.elbefen.familyapp.data.controller.UserSearchController;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injector for com.elbefen.familyapp.ui.chat.history.ChatHistoryFragment
 */
public final class ChatHistoryFragment$$InjectAdapter extends Binding<ChatHistoryFragment> {
  private Binding<ChatController> chatController;
  private Binding<Picasso> picasso;
  private Binding<UserSearchController> userSearchController;
  private Binding<SignalingController> signalingController;
  private Binding<BaseSearchRecyclerViewFragment> supertype;

  public ChatHistoryFragment$$InjectAdapter() {
    // The provide key and the "members/" key both name the fragment. The false flag marks the
    // binding as not a singleton, so each get() call creates a new fragment.
    super("com.elbefen.familyapp.ui.chat.history.ChatHistoryFragment", "members/com.elbefen.familyapp.ui.chat.history.ChatHistoryFragment", false, ChatHistoryFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    chatController = (Binding<ChatController>) linker.requestBinding("com.elbefen.familyapp.data.controller.ChatController", ChatHistoryFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ChatHistoryFragment.class, getClass().getClassLoader());
    userSearchController = (Binding<UserSearchController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserSearchController", ChatHistoryFragment.class, getClass().getClassLoader());
    signalingController = (Binding<SignalingController>) linker.requestBinding("com.elbefen.familyapp.data.controller.SignalingController", ChatHistoryFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the parent class, not for an instance of
    // it. The first flag being false lets the lookup succeed even if that class has no injected
    // fields.
    supertype = (Binding<BaseSearchRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment", ChatHistoryFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(chatController);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(userSearchController);
    injectMembersBindings.add(signalingController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChatHistoryFragment get() {
    ChatHistoryFragment result = new ChatHistoryFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChatHistoryFragment object) {
    object.chatController = chatController.get();
    object.picasso = picasso.get();
    object.userSearchController = userSearchController.get();
    object.signalingController = signalingController.get();
    // The parent class's fields are injected after this class's own four fields.
    supertype.injectMembers(object);
  }

}
