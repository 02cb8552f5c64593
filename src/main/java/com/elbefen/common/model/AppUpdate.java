/*
 * Describes an app update package stored as an ".apk" file in the "app_update" table, with the
 * app's package name and a validation flag. It fills in the extension and table name for its
 * Update parent class.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class AppUpdate extends Update{

    private static final long serialVersionUID = 20141118L;

    /**
     * Already dotted, so the base key builder uses it as it is.
     */
    private static final String FILE_EXTENSION = ".apk";

    public static final String OWNER_TABLE = "app_update";

    private String appPackageName;
    /**
     * A primitive, so it defaults to false until it is set.
     */
    private boolean validateRequired;

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public boolean isValidateRequired() {
        return validateRequired;
    }

    public void setValidateRequired(boolean validateRequired) {
        this.validateRequired = validateRequired;
    }

    @Override
    public String getFileExtension() {
        return FILE_EXTENSION;
    }

    @Override
    public String getOwningTableName() {
        return OWNER_TABLE;
    }
}
