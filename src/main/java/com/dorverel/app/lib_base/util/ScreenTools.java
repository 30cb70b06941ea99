/*
 * Reads the system status bar height in pixels from the framework's dimen resource, using the
 * given context's resources.
 */
package com.dorverel.app.lib_base.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenTools {
    private final Resources resources;

    private ScreenTools(Context context) {
        resources = context.getResources();
    }

    public static ScreenTools instance(Context context) {
        return new ScreenTools(context);
    }

    public int getStatusBarHeight() {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the resource is absent, so the height is 0.
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
