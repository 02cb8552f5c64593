/*
 * Wires the provider methods of DataModule into a Dagger 1 object graph without reflection. The
 * constructor passes the graph the module's flags and its include of ApiModule. getBindings then
 * registers one ProvidesBinding per provider method under a string key, and every binding holds
 * the same module instance. During linking, each binding's attach looks up the bindings for its
 * parameters by key, getDependencies reports them for graph checks, and get later pulls their
 * values and calls the matching DataModule method. attach must run before get, because the
 * dependency fields stay null until then.
 */
package com.elbefen.familyapp.data;

import android.content.SharedPreferences;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.api.ApiModule;
import com.elbefen.familyapp.data.api.Cookies;
import com.elbefen.familyapp.data.api.EndpointPicasso;
import com.elbefen.familyapp.data.api.services.ChatService;
import com.elbefen.familyapp.data.api.services.FeedService;
import com.elbefen.familyapp.data.api.services.PostService;
import com.elbefen.familyapp.data.api.services.SettingsService;
import com.elbefen.familyapp.data.api.services.SignalingService;
import com.elbefen.familyapp.data.api.services.UserGroupService;
import com.elbefen.familyapp.data.api.services.UserSearchService;
import com.elbefen.familyapp.data.api.services.UserService;
import com.elbefen.familyapp.data.config.ConfigProvider;
import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.MessageController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.controller.SettingsController;
import com.elbefen.familyapp.data.controller.SignalingController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.data.controller.UserSearchController;
import com.elbefen.familyapp.data.db.CacheDao;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.db.UserDao;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.data.prefs.LoadingPreference;
import com.elbefen.familyapp.data.prefs.LongPreference;
import com.elbefen.familyapp.data.prefs.StringPreference;
import com.elbefen.familyapp.data.prefs.VersionPreference;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.DataUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit.Endpoint;

/**
 * A manifest of {@code @Provides} methods for DataModule.
 */
public final class DataModule$$ModuleAdapter extends ModuleAdapter<DataModule> {
  /**
   * Both arrays are empty, so this module names no classes for member injection or static
   * injection; it only contributes bindings that other modules' entry points consume.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Including ApiModule makes the graph load that module's adapter whenever this one is installed,
   * so bindings contributed there can satisfy the requestBinding calls made by the adapters below.
   */
  private static final Class<?>[] INCLUDES = {
      ApiModule.class,
  };

  public DataModule$$ModuleAdapter() {
    super(DataModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * Builds the module through its no-argument constructor when the graph needs an instance it was
   * not handed, for example when DataModule is reached through another module's includes.
   */
  @Override public DataModule newModule() {
    return new DataModule();
  }

  @Override public void getBindings(BindingsGroup map, DataModule module) {
    // DbHelper depends on ConfigProvider, so registering it here pulls the config chain in
    // whenever the database helper is requested.
    map.contributeProvidesBinding("com.elbefen.familyapp.data.db.DbHelper", new ProvideDbHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.api.EndpointPicasso", new ProvidePicassoWithFixedEndpointProvidesAdapter(module));
    // Every preference binding further down requests this key, so all of them depend on it and,
    // through it, on FamilyApp and ConfigProvider.
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.config.ConfigProvider", new ProvideConfigProviderProvidesAdapter(module));
    // The qualifier prefix lets this boxed Long be injected without clashing with any other Long
    // the graph might bind.
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.config.MessageMaxLength()/java.lang.Long", new ProvideMessageMaxLengthProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    // A single Bus key: every controller below that asks for com.squareup.otto.Bus resolves to
    // this one binding.
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideEventBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.controller.MessageController", new ProvideMessageControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.controller.SettingsController", new ProvideSettingsControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.controller.UserController", new ProvideUserControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.controller.SignalingController", new ProvideSignalingControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.controller.ChatController", new ProvideChatControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.controller.FeedController", new ProvideFeedControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.controller.PostController", new ProvidePostControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.controller.UserSearchController", new ProvideUserSearchControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.controller.UserGroupController", new ProvideUserGroupControllerProvidesAdapter(module));
    // The FCM id and the registered app version are both requested again by the UserController
    // adapter under exactly these key strings.
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.FcmRegistrationId()/com.elbefen.familyapp.data.prefs.StringPreference", new ProvideFcmRegistrationIdProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.NotificationId()/com.elbefen.familyapp.data.prefs.IntegerPreference", new ProvideNotificationIdProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.RegisteredAppVersion()/com.elbefen.familyapp.data.prefs.IntegerPreference", new ProvideRegisteredAppVersionProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.ActiveContentSelection()/com.elbefen.familyapp.data.prefs.IntegerPreference", new ProvideActiveContentSelectionProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.LastMediaScanTime()/com.elbefen.familyapp.data.prefs.LongPreference", new ProvideLastMediaScanTimeProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.ActiveMediaDetailsSelection()/com.elbefen.familyapp.data.prefs.IntegerPreference", new ProvideActiveMediaDetailsSelectionProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.CallLastEndReasonCode()/com.elbefen.familyapp.data.prefs.StringPreference", new ProvideCallLastEndReasonCodeProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.CallsEnabled()/com.elbefen.familyapp.data.prefs.BooleanPreference", new ProvideCallsEnabledProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.RssNewsDisabled()/com.elbefen.familyapp.data.prefs.BooleanPreference", new ProvideRssNewsDisabledProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.ContentSharing()/com.elbefen.familyapp.data.prefs.BooleanPreference", new ProvideContentSharingProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.UserGuideCompletionStatus()/com.elbefen.familyapp.data.prefs.BooleanPreference", new ProvideUserGuideCompletionStatusProvidesAdapter(module));
    // VersionPreference is the only preference bound without a qualifier, so the graph can hold
    // just one binding of that type.
    map.contributeProvidesBinding("com.elbefen.familyapp.data.prefs.VersionPreference", new ProvideVersionPreferenceProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.VideoLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", new ProvideVideoLoadingInProgressProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.MessageLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", new ProvideMessageLoadingInProgressProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.PictureLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", new ProvidePictureLoadingInProgressProvidesAdapter(module));
    map.contributeProvidesBinding("@com.elbefen.familyapp.data.prefs.qualifiers.AlbumLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", new ProvideAlbumLoadingInProgressProvidesAdapter(module));
    // UserSession is the one key in this list whose adapter is registered without singleton
    // caching; see its constructor.
    map.contributeProvidesBinding("com.elbefen.familyapp.data.model.UserSession", new ProvideUserSessionProvidesAdapter(module));
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideUserSession(FamilyApp)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideUserSessionProvidesAdapter extends ProvidesBinding<UserSession> {
    /**
     * Each adapter keeps the instance passed to getBindings, so get always invokes the provider on
     * that same DataModule object.
     */
    private final DataModule module;
    /**
     * Assigned only in attach; calling get before linking would dereference null.
     */
    private Binding<FamilyApp> app;

    public ProvideUserSessionProvidesAdapter(DataModule module) {
      // The false second argument marks the binding as not singleton, matching the missing
      // @Singleton on provideUserSession. The linker therefore does not cache it, and each request
      // calls app.getUserSession() again and hands out whatever the application returns at that
      // moment.
      super("com.elbefen.familyapp.data.model.UserSession", false, "com.elbefen.familyapp.data.DataModule", "provideUserSession");
      this.module = module;
      // Marks the binding as library so the graph tolerates it having no consumer, in line with
      // library=true on the module.
      setLibrary(true);
    }

    /**
     * Resolves the application binding by its class-name key. DataModule.class is recorded as the
     * requester for error messages, and this adapter's class loader is used to find any generated
     * adapter for the key.
     */
    @Override public void attach(Linker linker) {
      app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the single dependency so graph validation can confirm FamilyApp is bound;
     * injectMembersBindings stays empty because the provided value gets no field injection here.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    /**
     * Runs on every UserSession request because the result is not cached; consumers that are
     * singletons keep the session they received when they were first built.
     */
    @Override public UserSession get() {
      return module.provideUserSession(app.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideAlbumLoadingInProgress(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideAlbumLoadingInProgressProvidesAdapter extends ProvidesBinding<LoadingPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideAlbumLoadingInProgressProvidesAdapter(DataModule module) {
      // true marks this binding as singleton, so the linker caches the first result. This matters
      // because the provider clears the loading flag on creation, and caching means that clear
      // runs once per graph instead of on every injection.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.AlbumLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", true, "com.elbefen.familyapp.data.DataModule", "provideAlbumLoadingInProgress");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The SharedPreferences binding comes from this module and itself needs FamilyApp and
      // ConfigProvider, so this preference can only be created after the preferences file name has
      // been read from config.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The one dependency is listed so the graph can verify the preferences binding before any
      // loading flag is built.
      getBindings.add(preferences);
    }

    @Override public LoadingPreference get() {
      // The module wraps an integer preference under the name "album_loading" with default 0 and
      // calls clear on it before returning it.
      return module.provideAlbumLoadingInProgress(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#providePictureLoadingInProgress(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvidePictureLoadingInProgressProvidesAdapter extends ProvidesBinding<LoadingPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvidePictureLoadingInProgressProvidesAdapter(DataModule module) {
      // Same shape as the album flag; only the qualifier in the key tells it apart from the other
      // three LoadingPreference bindings.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.PictureLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", true, "com.elbefen.familyapp.data.DataModule", "providePictureLoadingInProgress");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the shared preferences singleton, so all four loading flags read and write the
      // same preferences file.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public LoadingPreference get() {
      // Backs the flag with the integer preference "picture_loading" and clears it first; the
      // PostController adapter consumes it as isPicturesLoading.
      return module.providePictureLoadingInProgress(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideMessageLoadingInProgress(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideMessageLoadingInProgressProvidesAdapter extends ProvidesBinding<LoadingPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideMessageLoadingInProgressProvidesAdapter(DataModule module) {
      // The MessageLoadingInProgress key registered here is the one the MessageController adapter
      // requests for its isContentLoading field.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.MessageLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", true, "com.elbefen.familyapp.data.DataModule", "provideMessageLoadingInProgress");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Same preferences lookup as the other loading flags; the shared file is what lets the four
      // names coexist without colliding.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public LoadingPreference get() {
      // Backs the flag with "message_loading", default 0, cleared before use.
      return module.provideMessageLoadingInProgress(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideVideoLoadingInProgress(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideVideoLoadingInProgressProvidesAdapter extends ProvidesBinding<LoadingPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideVideoLoadingInProgressProvidesAdapter(DataModule module) {
      // Video flag key; the PostController adapter requests this exact string for isVideoLoading.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.VideoLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", true, "com.elbefen.familyapp.data.DataModule", "provideVideoLoadingInProgress");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Depends only on SharedPreferences, like every other preference adapter in this file.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public LoadingPreference get() {
      // Backs the flag with "video_loading", default 0, cleared once when the singleton is first
      // built.
      return module.provideVideoLoadingInProgress(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideVersionPreference(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideVersionPreferenceProvidesAdapter extends ProvidesBinding<VersionPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideVersionPreferenceProvidesAdapter(DataModule module) {
      // No qualifier prefix in the key, so any injection point asking for a plain
      // VersionPreference receives this binding; the SettingsController adapter is one such
      // consumer.
      super("com.elbefen.familyapp.data.prefs.VersionPreference", true, "com.elbefen.familyapp.data.DataModule", "provideVersionPreference");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Needs only the shared preferences.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public VersionPreference get() {
      // The module passes the preferences straight to the VersionPreference constructor without
      // naming a key here.
      return module.provideVersionPreference(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideUserGuideCompletionStatus(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideUserGuideCompletionStatusProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideUserGuideCompletionStatusProvidesAdapter(DataModule module) {
      // The key uses the UserGuideCompletionStatus qualifier because BooleanPreference is bound
      // four times in this module.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.UserGuideCompletionStatus()/com.elbefen.familyapp.data.prefs.BooleanPreference", true, "com.elbefen.familyapp.data.DataModule", "provideUserGuideCompletionStatus");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Only dependency is the preferences file.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public BooleanPreference get() {
      // Stored under "user_guide_completion_status" with default false, the only boolean flag here
      // whose default is false.
      return module.provideUserGuideCompletionStatus(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideContentSharing(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideContentSharingProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideContentSharingProvidesAdapter(DataModule module) {
      // Boolean flag keyed by the ContentSharing qualifier; singleton, so all consumers share one
      // wrapper.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.ContentSharing()/com.elbefen.familyapp.data.prefs.BooleanPreference", true, "com.elbefen.familyapp.data.DataModule", "provideContentSharing");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves SharedPreferences from this module's own binding.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public BooleanPreference get() {
      // Stored under "content_sharing" with default true.
      return module.provideContentSharing(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideRssNewsDisabled(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideRssNewsDisabledProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideRssNewsDisabledProvidesAdapter(DataModule module) {
      // Another BooleanPreference binding, kept separate from the others only by the
      // RssNewsDisabled qualifier in the key.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.RssNewsDisabled()/com.elbefen.familyapp.data.prefs.BooleanPreference", true, "com.elbefen.familyapp.data.DataModule", "provideRssNewsDisabled");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Depends on the preferences file, as every preference adapter here does.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public BooleanPreference get() {
      // Stored under "rss_news_disabled" with default true.
      return module.provideRssNewsDisabled(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideCallsEnabled(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideCallsEnabledProvidesAdapter extends ProvidesBinding<BooleanPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideCallsEnabledProvidesAdapter(DataModule module) {
      // Boolean flag keyed by the CallsEnabled qualifier.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.CallsEnabled()/com.elbefen.familyapp.data.prefs.BooleanPreference", true, "com.elbefen.familyapp.data.DataModule", "provideCallsEnabled");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Looks up the same SharedPreferences singleton as the other flags.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public BooleanPreference get() {
      // Stored under "sip_calls_enabled" with default true.
      return module.provideCallsEnabled(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideCallLastEndReasonCode(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideCallLastEndReasonCodeProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideCallLastEndReasonCodeProvidesAdapter(DataModule module) {
      // One of the two StringPreference bindings; the CallLastEndReasonCode qualifier separates it
      // from the FCM id.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.CallLastEndReasonCode()/com.elbefen.familyapp.data.prefs.StringPreference", true, "com.elbefen.familyapp.data.DataModule", "provideCallLastEndReasonCode");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Depends only on SharedPreferences.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public StringPreference get() {
      // Stored under "call_last_end_reasoncode" with an empty-string default.
      return module.provideCallLastEndReasonCode(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideActiveMediaDetailsSelection(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideActiveMediaDetailsSelectionProvidesAdapter extends ProvidesBinding<IntegerPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideActiveMediaDetailsSelectionProvidesAdapter(DataModule module) {
      // One of the four IntegerPreference bindings, told apart by the ActiveMediaDetailsSelection
      // qualifier.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.ActiveMediaDetailsSelection()/com.elbefen.familyapp.data.prefs.IntegerPreference", true, "com.elbefen.familyapp.data.DataModule", "provideActiveMediaDetailsSelection");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Needs only the preferences file.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public IntegerPreference get() {
      // Uses the two-argument IntegerPreference constructor with name
      // "active_media_details_selection", so its default comes from that constructor rather than
      // from this module.
      return module.provideActiveMediaDetailsSelection(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideLastMediaScanTime(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideLastMediaScanTimeProvidesAdapter extends ProvidesBinding<LongPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideLastMediaScanTimeProvidesAdapter(DataModule module) {
      // The LastMediaScanTime qualifier is the only LongPreference key this module contributes.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.LastMediaScanTime()/com.elbefen.familyapp.data.prefs.LongPreference", true, "com.elbefen.familyapp.data.DataModule", "provideLastMediaScanTime");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Depends on the shared preferences.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public LongPreference get() {
      // Built with name "last_media_scan_time" and no explicit default.
      return module.provideLastMediaScanTime(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideActiveContentSelection(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideActiveContentSelectionProvidesAdapter extends ProvidesBinding<IntegerPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideActiveContentSelectionProvidesAdapter(DataModule module) {
      // Integer preference keyed by the ActiveContentSelection qualifier.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.ActiveContentSelection()/com.elbefen.familyapp.data.prefs.IntegerPreference", true, "com.elbefen.familyapp.data.DataModule", "provideActiveContentSelection");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Only dependency is SharedPreferences.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public IntegerPreference get() {
      // Built with name "active_selection" and no explicit default.
      return module.provideActiveContentSelection(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideRegisteredAppVersion(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideRegisteredAppVersionProvidesAdapter extends ProvidesBinding<IntegerPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideRegisteredAppVersionProvidesAdapter(DataModule module) {
      // Integer preference keyed by the RegisteredAppVersion qualifier; the UserController adapter
      // requests this exact key.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.RegisteredAppVersion()/com.elbefen.familyapp.data.prefs.IntegerPreference", true, "com.elbefen.familyapp.data.DataModule", "provideRegisteredAppVersion");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Depends on the shared preferences.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public IntegerPreference get() {
      // Stored under "appVersion" with Integer.MIN_VALUE as its default.
      return module.provideRegisteredAppVersion(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideNotificationId(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideNotificationIdProvidesAdapter extends ProvidesBinding<IntegerPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideNotificationIdProvidesAdapter(DataModule module) {
      // Integer preference keyed by the NotificationId qualifier.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.NotificationId()/com.elbefen.familyapp.data.prefs.IntegerPreference", true, "com.elbefen.familyapp.data.DataModule", "provideNotificationId");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Depends on the shared preferences.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public IntegerPreference get() {
      // Stored under "notification_id" with a default of 0.
      return module.provideNotificationId(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideFcmRegistrationId(SharedPreferences)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideFcmRegistrationIdProvidesAdapter extends ProvidesBinding<StringPreference> {
    private final DataModule module;
    private Binding<SharedPreferences> preferences;

    public ProvideFcmRegistrationIdProvidesAdapter(DataModule module) {
      // String preference keyed by the FcmRegistrationId qualifier; requested again by the
      // UserController adapter.
      super("@com.elbefen.familyapp.data.prefs.qualifiers.FcmRegistrationId()/com.elbefen.familyapp.data.prefs.StringPreference", true, "com.elbefen.familyapp.data.DataModule", "provideFcmRegistrationId");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Depends on the shared preferences.
      preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(preferences);
    }

    @Override public StringPreference get() {
      // Stored under "fcm_registration_id" with an empty-string default.
      return module.provideFcmRegistrationId(preferences.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideUserGroupController(UserGroupService, Bus, Notifier, CacheDao)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideUserGroupControllerProvidesAdapter extends ProvidesBinding<UserGroupController> {
    private final DataModule module;
    /**
     * Each Binding field corresponds to one provider parameter, and get must pass them in the
     * provider's parameter order.
     */
    private Binding<UserGroupService> userGroupService;
    private Binding<Bus> eventBus;
    private Binding<Notifier> notifier;
    private Binding<CacheDao> cacheDao;

    public ProvideUserGroupControllerProvidesAdapter(DataModule module) {
      // Singleton: the controller is built once, and its dependencies are fetched only on that
      // first get.
      super("com.elbefen.familyapp.data.controller.UserGroupController", true, "com.elbefen.familyapp.data.DataModule", "provideUserGroupController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Four lookups; the service, Notifier and CacheDao keys are not contributed in this file, so
      // they must come from elsewhere in the graph or linking fails.
      userGroupService = (Binding<UserGroupService>) linker.requestBinding("com.elbefen.familyapp.data.api.services.UserGroupService", DataModule.class, getClass().getClassLoader());
      // Resolves the module's singleton Bus, so this controller posts and listens on the same bus
      // as every other controller here.
      eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DataModule.class, getClass().getClassLoader());
      notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", DataModule.class, getClass().getClassLoader());
      cacheDao = (Binding<CacheDao>) linker.requestBinding("com.elbefen.familyapp.data.db.CacheDao", DataModule.class, getClass().getClassLoader());
    }

    /**
     * All four are listed so graph validation sees the full dependency set before the controller
     * is first requested.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userGroupService);
      getBindings.add(eventBus);
      getBindings.add(notifier);
      getBindings.add(cacheDao);
    }

    @Override public UserGroupController get() {
      // Arguments are pulled in the same order as provideUserGroupController's parameters:
      // service, bus, notifier, cache DAO.
      return module.provideUserGroupController(userGroupService.get(), eventBus.get(), notifier.get(), cacheDao.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideUserSearchController(UserSearchService, Bus, Notifier, UserSession, CacheDao)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideUserSearchControllerProvidesAdapter extends ProvidesBinding<UserSearchController> {
    private final DataModule module;
    private Binding<UserSearchService> userSearchService;
    private Binding<Bus> eventBus;
    private Binding<Notifier> notifier;
    private Binding<UserSession> userSession;
    private Binding<CacheDao> cacheDao;

    public ProvideUserSearchControllerProvidesAdapter(DataModule module) {
      // Cached as a singleton, so the controller keeps whatever dependencies it received on first
      // creation.
      super("com.elbefen.familyapp.data.controller.UserSearchController", true, "com.elbefen.familyapp.data.DataModule", "provideUserSearchController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      userSearchService = (Binding<UserSearchService>) linker.requestBinding("com.elbefen.familyapp.data.api.services.UserSearchService", DataModule.class, getClass().getClassLoader());
      eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DataModule.class, getClass().getClassLoader());
      notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", DataModule.class, getClass().getClassLoader());
      // UserSession is the uncached binding, so the session is read from the application at the
      // moment this controller is first built and kept from then on.
      userSession = (Binding<UserSession>) linker.requestBinding("com.elbefen.familyapp.data.model.UserSession", DataModule.class, getClass().getClassLoader());
      cacheDao = (Binding<CacheDao>) linker.requestBinding("com.elbefen.familyapp.data.db.CacheDao", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Five dependencies, in provider parameter order.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userSearchService);
      getBindings.add(eventBus);
      getBindings.add(notifier);
      getBindings.add(userSession);
      getBindings.add(cacheDao);
    }

    @Override public UserSearchController get() {
      // Fetches each dependency in turn and passes them to provideUserSearchController; the
      // CacheDao is the same DAO key other controllers request.
      return module.provideUserSearchController(userSearchService.get(), eventBus.get(), notifier.get(), userSession.get(), cacheDao.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#providePostController(PostService, ChatService, Bus, LogUtil, Notifier, UserSession, LoadingPreference, LoadingPreference, UploadHistoryDao)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvidePostControllerProvidesAdapter extends ProvidesBinding<PostController> {
    private final DataModule module;
    private Binding<PostService> postService;
    private Binding<ChatService> chatService;
    private Binding<Bus> eventBus;
    private Binding<LogUtil> logUtil;
    private Binding<Notifier> notifier;
    private Binding<UserSession> userSession;
    private Binding<LoadingPreference> isPicturesLoading;
    private Binding<LoadingPreference> isVideoLoading;
    private Binding<UploadHistoryDao> uploadHistoryDao;

    public ProvidePostControllerProvidesAdapter(DataModule module) {
      // Singleton PostController with the widest mix of dependencies among the controllers: two
      // services, bus, logging, notifier, session, two loading flags and upload history.
      super("com.elbefen.familyapp.data.controller.PostController", true, "com.elbefen.familyapp.data.DataModule", "providePostController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      postService = (Binding<PostService>) linker.requestBinding("com.elbefen.familyapp.data.api.services.PostService", DataModule.class, getClass().getClassLoader());
      chatService = (Binding<ChatService>) linker.requestBinding("com.elbefen.familyapp.data.api.services.ChatService", DataModule.class, getClass().getClassLoader());
      eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DataModule.class, getClass().getClassLoader());
      logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", DataModule.class, getClass().getClassLoader());
      notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", DataModule.class, getClass().getClassLoader());
      userSession = (Binding<UserSession>) linker.requestBinding("com.elbefen.familyapp.data.model.UserSession", DataModule.class, getClass().getClassLoader());
      // Both loading flags share the LoadingPreference type; only the qualifier in these key
      // strings decides which flag lands in which field, and swapping them would still compile and
      // link.
      isPicturesLoading = (Binding<LoadingPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.PictureLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", DataModule.class, getClass().getClassLoader());
      // Requesting this key also forces the video flag singleton into existence, which clears it
      // once if it was not built yet.
      isVideoLoading = (Binding<LoadingPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.VideoLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", DataModule.class, getClass().getClassLoader());
      uploadHistoryDao = (Binding<UploadHistoryDao>) linker.requestBinding("com.elbefen.familyapp.data.db.UploadHistoryDao", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Nine dependencies; the order here does not matter for validation, but get must keep the
     * provider's order.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(postService);
      getBindings.add(chatService);
      getBindings.add(eventBus);
      getBindings.add(logUtil);
      getBindings.add(notifier);
      getBindings.add(userSession);
      getBindings.add(isPicturesLoading);
      getBindings.add(isVideoLoading);
      getBindings.add(uploadHistoryDao);
    }

    @Override public PostController get() {
      // Pictures flag precedes video flag, matching the providePostController parameters
      // isPicturesLoading then isVideoLoading.
      return module.providePostController(postService.get(), chatService.get(), eventBus.get(), logUtil.get(), notifier.get(), userSession.get(), isPicturesLoading.get(), isVideoLoading.get(), uploadHistoryDao.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideFeedController(FeedService)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideFeedControllerProvidesAdapter extends ProvidesBinding<FeedController> {
    private final DataModule module;
    private Binding<FeedService> feedService;

    public ProvideFeedControllerProvidesAdapter(DataModule module) {
      // Singleton controller with a single dependency.
      super("com.elbefen.familyapp.data.controller.FeedController", true, "com.elbefen.familyapp.data.DataModule", "provideFeedController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // FeedService is not contributed in this file and must be bound elsewhere in the graph.
      feedService = (Binding<FeedService>) linker.requestBinding("com.elbefen.familyapp.data.api.services.FeedService", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(feedService);
    }

    @Override public FeedController get() {
      // The module simply constructs FeedController around the service.
      return module.provideFeedController(feedService.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideChatController(ChatService, Bus, LogUtil)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideChatControllerProvidesAdapter extends ProvidesBinding<ChatController> {
    private final DataModule module;
    private Binding<ChatService> chatService;
    private Binding<Bus> eventBus;
    private Binding<LogUtil> logUtil;

    public ProvideChatControllerProvidesAdapter(DataModule module) {
      // Singleton chat controller.
      super("com.elbefen.familyapp.data.controller.ChatController", true, "com.elbefen.familyapp.data.DataModule", "provideChatController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // ChatService is also requested by the PostController and MessageController adapters, so all
      // three share whatever single binding the graph holds for it.
      chatService = (Binding<ChatService>) linker.requestBinding("com.elbefen.familyapp.data.api.services.ChatService", DataModule.class, getClass().getClassLoader());
      eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DataModule.class, getClass().getClassLoader());
      logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(chatService);
      getBindings.add(eventBus);
      getBindings.add(logUtil);
    }

    /**
     * Arguments follow provideChatController's order: service, bus, log helper.
     */
    @Override public ChatController get() {
      return module.provideChatController(chatService.get(), eventBus.get(), logUtil.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideSignalingController(SignalingService, LogUtil)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideSignalingControllerProvidesAdapter extends ProvidesBinding<SignalingController> {
    private final DataModule module;
    private Binding<SignalingService> signalingService;
    private Binding<LogUtil> logUtil;

    public ProvideSignalingControllerProvidesAdapter(DataModule module) {
      // Singleton signaling controller.
      super("com.elbefen.familyapp.data.controller.SignalingController", true, "com.elbefen.familyapp.data.DataModule", "provideSignalingController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The service and logging bindings are both supplied outside this file.
      signalingService = (Binding<SignalingService>) linker.requestBinding("com.elbefen.familyapp.data.api.services.SignalingService", DataModule.class, getClass().getClassLoader());
      logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(signalingService);
      getBindings.add(logUtil);
    }

    /**
     * The module passes both straight to the SignalingController constructor.
     */
    @Override public SignalingController get() {
      return module.provideSignalingController(signalingService.get(), logUtil.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideUserController(UserService, DbHelper, LogUtil, UserDao, Cookies, FamilyApp, DataUtil, Bus, IntegerPreference, StringPreference, UserSession, CacheDao)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideUserControllerProvidesAdapter extends ProvidesBinding<UserController> {
    private final DataModule module;
    private Binding<UserService> userService;
    private Binding<DbHelper> dbHelper;
    private Binding<LogUtil> logUtil;
    private Binding<UserDao> userDao;
    private Binding<Cookies> cookies;
    private Binding<FamilyApp> app;
    private Binding<DataUtil> dataUtil;
    private Binding<Bus> eventBus;
    private Binding<IntegerPreference> registeredAppVersion;
    private Binding<StringPreference> fcmRegistrationId;
    private Binding<UserSession> userSession;
    private Binding<CacheDao> cacheDao;

    public ProvideUserControllerProvidesAdapter(DataModule module) {
      // Singleton controller with the most dependencies in this file (twelve).
      super("com.elbefen.familyapp.data.controller.UserController", true, "com.elbefen.familyapp.data.DataModule", "provideUserController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      userService = (Binding<UserService>) linker.requestBinding("com.elbefen.familyapp.data.api.services.UserService", DataModule.class, getClass().getClassLoader());
      // DbHelper is this module's singleton, so the database helper here is the same one
      // SettingsController and MessageController receive.
      dbHelper = (Binding<DbHelper>) linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", DataModule.class, getClass().getClassLoader());
      logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", DataModule.class, getClass().getClassLoader());
      userDao = (Binding<UserDao>) linker.requestBinding("com.elbefen.familyapp.data.db.UserDao", DataModule.class, getClass().getClassLoader());
      cookies = (Binding<Cookies>) linker.requestBinding("com.elbefen.familyapp.data.api.Cookies", DataModule.class, getClass().getClassLoader());
      app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", DataModule.class, getClass().getClassLoader());
      dataUtil = (Binding<DataUtil>) linker.requestBinding("com.elbefen.familyapp.util.DataUtil", DataModule.class, getClass().getClassLoader());
      eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DataModule.class, getClass().getClassLoader());
      // The two preference keys must keep their qualifiers; without them the lookups would ask for
      // unqualified IntegerPreference and StringPreference keys that this module never
      // contributes.
      registeredAppVersion = (Binding<IntegerPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.RegisteredAppVersion()/com.elbefen.familyapp.data.prefs.IntegerPreference", DataModule.class, getClass().getClassLoader());
      fcmRegistrationId = (Binding<StringPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.FcmRegistrationId()/com.elbefen.familyapp.data.prefs.StringPreference", DataModule.class, getClass().getClassLoader());
      // UserSession is uncached, so the controller keeps the session current at its first
      // creation.
      userSession = (Binding<UserSession>) linker.requestBinding("com.elbefen.familyapp.data.model.UserSession", DataModule.class, getClass().getClassLoader());
      cacheDao = (Binding<CacheDao>) linker.requestBinding("com.elbefen.familyapp.data.db.CacheDao", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Twelve dependencies reported for validation.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userService);
      getBindings.add(dbHelper);
      getBindings.add(logUtil);
      getBindings.add(userDao);
      getBindings.add(cookies);
      getBindings.add(app);
      getBindings.add(dataUtil);
      getBindings.add(eventBus);
      getBindings.add(registeredAppVersion);
      getBindings.add(fcmRegistrationId);
      getBindings.add(userSession);
      getBindings.add(cacheDao);
    }

    @Override public UserController get() {
      // Values are passed in provideUserController's parameter order; the module then reorders
      // them for the UserController constructor.
      return module.provideUserController(userService.get(), dbHelper.get(), logUtil.get(), userDao.get(), cookies.get(), app.get(), dataUtil.get(), eventBus.get(), registeredAppVersion.get(), fcmRegistrationId.get(), userSession.get(), cacheDao.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideSettingsController(SettingsService, DbHelper, LogUtil, Bus, Notifier, AppUtil, VersionPreference)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideSettingsControllerProvidesAdapter extends ProvidesBinding<SettingsController> {
    private final DataModule module;
    private Binding<SettingsService> settingsService;
    private Binding<DbHelper> dbHelper;
    private Binding<LogUtil> logUtil;
    private Binding<Bus> eventBus;
    private Binding<Notifier> notifier;
    private Binding<AppUtil> appUtil;
    private Binding<VersionPreference> versionPreference;

    public ProvideSettingsControllerProvidesAdapter(DataModule module) {
      // Singleton settings controller.
      super("com.elbefen.familyapp.data.controller.SettingsController", true, "com.elbefen.familyapp.data.DataModule", "provideSettingsController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      settingsService = (Binding<SettingsService>) linker.requestBinding("com.elbefen.familyapp.data.api.services.SettingsService", DataModule.class, getClass().getClassLoader());
      dbHelper = (Binding<DbHelper>) linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", DataModule.class, getClass().getClassLoader());
      logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", DataModule.class, getClass().getClassLoader());
      eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DataModule.class, getClass().getClassLoader());
      notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", DataModule.class, getClass().getClassLoader());
      // AppUtil is not contributed in this file.
      appUtil = (Binding<AppUtil>) linker.requestBinding("com.elbefen.familyapp.util.AppUtil", DataModule.class, getClass().getClassLoader());
      // Plain VersionPreference key, resolving to the unqualified binding above.
      versionPreference = (Binding<VersionPreference>) linker.requestBinding("com.elbefen.familyapp.data.prefs.VersionPreference", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(settingsService);
      getBindings.add(dbHelper);
      getBindings.add(logUtil);
      getBindings.add(eventBus);
      getBindings.add(notifier);
      getBindings.add(appUtil);
      getBindings.add(versionPreference);
    }

    @Override public SettingsController get() {
      // Seven values in provider parameter order: service, DB helper, log helper, bus, notifier,
      // app helper, version preference.
      return module.provideSettingsController(settingsService.get(), dbHelper.get(), logUtil.get(), eventBus.get(), notifier.get(), appUtil.get(), versionPreference.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideMessageController(FamilyApp, ChatService, UserSession, DbHelper, LogUtil, Bus, Notifier, LoadingPreference, OkHttpClient)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideMessageControllerProvidesAdapter extends ProvidesBinding<MessageController> {
    private final DataModule module;
    private Binding<FamilyApp> app;
    private Binding<ChatService> chatService;
    private Binding<UserSession> userSession;
    private Binding<DbHelper> dbHelper;
    private Binding<LogUtil> logUtil;
    private Binding<Bus> eventBus;
    private Binding<Notifier> notifier;
    private Binding<LoadingPreference> isContentLoading;
    private Binding<OkHttpClient> httpClient;

    public ProvideMessageControllerProvidesAdapter(DataModule module) {
      // Singleton message controller.
      super("com.elbefen.familyapp.data.controller.MessageController", true, "com.elbefen.familyapp.data.DataModule", "provideMessageController");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", DataModule.class, getClass().getClassLoader());
      chatService = (Binding<ChatService>) linker.requestBinding("com.elbefen.familyapp.data.api.services.ChatService", DataModule.class, getClass().getClassLoader());
      userSession = (Binding<UserSession>) linker.requestBinding("com.elbefen.familyapp.data.model.UserSession", DataModule.class, getClass().getClassLoader());
      dbHelper = (Binding<DbHelper>) linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", DataModule.class, getClass().getClassLoader());
      logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", DataModule.class, getClass().getClassLoader());
      eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DataModule.class, getClass().getClassLoader());
      notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", DataModule.class, getClass().getClassLoader());
      // The field is named isContentLoading, but the key chooses the MessageLoadingInProgress
      // binding.
      isContentLoading = (Binding<LoadingPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.MessageLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", DataModule.class, getClass().getClassLoader());
      // Resolves the module's singleton OkHttpClient, the same instance Picasso's downloader
      // wraps.
      httpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Nine dependencies reported for validation.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
      getBindings.add(chatService);
      getBindings.add(userSession);
      getBindings.add(dbHelper);
      getBindings.add(logUtil);
      getBindings.add(eventBus);
      getBindings.add(notifier);
      getBindings.add(isContentLoading);
      getBindings.add(httpClient);
    }

    @Override public MessageController get() {
      // Order matches provideMessageController's parameters: app, service, session, DB helper,
      // log, bus, notifier, loading flag, HTTP client.
      return module.provideMessageController(app.get(), chatService.get(), userSession.get(), dbHelper.get(), logUtil.get(), eventBus.get(), notifier.get(), isContentLoading.get(), httpClient.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideEventBus()},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideEventBusProvidesAdapter extends ProvidesBinding<Bus> {
    private final DataModule module;

    public ProvideEventBusProvidesAdapter(DataModule module) {
      // Singleton Bus, so every controller and consumer injected with a Bus shares one instance
      // and can exchange events through it.
      super("com.squareup.otto.Bus", true, "com.elbefen.familyapp.data.DataModule", "provideEventBus");
      this.module = module;
      setLibrary(true);
    }

    /**
     * attach and getDependencies are not overridden because provideEventBus takes no arguments, so
     * the base class defaults of no dependencies apply.
     */
    @Override public Bus get() {
      return module.provideEventBus();
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideOkHttpClient(FamilyApp, CacheDao)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
    private final DataModule module;
    private Binding<FamilyApp> app;
    private Binding<CacheDao> dao;

    public ProvideOkHttpClientProvidesAdapter(DataModule module) {
      // Singleton client, so connection settings and the disk cache are set up once per graph.
      super("com.squareup.okhttp.OkHttpClient", true, "com.elbefen.familyapp.data.DataModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Needs the application for its cache directory and a CacheDao for the custom client.
      app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", DataModule.class, getClass().getClassLoader());
      dao = (Binding<CacheDao>) linker.requestBinding("com.elbefen.familyapp.data.db.CacheDao", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Both dependencies are reported so validation fails early if CacheDao is unbound.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
      getBindings.add(dao);
    }

    @Override public OkHttpClient get() {
      // Delegates to createOkHttpClient, which applies the timeouts, retry and redirect settings
      // and the "http" disk cache.
      return module.provideOkHttpClient(app.get(), dao.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideMessageMaxLength(ConfigProvider)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideMessageMaxLengthProvidesAdapter extends ProvidesBinding<Long> {
    private final DataModule module;
    private Binding<ConfigProvider> configProvider;

    public ProvideMessageMaxLengthProvidesAdapter(DataModule module) {
      // Qualified Long key; consumers must carry the MessageMaxLength qualifier to receive it.
      super("@com.elbefen.familyapp.data.config.MessageMaxLength()/java.lang.Long", true, "com.elbefen.familyapp.data.DataModule", "provideMessageMaxLength");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Reads through this module's ConfigProvider singleton.
      configProvider = (Binding<ConfigProvider>) linker.requestBinding("com.elbefen.familyapp.data.config.ConfigProvider", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(configProvider);
    }

    /**
     * Returns the config value for MESSAGE_MAX_TIME_IN_MS, computed once and cached as a
     * singleton.
     */
    @Override public Long get() {
      return module.provideMessageMaxLength(configProvider.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideConfigProvider(FamilyApp, LogUtil)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideConfigProviderProvidesAdapter extends ProvidesBinding<ConfigProvider> {
    private final DataModule module;
    private Binding<FamilyApp> app;
    private Binding<LogUtil> logUtil;

    public ProvideConfigProviderProvidesAdapter(DataModule module) {
      // Singleton at the root of the config chain: SharedPreferences, DbHelper and the message
      // limit all depend on it.
      super("com.elbefen.familyapp.data.config.ConfigProvider", true, "com.elbefen.familyapp.data.DataModule", "provideConfigProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Needs the application and the log helper; neither is contributed in this file.
      app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", DataModule.class, getClass().getClassLoader());
      logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Two dependencies reported for validation.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
      getBindings.add(logUtil);
    }

    @Override public ConfigProvider get() {
      // The module constructs ConfigProvider directly from these two values.
      return module.provideConfigProvider(app.get(), logUtil.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideSharedPreferences(FamilyApp, ConfigProvider)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> {
    private final DataModule module;
    private Binding<FamilyApp> app;
    private Binding<ConfigProvider> configProvider;

    public ProvideSharedPreferencesProvidesAdapter(DataModule module) {
      // Singleton preferences handle shared by every preference binding in this module.
      super("android.content.SharedPreferences", true, "com.elbefen.familyapp.data.DataModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // ConfigProvider is required because the preferences file name is read from config.
      app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", DataModule.class, getClass().getClassLoader());
      configProvider = (Binding<ConfigProvider>) linker.requestBinding("com.elbefen.familyapp.data.config.ConfigProvider", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Reported so validation follows the chain from preferences to config to the application.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
      getBindings.add(configProvider);
    }

    @Override public SharedPreferences get() {
      // Opens the file named by the PREFS_NAME config entry in private mode.
      return module.provideSharedPreferences(app.get(), configProvider.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#providePicassoWithFixedEndpoint(Picasso, Endpoint)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvidePicassoWithFixedEndpointProvidesAdapter extends ProvidesBinding<EndpointPicasso> {
    private final DataModule module;
    private Binding<Picasso> picasso;
    private Binding<Endpoint> endpoint;

    public ProvidePicassoWithFixedEndpointProvidesAdapter(DataModule module) {
      // Singleton wrapper pairing Picasso with a base URL.
      super("com.elbefen.familyapp.data.api.EndpointPicasso", true, "com.elbefen.familyapp.data.DataModule", "providePicassoWithFixedEndpoint");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", DataModule.class, getClass().getClassLoader());
      // retrofit.Endpoint is not contributed in this file and must come from elsewhere in the
      // graph.
      endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", DataModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Depends on Picasso, which in turn depends on OkHttpClient and CacheDao.
      getBindings.add(picasso);
      getBindings.add(endpoint);
    }

    @Override public EndpointPicasso get() {
      // The URL is read from the endpoint once, when this singleton is created, and passed as a
      // string.
      return module.providePicassoWithFixedEndpoint(picasso.get(), endpoint.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#providePicasso(FamilyApp, OkHttpClient, Cookies, LogUtil)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> {
    private final DataModule module;
    private Binding<FamilyApp> app;
    private Binding<OkHttpClient> client;
    private Binding<Cookies> cookies;
    private Binding<LogUtil> logUtil;

    public ProvidePicassoProvidesAdapter(DataModule module) {
      // Singleton image loader.
      super("com.squareup.picasso.Picasso", true, "com.elbefen.familyapp.data.DataModule", "providePicasso");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", DataModule.class, getClass().getClassLoader());
      // Shares the module's singleton OkHttpClient, so image downloads use the same timeouts and
      // HTTP disk cache as other requests through that client.
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", DataModule.class, getClass().getClassLoader());
      cookies = (Binding<Cookies>) linker.requestBinding("com.elbefen.familyapp.data.api.Cookies", DataModule.class, getClass().getClassLoader());
      logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Four dependencies reported for validation.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
      getBindings.add(client);
      getBindings.add(cookies);
      getBindings.add(logUtil);
    }

    @Override public Picasso get() {
      // Values are passed in providePicasso's parameter order.
      return module.providePicasso(app.get(), client.get(), cookies.get(), logUtil.get());
    }
  }

  /**
   * Provides the {@code @Provides} method {@link DataModule#provideDbHelper(FamilyApp, ConfigProvider, LogUtil)},
   * but does not perform any injections or provide scoping.
   */
  public static final class ProvideDbHelperProvidesAdapter extends ProvidesBinding<DbHelper> {
    private final DataModule module;
    private Binding<FamilyApp> app;
    private Binding<ConfigProvider> configProvider;
    private Binding<LogUtil> logUtil;

    public ProvideDbHelperProvidesAdapter(DataModule module) {
      // Singleton database helper, shared by the User, Settings and Message controller adapters.
      super("com.elbefen.familyapp.data.db.DbHelper", true, "com.elbefen.familyapp.data.DataModule", "provideDbHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", DataModule.class, getClass().getClassLoader());
      // The database name and version come from config, so ConfigProvider must be linked first.
      configProvider = (Binding<ConfigProvider>) linker.requestBinding("com.elbefen.familyapp.data.config.ConfigProvider", DataModule.class, getClass().getClassLoader());
      logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", DataModule.class, getClass().getClassLoader());
    }

    /**
     * Three dependencies reported for validation.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
      getBindings.add(configProvider);
      getBindings.add(logUtil);
    }

    @Override public DbHelper get() {
      // Passes the application, config and log helper to provideDbHelper, which reads DB_NAME and
      // DB_VERSION from config.
      return module.provideDbHelper(app.get(), configProvider.get(), logUtil.get());
    }
  }
}
