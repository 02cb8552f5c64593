/*
 * Dagger binding that builds a BaseFeedDeletePostDialogFragment and fills its injected event bus.
 * attach resolves the Bus binding through the linker, and getDependencies reports it as a members
 * dependency. get constructs the fragment with its no-argument constructor and then runs
 * injectMembers, so attach must run before get or injectMembers.
 */
package com.elbefen.familyapp.ui.feed.dialog;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseFeedDeletePostDialogFragment$$InjectAdapter extends Binding<BaseFeedDeletePostDialogFragment> {
    private Binding<Bus> eventBus;

    public BaseFeedDeletePostDialogFragment$$InjectAdapter() {
        super("com.elbefen.familyapp.ui.feed.dialog.BaseFeedDeletePostDialogFragment", "members/com.elbefen.familyapp.ui.feed.dialog.BaseFeedDeletePostDialogFragment", false, BaseFeedDeletePostDialogFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseFeedDeletePostDialogFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(eventBus);
    }

    @Override
    public BaseFeedDeletePostDialogFragment get() {
        BaseFeedDeletePostDialogFragment result = new BaseFeedDeletePostDialogFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BaseFeedDeletePostDialogFragment object) {
        // The protected field can be written directly because the adapter sits in the fragment's
        // package.
        object.eventBus = eventBus.get();
    }

}
