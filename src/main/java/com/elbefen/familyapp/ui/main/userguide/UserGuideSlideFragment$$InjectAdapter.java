/*
 * Dagger binding for UserGuideSlideFragment that supplies the BooleanPreference qualified with
 * UserGuideCompletionStatus. attach must run before get or injectMembers, because the preference
 * binding stays null until the linker provides it.
 */
package com.elbefen.familyapp.ui.main.userguide;

import com.elbefen.familyapp.data.prefs.BooleanPreference;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserGuideSlideFragment$$InjectAdapter extends Binding<UserGuideSlideFragment>
    {
     private Binding<BooleanPreference> isUserGuideCompleted;
    public UserGuideSlideFragment$$InjectAdapter()
      {
        // The arguments are the provide key, the members-injection key, false for not a singleton,
        // and the class that requires the binding.
        super("com.elbefen.familyapp.ui.main.userguide.UserGuideSlideFragment", "members/com.elbefen.familyapp.ui.main.userguide.UserGuideSlideFragment", false, UserGuideSlideFragment.class);
      }
    
    @Override
    public void attach(Linker linker)
      {
        // The key combines the qualifier annotation with the type, so only a preference bound with
        // that qualifier matches.
        isUserGuideCompleted = (Binding<BooleanPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.UserGuideCompletionStatus()/com.elbefen.familyapp.data.prefs.BooleanPreference", UserGuideSlideFragment.class, getClass().getClassLoader());
      }
    
    @Override
    public void getDependencies(Set<Binding<?>> injectedBindings,  Set<Binding<?>> dependents)
      {
        // Listing the preference as a dependency lets the linker check it before any injection
        // happens.
        dependents.add(isUserGuideCompleted);
      }
    @Override
    public UserGuideSlideFragment get()
      {
        // The fragment built here has no arguments; only newInstance stores a slide layout id.
        UserGuideSlideFragment result = new UserGuideSlideFragment();
        injectMembers(result);
        return result;
      }
    
    @Override
    public void injectMembers(UserGuideSlideFragment object)
      {

        object.isUserGuideCompleted = isUserGuideCompleted.get();
      }
  }
