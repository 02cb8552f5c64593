/*
 * Dagger binding that builds VideoDefaultPlayerDetailView and fills its four injected fields.
 * attach must run before get or injectMembers, because it resolves the bindings those methods
 * read. getDependencies reports all five as members-injection dependencies so the linker can check
 * the graph. Superclass fields are filled through the FullscreenActivity members binding after
 * this class's own fields are set.
 */
package com.elbefen.familyapp.ui.videos;

import com.elbefen.familyapp.data.api.Cookies;
import com.elbefen.familyapp.data.config.ConfigProvider;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.ui.base.activity.FullscreenActivity;
import com.elbefen.familyapp.util.Notifier;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VideoDefaultPlayerDetailView$$InjectAdapter extends Binding<VideoDefaultPlayerDetailView> {
  private Binding<ConfigProvider> configProvider;
  private Binding<Notifier> notifier;
  private Binding<Cookies> cookies;
  private Binding<PostController> postController;
  private Binding<FullscreenActivity> supertype;

  public VideoDefaultPlayerDetailView$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the members/ prefix;
    // false marks the binding as not a singleton.
    super("com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView", "members/com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView", false, VideoDefaultPlayerDetailView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    configProvider = (Binding<ConfigProvider>) linker.requestBinding("com.elbefen.familyapp.data.config.ConfigProvider", VideoDefaultPlayerDetailView.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", VideoDefaultPlayerDetailView.class, getClass().getClassLoader());
    cookies = (Binding<Cookies>) linker.requestBinding("com.elbefen.familyapp.data.api.Cookies", VideoDefaultPlayerDetailView.class, getClass().getClassLoader());
    postController = (Binding<PostController>) linker.requestBinding("com.elbefen.familyapp.data.controller.PostController", VideoDefaultPlayerDetailView.class, getClass().getClassLoader());
    // Requested by its members/ key, so this binding only injects fields into an existing instance
    // and never constructs a FullscreenActivity.
    supertype = (Binding<FullscreenActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.activity.FullscreenActivity", VideoDefaultPlayerDetailView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(configProvider);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(cookies);
    injectMembersBindings.add(postController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VideoDefaultPlayerDetailView get() {
    // Builds a bare instance through the no-argument constructor, then fills it the same way an
    // existing instance would be.
    VideoDefaultPlayerDetailView result = new VideoDefaultPlayerDetailView();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VideoDefaultPlayerDetailView object) {
    object.configProvider = configProvider.get();
    object.notifier = notifier.get();
    object.cookies = cookies.get();
    object.postController = postController.get();
    // Runs last, so the superclass's injected fields are filled on the same object after the four
    // fields above.
    supertype.injectMembers(object);
  }

}
