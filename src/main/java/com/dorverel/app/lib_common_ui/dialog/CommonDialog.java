/*
 * The constructor binds the dialog_common layout's title, content and two buttons and wires both
 * buttons to the caller's listener. The setters return the dialog so calls can be chained before
 * show. Because the positive button does not dismiss, the caller decides whether the dialog closes
 * on confirm.
 */
package com.dorverel.app.lib_common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorverel.app.lib_common_ui.R;

/** Asks a question; the positive button answers true (the listener dismisses), the negative one false and dismisses. */
public class CommonDialog extends Dialog {
    private final TextView title;
    private final TextView negative;
    private final TextView positive;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_common);
        title = findViewById(R.id.dialog_title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        negative = findViewById(R.id.dialog_negative);
        positive = findViewById(R.id.dialog_positive);
        negative.setOnClickListener(v -> {
            listener.onClick(this, false);
            dismiss();
        });
        positive.setOnClickListener(v -> listener.onClick(this, true));
    }

    public CommonDialog setTitle(String text) {
        title.setText(text);
        // Null or empty text hides the title, so it takes no space.
        title.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setNegativeButton(String text, String color) {
        negative.setText(text);
        // The color is a string for Color.parseColor, such as #333333; a string it cannot parse
        // throws IllegalArgumentException.
        negative.setTextColor(Color.parseColor(color));
        return this;
    }

    public CommonDialog setPositiveButton(String text, String color) {
        positive.setText(text);
        positive.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * False stops the back button and outside touches from closing the dialog.
     */
    public CommonDialog setCancel(boolean cancel) {
        setCancelable(cancel);
        return this;
    }
}
