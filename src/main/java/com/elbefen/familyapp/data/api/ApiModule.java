/*
 * Declares how the REST layer is assembled: two fixed endpoints read from ConfigProvider, one
 * OkHttp-backed Client, and two RestAdapters built by buildBasicRestAdapter, one with ApiHeaders
 * and one without. Each service interface is then a Retrofit proxy created from one of those
 * adapters, SignalingService from the signal adapter and the rest from the default one. Every
 * provider is @Singleton, so each object is built once per graph and shared.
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
import com.elbefen.familyapp.util.JsonUtils;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.JacksonConverter;

@dagger.Module(complete = false, library = true)
public class ApiModule {

    /**
     * Qualifier value for the signaling endpoint, adapter and service; the key strings in
     * ApiModule$$ModuleAdapter spell it out as value=signal, so renaming it means changing both.
     */
    public static final String SIGNAL = "signal";

    @Provides @Singleton Endpoint
    provideEndpoint(ConfigProvider configProvider) {
        // The URL is read once, when the endpoint is first requested, and newFixedEndpoint keeps
        // it for the adapter's lifetime.
        return Endpoints.newFixedEndpoint(configProvider.getPublicServerInfo().getRestUrl());
    }

    @Provides @Singleton @Named(SIGNAL) Endpoint
    provideSignalServerEndpoint(ConfigProvider configProvider) {
        return Endpoints.newFixedEndpoint(configProvider.getSignalServerInfo().getRestUrl());
    }

    @Provides @Singleton Client
    provideClient(OkHttpClient client) {
        // Wraps one OkHttpClient for both adapters.
        return new OkClient(client);
    }

    @Provides @Singleton RestAdapter
    provideRestAdapter(Endpoint endpoint, Client client, ApiHeaders headers, RestErrorHandler errorHandler) {
        return buildBasicRestAdapter(endpoint, client, headers, errorHandler);
    }

    @Provides @Singleton @Named(SIGNAL) RestAdapter
    provideSignalingRestAdapter(@Named(SIGNAL) Endpoint endpoint, Client client, RestErrorHandler errorHandler) {
        // Null headers means no interceptor, so signaling requests get neither Keep-Alive nor
        // cookies.
        return buildBasicRestAdapter(endpoint, client, null, errorHandler);
    }

    @Provides @Singleton UserService
    provideUserService(RestAdapter restAdapter) {
        // create returns a dynamic proxy whose methods become HTTP calls against the default
        // endpoint.
        return restAdapter.create(UserService.class);
    }

    @Provides @Singleton SettingsService
    provideSettingsService(RestAdapter restAdapter) {
        return restAdapter.create(SettingsService.class);
    }

    @Provides @Singleton UserGroupService
    provideUserGroupService(RestAdapter restAdapter) {
        return restAdapter.create(UserGroupService.class);
    }

    @Provides @Singleton ChatService
    provideChatService(RestAdapter restAdapter) {
        return restAdapter.create(ChatService.class);
    }

    @Provides @Singleton FeedService
    provideFeedService(RestAdapter restAdapter) {
        return restAdapter.create(FeedService.class);
    }

    @Provides @Singleton PostService
    providePostService(RestAdapter restAdapter) {
        return restAdapter.create(PostService.class);
    }

    @Provides @Singleton UserSearchService
    provideUserSearchService(RestAdapter restAdapter) {
        return restAdapter.create(UserSearchService.class);
    }

    @Provides @Singleton SignalingService
    provideSignalingService(@Named(SIGNAL) RestAdapter restAdapter) {
        return restAdapter.create(SignalingService.class);
    }

    /**
     * Public and static, so an adapter can also be built outside the graph; headers may be null,
     * and the other three arguments go straight to the builder.
     */
    public static RestAdapter buildBasicRestAdapter(Endpoint endpoint,
                                                    Client client,
                                                    ApiHeaders headers,
                                                    RestErrorHandler errorHandler) {
        // Each adapter converts bodies with a new JacksonConverter around the shared
        // JsonUtils.objectMapper, so mapper settings apply to every service.
        RestAdapter.Builder restAdapterBuilder = new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(endpoint)
                .setConverter(new JacksonConverter(JsonUtils.objectMapper))
                .setErrorHandler(errorHandler);

        // the signaling adapter is built without the header interceptor
        if (headers != null) {
            restAdapterBuilder.setRequestInterceptor(headers);
        }

        return restAdapterBuilder.build();
    }
}
