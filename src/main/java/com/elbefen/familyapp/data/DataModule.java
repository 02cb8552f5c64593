/*
 * Declares the Dagger 1 module that builds the app's shared data layer: config, the preferences
 * file and typed wrappers over named preference entries, the database helper, HTTP client, image
 * loader, event bus, and controllers that combine API services with these pieces. Almost every
 * provider is @Singleton, so one instance of each is shared across the graph; provideUserSession
 * is the exception and asks the application each time. ConfigProvider is the root of several
 * chains, supplying the preferences file name, the database name and version, and the message
 * limit. The four loading flags are cleared when first created, and the HTTP client is configured
 * in one static factory with long timeouts and a 50 MiB disk cache.
 */
package com.elbefen.familyapp.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.api.ApiModule;
import com.elbefen.familyapp.data.api.Cookies;
import com.elbefen.familyapp.data.api.CustomOkHttpClient;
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
import com.elbefen.familyapp.data.config.MessageMaxLength;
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
import com.elbefen.familyapp.data.prefs.qualifiers.ActiveContentSelection;
import com.elbefen.familyapp.data.prefs.qualifiers.ActiveMediaDetailsSelection;
import com.elbefen.familyapp.data.prefs.qualifiers.AlbumLoadingInProgress;
import com.elbefen.familyapp.data.prefs.qualifiers.CallLastEndReasonCode;
import com.elbefen.familyapp.data.prefs.qualifiers.CallsEnabled;
import com.elbefen.familyapp.data.prefs.qualifiers.ContentSharing;
import com.elbefen.familyapp.data.prefs.qualifiers.FcmRegistrationId;
import com.elbefen.familyapp.data.prefs.qualifiers.LastMediaScanTime;
import com.elbefen.familyapp.data.prefs.qualifiers.MessageLoadingInProgress;
import com.elbefen.familyapp.data.prefs.qualifiers.NotificationId;
import com.elbefen.familyapp.data.prefs.qualifiers.PictureLoadingInProgress;
import com.elbefen.familyapp.data.prefs.qualifiers.RegisteredAppVersion;
import com.elbefen.familyapp.data.prefs.qualifiers.RssNewsDisabled;
import com.elbefen.familyapp.data.prefs.qualifiers.UserGuideCompletionStatus;
import com.elbefen.familyapp.data.prefs.qualifiers.VideoLoadingInProgress;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.DataUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import retrofit.Endpoint;

/**
 * complete=false lets providers take types this module does not provide, such as FamilyApp,
 * LogUtil and the DAOs; library=true tolerates providers that no injection point uses.
 */
@Module(injects = {}, complete = false, library = true, includes = ApiModule.class)
public class DataModule {
    // 50 * 1024 * 1024 = 52,428,800 bytes, the size cap passed to the HTTP disk cache in addCache.
    public static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
    // 60 * 60 * 1000 = 3,600,000 ms, one hour allowed per write.
    private static final int WRITE_TIMEOUT = 60 * 60 * 1000;
    // 40 * 1000 = 40,000 ms, so a connection attempt gives up after 40 seconds.
    private static final int CONNECT_TIMEOUT = 40 * 1000;
    // 4 * 60 * 60 * 1000 = 14,400,000 ms, four hours per read; this still fits in an int, since
    // the maximum is about 2.1 billion.
    private static final int READ_TIMEOUT = 4 * 60 * 60 * 1000;
    private static final String TAG = DataModule.class.getSimpleName();

    @Provides @Singleton
    DbHelper provideDbHelper(FamilyApp app, ConfigProvider configProvider, LogUtil logUtil) {
        // The database name and schema version are looked up by the DB_NAME and DB_VERSION config
        // keys rather than fixed in code.
        return new DbHelper(app, configProvider.getConfig(CONFIG.DB_NAME), configProvider.getInt(CONFIG.DB_VERSION), logUtil);
    }

    @Provides @Singleton
    Picasso providePicasso(FamilyApp app, OkHttpClient client, Cookies cookies, LogUtil logUtil) {
        // Picasso downloads through the shared OkHttpClient and keeps decoded images in an
        // LruCache sized from the application context; each failed load is logged with its URI.
        return new Picasso.Builder(app)
                .memoryCache(new LruCache(app))
                .downloader(new OkHttpDownloader(client))
                .listener((picasso, uri, e) -> logUtil.logImageError(TAG, e, "Failed to load image: %s", uri))
                .build();
    }

    @Provides @Singleton
    EndpointPicasso providePicassoWithFixedEndpoint(Picasso picasso, Endpoint endpoint) {
        // endpoint.getUrl() is read once here, and because the result is a singleton, the wrapper
        // keeps that URL for the life of the graph.
        return new EndpointPicasso(picasso, endpoint.getUrl());
    }

    @Provides @Singleton
    SharedPreferences provideSharedPreferences(FamilyApp app, ConfigProvider configProvider) {
        // MODE_PRIVATE keeps the file readable only by this app; its name comes from the
        // PREFS_NAME config entry.
        return app.getSharedPreferences(configProvider.getConfig(CONFIG.PREFS_NAME), Context.MODE_PRIVATE);
    }

    @Provides @Singleton
    ConfigProvider provideConfigProvider(FamilyApp app, LogUtil logUtil) {
        return new ConfigProvider(app, logUtil);
    }

    @Provides @Singleton
    @MessageMaxLength
    Long provideMessageMaxLength(ConfigProvider configProvider) {
        // Reads the MESSAGE_MAX_TIME_IN_MS config entry, so the value is in milliseconds as that
        // key states, and boxes it as Long.
        return configProvider.getLong(CONFIG.MESSAGE_MAX_TIME_IN_MS);
    }

    @Provides @Singleton
    OkHttpClient provideOkHttpClient(FamilyApp app, CacheDao dao) {
        // Delegates to the static factory so the same configured client can be built without a
        // module instance.
        return createOkHttpClient(app, dao);
    }

    @Provides @Singleton
    public Bus provideEventBus() {
        // One Bus per graph: every controller constructed here with a Bus gets this instance, so
        // events posted by one reach subscribers registered through any other.
        return new Bus();
    }

    @Provides @Singleton
    MessageController provideMessageController(FamilyApp app, ChatService chatService, UserSession session,
                                               DbHelper dbHelper, LogUtil logUtil, Bus eventBus,
                                               Notifier notifier, @MessageLoadingInProgress LoadingPreference isContentLoading,
                                               OkHttpClient httpClient) {
        // The client passed in is the singleton from provideOkHttpClient.
        return new MessageController(app, chatService, dbHelper, logUtil, eventBus, httpClient, notifier);
    }

    @Provides @Singleton
    SettingsController provideSettingsController(SettingsService settingsService, DbHelper dbHelper,
                                                 LogUtil logUtil, Bus eventBus, Notifier notifier,
                                                 AppUtil appUtil, VersionPreference versionPreference) {
        // Built from the service, DB helper, log helper, bus, app helper and version preference.
        return new SettingsController(settingsService, dbHelper, logUtil, eventBus, appUtil, versionPreference);
    }

    @Provides @Singleton
    UserController provideUserController(UserService userService, DbHelper dbHelper,
                                         LogUtil logUtil, UserDao userDao, Cookies cookies,
                                         FamilyApp app, DataUtil dataUtil, Bus eventBus,
                                         @RegisteredAppVersion IntegerPreference registeredAppVersion,
                                         @FcmRegistrationId StringPreference fcmRegistrationId,
                                         UserSession userSession, CacheDao cacheDao) {
        // The constructor order differs from the parameter order: cacheDao follows userDao, and
        // the FCM id comes before the app version. Keep this mapping when editing either
        // signature.
        return new UserController(userService, dbHelper, logUtil, userDao, cacheDao, cookies, app, dataUtil, eventBus, fcmRegistrationId, registeredAppVersion, userSession);
    }

    @Provides @Singleton
    SignalingController provideSignalingController(SignalingService signalingService, LogUtil logUtil) {
        return new SignalingController(signalingService, logUtil);
    }

    @Provides @Singleton
    ChatController provideChatController(ChatService chatService, Bus eventBus, LogUtil logUtil) {
        return new ChatController(chatService, eventBus, logUtil);
    }

    @Provides @Singleton
    FeedController provideFeedController(FeedService feedService) {
        return new FeedController(feedService);
    }

    @Provides @Singleton
    PostController providePostController(PostService postService, ChatService chatService,
                                         Bus eventBus, LogUtil logUtil, Notifier notifier,
                                         UserSession userSession, @PictureLoadingInProgress LoadingPreference isPicturesLoading,
                                         @VideoLoadingInProgress LoadingPreference isVideoLoading, UploadHistoryDao uploadHistoryDao) {
        // Both loading flags are LoadingPreference, so only the qualifiers on the parameters
        // decide which is which; swapping the two arguments here would still compile.
        return new PostController(postService, chatService, eventBus, logUtil, notifier, userSession, isPicturesLoading, isVideoLoading, uploadHistoryDao);
    }

    @Provides @Singleton
    UserSearchController provideUserSearchController(UserSearchService userSearchService,
                                                     Bus eventBus, Notifier notifier, UserSession userSession, CacheDao dao) {
        // The controller is a singleton but the session binding is not, so this controller keeps
        // the session that was current at its first creation.
        return new UserSearchController(userSearchService, eventBus, notifier, userSession, dao);
    }

    @Provides @Singleton
    UserGroupController provideUserGroupController(UserGroupService userGroupService,
                                                   Bus eventBus, Notifier notifier, CacheDao dao) {
        // Built from the group service, bus, notifier and cache DAO.
        return new UserGroupController(userGroupService, eventBus, notifier, dao);
    }

    @Provides @Singleton @FcmRegistrationId
    public StringPreference provideFcmRegistrationId(SharedPreferences preferences) {
        // Empty-string default under "fcm_registration_id".
        return new StringPreference(preferences, "fcm_registration_id", "");
    }

    @Provides @Singleton @NotificationId
    public IntegerPreference provideNotificationId(SharedPreferences preferences) {
        // Default is a boxed zero.
        return new IntegerPreference(preferences, "notification_id", new Integer(0));
    }

    @Provides @Singleton @RegisteredAppVersion
    public IntegerPreference provideRegisteredAppVersion(SharedPreferences preferences) {
        // Integer.MIN_VALUE is the default for "appVersion".
        return new IntegerPreference(preferences, "appVersion", Integer.MIN_VALUE);
    }

    // No @Singleton, so each injection calls app.getUserSession() again instead of reusing one
    // cached session.
    @Provides
    UserSession provideUserSession(FamilyApp app) {
        return app.getUserSession();
    }

    @Provides @Singleton @ActiveContentSelection
    IntegerPreference provideActiveContentSelection(SharedPreferences preferences) {
        // No default argument, so whatever the two-argument IntegerPreference constructor uses
        // applies.
        return new IntegerPreference(preferences, "active_selection");
    }

    @Provides @Singleton @LastMediaScanTime
    LongPreference provideLastMediaScanTime(SharedPreferences preferences) {
        // Also built without an explicit default.
        return new LongPreference(preferences, "last_media_scan_time");
    }

    @Provides @Singleton @ActiveMediaDetailsSelection
    IntegerPreference provideActiveMediaDetailsSelection(SharedPreferences preferences) {
        return new IntegerPreference(preferences, "active_media_details_selection");
    }

    @Provides @Singleton @CallLastEndReasonCode
    public StringPreference provideCallLastEndReasonCode(SharedPreferences preferences) {
        return new StringPreference(preferences, "call_last_end_reasoncode", "");
    }

    @Provides @Singleton @CallsEnabled
    public BooleanPreference provideCallsEnabled(SharedPreferences preferences) {
        // Defaults to true under "sip_calls_enabled".
        return new BooleanPreference(preferences, "sip_calls_enabled", true);
    }

    @Provides @Singleton @RssNewsDisabled
    public BooleanPreference provideRssNewsDisabled(SharedPreferences preferences) {
        // Defaults to true, like the other flags except the user-guide status.
        return new BooleanPreference(preferences, "rss_news_disabled", true);
    }

    @Provides @Singleton @ContentSharing
    BooleanPreference provideContentSharing(SharedPreferences preferences) {
        return new BooleanPreference(preferences, "content_sharing", true);
    }

    @Provides @Singleton @UserGuideCompletionStatus
    BooleanPreference provideUserGuideCompletionStatus(SharedPreferences preferences) {
        // The only boolean flag here that defaults to false.
        return new BooleanPreference(preferences, "user_guide_completion_status", false);
    }

    @Provides @Singleton
    VersionPreference provideVersionPreference(SharedPreferences preferences) {
        // VersionPreference receives the whole preferences object and picks its own entry.
        return new VersionPreference(preferences);
    }

    @Provides @Singleton @VideoLoadingInProgress
    LoadingPreference provideVideoLoadingInProgress(SharedPreferences preferences) {
        // Each loading provider goes through the same helper, so all four flags are cleared when
        // first built.
        return getNewLoadingInProgressPreference(preferences, "video_loading");
    }

    @Provides @Singleton @MessageLoadingInProgress
    LoadingPreference provideMessageLoadingInProgress(SharedPreferences preferences) {
        return getNewLoadingInProgressPreference(preferences, "message_loading");
    }

    @Provides @Singleton @PictureLoadingInProgress
    LoadingPreference providePictureLoadingInProgress(SharedPreferences preferences) {
        return getNewLoadingInProgressPreference(preferences, "picture_loading");
    }

    @Provides @Singleton @AlbumLoadingInProgress
    LoadingPreference provideAlbumLoadingInProgress(SharedPreferences preferences) {
        return getNewLoadingInProgressPreference(preferences, "album_loading");
    }


    // Wraps an integer preference with default 0 and calls clear before returning. Because every
    // caller is a singleton provider, this clear runs once per graph, before any consumer sees the
    // flag.
    private LoadingPreference getNewLoadingInProgressPreference(SharedPreferences preferences, String preferenceName) {
        LoadingPreference loadingPreference = new LoadingPreference(new IntegerPreference(preferences, preferenceName, 0));
        loadingPreference.clear();
        return loadingPreference;
    }

    // Builds a long preference with default 0L and deletes its stored entry first, so callers
    // start from the default value.
    public static LongPreference getNewRefreshTimePreference(SharedPreferences preferences, String preferenceName) {
        LongPreference refreshTimePreference = new LongPreference(preferences, preferenceName, 0L);
        refreshTimePreference.delete();
        return refreshTimePreference;
    }

    // Configures the custom client: a 40 s connect timeout, a one-hour write timeout and a
    // four-hour read timeout. It retries failed connections, follows redirects including those
    // between HTTP and HTTPS, and gets a disk cache.
    static OkHttpClient createOkHttpClient(FamilyApp app, CacheDao dao) {
        OkHttpClient client = new CustomOkHttpClient(app, dao);
        client.setWriteTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        client.setConnectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        client.setReadTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        client.setRetryOnConnectionFailure(true);
        client.setFollowRedirects(true);
        client.setFollowSslRedirects(true);
        addCache(app, client);
        return client;
    }

    //region Private Methods

    private static void addCache(FamilyApp app, OkHttpClient client) {
        // The cache lives in an "http" subdirectory of the app's cache dir and is capped at
        // DISK_CACHE_SIZE bytes.
        File cacheDir = new File(app.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);
        client.setCache(cache);
    }




    // Names of config entries looked up through ConfigProvider; the strings are lookup keys, not
    // the configured values.
    static final class CONFIG {
        static final String PREFS_NAME = "PREFS_NAME";
        static final String MESSAGE_MAX_TIME_IN_MS = "MESSAGE_MAX_TIME_IN_MS";
        static final String DB_NAME = "DB_NAME";
        static final String DB_VERSION = "DB_VERSION";
    }

}
