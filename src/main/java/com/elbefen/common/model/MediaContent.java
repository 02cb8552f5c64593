/*
 * Represents a media item as a bean and as a row of the media_content SQLite table. Only id, type,
 * name, description, file name, size, checksum and created are mapped to columns. As FileData it
 * returns fixed answers: database MAIN, table media_content, empty subfolders, null thumbnail
 * values, and a local file name equal to fileName. As WidgetNotificationData, its notification
 * text depends only on the isNewContent flag. The target places, uploader, genres, group, language
 * and publish date are plain fields with no column.
 */
package com.elbefen.common.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.Database;
import com.elbefen.common.enums.MediaContentType;
import com.elbefen.common.model.interfaces.FileData;
import com.elbefen.common.model.interfaces.WidgetNotificationData;
import com.elbefen.common.validation.annotation.MaxLength;
import com.elbefen.common.validation.annotation.MaxSize;
import com.elbefen.common.validation.annotation.NotNull;

import ee.zalnoren.sqlitehelper.annotations.SQLiteColumn;
import ee.zalnoren.sqlitehelper.annotations.SQLitePK;
import ee.zalnoren.sqlitehelper.annotations.SQLiteTable;

import java.util.Date;
import java.util.List;

@Secret
@SQLiteTable(names=MediaContent.MEDIA_CONTENT_TABLE_NAME)
public class MediaContent extends AmazonS3FileBaseEntity implements FileData, WidgetNotificationData {
	private static final long serialVersionUID = 20142301L;
	public static final String MEDIA_CONTENT_TABLE_NAME = "media_content";

    /**
     * TABLE holds the same string as MEDIA_CONTENT_TABLE_NAME, and getOwningTableName returns it.
     */
    public static final String TABLE = MEDIA_CONTENT_TABLE_NAME;

    public static final String C_ID = "media_content_id";
    public static final String C_TYPE = "type";
    public static final String C_NAME = "name";
    public static final String C_DESCRIPTION = "description";
    public static final String C_FILE_NAME = "file_name";
    public static final String C_SIZE = "size";
    public static final String C_CHECKSUM = "checksum";
    public static final String C_CREATED =  "created";

	@SQLiteColumn (name=C_ID)
	@SQLitePK
	private Long id;
	/**
	 * getWith and setWith name the enum's own name and valueOf methods, so the column holds the
	 * constant's name. Renaming a MediaContentType constant means stored text would no longer
	 * match valueOf.
	 */
	@SQLiteColumn (name=C_TYPE,getWith="name",setWith="valueOf")
	private MediaContentType type;
	@SQLiteColumn (name=C_NAME)
	private String name;
	private User uploader;
	@SQLiteColumn (name=C_DESCRIPTION)
	private String description;
	private Country targetCountry;
	private County targetCounty;
	private City targetCity;
	private ResidentialHome targetHome;
	@SQLiteColumn (name=C_FILE_NAME)
	private String fileName;
	@SQLiteColumn (name=C_SIZE)
	private Long size;
	private List<MediaContentGenre> mediaContentGenres;
	@SQLiteColumn (name=C_CREATED)
    private Date created;
	private Date publishDate;
	/**
	 * Starts as false. It only changes through setNewContent, and getNotificationText reads it.
	 */
	private boolean isNewContent = false;
	private Long copiedFromId;
	@SQLiteColumn (name=C_CHECKSUM)
	private String checksum;

    private String language;
    private MediaContentGroup mediaContentGroup;
	
	public MediaContent(){
	}
	
	/**
	 * Returns this class's own id field, the one annotated as primary key.
	 */
	@Override
    public Long getId() {
		return id;
	}
	
	@Override
    public void setId(Long id) {
		this.id = id;
	}
	
	@NotNull
	public MediaContentType getType() {
		return type;
	}
	public void setType(MediaContentType type) {
		this.type = type;
	}

	@MaxLength(size=255)
	@NotNull
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public User getUploader() {
		return uploader;
	}
	
	public void setUploader(User uploader) {
		this.uploader = uploader;
	}

	@MaxLength(size=60)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public Country getTargetCountry() {
		return targetCountry;
	}
	
	public void setTargetCountry(Country targetCountry) {
		this.targetCountry = targetCountry;
	}
	
	public County getTargetCounty() {
		return targetCounty;
	}
	
	public void setTargetCounty(County targetCounty) {
		this.targetCounty = targetCounty;
	}
	
	public City getTargetCity() {
		return targetCity;
	}
	
	public void setTargetCity(City targetCity) {
		this.targetCity = targetCity;
	}
	
	public ResidentialHome getTargetHome() {
		return targetHome;
	}
	
	public void setTargetHome(ResidentialHome targetHome) {
		this.targetHome = targetHome;
	}

	/**
	 * The getter declares a 128-character limit and not-null. getFileExtension calls lastIndexOf
	 * on this value without a null check.
	 */
	@MaxLength(size=128)
    @NotNull
	public String getFileName() {
		return fileName;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * The declared limit is Integer.MAX_VALUE even though size is a Long.
	 */
	@Override
	@MaxSize(size=Integer.MAX_VALUE)
	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	/**
	 * Declared not-null, but the no-argument constructor leaves the list null, so it must be set
	 * before validation.
	 */
	@NotNull
	public List<MediaContentGenre> getMediaContentGenres() {
		return mediaContentGenres;
	}

	public void setMediaContentGenres(List<MediaContentGenre> mediaContentGenres) {
		this.mediaContentGenres = mediaContentGenres;
	}

	/**
	 * Takes the text from the last dot: "clip.final.mp4" gives ".mp4". A name without a dot
	 * gives an empty string, and a null name throws NullPointerException.
	 */
	@Override
    @JsonIgnore
	public String getFileExtension() {
		String fileName = getFileName();
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot);
	}
	
	/**
	 * Always MAIN, whatever the field values are.
	 */
	@Override
    public Database getOwningDatabase() {
		return Database.MAIN;
	}

    @Override
    public String getOwningTableName() {
        return TABLE;
    }

    /**
     * Returns the same value as getFileName, so changing fileName also changes the local file
     * name.
     */
    @Override
	public String getLocalFileName() {
		return getFileName();
	}

    /**
     * Reads and writes this class's own created field, which is mapped to the created column.
     */
    @Override
    public Date getCreated() {
        return created;
    }

    @Override
    public void setCreated(Date created) {
        this.created = created;
    }

	public boolean isNewContent() {
		return isNewContent;
	}

	public void setNewContent(boolean isNewContent) {
		this.isNewContent = isNewContent;
	}

	@NotNull
	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}
	
    public Long getCopiedFromId() {
		return copiedFromId;
	}

	public void setCopiedFromId(Long copiedFromId) {
		this.copiedFromId = copiedFromId;
	}
    
    /**
     * Both subfolder methods return an empty string, while the thumbnail methods below return
     * null.
     */
    @Override
    public String getLocalServerSubFolder() {
		return "";
	}

	@Override
	public String getSubFolder() {
		return "";
	}

    @Override
    @JsonIgnore
    public String getThumbnailExtension() {
        // media content has no thumbnails
        return null;
    }

    /**
     * Returns null like the thumbnail extension, so all three thumbnail methods give null.
     */
    @Override
    public String getLocalServerThumbnailSubFolder() {
        return null;
    }

    @Override
    public String getLocalThumbnailFileName() {
        return null;
    }

    /**
     * Returns "#" when the new-content flag is set and null otherwise. For example, after
     * setNewContent(true) it returns "#".
     */
    @Override
    public String getNotificationText() {
        return  isNewContent() ? "#" : null;
    }

	/**
	 * Backed by the checksum column.
	 */
	@Override
	public String getChecksum() {
		return checksum;
	}

	@Override
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

    /**
     * The language and group fields have no column mapping.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public MediaContentGroup getMediaContentGroup() {
        return mediaContentGroup;
    }

    public void setMediaContentGroup(MediaContentGroup mediaContentGroup) {
        this.mediaContentGroup = mediaContentGroup;
    }
}
