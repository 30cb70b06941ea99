package com.dorverel.web;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/** The bridge web view of the web page's layout. */
public class ExtendedWebView extends DWebView {
    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
