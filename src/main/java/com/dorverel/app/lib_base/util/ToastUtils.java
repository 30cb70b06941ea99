/*
 * Shows a short toast, centered horizontally, at the bottom, top or middle of the screen.
 */
package com.dorverel.app.lib_base.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Gravity.BOTTOM);
    }

    public static void showTop(Context context, String text) {
        show(context, text, Gravity.TOP);
    }

    public static void showCenter(Context context, String text) {
        show(context, text, Gravity.CENTER);
    }

    private static void show(Context context, String text, int gravity) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Bottom and top toasts sit 64dp in from their edge, and a centered one gets no offset.
        toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, gravity == Gravity.CENTER ? 0 : DimensionUtil.dp2px(64));
        toast.show();
    }
}
