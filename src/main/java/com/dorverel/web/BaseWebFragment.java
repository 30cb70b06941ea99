/*
 * Shows a URL taken from the fragment's params in a DWebView, with a second DWebView that can be
 * placed as a frame over it. initView reads the params, configures both views and then loads the
 * page. Loading also creates a JsApi, registers it with the page and the lifecycle, and wires its
 * callbacks to frame, error, status bar and title bar handling. Event-bus messages with fixed
 * codes drive toasts, loading dialogs, closing the frame, payment results and a checkAddress call
 * into the page. Back presses close a fullscreen video first, then walk the page history, then
 * finish the activity.
 */
package com.dorverel.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorverel.app.lib_base.activity.BaseActivity;
import com.dorverel.app.lib_base.eventbus.EventMessage;
import com.dorverel.app.lib_base.pay.PayUtils;
import com.dorverel.app.lib_base.util.DimensionUtil;
import com.dorverel.app.lib_base.util.LogUtils;
import com.dorverel.app.lib_base.util.NetUtil;
import com.dorverel.app.lib_base.util.ScreenTools;
import com.dorverel.app.lib_base.util.ToastUtils;
import com.dorverel.app.lib_base.view.titlebar_view.TitleBarView;
import com.dorverel.app.lib_common_ui.base.fragment.NewBaseFragment;
import com.dorverel.app.lib_webview.R;
import com.dorverel.app.lib_webview.R2;
import com.dorverel.web.bean.FrameWebViewBean;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Objects;

import wendu.dsbridge.DWebView;

/**
 * Registered at the route the hosting activity fetches; the view fields below are filled by the
 * generated binding class.
 */
@Route(path = "/web/dsbridge_fragment")
public class BaseWebFragment extends NewBaseFragment {

    @BindView(R2.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R2.id.d_webview)
    ExtendedWebView dWebview;
    /**
     * Secondary view that setFrameWebView shows over the main one and closeWebWithId hides. Its
     * tag holds the current frame id.
     */
    @BindView(R2.id.frame_webView)
    ExtendedWebView frame_webView;

    /**
     * Set from the url param. shouldOverrideUrlLoading also uses its host to decide which links
     * stay in this view.
     */
    private String loadUrl;
    /**
     * customViewCallback, customView and fullscreenContainer are set together in showCustomView
     * and cleared by hideCustomView. A non-null customView marks a fullscreen video as showing.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    private FrameLayout fullscreenContainer;
    //网页标题
    private String webTitle = "";
    /**
     * Stays null when no URL was given, which is why callers check it before use.
     */
    private JsApi jsApi;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_base_web;
    }

    @Override
    protected void initView(View rootView) {
        barTitle.setWebview(true);
        // The left button steps back through the main page history and only finishes the activity
        // once no history is left.
        barTitle.setOnTitleBarClickLister(new TitleBarView.OnTitleBarClickLister() {
            @Override
            public void onclick(View view, TitleBarView.TITLEBARVIEW_BUTTON_FLAG type) {
                switch (type) {
                    case LEFT_BTN:
                        if (dWebview.canGoBack()) {
                            dWebview.goBack();
                        } else {
                            barTitle.setWebview(false);
                            getActivity().finish();
                        }
                        break;
                }
            }
        });
        barTitle.setLineVisibility(View.GONE);
        // Must run before loadHtml, which loads nothing while loadUrl is empty.
        getArgumentData();
        initWebSetting(dWebview);
        // Each initWebSetting call also installs the chrome client, but only on dWebview. The
        // frame view therefore gets a WebViewClient but no WebChromeClient of its own.
        initWebSetting(frame_webView);
        loadHtml();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onback() {
        // Order: an open fullscreen video closes first, then page history is walked, then the
        // activity finishes.
        if (customView != null) {
            hideCustomView();
        } else if (dWebview.canGoBack()) {
            dWebview.goBack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected Boolean isEventBus() {
        return true;
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        if (event == null) {
            return;
        }
        int code = event.getCode();
        // Codes 8000 and 8001 are consumed here with no action, so they never reach the checks
        // below.
        if (8000 == code || 8001 == code) {
            return;
        }
        if (8002 == code) { //关闭绑定的webviewId
            // The data must be the frame id as a String; any other type makes the cast throw.
            closeWebWithId((String) event.getData());
            return;
        }
        if (8003 == code) { //原生toast
            webToast((String) event.getData());
            return;
        }

        if (8004 == code) { //加载进度
            showDialog();
            return;
        }

        if (8005 == code) { //加载进度
            dissDialog();
            return;
        }

        if (6001 == code) { //支付成功
            // Forwards the result only when a JsApi exists and PayUtils.ERR_CODE is not -10.
            if (jsApi != null && PayUtils.ERR_CODE != -10) {
                jsApi.sendWxPayMsg();
            }
            return;
        }
        if (1005 == code) {
            // The data's string form is spliced unquoted into the script, so it must already be a
            // valid JavaScript argument; an Integer 3 gives javascript:checkAddress(3).
            dWebview.evaluateJavascript("javascript:checkAddress(" + event.getData() + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtils.e("TAGgetPayId onReceiveValue " + value);
                }
            });
            return;
        }

    }

    @Override
    public void refreUrl(String url) {
        dWebview.loadUrl(url);
    }

    private void getArgumentData() {
        HashMap params = getParams();
        if (params != null) {
            // Objects.toString yields null when the url key is absent or maps to null, and
            // loadHtml then skips loading.
            loadUrl = Objects.toString(params.get("url"), null);

            if (params.containsKey("hideTitle")) {//用于隐藏标题栏，和沉浸式获取状态栏高度
                // The value must be a Boolean. A String value makes the cast throw, and a null
                // value makes the unboxing throw.
                if ((Boolean) params.get("hideTitle")) {
                    barTitle.setVisibility(View.GONE);
                } else {
                    barTitle.setVisibility(View.VISIBLE);
                }
                // Applied whenever the key is present, whether the title ends up hidden or shown.
                dWebview.setBackgroundColor(Color.TRANSPARENT);
            }
        }

    }

    private void initWebSetting(DWebView webView) {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // This is a static call, so it turns on debugging for every WebView in the process, not
        // just this one.
        DWebView.setWebContentsDebuggingEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);//加载本地文件资源
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportZoom(false);//不支持缩放
        mWebSettings.setBuiltInZoomControls(false);//设置原生缩放控件
        mWebSettings.setUseWideViewPort(true);//让网页自适应屏幕宽度
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);//开启DOM Storage缓存
        mWebSettings.setGeolocationEnabled(true);//启用地理定位
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSavePassword(true);
        mWebSettings.setSaveFormData(true);
        // Overrides the ON_DEMAND set above, so ON is the state that takes effect.
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Blocks http content inside an https page. The guard keeps the call off releases
            // before KitKat.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        initWebClient(webView);
        inintWebChrom();
    }

    private void initWebClient(DWebView dwebView) {
        dwebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Acts only when the device is offline once a load ends: it collapses the status
                // spacer, hides the title content and closes the loading dialog.
                if (!NetUtil.isNetworkAvalible(mContext)) {
                    setStatuBar(0);
                    setTitleBarVisibility(0);
                    dissDialog();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Both branches return true, so the WebView never follows a link on its own.
                    // An http or https link whose host equals the host of loadUrl loads in this
                    // view; every other URL, including other schemes, goes to an ACTION_VIEW
                    // intent.
                    if ((url.startsWith("http:") || url.startsWith("https:")) && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(loadUrl).getHost())) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // Any exception, such as no app able to handle the intent, drops the
                    // navigation silently.
                    return true;
                }
            }
        });
    }

    private void inintWebChrom() {
        dWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                webTitle = title;
                // A title starting with http is shown as an empty name, so a page that reports its
                // address as its title leaves the bar blank.
                barTitle.setTitleName(webTitle.startsWith("http") ? "" : webTitle);
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size layout while fullscreen video loads, so no progress
                // widget is drawn.
                FrameLayout frameLayout = new FrameLayout(mContext);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();

            }
        });
    }

    private void loadHtml() {
        // With no URL, nothing loads and jsApi stays null.
        if (!TextUtils.isEmpty(loadUrl)) {
            dWebview.loadUrl(loadUrl);
            //新建jsBrige和webview交互类
            jsApi = new JsApi(mContext);
            //注入到声明周期
            getLifecycle().addObserver(jsApi);
            //调用webview的js框架
            dWebview.addJavascriptObject(jsApi, null);
            // Frame requests arrive as JSON text and are parsed into a FrameWebViewBean before the
            // frame view is set.
            jsApi.setCallBackListener(new JsApi.OnCallBackListener() {
                @Override
                public void callBack(String o) {
                    setFrameWebView(new Gson().fromJson(o, FrameWebViewBean.class));
                }
            });
            // Maps the page's codes 0 to 5 onto showError codes 404, 500, 701, 702, 703 and 700;
            // any other string is ignored.
            jsApi.setOnErrorListener(new JsApi.OnErrorListener() {
                @Override
                public void onError(String o) {
                    //这里是h5主动传递过来的错误码
                    if ("0".equals(o)) {
                        showError(404, null);
                    } else if ("1".equals(o)) {
                        showError(500, null);
                    } else if ("2".equals(o)) {
                        showError(701, null);
                    } else if ("3".equals(o)) {
                        showError(702, null);
                    } else if ("4".equals(o)) {
                        showError(703, null);
                    } else if ("5".equals(o)) {
                        showError(700, null);
                    }
                }
            });
            // Both listeners pass the page's value straight through as a View visibility constant.
            jsApi.setStatbarListener(new JsApi.StatbarListener() {
                @Override
                public void visi(int state) {
                    setStatuBar(state);
                }
            });
            jsApi.setTitleVisiListener(new JsApi.TitleVisiListener() {
                @Override
                public void visi(int state) {
                    setTitleBarVisibility(state);
                }
            });
        }
    }

    @Override
    public void reFresh() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded only when a page was loaded.
        if (jsApi != null) {
            jsApi.onresume();
        }
    }

    //全屏工具
    static class FullscreenHolder extends FrameLayout {
        /**
         * Gives fullscreen video a black backdrop.
         */
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch, so nothing beneath the fullscreen layer reacts.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    //显示全屏播放视频
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view can show at a time. A second request is refused at once by telling
        // its callback the view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Casts the fragment's context to BaseActivity and its decor view to FrameLayout, then
        // layers the video over the whole window.
        FrameLayout decor = (FrameLayout) ((BaseActivity) mContext).getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(mContext);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // Hides the status bar and, with the immersive flags below, the navigation bar while the
        // video plays.
        setStatusBarVisibility(false);
        customViewCallback = callback;
        dWebview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // Reverses showCustomView and tells the WebView the view is gone. The callback is non-null
        // here because it is stored together with customView.
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) ((BaseActivity) mContext).getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        dWebview.setVisibility(View.VISIBLE);
        dWebview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * One shared params instance, used both for the video inside its holder and for the holder
     * inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so a value of 0 clears the flag and shows the status bar,
        // while FLAG_FULLSCREEN sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((BaseActivity) mContext).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setTitleBarVisibility(int vis) {
        // VISIBLE also reinstalls a fresh chrome client on dWebview; other values only change the
        // title content's visibility.
        if (vis == View.VISIBLE) {
            inintWebChrom();
        }
        if (barTitle.title_content_layout != null) {
            barTitle.title_content_layout.setVisibility(vis);
        }
    }

    //设置局部webView
    public void setFrameWebView(FrameWebViewBean frameWebViewBean) {
        // An empty URL keeps the frame's current page but still shows and repositions it.
        String frameUrl = frameWebViewBean.getUrl();
        if (!TextUtils.isEmpty(frameUrl)) {
            frame_webView.loadUrl(frameUrl);
        }
        frame_webView.setVisibility(View.VISIBLE);
        // Keeps the frame id as the view tag so closeWebWithId can match it later.
        frame_webView.setTag(frameWebViewBean.getFrameId());

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frame_webView.getLayoutParams();
        FrameWebViewBean.RectBean rectBean = frameWebViewBean.getRect();
        String w = rectBean.getW();
        String h = rectBean.getH();
        int rectX = rectBean.getX();
        int rectY = rectBean.getY();
        // Width and height are strings, either "auto" or a dp number parsed as a float and
        // truncated, so "12.7" becomes 12 dp; x and y are dp integers.
        if ("auto".equals(w)) {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = DimensionUtil.dp2px((int) Float.parseFloat(w));
        }
        if ("auto".equals(h)) {
            // Auto height fills the main view below y. If the main view is 1000 px tall and
            // dp2px(20) returns 40, then y of 20 gives 960 px. Before layout the height is 0, so
            // it falls back to MATCH_PARENT.
            int webHeight = dWebview.getHeight();
            if (webHeight == 0) {
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = webHeight - DimensionUtil.dp2px(rectY);
            }
        } else {
            layoutParams.height = DimensionUtil.dp2px((int) Float.parseFloat(h));
        }
        // The existing layout params object is changed in place; x and y become the left and top
        // margins.
        layoutParams.setMargins(DimensionUtil.dp2px(rectX), DimensionUtil.dp2px(rectY), 0, 0);
        // Each call registers a new JsApi on the frame view, without the listeners that loadHtml
        // attaches to the main one.
        frame_webView.addJavascriptObject(new JsApi(mContext), null);
    }

    public void setStatuBar(int state) {
        // VISIBLE sizes the status spacer to the status bar height with a white fill. Any other
        // value also hides the title content and collapses the spacer to zero height with a grey
        // fill.
        if (state == View.VISIBLE) {
            if (barTitle.title_state_layout != null) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(mContext).getStatusBarHeight());
                barTitle.title_state_layout.setLayoutParams(linearParams);
                barTitle.title_state_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            setTitleBarVisibility(View.GONE);
            if (barTitle.title_state_layout != null) {
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                barTitle.title_state_layout.setLayoutParams(linearParams);
                barTitle.title_state_layout.setBackgroundColor(Color.parseColor("#999999"));
            }
        }
    }

    //关闭局部webview
    private void closeWebWithId(String frameId) {
        // Hides only the frame whose tag equals the given id, and its page stays loaded.
        if (frame_webView != null && frameId.equals(frame_webView.getTag())) {
            frame_webView.setVisibility(View.GONE);
        }
    }

    private void webToast(String text) {
        // The text must have the form content-position with at least one hyphen, or split[1]
        // throws. Content with its own hyphen is cut there, so "a-b-top" shows "a" centred.
        String[] split = text.split("-");
        String content = split[0];
        String type = split[1];
        // Unknown positions fall back to the centre, the same as middle.
        if ("top".equals(type)) {
            ToastUtils.showTop(mContext, content);
        } else if ("middle".equals(type)) {
            ToastUtils.showCenter(mContext, content);
        } else if ("bottom".equals(type)) {
            ToastUtils.show(mContext, content);
        } else {
            ToastUtils.showCenter(mContext, content);
        }
    }
}
