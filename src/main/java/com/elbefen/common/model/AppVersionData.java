/*
 * Serializable holder for two version strings, a current version and a minimum supported version,
 * read and written through plain accessors with no parsing or comparison.
 */
package com.elbefen.common.model;

import java.io.Serializable;

public class AppVersionData implements Serializable {
    private static final long serialVersionUID = 20140611L;

    private String currentVersion;
    private String minimumSupportedVersion;


    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getMinimumSupportedVersion() {
        return minimumSupportedVersion;
    }

    public void setMinimumSupportedVersion(String minimumSupportedVersion) {
        this.minimumSupportedVersion = minimumSupportedVersion;
    }

    @Override
    public String toString() {
        // Prints minimumSupportedVersion before currentVersion, the reverse of field order, and a
        // null field shows as the text null inside the quotes.
        return "AppVersionData{" +
                "minimumSupportedVersion='" + minimumSupportedVersion + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                '}';
    }
}
