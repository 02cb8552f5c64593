/*
 * Extends the OkHttp client with an application interceptor that serves JSON bodies from a
 * two-level cache for requests carrying a Cache-Type header: an in-memory map backed by CacheDao.
 * The interceptor first asks getCachedResponse for a usable entry. If there is none, it sends the
 * request, and updateCacheIfRequired stores successful bodies in both the map and the database.
 * When the host cannot be resolved, the cache is consulted again with freshness ignored. Cache
 * hits are rebuilt as synthetic 200 OK JSON responses.
 */
package com.elbefen.familyapp.data.api;

import android.support.annotation.Nullable;
import android.util.Log;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.db.CacheDao;
import com.elbefen.familyapp.data.model.CachedResponse;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class CustomOkHttpClient extends OkHttpClient {

    private static final String TAG = CustomOkHttpClient.class.getSimpleName();
    /**
     * Age limit in milliseconds for a memory-cache entry: one stored 6000 ms ago counts as stale,
     * one stored 3000 ms ago does not.
     */
    public static final long CACHE_TIMEOUT_MILLIS = 5000;

    private static final String CACHE_TYPE = "Cache-Type";
    private static final String CACHE_TYPE_DEFAULT = "default";
    /**
     * Written as name:value header strings, giving "Cache-Type:default" and
     * "Cache-Type:firstOnly". The interceptor only checks for the Cache-Type name, and only the
     * value firstOnly changes behaviour.
     */
    public static final String CACHE_TYPE_DEFAULT_HEADER = CACHE_TYPE + ":" + CACHE_TYPE_DEFAULT;
    private static final String CACHE_TYPE_FIRST_ONLY = "firstOnly";
    public static final String CACHE_TYPE_FIRST_ONLY_HEADER = CACHE_TYPE + ":" + CACHE_TYPE_FIRST_ONLY;

    /**
     * Fixed status line and media type for responses rebuilt from cache, whatever the original
     * response had.
     */
    public static final Protocol CACHED_RESPONSE_PROTOCOL = Protocol.HTTP_2;
    public static final int CACHED_RESPONSE_CODE = 200;
    public static final String CACHED_RESPONSE_MESSAGE = "OK";
    public static final MediaType CACHED_RESPONSE_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");
    private FamilyApp app;
    private CacheDao dao;
    /**
     * Concurrent map keyed by full URL string, filled from the database on first use.
     */
    private Map<String, CachedResponse> cachedResponses = new ConcurrentHashMap<>();

    public CustomOkHttpClient(FamilyApp app, CacheDao dao) {
        super();
        this.app = app;
        this.dao = dao;
        addNetworkCacheInterceptor();
    }

    private void addNetworkCacheInterceptor() {
        interceptors().add((Interceptor) chain -> {
            Request original = chain.request();
            Response cache = getCachedResponse(original, false);
            if (cache != null) {
                return cache;
            }
            try {
                return updateCacheIfRequired(original, chain.proceed(original));
            } catch (UnknownHostException e) {
                // Passing true skips the age and firstOnly checks, so any cached body for this URL
                // is returned; without one the original exception propagates.
                Response cachedResponse = getCachedResponse(original, true);
                if (cachedResponse != null) {
                    return cachedResponse;
                } else {
                    throw e;
                }
            }
        });
    }

    @Nullable
    private Response getCachedResponse(Request original, boolean ignoreCondition) {
        String cacheType = original.header(CACHE_TYPE);
        if (cacheType != null) {
            Log.d(TAG, "Received cached request, processing now for cache type: " + cacheType);
            // Entries already in memory go through the freshness checks, while entries found only
            // in the database are put into memory and returned without any age check.
            if (cachedResponses.containsKey(original.urlString())) {
                return loadFromMemoryCache(original, cacheType, ignoreCondition);
            } else {
                Log.d(TAG, "Try to load from database!");
                CachedResponse cachedResponse = dao.getByUrl(original.urlString());
                if (cachedResponse != null) {
                    Log.d(TAG, "Found from database! Created @ " + cachedResponse.getTime());
                    cachedResponses.put(original.urlString(), cachedResponse);
                    return getCachedResponse(original, cachedResponse.getResponse());
                }
            }
        }
        return null;
    }

    @Nullable
    private Response loadFromMemoryCache(Request original, String cacheType, boolean ignoreCondition) {
        Log.d(TAG, "HIT@cache!");
        long now = System.currentTimeMillis();
        CachedResponse cachedResponse = cachedResponses.get(original.urlString());

        // Stale or firstOnly entries are served only when the app is offline or ignoreCondition is
        // set; otherwise null sends the request to the network. With type default while online, a
        // 3000 ms old entry is served and a 6000 ms old one is not. A firstOnly entry in memory is
        // never served online unless ignoreCondition is set.
        if ((now - cachedResponse.getTime()) > CACHE_TIMEOUT_MILLIS
                || CACHE_TYPE_FIRST_ONLY.equals(cacheType)) {
            if (!app.isOnline() || ignoreCondition) {
                Log.d(TAG, "Cache timeout, but app offline. Try using cache!");
                // Continue using cache
            } else {
                Log.d(TAG, "Cache timeout");
                return null;
            }
        }
        return getCachedResponse(original, cachedResponse.getResponse());
    }

    private Response updateCacheIfRequired(Request original, Response response) throws IOException {
        String cacheType = original.header(CACHE_TYPE);
        if (cacheType != null) {
            Log.d(TAG, "Update cache!");
            if (response.isSuccessful()) {
                // string() reads and consumes the whole body, so a new body is built from the same
                // text before returning.
                String responseBody = response.body().string();
                CachedResponse cab;
                // An existing entry is updated in place, so the map and the object saved to the
                // database are the same instance.
                if (cachedResponses.containsKey(original.urlString())) {
                    cab = cachedResponses.get(original.urlString());
                    cab.setResponse(responseBody);
                    cab.setTime(System.currentTimeMillis());
                } else {
                    cab = new CachedResponse(original.urlString(), responseBody, System.currentTimeMillis());
                    cachedResponses.put(original.urlString(), cab);
                }
                dao.saveCachedResponse(cab);

                ResponseBody rb = ResponseBody.create(response.body().contentType(), responseBody);
                return response.newBuilder().body(rb).build();
            }
        }
        // Requests without Cache-Type and unsuccessful responses pass through untouched and leave
        // the cache as it was.
        return response;
    }

    private Response getCachedResponse(Request original, String responseBody) {
        return new Response.Builder()
                .request(original)
                .protocol(CACHED_RESPONSE_PROTOCOL)
                .code(CACHED_RESPONSE_CODE)
                .message(CACHED_RESPONSE_MESSAGE)
                .body(ResponseBody.create(CACHED_RESPONSE_MEDIA_TYPE, responseBody))
                .build();
    }

}
