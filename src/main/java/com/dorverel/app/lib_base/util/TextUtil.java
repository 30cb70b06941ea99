/*
 * True for null or zero length; a single space counts as text.
 */
package com.dorverel.app.lib_base.util;

public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
