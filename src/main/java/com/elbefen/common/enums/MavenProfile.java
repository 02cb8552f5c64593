/*
 * Constants are lowercase, so valueOf matches only names like "live".
 */
package com.elbefen.common.enums;

public enum MavenProfile {
	live,
	prelive,
	test,
	devel,
	build
}
