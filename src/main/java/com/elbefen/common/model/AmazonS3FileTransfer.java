/*
 * Records one file transfer to S3: the local file and its size, the node, the bucket and object
 * key, the owning schema, table, row and column, and the resulting file URL. It also records the
 * transfer and local-delete dates and a transcoded flag. The class has only plain accessors, with
 * no logic of its own.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

import java.util.Date;

@Secret
public class AmazonS3FileTransfer extends BaseEntity {

    private static final long serialVersionUID = 20140922L;
    /**
     * The node key is kept as an opaque string.
     */
    private String nodeKey;
    /**
     * Boxed Long and Boolean fields can be null, which separates "not yet known" from zero or
     * false.
     */
    private Long fileSize;
    private String localFileLocation;
    /**
     * The schema, table name, row id and column name together identify where the transferred
     * file's URL belongs.
     */
    private Long ownerTableId;
    private String ownerTableName;
    private String ownerSchema;
    private String bucketName;
    private String objectKey;
    private Date transferDate;
    /**
     * Separate from transferDate, so a record can show a finished transfer whose local copy still
     * exists.
     */
    private Date localFileDeleteDate;
    private String ownerTableColumnName;
    private String fileUrl;
    /**
     * Three states are possible: null (not set), true or false.
     */
    private Boolean transcoded;

    public String getNodeKey() {
        return nodeKey;
    }

    public void setNodeKey(String nodeKey) {
        this.nodeKey = nodeKey;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getLocalFileLocation() {
        return localFileLocation;
    }

    public void setLocalFileLocation(String localFileLocation) {
        this.localFileLocation = localFileLocation;
    }

    public Long getOwnerTableId() {
        return ownerTableId;
    }

    public void setOwnerTableId(Long ownerTableId) {
        this.ownerTableId = ownerTableId;
    }

    public String getOwnerTableName() {
        return ownerTableName;
    }

    public void setOwnerTableName(String ownerTableName) {
        this.ownerTableName = ownerTableName;
    }

    public String getOwnerSchema() {
        return ownerSchema;
    }

    public void setOwnerSchema(String ownerSchema) {
        this.ownerSchema = ownerSchema;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public Date getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(Date transferDate) {
        this.transferDate = transferDate;
    }

    public Date getLocalFileDeleteDate() {
        return localFileDeleteDate;
    }

    public void setLocalFileDeleteDate(Date localFileDeleteDate) {
        this.localFileDeleteDate = localFileDeleteDate;
    }

    public String getOwnerTableColumnName() {
        return ownerTableColumnName;
    }

    public void setOwnerTableColumnName(String ownerTableColumnName) {
        this.ownerTableColumnName = ownerTableColumnName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Boolean getTranscoded() {
        return transcoded;
    }

    public void setTranscoded(Boolean transcoded) {
        this.transcoded = transcoded;
    }
}
