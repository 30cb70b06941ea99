/*
 * Writes a message to the error log under the tag LogUtils.
 */
package com.dorverel.app.lib_base.util;

import android.util.Log;

public class LogUtils {

    public static void e(String message) {
        Log.e("LogUtils", message);
    }
}
