/*
 * Six supported languages, each carrying an English name, a native name and a three-letter code,
 * with a lookup that turns text into a constant.
 */
package com.elbefen.common.enums.business;

public enum BusinessLanguage {
    ENGLISH("English", "English", "ENG"),
    ESTONIAN("Estonian", "Eesti", "EST"),
    FINNISH("Finnish", "Suomi", "FIN"),
    FRENCH("French", "Français", "FRA"),
    RUSSIAN("Russian", "Русский", "RUS"),
    SPANISH("Spanish", "Español", "ESP");

    private String inEnglish;
    private String inNative;
    private String inShort;

    private BusinessLanguage(String inEnglish, String inNative, String inShort) {
        this.inEnglish = inEnglish;
        this.inNative = inNative;
        this.inShort = inShort;
    }

    public String getInEnglish() {
        return inEnglish;
    }

    public String getInNative() {
        return inNative;
    }

    public String getInShort() {
        return inShort;
    }

    /**
     * Matches the three-letter code or the English name, ignoring case, so "fin" and "FINNISH"
     * both give FINNISH. Native names such as "Suomi" are not searched, and null input or no match
     * returns null.
     */
    public static BusinessLanguage find(String language) {
        for(BusinessLanguage lang : values()) {
            if(lang.getInShort().equalsIgnoreCase(language)) {
                return lang;
            }

            if(lang.getInEnglish().equalsIgnoreCase(language)) {
                return lang;
            }
        }

        return null;
    }
}
