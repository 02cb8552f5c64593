/*
 * Registers the thirteen provider methods of ApiModule with a Dagger object graph, each wrapped in
 * a nested binding that looks up its inputs by string key. The graph calls attach on every binding
 * to resolve those keys, getDependencies to learn the edges, and get to build the value by
 * delegating to the matching ApiModule method. Two chains share the Client and RestErrorHandler.
 * The plain chain feeds Endpoint, Client, ApiHeaders and RestErrorHandler into the default
 * RestAdapter used by seven services, while the "signal" chain builds a separate Endpoint and
 * RestAdapter without ApiHeaders for SignalingService.
 */
package com.elbefen.familyapp.data.api;

import com.elbefen.familyapp.data.api.services.ChatService;
import com.elbefen.familyapp.data.api.services.FeedService;
import com.elbefen.familyapp.data.api.services.PostService;
import com.elbefen.familyapp.data.api.services.SettingsService;
import com.elbefen.familyapp.data.api.services.SignalingService;
import com.elbefen.familyapp.data.api.services.UserGroupService;
import com.elbefen.familyapp.data.api.services.UserSearchService;
import com.elbefen.familyapp.data.api.services.UserService;
import com.elbefen.familyapp.data.config.ConfigProvider;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Registers the bindings provided by {@link ApiModule}.
 */
public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * No entry-point keys are declared here, so nothing is injected directly from this module.
   */
  private static final String[] INJECTS = {

  };

  /**
   * No classes receive static field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  /**
   * No other modules are pulled in, so every key requested below that is not among the thirteen
   * bindings, such as ConfigProvider or OkHttpClient, has to be supplied by the rest of the graph.
   */
  private static final Class<?>[] INCLUDES = {

  };

  public ApiModule$$ModuleAdapter() {
    // Mirrors the @dagger.Module attributes. complete false lets bindings depend on keys this
    // module does not provide, library true keeps the graph from reporting unused bindings as
    // errors, and overrides false means these bindings may not replace others with the same key.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * Used when the graph is given the module class rather than an instance, so ApiModule needs its
   * no-arg constructor.
   */
  @Override public ApiModule newModule() {
    return new ApiModule();
  }

  /**
   * Each key string must equal the one requested in the attach methods below; a mismatch leaves
   * that dependency unresolved when the graph links.
   */
  @Override public void getBindings(BindingsGroup map, ApiModule module) {
    map.contributeProvidesBinding("retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
    // The prefix @javax.inject.Named(value=signal)/ is how a qualifier enters a key, so this
    // Endpoint is distinct from the unqualified one above; the value has to stay equal to
    // ApiModule.SIGNAL.
    map.contributeProvidesBinding("@javax.inject.Named(value=signal)/retrofit.Endpoint", new ProvideSignalServerEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.client.Client", new ProvideClientProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=signal)/retrofit.RestAdapter", new ProvideSignalingRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.api.services.UserService", new ProvideUserServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.api.services.SettingsService", new ProvideSettingsServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.api.services.UserGroupService", new ProvideUserGroupServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.api.services.ChatService", new ProvideChatServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.api.services.FeedService", new ProvideFeedServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.api.services.PostService", new ProvidePostServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.api.services.UserSearchService", new ProvideUserSearchServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.elbefen.familyapp.data.api.services.SignalingService", new ProvideSignalingServiceProvidesAdapter(module));
  }

  /**
   * Singleton {@code Binding<Endpoint>} backed by {@link ApiModule#provideEndpoint}.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint> {
    /**
     * Filled by attach and null until then, so get must not run before linking.
     */
    private Binding<ConfigProvider> configProvider;
    /**
     * The module instance whose provideEndpoint does the actual work.
     */
    private final ApiModule module;

    public ProvideEndpointProvidesAdapter(ApiModule module) {
      // Arguments are the provided key, the singleton flag, and the module class and method names
      // that describe this binding.
      super("retrofit.Endpoint", true, "com.elbefen.familyapp.data.api.ApiModule", "provideEndpoint");
      this.module = module;
      // Marks the binding as library so an unused Endpoint is not flagged.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // ApiModule.class is passed as the requester so a missing ConfigProvider is reported against
      // this module; the class loader is used to find that binding's adapter.
      configProvider = (Binding<ConfigProvider>) linker.requestBinding("com.elbefen.familyapp.data.config.ConfigProvider", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring ConfigProvider lets the graph check and order linking; injectMembersBindings
      // stays empty because nothing here is field-injected.
      getBindings.add(configProvider);
    }

    @Override public Endpoint get() {
      // With the singleton flag set, the graph keeps the first Endpoint, so the REST URL is read
      // from ConfigProvider only once per graph and later config changes are not seen.
      return module.provideEndpoint(configProvider.get());
    }
  }

  /**
   * Singleton {@code Binding<Endpoint>} named "signal", backed by
   * {@link ApiModule#provideSignalServerEndpoint}.
   */
  public static final class ProvideSignalServerEndpointProvidesAdapter extends ProvidesBinding<Endpoint> {
    private Binding<ConfigProvider> configProvider;
    private final ApiModule module;

    public ProvideSignalServerEndpointProvidesAdapter(ApiModule module) {
      // This qualified key must match the one ProvideSignalingRestAdapterProvidesAdapter requests,
      // or the signaling adapter cannot link.
      super("@javax.inject.Named(value=signal)/retrofit.Endpoint", true, "com.elbefen.familyapp.data.api.ApiModule", "provideSignalServerEndpoint");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Uses the same ConfigProvider binding as the plain endpoint; only the server info it reads
      // differs.
      configProvider = (Binding<ConfigProvider>) linker.requestBinding("com.elbefen.familyapp.data.config.ConfigProvider", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(configProvider);
    }

    @Override public Endpoint get() {
      // Reads getSignalServerInfo instead of getPublicServerInfo, so signaling calls go to a
      // separate base URL.
      return module.provideSignalServerEndpoint(configProvider.get());
    }
  }

  /**
   * Singleton {@code Binding<Client>} backed by {@link ApiModule#provideClient}.
   */
  public static final class ProvideClientProvidesAdapter extends ProvidesBinding<Client> {
    /**
     * Binding for the OkHttpClient that the Retrofit Client wraps.
     */
    private Binding<OkHttpClient> client;
    private final ApiModule module;

    public ProvideClientProvidesAdapter(ApiModule module) {
      super("retrofit.client.Client", true, "com.elbefen.familyapp.data.api.ApiModule", "provideClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // OkHttpClient is not provided by this module, so linking fails unless the rest of the graph
      // binds it.
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
    }

    @Override public Client get() {
      // One OkClient serves both RestAdapters, so the plain and signaling chains share this
      // OkHttpClient's connection pool and timeouts.
      return module.provideClient(client.get());
    }
  }

  /**
   * Singleton {@code Binding<RestAdapter>} backed by {@link ApiModule#provideRestAdapter}.
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> {
    /**
     * The four fields hold the inputs of provideRestAdapter, each resolved in attach.
     */
    private Binding<Endpoint> endpoint;

    private Binding<Client> client;

    /**
     * Only this adapter requests ApiHeaders, which in turn pulls in Cookies.
     */
    private Binding<ApiHeaders> headers;

    private Binding<RestErrorHandler> errorHandler;

    private final ApiModule module;

    public ProvideRestAdapterProvidesAdapter(ApiModule module) {
      super("retrofit.RestAdapter", true, "com.elbefen.familyapp.data.api.ApiModule", "provideRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the unqualified Endpoint; swapping in the signal key here would point all seven
      // plain services at the signaling server.
      endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", ApiModule.class, getClass().getClassLoader());
      headers = (Binding<ApiHeaders>) linker.requestBinding("com.elbefen.familyapp.data.api.ApiHeaders", ApiModule.class, getClass().getClassLoader());
      errorHandler = (Binding<RestErrorHandler>) linker.requestBinding("com.elbefen.familyapp.data.api.RestErrorHandler", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All four are reported so the graph links them before get, and a missing one fails at link
      // time rather than arriving as a null argument.
      getBindings.add(endpoint);
      getBindings.add(client);
      getBindings.add(headers);
      getBindings.add(errorHandler);
    }

    @Override public RestAdapter get() {
      // The inner bindings return their cached singletons, so every service built on this adapter
      // shares one Endpoint, Client, headers object and error handler.
      return module.provideRestAdapter(endpoint.get(), client.get(), headers.get(), errorHandler.get());
    }
  }

  /**
   * Singleton {@code Binding<RestAdapter>} named "signal", backed by
   * {@link ApiModule#provideSignalingRestAdapter}.
   */
  public static final class ProvideSignalingRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> {
    /**
     * Three inputs and no ApiHeaders binding, so the signaling adapter adds neither the Keep-Alive
     * header nor cookies.
     */
    private Binding<Endpoint> endpoint;

    private Binding<Client> client;

    private Binding<RestErrorHandler> errorHandler;

    private final ApiModule module;

    public ProvideSignalingRestAdapterProvidesAdapter(ApiModule module) {
      super("@javax.inject.Named(value=signal)/retrofit.RestAdapter", true, "com.elbefen.familyapp.data.api.ApiModule", "provideSignalingRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Uses the qualified signal Endpoint, not the plain one requested by the default adapter.
      endpoint = (Binding<Endpoint>) linker.requestBinding("@javax.inject.Named(value=signal)/retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", ApiModule.class, getClass().getClassLoader());
      errorHandler = (Binding<RestErrorHandler>) linker.requestBinding("com.elbefen.familyapp.data.api.RestErrorHandler", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(client);
      getBindings.add(errorHandler);
    }

    @Override public RestAdapter get() {
      // provideSignalingRestAdapter passes null for headers to buildBasicRestAdapter, which then
      // skips setRequestInterceptor.
      return module.provideSignalingRestAdapter(endpoint.get(), client.get(), errorHandler.get());
    }
  }

  /**
   * Singleton {@code Binding<UserService>} backed by {@link ApiModule#provideUserService}.
   */
  public static final class ProvideUserServiceProvidesAdapter extends ProvidesBinding<UserService> {
    /**
     * Resolved to the default RestAdapter, so UserService calls use the public REST URL,
     * ApiHeaders and the shared error handler.
     */
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    public ProvideUserServiceProvidesAdapter(ApiModule module) {
      super("com.elbefen.familyapp.data.api.services.UserService", true, "com.elbefen.familyapp.data.api.ApiModule", "provideUserService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The key must be the unqualified retrofit.RestAdapter; the qualified one would route calls
      // to the signaling server without headers.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public UserService get() {
      // restAdapter.create builds the service proxy once, and the singleton flag keeps that proxy
      // for later injections.
      return module.provideUserService(restAdapter.get());
    }
  }

  /**
   * Singleton {@code Binding<SettingsService>} backed by {@link ApiModule#provideSettingsService}.
   */
  public static final class ProvideSettingsServiceProvidesAdapter extends ProvidesBinding<SettingsService> {
    /**
     * Same default RestAdapter binding as UserService; all seven plain services share one adapter
     * instance.
     */
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    public ProvideSettingsServiceProvidesAdapter(ApiModule module) {
      super("com.elbefen.familyapp.data.api.services.SettingsService", true, "com.elbefen.familyapp.data.api.ApiModule", "provideSettingsService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public SettingsService get() {
      // Delegates to provideSettingsService, which calls create for SettingsService on the shared
      // adapter.
      return module.provideSettingsService(restAdapter.get());
    }
  }

  /**
   * Singleton {@code Binding<UserGroupService>} backed by {@link ApiModule#provideUserGroupService}.
   */
  public static final class ProvideUserGroupServiceProvidesAdapter extends ProvidesBinding<UserGroupService> {
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    /**
     * The module class and method name given to super only describe the binding; the call itself
     * is the direct provideUserGroupService call in get.
     */
    public ProvideUserGroupServiceProvidesAdapter(ApiModule module) {
      super("com.elbefen.familyapp.data.api.services.UserGroupService", true, "com.elbefen.familyapp.data.api.ApiModule", "provideUserGroupService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // A single dependency edge, so UserGroupService links as soon as the default RestAdapter
      // does.
      getBindings.add(restAdapter);
    }

    @Override public UserGroupService get() {
      return module.provideUserGroupService(restAdapter.get());
    }
  }

  /**
   * Singleton {@code Binding<ChatService>} backed by {@link ApiModule#provideChatService}.
   */
  public static final class ProvideChatServiceProvidesAdapter extends ProvidesBinding<ChatService> {
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    public ProvideChatServiceProvidesAdapter(ApiModule module) {
      super("com.elbefen.familyapp.data.api.services.ChatService", true, "com.elbefen.familyapp.data.api.ApiModule", "provideChatService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requested on behalf of ApiModule, so an unresolved RestAdapter is reported against the
      // module, not this service type.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public ChatService get() {
      // Nothing is added at this layer; the proxy's behaviour comes from the adapter's converter,
      // interceptor and error handler.
      return module.provideChatService(restAdapter.get());
    }
  }

  /**
   * Singleton {@code Binding<FeedService>} backed by {@link ApiModule#provideFeedService}.
   */
  public static final class ProvideFeedServiceProvidesAdapter extends ProvidesBinding<FeedService> {
    /**
     * Null until attach runs; calling get on an unlinked binding would throw NullPointerException
     * here.
     */
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    public ProvideFeedServiceProvidesAdapter(ApiModule module) {
      super("com.elbefen.familyapp.data.api.services.FeedService", true, "com.elbefen.familyapp.data.api.ApiModule", "provideFeedService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public FeedService get() {
      // Feed requests use the same Jackson converter as the other default services, configured in
      // buildBasicRestAdapter.
      return module.provideFeedService(restAdapter.get());
    }
  }

  /**
   * Singleton {@code Binding<PostService>} backed by {@link ApiModule#providePostService}.
   */
  public static final class ProvidePostServiceProvidesAdapter extends ProvidesBinding<PostService> {
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    public ProvidePostServiceProvidesAdapter(ApiModule module) {
      super("com.elbefen.familyapp.data.api.services.PostService", true, "com.elbefen.familyapp.data.api.ApiModule", "providePostService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public PostService get() {
      // Post requests pass through ApiHeaders.intercept, which sets Keep-Alive and adds cookies
      // before sending.
      return module.providePostService(restAdapter.get());
    }
  }

  /**
   * Singleton {@code Binding<UserSearchService>} backed by {@link ApiModule#provideUserSearchService}.
   */
  public static final class ProvideUserSearchServiceProvidesAdapter extends ProvidesBinding<UserSearchService> {
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    /**
     * The key and provider name must stay in step with the string registered for UserSearchService
     * in getBindings.
     */
    public ProvideUserSearchServiceProvidesAdapter(ApiModule module) {
      super("com.elbefen.familyapp.data.api.services.UserSearchService", true, "com.elbefen.familyapp.data.api.ApiModule", "provideUserSearchService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public UserSearchService get() {
      // Errors from UserSearchService calls are routed through the RestErrorHandler bound into the
      // default adapter.
      return module.provideUserSearchService(restAdapter.get());
    }
  }

  /**
   * Singleton {@code Binding<SignalingService>} backed by {@link ApiModule#provideSignalingService},
   * using the "signal" rest adapter.
   */
  public static final class ProvideSignalingServiceProvidesAdapter extends ProvidesBinding<SignalingService> {
    /**
     * Points at the signal RestAdapter, unlike every other service binding here.
     */
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    public ProvideSignalingServiceProvidesAdapter(ApiModule module) {
      super("com.elbefen.familyapp.data.api.services.SignalingService", true, "com.elbefen.familyapp.data.api.ApiModule", "provideSignalingService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // This is the only place SignalingService is tied to the qualified adapter; the plain key
      // would send signaling requests to the public server with ApiHeaders attached.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@javax.inject.Named(value=signal)/retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override public SignalingService get() {
      // The resulting proxy has no request interceptor, so it carries no cookies from Cookies.
      return module.provideSignalingService(restAdapter.get());
    }
  }
}
