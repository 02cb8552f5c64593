package com.elbefen.common.model.post;

import com.elbefen.common.model.BaseEntity;

/**
 * Attachment of a post or chat post: type is a PostMetadataType name and metadata the JSON text
 * of that type (YouTube video data, Open Graph preview, ...).
 */
public class PostMetadata extends BaseEntity {

	private static final long serialVersionUID = 20160501L;

	/**
	 * Kept as a string rather than the enum, so it can also hold a name that matches no
	 * PostMetadataType constant.
	 */
	private String type;
	private String metadata;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMetadata() {
		return metadata;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}
}
