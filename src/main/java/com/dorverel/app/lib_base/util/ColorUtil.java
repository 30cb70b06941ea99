/*
 * Parses a color string such as #FF0000 into an int.
 */
package com.dorverel.app.lib_base.util;

import android.graphics.Color;

public class ColorUtil {

    public static int formtColor(String color) {
        return Color.parseColor(color);
    }
}
