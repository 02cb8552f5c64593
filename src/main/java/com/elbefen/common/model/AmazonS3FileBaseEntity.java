/*
 * Serves as the base for entities whose file lives in S3. It holds the public file and thumbnail
 * URLs, mapped to SQLite columns, and the UUID used in object keys. Subclasses supply the
 * subfolder, extensions, owning table and database, and local paths. The key builders combine
 * subfolder, UUID, an optional thumbnail suffix and a dot-normalised extension. JsonIgnore keeps
 * the storage details out of JSON.
 */
package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;

@Secret
public abstract class AmazonS3FileBaseEntity extends BaseEntity {

    /**
     * The C_ and _COLUMN_NAME constants hold the same strings, so either can be used when naming
     * the columns.
     */
    public static final String C_FILE_URL = "file_url";
    public static final String FILE_URL_COLUMN_NAME = C_FILE_URL;

    public static final String C_THUMBNAIL_URL = "thumbnail_url";
    public static final String THUMBNAIL_URL_COLUMN_NAME = C_THUMBNAIL_URL;

    public static final String THUMBNAIL_NAME_SUFFIX = "_thumbnail";
    private static final long serialVersionUID = 20140916L;

    @SQLiteColumn(name = FILE_URL_COLUMN_NAME)
    private String fileUrl;
    @SQLiteColumn(name = THUMBNAIL_URL_COLUMN_NAME)
    private String thumbnailUrl;
    /**
     * This has no column annotation and its getter is JsonIgnore, so the key UUID is neither
     * mapped to SQLite nor serialised here.
     */
    private String amazonS3ObjectKeyUUID;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @JsonIgnore
    public String getAmazonS3ObjectKeyUUID() {
        return amazonS3ObjectKeyUUID;
    }

    public void setAmazonS3ObjectKeyUUID(String amazonS3ObjectKeyUUID) {
        this.amazonS3ObjectKeyUUID = amazonS3ObjectKeyUUID;
    }

    @JsonIgnore
    public String getObjectKey() {
        String fileExtension = getFileExtension();
        // A dot is added only to a non-null extension that lacks one. Both "jpg" and ".jpg"
        // therefore give subfolder + uuid + ".jpg".
        if (fileExtension != null && !fileExtension.startsWith(".")) {
            fileExtension = "." + fileExtension;
        }
        return getSubFolder() + getAmazonS3ObjectKeyUUID() + fileExtension;
    }

    @JsonIgnore
    public String getThumbnailObjectKey() {
        String thumbnailExtension = getThumbnailExtension();
        if (thumbnailExtension != null && !thumbnailExtension.startsWith(".")) {
            thumbnailExtension = "." + thumbnailExtension;
        }
        // For example, subfolder "v/", uuid "u1" and thumbnail extension "png" give
        // "v/u1_thumbnail.png".
        return getSubFolder() + getAmazonS3ObjectKeyUUID() + THUMBNAIL_NAME_SUFFIX + thumbnailExtension;
    }

    /**
     * Object key of an additional thumbnail of the given size, always stored as jpg.
     */
    @JsonIgnore
    public String getExtraThumbnail(String size, boolean useThumbnailExtension) {
        String extension;
        // The flag picks which extension sits inside the name. For example, uuid "u1", file
        // extension "mp4", size "200" and false give "u1_thumbnail.mp4.200.jpg".
        if (useThumbnailExtension) {
            extension = getThumbnailExtension();
        } else {
            extension = getFileExtension();
        }
        if (extension != null && !extension.startsWith(".")) {
            extension = "." + extension;
        }
        return getSubFolder() + getAmazonS3ObjectKeyUUID() + THUMBNAIL_NAME_SUFFIX + extension + "." + size + ".jpg";
    }

    @JsonIgnore
    public abstract String getOwningTableName();

    @JsonIgnore
    public abstract Database getOwningDatabase();

    @JsonIgnore
    public abstract String getLocalServerSubFolder();

    @JsonIgnore
    public abstract String getLocalFileName();

    @JsonIgnore
    public abstract String getLocalThumbnailFileName();

    @JsonIgnore
    public abstract String getLocalServerThumbnailSubFolder();

    public abstract String getFileExtension();

    public abstract String getThumbnailExtension();

    @JsonIgnore
    public abstract String getSubFolder();

    /**
     *
     * @return always false, override if needed
     */
    @JsonIgnore
    public boolean isTranscodingRequired() {
        return false;
    }
}
