/*
 * Dagger 1 binding for NewsDetailViewFragment. attach requests the Picasso binding and a members
 * binding for BaseRegularFragment, and getDependencies reports both as member-injection
 * dependencies. get builds a fragment through its no-argument constructor, and injectMembers sets
 * picasso before the supertype binding fills the inherited fields.
 */
package com.elbefen.familyapp.ui.feed;

import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * dagger injection adapter
 * 
 */
public final class NewsDetailViewFragment$$InjectAdapter extends
		Binding<NewsDetailViewFragment> {
	private Binding<Picasso> picasso;
	private Binding<BaseRegularFragment> supertype;

	public NewsDetailViewFragment$$InjectAdapter() {
		// Not a singleton, so every get returns a new fragment instance.
		super(
				"com.elbefen.familyapp.ui.feed.NewsDetailViewFragment",
				"members/com.elbefen.familyapp.ui.feed.NewsDetailViewFragment",
				false, NewsDetailViewFragment.class);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param linker
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		picasso = (Binding<Picasso>) linker.requestBinding(
				"com.squareup.picasso.Picasso", NewsDetailViewFragment.class,
				getClass().getClassLoader());
		// The trailing false and true mark this request as not needing injections of its own and
		// as a library binding, so linking succeeds even if BaseRegularFragment has no injectable
		// members.
		supertype = (Binding<BaseRegularFragment>) linker
				.requestBinding(
						"members/com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment",
						NewsDetailViewFragment.class,
						getClass().getClassLoader(), false, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> injectable,
			Set<Binding<?>> injectable2) {
		injectable2.add(picasso);
		injectable2.add(supertype);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public NewsDetailViewFragment get() {
		NewsDetailViewFragment result = new NewsDetailViewFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param object
	 */
	@Override
	public void injectMembers(NewsDetailViewFragment object) {
		object.picasso = picasso.get();
		supertype.injectMembers(object);
	}

}
