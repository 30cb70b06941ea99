/*
 * Routes each named call from a page's JavaScript bridge to native work. View changes go to
 * listeners the host sets, app-wide effects go out as EventBus messages with numeric codes, and
 * outside helpers return values directly. Confirm, image saving and WeChat pay answer later
 * through the CompletionHandler; for pay, sendWxPayMsg must follow the pay call. onresume tells
 * the page when its host resumes.
 */
package com.dorverel.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.LifecycleObserver;

import com.bumptech.glide.Glide;
import com.dorverel.app.lib_base.eventbus.EventBusUtils;
import com.dorverel.app.lib_base.eventbus.EventMessage;
import com.dorverel.app.lib_base.pay.PayUtils;
import com.dorverel.app.lib_base.util.ScreenTools;
import com.dorverel.app.lib_common_ui.dialog.CommonDialog;
import com.dorverel.app.lib_common_ui.link.LinkManager;
import com.dorverel.app.lib_webview.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONObject;

import outside.*;
import wendu.dsbridge.CompletionHandler;

import static com.dorverel.web.BaseCanstant.*;

/**
 * The pages' bridge object. Data: frame {url, frameId, rect}, close {frameId}?, toast {text, position}, confirm
 * {title, content}, open a link {path, params}, show status bar/header true|false, else the code, text or url.
 */
public class JsApi implements LifecycleObserver {
    /**
     * Must be an Activity for closing and for onresume, and its layout must contain d_webview.
     */
    private final Context context;
    private OnCallBackListener callBack;
    private OnErrorListener onError;
    private StatbarListener statbar;
    private TitleVisiListener header;
    /**
     * The pending WeChat pay call's handler, kept until sendWxPayMsg answers it; a second pay call
     * replaces it.
     */
    private CompletionHandler<Object> payHandler;

    public interface OnCallBackListener {
        void callBack(String o);
    }

    public interface OnErrorListener {
        void onError(String o);
    }

    public interface StatbarListener {
        void visi(int state);
    }

    public interface TitleVisiListener {
        void visi(int state);
    }

    public JsApi(Context context) {
        this.context = context;
    }

    /**
     * The listeners are used without a null check, so each must be set before pages call the
     * matching method.
     */
    public void setCallBackListener(OnCallBackListener listener) {
        callBack = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setStatbarListener(StatbarListener listener) {
        statbar = listener;
    }

    public void setTitleVisiListener(TitleVisiListener listener) {
        header = listener;
    }

    @JavascriptInterface
    public Object call(String method, Object data, CompletionHandler<Object> handler) {
        // Data that is not an object becomes an empty JSONObject, so has gives false and optString
        // gives "". A close with no data therefore finishes the whole activity.
        JSONObject o = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
        // Only a Boolean true shows; every other value, including the text "true", gives GONE.
        int shown = Boolean.TRUE.equals(data) ? View.VISIBLE : View.GONE;
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        switch (method) {
            case OPEN_FRAME:
                callBack.callBack(o.toString());
                break;
            case nativePageOpenExceptionVew:
                onError.onError(String.valueOf(data));
                break;
            case controlStatusbar:
                statbar.visi(shown);
                break;
            case controlNativeHeader:
                header.visi(shown);
                break;
            case closeWebview:
                if (o.has("frameId")) {
                    // Code 8002 carries the frame id, so only that frame closes and the page
                    // stays.
                    EventBusUtils.post(new EventMessage<>(8002, o.optString("frameId")));
                } else {
                    ((Activity) context).finish();
                }
                break;
            case nativeToast:
                // Text and position are sent as one string joined by "-", for example "hi-top".
                EventBusUtils.post(new EventMessage<>(8003, o.optString("text") + "-" + o.optString("position")));
                break;
            case showloading:
            case dissmissloading:
                // Both cases share one branch; 8004 shows loading and 8005 hides it.
                EventBusUtils.post(new EventMessage<>(method.equals(showloading) ? 8004 : 8005));
                break;
            case native_dialog:
                new CommonDialog(context, R.style.dialog, o.optString("content"), (dialog, confirm) -> {
                    // Answers the page with the button choice before dismissing the dialog.
                    handler.complete(confirm);
                    dialog.dismiss();
                }).setTitle(o.optString("title")).show();
                break;
            case OPEN_NATIVEPAGER:
                // Round-trips the object through Gson into the map whose path and params
                // LinkManager reads.
                LinkManager.getInstance().startLink(context, new Gson().fromJson(o.toString(), LinkedTreeMap.class));
                break;
            case deviceCopyToClipBoard:
            case coptyToClipBoard:
                clip.setPrimaryClip(ClipData.newPlainText(null, String.valueOf(data)));
                break;
            case deviceGetClipBoard:
                // Returns the first clip item's text, or "" with no clip, straight back to the
                // page.
                return clip.hasPrimaryClip() ? clip.getPrimaryClip().getItemAt(0).getText() : "";
            case CALL_PHONE:
                // ACTION_DIAL only opens the dialer with the number filled in.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data)));
                break;
            case getSafeAreaTop:
                // Converts the status bar height from px to dp: 72 px at density 3 gives 24.
                return (int) (ScreenTools.instance(context).getStatusBarHeight() / context.getResources().getDisplayMetrics().density);
            case getSafeAreaBottom: // above the nav bar
            case getTimeDif: // no server time
                return 0;
            case getnativePage_isTabbarPage: // no tab bar
                return false;
            case SAVE_URL_PICTURE:
                // Runs off the caller's thread because Glide's submit().get() blocks until the
                // bitmap arrives. The answer is true when MediaStore returns a location, and false
                // on any failure.
                new Thread(() -> {
                    try {
                        handler.complete(null != MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                Glide.with(context).asBitmap().load(data).submit().get(), null, null));
                    } catch (Exception e) {
                        handler.complete(false);
                    }
                }).start();
                break;
            case OPEN_WX_PAY:
                // The handler is kept and the result comes later through sendWxPayMsg; ERR_CODE is
                // stored before event 6001 goes out.
                payHandler = handler;
                PayUtils.ERR_CODE = Pay.wxPay(data);
                EventBusUtils.post(new EventMessage<>(6001));
                break;
            case OPEN_ALI_PAY:
                return Pay.aliPay(data);
            case shareText:
            case shareLink:
            case shareImgs:
            case shareWxMiniProgram:
                return Share.share(method, data);
            case openWxMiniProgram:
                return MiniProgram.open(data);
            case getIsPddAuth:
            case getIsTaobaoAuth:
            case getPddAuth:
            case getTaobaoAuth:
                return Authorize.authorize(method);
            case getUserInfo:
            case user_getPlatId:
            case user_getSid:
                return SignIn.user(method);
            case getLocation:
                return Location.get();
        }
        // Calls handled by effects alone, and unknown names, give the page no direct value.
        return null;
    }

    public void sendWxPayMsg() {
        // Answers with the last stored ERR_CODE and needs an earlier pay call to have set
        // payHandler.
        payHandler.complete(PayUtils.ERR_CODE);
    }

    /**
     * Runs the page's onResume only if the page defines one.
     */
    public void onresume() {
        ((ExtendedWebView) ((Activity) context).findViewById(R.id.d_webview)).evaluateJavascript("window.onResume && onResume()", null);
    }
}
