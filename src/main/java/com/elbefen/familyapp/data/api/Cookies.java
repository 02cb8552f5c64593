/*
 * Keeps server cookies as one ';'-joined string in SharedPreferences under the key cookies,
 * through the inherited StringPreference. setCookiesFromNetworkResponse gathers cookie pieces from
 * every Set-Cookie header of a Retrofit response and stores them. The addCookies overloads read
 * that string back and attach it to a Retrofit request, an HttpURLConnection, a WebView
 * CookieManager or a header map. Every reader skips its work when nothing is stored.
 */
package com.elbefen.familyapp.data.api;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.elbefen.familyapp.data.prefs.StringPreference;
import com.elbefen.familyapp.util.LogUtil;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Header;
import retrofit.client.Response;

// Stores and manages cookies received from the server.
@Singleton
public class Cookies extends StringPreference {

    private static final String TAG = Cookies.class.getSimpleName();
    private static final String COOKIE_HEADER = "Cookie";
    private static final String SET_COOKIE_HEADER = "Set-Cookie";
    private static final String DEFAULT_COOKIES = "";
    /**
     * Matched exactly, case and spaces included, against the text before the first '=' of each
     * piece.
     */
    private static final Set<String> IGNORE_COOKIES =
            new HashSet<>(Arrays.asList("Expires","Path"));

    private final LogUtil logUtil;

    @Inject
    public Cookies(SharedPreferences preferences, LogUtil logUtil) {
        super(preferences, "cookies", DEFAULT_COOKIES);
        this.logUtil = logUtil;
    }

    // Collects the cookies from the response's Set-Cookie headers and stores them.
    public void setCookiesFromNetworkResponse(Response response) {
        List<Header> headers = response.getHeaders();
        Set<String> cookies = new HashSet<>();
        for (Header header : headers) {
            String name = header.getName();
            if (name == null) {
                continue;
            }

            if (name.equals(SET_COOKIE_HEADER)) {
                // Multiple ';' separated cookies; attributes such as Expires and Path are skipped.
                String[] split = header.getValue().split(";");
                for (String cookie : split) {
                    // For "a=1", pieces[0] is "a"; a piece with no '=', such as "HttpOnly", yields
                    // itself and is kept. The set drops exact duplicates, so a cookie repeated
                    // across headers is stored once.
                    String[] pieces = cookie.split("=");
                    if (!IGNORE_COOKIES.contains(pieces[0])) cookies.add(cookie);
                }
            }
        }

        // HashSet iteration order is unspecified, so the stored order can differ from arrival
        // order. The result is empty when the response had no Set-Cookie header, and that empty
        // string is still passed to set.
        String flattenCookies = flattenCookies(cookies);
        logUtil.logNetworkDebug(TAG, "Setting %d cookies", cookies.size());
        set(flattenCookies);
    }

    /**
     * Joins with ';' and drops the last separator: {"a=1","b=2"} gives "a=1;b=2", and an empty set
     * gives "".
     */
    private String flattenCookies(Set<String> cookies) {
        StringBuilder builder = new StringBuilder();
        for (String cookie : cookies) {
            builder.append(cookie).append(";");
        }
        // Trim the trailing ; from the cookies.
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    // Cookies are set via a RequestInterceptor into the Retrofit call.
    void addCookies(RequestInterceptor.RequestFacade request) {
        String cookies = get();
        if (isValid(cookies)) {
            request.addHeader(COOKIE_HEADER, cookies);
        }
    }

    void addCookies(HttpURLConnection conn) {
        String cookies = get();
        if (isValid(cookies)) {
            conn.setRequestProperty(COOKIE_HEADER, cookies);
        }
    }

    public void addCookies(CookieManager manager, String url) {
        String cookies = get();
        if (isValid(cookies)) {
            // CookieManager takes one cookie per call, so the stored string is split back on ';'
            // and each piece is trimmed before being set for the url.
            for (String cookie : cookies.split(";")) {
                manager.setCookie(url, cookie.trim());
            }
        }
    }

    public void addCookies(Map<String, String> mapper) {
        String cookies = get();
        if (isValid(cookies)) {
            mapper.put(COOKIE_HEADER, cookies);
        }
    }

    public String getAllCookiesAsString(){
        // The leading ';' is added even when nothing is stored, so the result is then just ";".
        return ";" + get();
    }

    private boolean isValid(String cookies) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so either counts as no
        // cookies.
        return !TextUtils.isEmpty(cookies);
    }

    public boolean isValid() {
        return isValid(get());
    }
}
