/*
 * Fills the injected fields of PostDetailsFragment from a Dagger 1 object graph. attach looks up
 * one binding per dependency through the Linker, getDependencies reports those bindings so the
 * graph can link them, and injectMembers copies each resolved instance into the matching fragment
 * field. It then passes the same object to the BaseRecyclerViewFragment members binding so
 * inherited fields get filled too. attach must run before get or injectMembers, because the
 * binding fields stay null until it does.
 */
package com.elbefen.familyapp.ui.post;

import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from the members of the object graph to PostDetailsFragment.
 */
public final class PostDetailsFragment$$InjectAdapter extends Binding<PostDetailsFragment> {
  private Binding<FeedController> feedController;
  private Binding<Picasso> picasso;
  private Binding<PostController> postController;
  private Binding<UploadHistoryDao> uploadHistoryDao;
  private Binding<MediaFileDao> mediaFileDao;
  private Binding<BaseRecyclerViewFragment> supertype;

  public PostDetailsFragment$$InjectAdapter() {
    // The first key is used when the fragment itself is requested and the "members/" key when only
    // its fields are injected; false marks the binding as not a singleton.
    super("com.elbefen.familyapp.ui.post.PostDetailsFragment", "members/com.elbefen.familyapp.ui.post.PostDetailsFragment", false, PostDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", PostDetailsFragment.class, getClass().getClassLoader());
    feedController = (Binding<FeedController>) linker.requestBinding("com.elbefen.familyapp.data.controller.FeedController", PostDetailsFragment.class, getClass().getClassLoader());
    postController = (Binding<PostController>) linker.requestBinding("com.elbefen.familyapp.data.controller.PostController", PostDetailsFragment.class, getClass().getClassLoader());
    uploadHistoryDao = (Binding<UploadHistoryDao>) linker.requestBinding("com.elbefen.familyapp.data.db.UploadHistoryDao", PostDetailsFragment.class, getClass().getClassLoader());
    mediaFileDao = (Binding<MediaFileDao>) linker.requestBinding("com.elbefen.familyapp.data.db.MediaFileDao", PostDetailsFragment.class, getClass().getClassLoader());
    // Only the superclass's members key is requested, so fields declared in
    // BaseRecyclerViewFragment are filled by that class's own binding and not repeated here.
    supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", PostDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is reported as a members-injection dependency and none as a provision
    // dependency, because values reach the fragment through fields, not constructor arguments.
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(feedController);
    injectMembersBindings.add(postController);
    injectMembersBindings.add(uploadHistoryDao);
    injectMembersBindings.add(mediaFileDao);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PostDetailsFragment get() {
    PostDetailsFragment result = new PostDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PostDetailsFragment object) {
    object.picasso = picasso.get();
    object.feedController = feedController.get();
    object.postController = postController.get();
    object.uploadHistoryDao = uploadHistoryDao.get();
    object.mediaFileDao = mediaFileDao.get();
    // The superclass fields are injected last, after this class's own five fields.
    supertype.injectMembers(object);
  }
}
