/*
 * Dagger 1 binding that creates and injects FeedFragment without reflection. attach must run
 * first: it asks the linker for one binding per @Inject field of FeedFragment, plus a members
 * binding for BaseRecyclerViewFragment. getDependencies reports those bindings so the graph can
 * link them. get creates a fragment, and injectMembers copies each resolved value into the
 * fragment's protected fields before the supertype binding fills the inherited ones.
 */
package com.elbefen.familyapp.ui.feed;

import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * dagger injection adapter
 * 
 */
public final class FeedFragment$$InjectAdapter extends Binding<FeedFragment> {
	private Binding<FeedController> feedController;
	private Binding<PostController> postController;
	private Binding<UploadHistoryDao> uploadHistoryDao;
	private Binding<MediaFileDao> mediaFileDao;
	private Binding<Picasso> picasso;
	private Binding<Bus> eventBus;
	private Binding<BooleanPreference> rssNewsDisabled;
	private Binding<BaseRecyclerViewFragment> supertype;

	public FeedFragment$$InjectAdapter() {
		// Registers the provider key and the members key for FeedFragment; the false marks the
		// binding as not a singleton, so every get call yields a new fragment.
		super("com.elbefen.familyapp.ui.feed.FeedFragment",
				"members/com.elbefen.familyapp.ui.feed.FeedFragment", false,
				FeedFragment.class);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param linker
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		feedController = (Binding<FeedController>) linker.requestBinding(
				"com.elbefen.familyapp.data.controller.FeedController",
				FeedFragment.class, getClass().getClassLoader());
		postController = (Binding<PostController>) linker.requestBinding(
				"com.elbefen.familyapp.data.controller.PostController",
				FeedFragment.class, getClass().getClassLoader());
		uploadHistoryDao = (Binding<UploadHistoryDao>) linker
				.requestBinding(
						"com.elbefen.familyapp.data.db.UploadHistoryDao",
						FeedFragment.class, getClass().getClassLoader());
		mediaFileDao = (Binding<MediaFileDao>) linker.requestBinding(
				"com.elbefen.familyapp.data.db.MediaFileDao",
				FeedFragment.class, getClass().getClassLoader());
		picasso = (Binding<Picasso>) linker.requestBinding(
				"com.squareup.picasso.Picasso", FeedFragment.class, getClass()
						.getClassLoader());
		eventBus = (Binding<Bus>) linker.requestBinding(
				"com.squareup.otto.Bus", FeedFragment.class, getClass()
						.getClassLoader());
		// The key string carries the @RssNewsDisabled qualifier, so this resolves to that
		// qualified BooleanPreference and not to an unqualified one.
		rssNewsDisabled = (Binding<BooleanPreference>) linker
				.requestBinding(
						"@com.elbefen.familyapp.data.prefs.qualifiers.RssNewsDisabled()/com.elbefen.familyapp.data.prefs.BooleanPreference",
						FeedFragment.class, getClass().getClassLoader());
		// Requests a members-only key with mustHaveInjections false and library true, so linking
		// accepts the superclass binding even if BaseRecyclerViewFragment has nothing of its own
		// to inject.
		supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding(
				"members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment",
				FeedFragment.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> injectable,
			Set<Binding<?>> injectable2) {
		// Every binding goes into the second set, which holds member-injection dependencies, and
		// none into the first, because FeedFragment is built with its no-argument constructor.
		injectable2.add(feedController);
		injectable2.add(postController);
		injectable2.add(uploadHistoryDao);
		injectable2.add(mediaFileDao);
		injectable2.add(picasso);
		injectable2.add(eventBus);
		injectable2.add(rssNewsDisabled);
		injectable2.add(supertype);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FeedFragment get() {
		FeedFragment result = new FeedFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param object
	 */
	@Override
	public void injectMembers(FeedFragment object) {
		// The subclass fields are filled first, then the supertype binding fills the inherited
		// ones; every binding read here must already have been set by attach.
		object.feedController = feedController.get();
		object.postController = postController.get();
		object.uploadHistoryDao = uploadHistoryDao.get();
		object.mediaFileDao = mediaFileDao.get();
		object.picasso = picasso.get();
		object.eventBus = eventBus.get();
		object.rssNewsDisabled = rssNewsDisabled.get();
		supertype.injectMembers(object);
	}

}
