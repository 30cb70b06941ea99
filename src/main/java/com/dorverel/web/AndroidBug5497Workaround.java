/*
 * Resizes the content view's first child on every global layout so that it ends at the bottom of
 * the window's visible frame, and shrinks with it when a keyboard covers part of the window.
 */
package com.dorverel.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Keeps a full-screen window's content above the soft keyboard by fitting it to the visible frame. */
public class AndroidBug5497Workaround {
    public static void assistActivity(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            int[] top = new int[2];
            content.getWindowVisibleDisplayFrame(frame);
            content.getLocationOnScreen(top);
            View child = content.getChildAt(0);
            // The height runs from content's top on screen to the visible bottom: top 0 and bottom
            // 1200 give 1200. Requesting layout only on a change stops the next layout pass from
            // repeating it.
            if (child != null && child.getLayoutParams().height != frame.bottom - top[1]) {
                child.getLayoutParams().height = frame.bottom - top[1];
                child.requestLayout();
            }
        });
    }
}
