/*
 * Opens BaseWebActivity through the router path /web/dsbridge and inspects its BaseWebFragment's
 * WebView through Robolectric's shadow. The tests cover loaded URLs, back handling and the
 * bridge's native effects. Each test starts from a page with a URL and a hidden title and destroys
 * it afterwards.
 */
package com.dorverel.web;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.dorverel.app.lib_base.arouter.RouterManger;
import com.dorverel.app.lib_base.eventbus.EventBusUtils;
import com.dorverel.app.lib_base.eventbus.EventMessage;
import com.dorverel.app.lib_base.view.titlebar_view.TitleBarView;
import com.dorverel.app.lib_webview.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import wendu.dsbridge.DWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseWebTest {
    private ActivityController<BaseWebActivity> page;
    private BaseWebActivity activity;
    private BaseWebFragment fragment;
    private ShadowWebView web;
    private TitleBarView bar;

    @Before
    public void open() {
        open("{url:'https://a/',hideTitle:true}");
    }

    private void open(String data) {
        RouterManger.startActivity(RuntimeEnvironment.getApplication(), "/web/dsbridge", false, data, "");
        // Builds the activity from the intent the router started, so the data arrives as in the
        // app.
        page = Robolectric.buildActivity(BaseWebActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        activity = page.get();
        fragment = (BaseWebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        web = shadowOf(fragment.dWebview);
        // The title bar is the fragment view's first child.
        bar = (TitleBarView) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    @After
    public void close() {
        page.destroy();
    }

    private String call(String name, String data) throws Exception {
        // Calls through the "_dsbridge" interface with data and the callback name cb. The return
        // is the direct answer as JSON text, for example {"data":"abc"}.
        return ((DWebView.Bridge) web.getJavascriptInterface("_dsbridge")).call(name, "{data:" + data + ",callback:'cb'}");
    }

    private String script() {
        // Idling runs posted work, such as a handler's answer, before the last script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void malformedDataLoadsNothing() {
        // Replaces the page opened before the test with one whose data is cut short.
        page.destroy();
        open("{url:");
        assertNull(web.getLastLoadedUrl());
    }

    @Test
    public void loadsLinksAndGoesBack() {
        assertEquals("https://a/", web.getLastLoadedUrl());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, fragment.dWebview.getSettings().getMixedContentMode());
        // The https link loads in the web view; the http one goes to another activity as its data.
        web.getWebViewClient().shouldOverrideUrlLoading(fragment.dWebview, "https://a/b");
        assertEquals("https://a/b", web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(fragment.dWebview, "http://b/");
        assertEquals("http://b/", shadowOf(activity).getNextStartedActivity().getDataString());
        View video = new View(activity);
        // The custom view is attached on show, and the first back press removes it.
        web.getWebChromeClient().onShowCustomView(video, () -> { });
        assertTrue(video.isAttachedToWindow());
        activity.onBackPressed();
        assertFalse(video.isAttachedToWindow());
        // Back then goes through web history while there is any, and finishes the activity after
        // that.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgeDrivesNativeViews() throws Exception {
        // The width of 100.5 becomes a layout width of 100.
        call("webview_openFrame", "{url:'https://f/',frameId:'f',rect:{w:100.5,h:'auto'}}");
        ExtendedWebView frame = fragment.frame_webView;
        assertEquals("https://f/", shadowOf(frame).getLastLoadedUrl());
        assertEquals(100, frame.getLayoutParams().width);
        assertTrue(frame.isShown());
        // Closing with a frame id hides only that frame.
        call("webview_close", "{frameId:'f'}");
        assertFalse(frame.isShown());
        call("nativeUI_toast", "{text:'hi',position:'top'}");
        // The position part is not shown in the toast text.
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        call("nativeUI_showLoading", "0");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call("nativeUI_hideLoading", "0");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Hiding the status bar also collapses its space and hides the header content.
        call("nativeUI_controlStatusbar", "false");
        assertEquals(0, bar.title_state_layout.getLayoutParams().height);
        assertEquals(View.GONE, bar.title_content_layout.getVisibility());
        call("nativeUI_controlHeader", "true");
        assertEquals(View.VISIBLE, bar.title_content_layout.getVisibility());
        call("nativePage_openExceptionView", "1");
        assertTrue(((TextView) activity.findViewById(R.id.error_view)).getText().toString().contains("500"));
    }

    @Test
    public void bridgeAnswersPage() throws Exception {
        call("nativeUI_confirm", "{content:'OK?'}");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The confirm choice reaches the page through cb.
        assertEquals("cb([true][0])", script());
        call("device_copyToClipBoard", "'abc'");
        assertEquals("{\"data\":\"abc\"}", call("device_getClipBoard", "0"));
        call("payment_wxPay", "{}");
        // The stored pay error code, -2 here, comes back through cb after the pay event.
        assertEquals("cb([-2][0])", script());
        EventBusUtils.post(new EventMessage<>(1005, "{id:1}"));
        // Event 1005's data is passed to the page's checkAddress.
        assertEquals("javascript:checkAddress({id:1})", script());
    }
}
