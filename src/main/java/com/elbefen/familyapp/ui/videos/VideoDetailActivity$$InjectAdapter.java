/*
 * Creates VideoDetailActivity instances for the Dagger 1 object graph and fills the activity's
 * four @Inject fields. attach must run before get or injectMembers. It asks the Linker for one
 * binding per field type, looked up by class-name key, and also for the members injector of
 * FullscreenActivity. getDependencies reports those same five bindings so the graph can be checked
 * for cycles. injectMembers assigns the fields and then passes the object to the supertype
 * binding, so parent-class fields are filled in the same pass.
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

public final class VideoDetailActivity$$InjectAdapter extends Binding<VideoDetailActivity> {
    private Binding<ConfigProvider> configProvider;
    private Binding<Notifier> notifier;
    private Binding<Cookies> cookies;
    private Binding<PostController> postController;
    private Binding<FullscreenActivity> supertype;

    public VideoDetailActivity$$InjectAdapter() {
        // The first key is the provision key and the second, prefixed "members/", is the
        // field-injection key. false marks the binding as not a singleton, so each get call builds
        // a new activity.
        super("com.elbefen.familyapp.ui.videos.VideoDetailActivity", "members/com.elbefen.familyapp.ui.videos.VideoDetailActivity", false, VideoDetailActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        configProvider = (Binding<ConfigProvider>) linker.requestBinding("com.elbefen.familyapp.data.config.ConfigProvider", VideoDetailActivity.class, getClass().getClassLoader());
        notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", VideoDetailActivity.class, getClass().getClassLoader());
        cookies = (Binding<Cookies>) linker.requestBinding("com.elbefen.familyapp.data.api.Cookies", VideoDetailActivity.class, getClass().getClassLoader());
        postController = (Binding<PostController>) linker.requestBinding("com.elbefen.familyapp.data.controller.PostController", VideoDetailActivity.class, getClass().getClassLoader());
        // The "members/" key requests FullscreenActivity's field injector rather than a provider
        // of it. The false argument lets the request resolve even if that class has no @Inject
        // members, and true marks the request as a library binding.
        supertype = (Binding<FullscreenActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.activity.FullscreenActivity", VideoDetailActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five bindings go into injectMembersBindings and none into getBindings, because the
        // activity is built with its no-arg constructor and only its fields depend on them.
        injectMembersBindings.add(configProvider);
        injectMembersBindings.add(notifier);
        injectMembersBindings.add(cookies);
        injectMembersBindings.add(postController);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully injected instance of the class
     * managed by this instance binding.
     */
    @Override
    public VideoDetailActivity get() {
        VideoDetailActivity result = new VideoDetailActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(VideoDetailActivity object) {
        object.configProvider = configProvider.get();
        object.notifier = notifier.get();
        object.cookies = cookies.get();
        object.postController = postController.get();
        // Delegating to the FullscreenActivity members binding fills fields declared in the parent
        // classes; without this call only the four fields above would be set.
        supertype.injectMembers(object);
    }
}
