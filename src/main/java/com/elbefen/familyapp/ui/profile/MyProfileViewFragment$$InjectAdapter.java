package com.elbefen.familyapp.ui.profile;

import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.db.CacheDao;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link MyProfileViewFragment}'s field and method injections.
 * <p>
 * Note that this class uses a single binding for both members injections and constructor
 * injections.
 */
public final class MyProfileViewFragment$$InjectAdapter extends Binding<MyProfileViewFragment> {

	/* Members we need to inject */
	private Binding<Picasso> picasso;
	private Binding<PostController> postController;
	private Binding<FeedController> feedController;
	private Binding<UserController> userController;
	private Binding<UserSession> userSession;
	private Binding<Bus> eventBus;
	private Binding<UploadHistoryDao> uploadHistoryDao;
	private Binding<MediaFileDao> mediaFileDao;
	private Binding<CacheDao> cacheDao;

	/**
	 * Binding that injects the members declared in BaseRecyclerViewFragment.
	 */
	private Binding<BaseRecyclerViewFragment> supertype;

	/**
	 * Creates a binding for {@link MyProfileViewFragment}'s field and method injections.
	 */
	public MyProfileViewFragment$$InjectAdapter() {
		// The constructor passes the provide key, the members key, the class and false, so the
		// fragment is not treated as a singleton.
		super("com.elbefen.familyapp.ui.profile.MyProfileViewFragment", "members/com.elbefen.familyapp.ui.profile.MyProfileViewFragment", false, MyProfileViewFragment.class);
	}

	/**
	 * Attach method called after all Binding&lt;?&gt;s for all members/injections
	 * have been created.  This is where Binding&lt;?&gt;'s for dependencies
	 * should be looked up.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		/* Get the members/injection bindings */
		picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", MyProfileViewFragment.class, getClass().getClassLoader());
		// Bindings are looked up by fully qualified type name, so renaming or moving a dependency
		// type means this key must change too.
		postController = (Binding<PostController>) linker.requestBinding("com.elbefen.familyapp.data.controller.PostController", MyProfileViewFragment.class, getClass().getClassLoader());
		feedController = (Binding<FeedController>) linker.requestBinding("com.elbefen.familyapp.data.controller.FeedController", MyProfileViewFragment.class, getClass().getClassLoader());
		userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", MyProfileViewFragment.class, getClass().getClassLoader());
		userSession = (Binding<UserSession>) linker.requestBinding("com.elbefen.familyapp.data.model.UserSession", MyProfileViewFragment.class, getClass().getClassLoader());
		eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MyProfileViewFragment.class, getClass().getClassLoader());
		uploadHistoryDao = (Binding<UploadHistoryDao>) linker.requestBinding("com.elbefen.familyapp.data.db.UploadHistoryDao", MyProfileViewFragment.class, getClass().getClassLoader());
		mediaFileDao = (Binding<MediaFileDao>) linker.requestBinding("com.elbefen.familyapp.data.db.MediaFileDao", MyProfileViewFragment.class, getClass().getClassLoader());
		cacheDao = (Binding<CacheDao>) linker.requestBinding("com.elbefen.familyapp.data.db.CacheDao", MyProfileViewFragment.class, getClass().getClassLoader());

		/* Get the supertype binding for injecting the parent's members */
		supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding(
				"members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", MyProfileViewFragment.class,
				getClass().getClassLoader(), false, true);
	}

	/**
	 * Reports this Binding's dependencies to be injected into the tail of requesterDependencies.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every field binding, plus the supertype, is reported as a members-injection dependency
		// so the linker resolves each one before injection.
		injectMembersBindings.add(picasso);
		injectMembersBindings.add(postController);
		injectMembersBindings.add(feedController);
		injectMembersBindings.add(userController);
		injectMembersBindings.add(userSession);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(uploadHistoryDao);
		injectMembersBindings.add(mediaFileDao);
		injectMembersBindings.add(cacheDao);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns an instance of MyProfileViewFragment.
	 */
	@Override
	public MyProfileViewFragment get() {
		// The no-arg constructor is used, and all fields are then set through injectMembers.
		MyProfileViewFragment result = new MyProfileViewFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects the members of the given MyProfileViewFragment instance.
	 */
	@Override
	public void injectMembers(MyProfileViewFragment object) {
		// Subclass fields are set first and the parent's fields last, through the supertype
		// binding.
		object.picasso = picasso.get();
		object.postController = postController.get();
		object.feedController = feedController.get();
		object.userController = userController.get();
		object.userSession = userSession.get();
		object.eventBus = eventBus.get();
		object.uploadHistoryDao = uploadHistoryDao.get();
		object.mediaFileDao = mediaFileDao.get();
		object.cacheDao = cacheDao.get();
		supertype.injectMembers(object);
	}

}
