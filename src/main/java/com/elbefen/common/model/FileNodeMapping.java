/*
 * Holds a file's absolute path paired with a node key. It is a plain bean with two fields and no
 * checks, so either field may be null.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;

@Secret
public class FileNodeMapping extends BaseEntity {
	private static final long serialVersionUID = 20141119L;
	
	private String fileAbsolutePath;
	private String nodeKey;
	
	public String getFileAbsolutePath() {
		return fileAbsolutePath;
	}
	public void setFileAbsolutePath(String fileAbsolutePath) {
		this.fileAbsolutePath = fileAbsolutePath;
	}
	public String getNodeKey() {
		return nodeKey;
	}
	public void setNodeKey(String nodeKey) {
		this.nodeKey = nodeKey;
	}
}
