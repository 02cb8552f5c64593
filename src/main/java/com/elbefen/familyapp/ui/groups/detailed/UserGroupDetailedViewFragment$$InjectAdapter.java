/*
 * Dagger binding that creates UserGroupDetailedViewFragment instances and fills their injected
 * fields. The linker calls attach first to resolve one binding per injected field, plus a members
 * binding for BaseRecyclerViewFragment. getDependencies then reports all of them as
 * field-injection dependencies. get builds the fragment with its no-arg constructor and hands it
 * to injectMembers. injectMembers copies each binding's value into the matching field and then
 * lets the supertype binding fill the inherited fields, so attach must run before either of these.
 */
package com.elbefen.familyapp.ui.groups.detailed;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's inject method.
 */
public final class UserGroupDetailedViewFragment$$InjectAdapter extends Binding<UserGroupDetailedViewFragment> {
  /**
   * One binding per injected field of the fragment; each stays null until attach resolves it.
   */
  private Binding<Picasso> picasso;
  private Binding<PostController> postController;
  private Binding<FeedController> feedController;
  private Binding<UserGroupController> userGroupController;
  private Binding<Bus> eventBus;
  private Binding<UploadHistoryDao> uploadHistoryDao;
  private Binding<MediaFileDao> mediaFileDao;
  private Binding<UserController> userController;
  private Binding<FamilyApp> familyApp;
  /**
   * Members-injection binding for the superclass, so the fields BaseRecyclerViewFragment declares
   * for injection are filled as well.
   */
  private Binding<BaseRecyclerViewFragment> supertype;

  public UserGroupDetailedViewFragment$$InjectAdapter() {
    // The provide key is the class name and the members key adds the "members/" prefix; the false
    // flag marks the binding as not a singleton, so each get() builds a new fragment.
    super("com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewFragment", "members/com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewFragment", false, UserGroupDetailedViewFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names; the fragment class is passed as the requester so that a
    // failed lookup names it.
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", UserGroupDetailedViewFragment.class, getClass().getClassLoader());
    postController = (Binding<PostController>) linker.requestBinding("com.elbefen.familyapp.data.controller.PostController", UserGroupDetailedViewFragment.class, getClass().getClassLoader());
    feedController = (Binding<FeedController>) linker.requestBinding("com.elbefen.familyapp.data.controller.FeedController", UserGroupDetailedViewFragment.class, getClass().getClassLoader());
    userGroupController = (Binding<UserGroupController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserGroupController", UserGroupDetailedViewFragment.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UserGroupDetailedViewFragment.class, getClass().getClassLoader());
    uploadHistoryDao = (Binding<UploadHistoryDao>) linker.requestBinding("com.elbefen.familyapp.data.db.UploadHistoryDao", UserGroupDetailedViewFragment.class, getClass().getClassLoader());
    mediaFileDao = (Binding<MediaFileDao>) linker.requestBinding("com.elbefen.familyapp.data.db.MediaFileDao", UserGroupDetailedViewFragment.class, getClass().getClassLoader());
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", UserGroupDetailedViewFragment.class, getClass().getClassLoader());
    familyApp = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", UserGroupDetailedViewFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field-injection binding rather than a provider
    // of BaseRecyclerViewFragment itself.
    supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", UserGroupDetailedViewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, because the fragment is
    // built with a no-arg constructor and needs these only for field injection.
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(postController);
    injectMembersBindings.add(feedController);
    injectMembersBindings.add(userGroupController);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(uploadHistoryDao);
    injectMembersBindings.add(mediaFileDao);
    injectMembersBindings.add(userController);
    injectMembersBindings.add(familyApp);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserGroupDetailedViewFragment get() {
    // Only the no-arg constructor runs here, so the group that newInstance would set stays null on
    // a fragment made this way.
    UserGroupDetailedViewFragment result = new UserGroupDetailedViewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserGroupDetailedViewFragment object) {
    // Each value comes from its binding's get(), so whether it is shared or new depends on how
    // that binding is scoped.
    object.picasso = picasso.get();
    object.postController = postController.get();
    object.feedController = feedController.get();
    object.userGroupController = userGroupController.get();
    object.eventBus = eventBus.get();
    object.uploadHistoryDao = uploadHistoryDao.get();
    object.mediaFileDao = mediaFileDao.get();
    object.userController = userController.get();
    object.familyApp = familyApp.get();
    // The superclass's fields are filled last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
