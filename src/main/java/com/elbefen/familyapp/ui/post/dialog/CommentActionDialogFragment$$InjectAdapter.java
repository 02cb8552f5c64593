/*
 * Supplies CommentActionDialogFragment with its four injected dependencies in the Dagger 1 graph.
 * attach asks the linker for the bindings of the post controller, notifier, app and event bus by
 * their type-name keys, and getDependencies reports them as members-injection dependencies.
 * injectMembers copies each binding's current value into the matching fragment field, and get
 * builds a new fragment with the no-argument constructor and then injects it. attach must run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package com.elbefen.familyapp.ui.post.dialog;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CommentActionDialogFragment$$InjectAdapter extends Binding<CommentActionDialogFragment> {
  private Binding<PostController> postController;

  private Binding<Notifier> notifier;

  private Binding<FamilyApp> familyApp;

  private Binding<Bus> eventBus;

  public CommentActionDialogFragment$$InjectAdapter() {
    // The first key asks for provided instances and the second for members injection. false marks
    // the binding as not a singleton, so get returns a new fragment on each call.
    super("com.elbefen.familyapp.ui.post.dialog.CommentActionDialogFragment", "members/com.elbefen.familyapp.ui.post.dialog.CommentActionDialogFragment", false, CommentActionDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    postController = (Binding<PostController>) linker.requestBinding("com.elbefen.familyapp.data.controller.PostController", CommentActionDialogFragment.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", CommentActionDialogFragment.class, getClass().getClassLoader());
    familyApp = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", CommentActionDialogFragment.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CommentActionDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(postController);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(familyApp);
    injectMembersBindings.add(eventBus);
  }

  @Override
  public CommentActionDialogFragment get() {
    CommentActionDialogFragment result = new CommentActionDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CommentActionDialogFragment object) {
    object.postController = postController.get();
    object.notifier = notifier.get();
    object.familyApp = familyApp.get();
    object.eventBus = eventBus.get();
  }

}
