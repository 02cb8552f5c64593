/*
 * Describes one updater log file sent by a device and supplies the naming hooks that its storage
 * base type overrides ask for. A log belongs either to an app bundle or to a ROM update, depending
 * on which filled constructor or setter was used, and that choice decides the local server folder.
 * Both folder methods build their paths from the device code, so it should be set before they are
 * called. Thumbnails do not apply, so the thumbnail hooks return null.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;
import com.elbefen.common.enums.UpdateProcessType;
import com.elbefen.common.enums.UpdaterResponse;
import com.elbefen.common.validation.annotation.NotBlank;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.List;

/**
 * Specifies a log uploaded as result of MAINTENANCE or upgrade by a device
 */
@Secret
public class UpdaterLog extends AmazonS3FileBaseEntity {

    private static final long serialVersionUID = 20141117L;

    /**
     * Fixed folder name used for ROM update logs in place of a bundle id.
     */
    private static final String LOCAL_ROM_LOG_FOLDER = "rom";
    private User user;

    private String deviceCode;

    private UpdateProcessType processType;

    private UpdaterResponse response;

    private String logFileName;

    private String bundleId;

    private List<AppUpdate> appUpdates;

    private RomUpdate romUpdate;

    private static final String LOG_FILE_EXTENSION = ".txt";

    public UpdaterLog() {
    }

    /**
     * Constructor for a log tied to an app bundle. romUpdate stays null, so the local folder uses
     * the bundle id.
     */
    public UpdaterLog(String deviceCode, UpdateProcessType processType, UpdaterResponse response, String logFileName, String bundleId) {
        this.deviceCode = deviceCode;
        this.processType = processType;
        this.response = response;
        this.logFileName = logFileName;
        this.bundleId = bundleId;
    }

    /**
     * Constructor for a ROM update log. bundleId stays null, and a ROM update with a positive id
     * sends the file into the rom folder.
     */
    public UpdaterLog(String deviceCode, UpdateProcessType processType, UpdaterResponse response, String logFileName,
                      RomUpdate romUpdate) {
        this.deviceCode = deviceCode;
        this.processType = processType;
        this.response = response;
        this.logFileName = logFileName;
        this.romUpdate = romUpdate;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @NotBlank
    @NotNull
    public String getLogFileName() {
        return logFileName;
    }

    public void setLogFileName(String logFileName) {
        this.logFileName = logFileName;
    }

    @NotNull
    public UpdateProcessType getProcessType() {
        return processType;
    }

    public void setProcessType(UpdateProcessType processType) {
        this.processType = processType;
    }

    @NotNull
    public UpdaterResponse getResponse() {
        return response;
    }

    public void setResponse(UpdaterResponse response) {
        this.response = response;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    @Override
    public Database getOwningDatabase() {
        return Database.MAIN;
    }

    @Override
    public String getSubFolder() {
        // The remote subfolder is the device code with a trailing slash, so device code abc gives
        // abc/.
        return getDeviceCode() + "/";
    }

    @Override
    public String getLocalFileName() {
        return getLogFileName();
    }

    @Override
    public String getLocalServerThumbnailSubFolder() {
        return null;
    }

    @Override
    public String getLocalServerSubFolder() {
        // A ROM update with a non-null id above zero selects the rom folder, and otherwise the
        // bundle id is used. For example, device abc with ROM id 5 gives abc/rom/, while no ROM
        // update and bundle b1 gives abc/b1/.
        return getDeviceCode() + "/" + (getRomUpdate() != null
                && getRomUpdate().getId() != null
                && getRomUpdate().getId() > 0 ? LOCAL_ROM_LOG_FOLDER + "/" : getBundleId() + "/");
    }

    @Override
    public String getFileExtension() {
        return LOG_FILE_EXTENSION;
    }

    @Override
    public String getOwningTableName() {
        return "updater_log";
    }

    @Override
    public String getThumbnailExtension() {
        return null;
    }

    @Override
    public String getLocalThumbnailFileName() {
        return null;
    }


    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public List<AppUpdate> getAppUpdates() {
        return appUpdates;
    }

    public void setAppUpdates(List<AppUpdate> appUpdates) {
        this.appUpdates = appUpdates;
    }

    public RomUpdate getRomUpdate() {
        return romUpdate;
    }

    public void setRomUpdate(RomUpdate romUpdate) {
        this.romUpdate = romUpdate;
    }
}
