/*
 * Links one MediaContent to one MediaGenre. Both getters are declared not-null, but the
 * no-argument constructor leaves both references null, so both setters must be called before
 * validation.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.validation.annotation.NotNull;

@Secret
public class MediaContentGenre extends BaseEntity {
	private static final long serialVersionUID = 43934336823633568L;

	private MediaContent mediaContent;
	private MediaGenre mediaGenre;
	
	public MediaContentGenre(){
	}
	
	@NotNull
	public MediaContent getMediaContent() {
		return mediaContent;
	}
	
	public void setMediaContent(MediaContent mediaContent) {
		this.mediaContent = mediaContent;
	}
	
	@NotNull
	public MediaGenre getMediaGenre() {
		return mediaGenre;
	}
	public void setMediaGenre(MediaGenre mediaGenre) {
		this.mediaGenre = mediaGenre;
	}
}
