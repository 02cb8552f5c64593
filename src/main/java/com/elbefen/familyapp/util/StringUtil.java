/*
 * Static helpers that format counts and text for display, turning addresses and line feeds into
 * HTML, and that check input against Android's Patterns.
 */
package com.elbefen.familyapp.util;

import android.util.Patterns;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;

public class StringUtil {

    /**
     * Counts in short form: 999, 1.2k, 15k, 3.4M.
     */
    public static String formatEasyReadable(long count) {
        // US symbols keep the dot as separator; "#.#" shows at most one decimal and drops a
        // trailing zero, so 15000 gives "15k" and 1250 gives "1.2k" by half-even rounding.
        DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        // Negative counts also take this branch and are printed unchanged.
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            return format.format(count / 1000d) + "k";
        }
        return format.format(count / 1000000d) + "M";
    }

    /**
     * Wraps every web address in an HTML link; null when the text holds none.
     */
    public static String formatLinks(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        StringBuffer result = new StringBuffer();
        boolean found = false;
        while (matcher.find()) {
            found = true;
            String url = matcher.group();
            String href = url.contains("://") ? url : "http://" + url;
            // quoteReplacement keeps "$" or "\" in an address literal.
            matcher.appendReplacement(result, Matcher.quoteReplacement("<a href=\"" + href + "\">" + url + "</a>"));
        }
        // Null instead of the unchanged text tells callers that no link was found.
        if (!found) {
            return null;
        }
        // Adds the text after the last match.
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Line feeds as HTML line breaks, for Html.fromHtml.
     */
    public static String formatLineFeeds(String text) {
        return text.replace("\n", "<br>");
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPhoneValid(String phone) {
        return phone != null && Patterns.PHONE.matcher(phone).matches();
    }

    public static boolean isNotBlank(String value) {
        // Text of only whitespace counts as blank.
        return value != null && !value.trim().isEmpty();
    }

    public static boolean isNotNull(String value) {
        return value != null;
    }
}
