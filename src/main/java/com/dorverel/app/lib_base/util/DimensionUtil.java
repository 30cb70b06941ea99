/*
 * Converts dp to pixels with the system density and rounds: 44dp at density 2.75 gives 121.
 */
package com.dorverel.app.lib_base.util;

import android.content.res.Resources;

public class DimensionUtil {

    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
