/*
 * Kinds of media content: video, music, audiobook or image.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

@Secret
public enum MediaContentType {
	VIDEO,
	MUSIC,
	AUDIOBOOK,
	IMAGE
}
