/*
 * Two base layouts that an EmailTemplateType can name as its base.
 */
package com.elbefen.common.enums;

public enum EmailTemplateBaseType {
	GENERIC,
	BUSINESS;
}
