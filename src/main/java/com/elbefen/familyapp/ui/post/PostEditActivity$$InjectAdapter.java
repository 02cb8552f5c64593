/*
 * Fills the injected fields of PostEditActivity from a Dagger 1 object graph. attach resolves
 * PostController and Notifier by key, plus the members binding of BaseActivity. getDependencies
 * reports all three as members-injection dependencies. injectMembers sets the two fields and then
 * lets the BaseActivity binding fill the inherited ones. get creates a new activity and injects it
 * in one step, and attach must run first.
 */
package com.elbefen.familyapp.ui.post;

import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the members of the object graph to PostEditActivity.
 */
public final class PostEditActivity$$InjectAdapter extends Binding<PostEditActivity> {
  private Binding<PostController> postController;
  private Binding<Notifier> notifier;
  private Binding<BaseActivity> supertype;

  public PostEditActivity$$InjectAdapter() {
    super("com.elbefen.familyapp.ui.post.PostEditActivity", "members/com.elbefen.familyapp.ui.post.PostEditActivity", false, PostEditActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    postController = (Binding<PostController>) linker.requestBinding("com.elbefen.familyapp.data.controller.PostController", PostEditActivity.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", PostEditActivity.class, getClass().getClassLoader());
    // The superclass's members key is requested so that BaseActivity's own fields are injected by
    // its binding.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.activity.BaseActivity", PostEditActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(postController);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PostEditActivity get() {
    PostEditActivity result = new PostEditActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PostEditActivity object) {
    // The order matters only in that this class's fields are set before the superclass's.
    object.postController = postController.get();
    object.notifier = notifier.get();
    supertype.injectMembers(object);
  }
}
