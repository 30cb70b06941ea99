/*
 * Binds BaseWebFragment's three view fields to views found by id in a root view, and clears them
 * again on unbind.
 */
package com.dorverel.web;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorverel.app.lib_webview.R;

public class BaseWebFragment_ViewBinding implements Unbinder {
    private BaseWebFragment target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and names the field in
     * the message.
     */
    @UiThread
    public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.dWebview = Utils.findRequiredViewAsType(source, R.id.d_webview, "field 'dWebview'", ExtendedWebView.class);
        target.frame_webView = Utils.findRequiredViewAsType(source, R.id.frame_webView, "field 'frame_webView'", ExtendedWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebFragment target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.dWebview = null;
        target.frame_webView = null;
    }
}
