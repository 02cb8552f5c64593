/*
 * Wires dependencies into the abstract media-list fragment. attach looks up bindings by key string
 * for the post controller, notifier, Picasso and the parent fragment's member injector.
 * getDependencies reports all four so the object graph can link and check them. injectMembers
 * fills this class's three fields, then lets the supertype binding fill the inherited ones.
 */
package com.elbefen.familyapp.ui.media;

import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseMediaListFragment$$InjectAdapter extends Binding<BaseMediaListFragment> {
  private Binding<PostController> postController;
  private Binding<Notifier> notifier;
  private Binding<Picasso> picasso;
  private Binding<BaseRecyclerViewFragment> supertype;

  public BaseMediaListFragment$$InjectAdapter() {
    // The provide key is null and get() is not overridden, so this binding can only inject into an
    // instance that already exists. It never creates one, which fits an abstract class.
    super(null, "members/com.elbefen.familyapp.ui.media.BaseMediaListFragment", false, BaseMediaListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    postController = (Binding<PostController>) linker.requestBinding("com.elbefen.familyapp.data.controller.PostController", BaseMediaListFragment.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", BaseMediaListFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", BaseMediaListFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the parent class's field injector, not a provider of it. The two
    // trailing flags differ from the other three requests.
    supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", BaseMediaListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(postController);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseMediaListFragment object) {
    object.postController = postController.get();
    object.notifier = notifier.get();
    object.picasso = picasso.get();
    // The supertype runs after this class's own fields are set, so fields are filled from subclass
    // to superclass.
    supertype.injectMembers(object);
  }

}
