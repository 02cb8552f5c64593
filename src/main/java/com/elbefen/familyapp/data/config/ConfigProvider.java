/*
 * Loads config.properties from the app's assets once, at construction, and serves its values by
 * key as strings, Integers or Longs. Server endpoints are turned into ServerInfo objects on first
 * request and kept for later calls. The public and signal servers come from the properties, while
 * the home server is fixed in code. A failed load stops construction with a RuntimeException, so
 * no instance exists without its properties.
 */
package com.elbefen.familyapp.data.config;

import android.content.res.AssetManager;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Provider for configuration property file
 */
public class ConfigProvider {

    private static final String TAG = "ConfigProvider";

    /**
     * These are property key names, not values; each constant must match a key spelled the same
     * way in config.properties.
     */
    public static final String DB_NAME = "DB_NAME";
    public static final String DB_VERSION = "DB_VERSION";
    public static final String PREFS_NAME = "PREFS_NAME";
    public static final String MESSAGE_MAX_TIME_IN_MS = "MESSAGE_MAX_TIME_IN_MS";
    public static final String SIGNUP_URL = "SIGNUP_URL";

    // Public server data
    public static final String PUBLIC_SERVER_PROTOCOL = "PUBLIC_SERVER_PROTOCOL";
    public static final String PUBLIC_SERVER_URL = "PUBLIC_SERVER_URL";
    public static final String PUBLIC_SERVER_CONTEXT_ROOT = "PUBLIC_SERVER_CONTEXT_ROOT";
    public static final String PUBLIC_SERVER_PORT = "PUBLIC_SERVER_PORT";

    // Signal server data
    public static final String SIGNAL_SERVER_PROTOCOL = "SIGNAL_SERVER_PROTOCOL";
    public static final String SIGNAL_SERVER_URL = "SIGNAL_SERVER_URL";
    public static final String SIGNAL_SERVER_CONTEXT_ROOT = "SIGNAL_SERVER_CONTEXT_ROOT";
    public static final String SIGNAL_SERVER_PORT = "SIGNAL_SERVER_PORT";

    public static final String DATA_AUTO_REFRESH_INTERVAL_IN_MIN = "DATA_AUTO_REFRESH_INTERVAL_IN_MIN";

    protected LogUtil logUtil;
    /**
     * Built lazily by the matching getter and then reused; null until first requested.
     */
    private ServerInfo publicServerInfo;
    private ServerInfo signalServerInfo;
    private ServerInfo homeServerInfo;

    private Properties properties;

    public ConfigProvider(FamilyApp app, LogUtil logUtil) {
        this.logUtil = logUtil;
        // Load config
        AssetManager assetManager = app.getAssets();
        properties = new Properties();
        Exception originalException = null;
        String errorMessage = null;
        try {
            InputStream inputStream = assetManager.open("config.properties");
            properties.load(inputStream);
            // Returning here on success skips the error path below, which runs only after an
            // IOException.
            return;
        } catch (IOException e) {
            originalException = e;
            errorMessage = "Error loading properties";
        }
        logUtil.logSystemDebug(TAG, errorMessage);
        // Rethrowing aborts construction and keeps the IOException as the cause, so the app cannot
        // continue without its configuration.
        throw new RuntimeException(errorMessage, originalException);
    }

    public String getConfig(String key) {
        // Returns null when the key is absent from the file.
        return properties.getProperty(key);
    }

    public Integer getInt(String key) {
        // A missing key or a non-numeric value makes Integer.valueOf throw NumberFormatException;
        // getLong behaves the same way.
        return Integer.valueOf(properties.getProperty(key));
    }

    public Long getLong(String key) {
        return Long.valueOf(properties.getProperty(key));
    }

    public ServerInfo getPublicServerInfo() {
        if (publicServerInfo == null) {
            publicServerInfo = new ServerInfo(getConfig(PUBLIC_SERVER_PROTOCOL),
                    getConfig(PUBLIC_SERVER_URL),
                    getInt(PUBLIC_SERVER_PORT),
                    getConfig(PUBLIC_SERVER_CONTEXT_ROOT));
        }
        return publicServerInfo;
    }

    public ServerInfo getSignalServerInfo() {
        if (signalServerInfo == null) {
            signalServerInfo = new ServerInfo(getConfig(SIGNAL_SERVER_PROTOCOL),
                    getConfig(SIGNAL_SERVER_URL),
                    getInt(SIGNAL_SERVER_PORT),
                    getConfig(SIGNAL_SERVER_CONTEXT_ROOT));
        }
        return signalServerInfo;
    }

    public ServerInfo getHomeServerInfo() {
        if (homeServerInfo == null) {
            // Unlike the other servers, this one ignores the properties file.
            homeServerInfo = new ServerInfo("http", "www.homeserver.example", 80, "");
        }
        return homeServerInfo;
    }

    public String getSignupUrl() {
        return String.format("%s%s",
                getHomeServerInfo().getRestUrl(),
                getConfig(SIGNUP_URL));
    }

    public int getDataRefreshIntervalInMin() {
        // A missing or bad value throws from getInt; no default is applied.
        return getInt(DATA_AUTO_REFRESH_INTERVAL_IN_MIN);
    }
}
