/*
 * Builds its views in code: a status bar spacer as tall as ScreenTools reports, a 44dp row with
 * the back text and the title, and a light gray line. Callers set the title, show or hide the
 * line, and can turn on web view mode with a listener, which then takes over the back button.
 */
package com.dorverel.app.lib_base.view.titlebar_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverel.app.lib_base.util.DimensionUtil;
import com.dorverel.app.lib_base.util.ScreenTools;

/**
 * A page header: a status-bar spacer, then a row with a back button and the title, then a line.
 * Back finishes the page, or in web view mode goes to the click listener.
 */
public class TitleBarView extends LinearLayout {
    public enum TITLEBARVIEW_BUTTON_FLAG {LEFT_BTN}

    public interface OnTitleBarClickLister {
        void onclick(View view, TITLEBARVIEW_BUTTON_FLAG type);
    }

    /**
     * These are public so pages can restyle or hide the spacer and the row.
     */
    public View title_state_layout;
    public LinearLayout title_content_layout;
    private final TextView title;
    private final View line;
    private boolean webview;
    private OnTitleBarClickLister lister;

    public TitleBarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        title_state_layout = new View(context);
        // The spacer is 0 tall where the status bar height resource is absent.
        addView(title_state_layout, LayoutParams.MATCH_PARENT, ScreenTools.instance(context).getStatusBarHeight());
        title_content_layout = new LinearLayout(context);
        title_content_layout.setGravity(Gravity.CENTER_VERTICAL);
        addView(title_content_layout, LayoutParams.MATCH_PARENT, DimensionUtil.dp2px(44));
        TextView back = new TextView(context);
        back.setText("返回");
        back.setPadding(DimensionUtil.dp2px(12), 0, DimensionUtil.dp2px(12), 0);
        back.setOnClickListener(v -> {
            // In web view mode without a listener, back still finishes the page.
            if (webview && lister != null) {
                lister.onclick(v, TITLEBARVIEW_BUTTON_FLAG.LEFT_BTN);
            } else {
                ((Activity) getContext()).finish();
            }
        });
        title_content_layout.addView(back);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title_content_layout.addView(title);
        line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        // A height of 1 here is one pixel, not 1dp.
        addView(line, LayoutParams.MATCH_PARENT, 1);
    }

    public void setTitleName(String name) {
        title.setText(name);
    }

    public void setLineVisibility(int visibility) {
        line.setVisibility(visibility);
    }

    public void setWebview(boolean webview) {
        this.webview = webview;
    }

    public void setOnTitleBarClickLister(OnTitleBarClickLister lister) {
        this.lister = lister;
    }
}
