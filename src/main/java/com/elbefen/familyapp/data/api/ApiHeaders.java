/*
 * Adds common headers to requests sent through any Retrofit adapter it is installed on: intercept
 * sets Keep-Alive and hands the request to Cookies, while addContentType fills a map that the
 * caller supplies.
 */
package com.elbefen.familyapp.data.api;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RequestInterceptor;

@Singleton
public class ApiHeaders
        implements RequestInterceptor
{
    //----------------------------------------------------------------------------------------------
    // CONSTANTS
    //----------------------------------------------------------------------------------------------

    public final static String CONTENT_TYPE_JSON         = "Content-Type: application/json;charset=UTF-8";

    private final Cookies      cookies;

    @Inject
    public ApiHeaders(Cookies cookies) {
        this.cookies = cookies;
    }

    @Override
    public void intercept(RequestFacade facade) {
        facade.addHeader("Connection", "Keep-Alive");
        cookies.addCookies(facade);
    }

    public void addContentType(Map<String,String> headers) {
        // Writes plain application/json and overwrites any earlier Content-Type in the map, so the
        // map must be mutable.
        headers.put("Content-Type", "application/json");
    }
}
