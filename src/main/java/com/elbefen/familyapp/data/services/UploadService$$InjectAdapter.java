package com.elbefen.familyapp.data.services;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representation of an injection.
 */
public final class UploadService$$InjectAdapter extends Binding<UploadService> {
  private Binding<LogUtil> logUtil;
  private Binding<UploadHistoryDao> uploadHistoryDao;
  private Binding<PostController> postController;
  private Binding<NotificationUtil> notificationUtil;
  private Binding<UserController> userController;
  private Binding<FamilyApp> app;
  private Binding<Bus> eventBus;

  public UploadService$$InjectAdapter() {
    // Provide key and members key for UploadService; false marks it as not a singleton.
    super("com.elbefen.familyapp.data.services.UploadService", "members/com.elbefen.familyapp.data.services.UploadService", false, UploadService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", UploadService.class, getClass().getClassLoader());
    uploadHistoryDao = (Binding<UploadHistoryDao>) linker.requestBinding("com.elbefen.familyapp.data.db.UploadHistoryDao", UploadService.class, getClass().getClassLoader());
    postController = (Binding<PostController>) linker.requestBinding("com.elbefen.familyapp.data.controller.PostController", UploadService.class, getClass().getClassLoader());
    notificationUtil = (Binding<NotificationUtil>) linker.requestBinding("com.elbefen.familyapp.util.NotificationUtil", UploadService.class, getClass().getClassLoader());
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", UploadService.class, getClass().getClassLoader());
    // FamilyApp is injected as a dependency, and onStartCommand checks it for null before use.
    app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", UploadService.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UploadService.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   * Returns a set of all the bindings that are needed by this binding.
   * We override this to include the binding of the field.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    // All seven bindings are members-injection dependencies only; the service is built with its
    // no-argument constructor.
    injectBindings.add(logUtil);
    injectBindings.add(uploadHistoryDao);
    injectBindings.add(postController);
    injectBindings.add(notificationUtil);
    injectBindings.add(userController);
    injectBindings.add(app);
    injectBindings.add(eventBus);
  }

  /**
   * Returns an instance of com.elbefen.familyapp.data.services.UploadService.
   * This method is used to inject instances of UploadService when @Inject UploadService is requested.
   */
  @Override
  public UploadService get() {
    // Creating an instance here does not run the Android lifecycle; onCreate is not called.
    UploadService result = new UploadService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any @Inject annotated fields in the given instance of
   * UploadService. This method is used to inject members on instances of
   * UploadService obtained through other means than an @Inject annotated constructor.
   */
  @Override
  public void injectMembers(UploadService object) {
    // Fields are assigned in the order they are declared. No supertype binding is requested, so
    // Service's own fields are not injected.
    object.logUtil = logUtil.get();
    object.uploadHistoryDao = uploadHistoryDao.get();
    object.postController = postController.get();
    object.notificationUtil = notificationUtil.get();
    object.userController = userController.get();
    object.app = app.get();
    object.eventBus = eventBus.get();
  }
}
