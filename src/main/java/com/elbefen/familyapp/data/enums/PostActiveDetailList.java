package com.elbefen.familyapp.data.enums;

/**
 * Selects between a post's likes list and its comments list.
 */
public enum PostActiveDetailList {
    LIKES, COMMENTS
}
