package com.elbefen.familyapp.data.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.elbefen.familyapp.data.manager.FcmManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representation of an injection.
 */
public final class FcmListenerService$$InjectAdapter extends Binding<FcmListenerService> {
  /**
   * Binding for the FcmManager field, resolved by key in attach.
   */
  private Binding<FcmManager> fcmManager;
  private Binding<FirebaseMessagingService> supertype;

  public FcmListenerService$$InjectAdapter() {
    // The provide key and the members key both name FcmListenerService; the false marks the
    // binding as not a singleton.
    super("com.elbefen.familyapp.data.services.FcmListenerService", "members/com.elbefen.familyapp.data.services.FcmListenerService", false, FcmListenerService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    fcmManager = (Binding<FcmManager>) linker.requestBinding("com.elbefen.familyapp.data.manager.FcmManager", FcmListenerService.class, getClass().getClassLoader());
    // Requests members injection for the FirebaseMessagingService supertype so inherited @Inject
    // fields are filled after this class's own fields.
    supertype = (Binding<FirebaseMessagingService>) linker.requestBinding("members/com.google.firebase.messaging.FirebaseMessagingService", FcmListenerService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Returns a set of all the bindings that are needed by this binding.
   * We override this to include the binding of the field.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    // Both bindings go in injectBindings, not getBindings, because they are only used for field
    // injection, not for construction.
    injectBindings.add(fcmManager);
    injectBindings.add(supertype);
  }

  /**
   * Returns an instance of com.elbefen.familyapp.data.services.FcmListenerService.
   * This method is used to inject instances of FcmListenerService when @Inject FcmListenerService is requested.
   */
  @Override
  public FcmListenerService get() {
    // Uses the no-argument constructor, so every dependency arrives through field injection.
    FcmListenerService result = new FcmListenerService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any @Inject annotated fields in the given instance of
   * FcmListenerService. This method is used to inject members on instances of
   * FcmListenerService obtained through other means than an @Inject annotated constructor.
   */
  @Override
  public void injectMembers(FcmListenerService object) {
    // The subclass field is set first and the supertype members after it; reordering would change
    // which values are visible if the supertype injection read subclass state.
    object.fcmManager = fcmManager.get();
    supertype.injectMembers(object);
  }
}
