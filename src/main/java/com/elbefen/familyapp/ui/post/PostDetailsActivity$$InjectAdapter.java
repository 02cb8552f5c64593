/*
 * Lets the Dagger 1 object graph build and fill in PostDetailsActivity. attach resolves the
 * PostController, the Otto Bus and the BaseActivity members binding through the Linker, and
 * getDependencies reports all three as members-injection needs. injectMembers assigns the
 * controller and bus fields, then delegates inherited fields to the superclass binding. attach
 * must run before get or injectMembers.
 */
package com.elbefen.familyapp.ui.post;

import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PostDetailsActivity$$InjectAdapter extends Binding<PostDetailsActivity> {
  private Binding<PostController> postController;
  private Binding<Bus> eventBus;
  private Binding<BaseActivity> supertype;

  public PostDetailsActivity$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get constructs a new activity.
    super("com.elbefen.familyapp.ui.post.PostDetailsActivity", "members/com.elbefen.familyapp.ui.post.PostDetailsActivity", false, PostDetailsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    postController = (Binding<PostController>) linker.requestBinding("com.elbefen.familyapp.data.controller.PostController", PostDetailsActivity.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PostDetailsActivity.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of BaseActivity, not for a way to construct
    // it.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.activity.BaseActivity", PostDetailsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(postController);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PostDetailsActivity get() {
    PostDetailsActivity result = new PostDetailsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PostDetailsActivity object) {
    object.postController = postController.get();
    object.eventBus = eventBus.get();
    supertype.injectMembers(object);
  }

}
