package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;

/**
 * Update file (app or ROM) stored under the folder named after the owning table, by its UUID and
 * extension. Updates have no thumbnails.
 */
@Secret
public abstract class Update extends AmazonS3FileBaseEntity {

    private static final long serialVersionUID = 20141118L;

    @Override
    public Database getOwningDatabase() {
        return Database.MAIN;
    }

    @Override
    public String getSubFolder() {
        // Example: a RomUpdate lives under "rom_update/", and its local file name is the UUID
        // followed by ".zip".
        return getOwningTableName() + "/";
    }

    @Override
    public String getLocalServerSubFolder() {
        // The local server uses the same subfolder as the remote store.
        return getSubFolder();
    }

    @Override
    public String getLocalFileName() {
        return getAmazonS3ObjectKeyUUID() + getFileExtension();
    }

    @Override
    public String getThumbnailExtension() {
        // All three thumbnail members return null, so callers must handle a missing thumbnail.
        return null;
    }

    @Override
    public String getLocalThumbnailFileName() {
        return null;
    }

    @Override
    public String getLocalServerThumbnailSubFolder() {
        return null;
    }
}
