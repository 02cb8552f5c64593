/*
 * Dagger member injector for UploadDetailsFragment: attach resolves bindings for the post
 * controller, the user group controller, Picasso and the superclass's members, and injectMembers
 * copies the three resolved values into the fragment's fields. It then hands the same object to
 * the superclass binding so that inherited fields are filled too. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.elbefen.familyapp.ui.upload;

import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.elbefen.familyapp.ui.upload.UploadDetailsFragment}'s members.
 */
public final class UploadDetailsFragment$$InjectAdapter extends Binding<UploadDetailsFragment> {
  private Binding<PostController> postController;
  private Binding<UserGroupController> userGroupController;
  private Binding<Picasso> picasso;
  /**
   * Members binding of BaseRecyclerViewFragment, used to inject the fields inherited from that
   * class.
   */
  private Binding<BaseRecyclerViewFragment> supertype;

  public UploadDetailsFragment$$InjectAdapter() {
    // The provider key and the "members/" key both name UploadDetailsFragment; false marks the
    // binding as not a singleton.
    super("com.elbefen.familyapp.ui.upload.UploadDetailsFragment",
        "members/com.elbefen.familyapp.ui.upload.UploadDetailsFragment", false,
        UploadDetailsFragment.class);
  }

  @Override public void attach(Linker linker) {
    postController = (Binding<PostController>) linker.requestBinding(
        "com.elbefen.familyapp.data.controller.PostController",
        UploadDetailsFragment.class, getClass().getClassLoader());
    userGroupController = (Binding<UserGroupController>)
        linker.requestBinding("com.elbefen.familyapp.data.controller.UserGroupController",
            UploadDetailsFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso",
        UploadDetailsFragment.class, getClass().getClassLoader());
    // The "members/" key requests the superclass's member injector rather than a provider of a
    // BaseRecyclerViewFragment instance.
    supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding(
        "members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment",
        UploadDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All four bindings are reported as member-injection dependencies, so the graph can validate and
   * link them together.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(postController);
    injectMembersBindings.add(userGroupController);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds a fragment with its no-arg constructor and then fills its injected fields.
   */
  @Override public UploadDetailsFragment get() {
    UploadDetailsFragment result = new UploadDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(UploadDetailsFragment object) {
    object.postController = postController.get();
    object.userGroupController = userGroupController.get();
    object.picasso = picasso.get();
    // The superclass's fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
