/*
 * Dagger binding that builds the singleton NotificationUtil through its seven-argument
 * constructor. Dagger calls attach first, which looks up a binding for each constructor dependency
 * by its fully qualified class-name key. getDependencies then reports those bindings so the graph
 * can be checked and linked, and get later calls each of them and passes the results to the
 * constructor.
 */
package com.elbefen.familyapp.util;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.db.NotificationDao;
import com.elbefen.familyapp.data.model.UserSession;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<NotificationUtil>} implementation which injects a {@code NotificationUtil}.
 */
public final class NotificationUtil$$InjectAdapter extends Binding<NotificationUtil> {

    /**
     * One binding per constructor parameter. Each stays null until attach runs, so get must not be
     * called before linking.
     */
    private Binding<FamilyApp> app;
    private Binding<NotificationDao> dao;
    private Binding<UserController> userController;
    private Binding<ChatController> chatController;
    private Binding<LogUtil> logUtil;
    private Binding<Bus> eventBus;
    private Binding<UserSession> userSession;

    /**
     * Creates a binding for {@code NotificationUtil}.
     */
    public NotificationUtil$$InjectAdapter() {
        // The first key serves plain lookups of the type and the second serves members injection.
        // The true flag marks the binding as a singleton, matching the @Singleton annotation on
        // NotificationUtil.
        super("com.elbefen.familyapp.util.NotificationUtil", "members/com.elbefen.familyapp.util.NotificationUtil"
				, true, NotificationUtil.class);
    }

    /**
     * Requests the bindings of the constructor dependencies.
     */
    @SuppressWarnings("unchecked")
	@Override
    public void attach(Linker linker) {
        // Each key string must equal the fully qualified name of the requested type, or the linker
        // cannot resolve it. NotificationUtil.class is passed as the requiring class for error
        // messages.
        app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp"
			, NotificationUtil.class, getClass().getClassLoader());
		dao = (Binding<NotificationDao>) linker.requestBinding("com.elbefen.familyapp.data.db.NotificationDao"
				, NotificationUtil.class, getClass().getClassLoader());
		userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController"
				, NotificationUtil.class, getClass().getClassLoader());
		chatController = (Binding<ChatController>) linker.requestBinding("com.elbefen.familyapp.data.controller.ChatController"
				, NotificationUtil.class, getClass().getClassLoader());
		logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil"
			, NotificationUtil.class, getClass().getClassLoader());
        eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus"
			, NotificationUtil.class, getClass().getClassLoader());
        userSession = (Binding<UserSession>) linker.requestBinding("com.elbefen.familyapp.data.model.UserSession"
				, NotificationUtil.class, getClass().getClassLoader());
    }

    /**
     * Adds its dependencies to {@code getBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven bindings are reported as get-bindings, and none as members bindings, because
        // NotificationUtil receives everything through its constructor.
        getBindings.add(app);
		getBindings.add(dao);
		getBindings.add(userController);
		getBindings.add(chatController);
		getBindings.add(logUtil);
        getBindings.add(eventBus);
        getBindings.add(userSession);
    }

    /**
     * Returns a new instance of {@code NotificationUtil} built from its dependencies.
     */
    @Override
    public NotificationUtil get() {
        // Arguments must follow the constructor's parameter order, because some neighbouring types
        // could be swapped without a compile error in a changed constructor.
        return new NotificationUtil(app.get(), dao.get(), userController.get(), chatController.get(), logUtil.get()
				, eventBus.get(), userSession.get());
    }
}
