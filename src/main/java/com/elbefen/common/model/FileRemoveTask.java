/*
 * Carries the data needed to find one file: a local location, a bucket name with an object key, a
 * node key, a transfer record id and a thumbnail flag. All six fields are plain settable values
 * with no checks, so any of them may be null when read.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class FileRemoveTask extends BaseEntity {
	private static final long serialVersionUID = 20141113L;
	
	private String localFileLocation;
	private String bucketName;
	private String objectKey;
	private String nodeKey;
	/**
	 * This is a boxed Long, so null means no id has been set, which is different from zero.
	 */
	private Long amazonS3FileTransferId;
	/**
	 * This is a boxed Boolean, so getMoreThumbnails can return null. Using it directly in an if
	 * statement would throw NullPointerException on unboxing.
	 */
	private Boolean moreThumbnails;

	
	public String getObjectKey() {
		return objectKey;
	}
	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}
	public String getNodeKey() {
		return nodeKey;
	}
	public void setNodeKey(String nodeKey) {
		this.nodeKey = nodeKey;
	}
	public String getLocalFileLocation() {
		return localFileLocation;
	}
	public void setLocalFileLocation(String localFileLocation) {
		this.localFileLocation = localFileLocation;
	}
	public String getBucketName() {
		return bucketName;
	}
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
	public Long getAmazonS3FileTransferId() {
		return amazonS3FileTransferId;
	}
	public void setAmazonS3FileTransferId(Long amazonS3FileTransferId) {
		this.amazonS3FileTransferId = amazonS3FileTransferId;
	}
	public Boolean getMoreThumbnails() {
		return moreThumbnails;
	}
	public void setMoreThumbnails(Boolean moreThumbnails) {
		this.moreThumbnails = moreThumbnails;
	}
	
}
