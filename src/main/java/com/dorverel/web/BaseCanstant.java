/*
 * Defines string keys for native actions as public constants and nothing else. The class has no
 * methods or state. Most values follow a group_action pattern, with a group such as nativeUI,
 * user, device, payment, share, webview or nativePage before the underscore. Field names do not
 * always match their values, so search by value when tracing a key.
 */
package com.dorverel.web;

/**
 * Holds only static final String fields, so each value is a compile-time constant that Java
 * inlines into every class that reads it. Changing a value means rebuilding those classes as well.
 */
public class BaseCanstant {

    public static final String native_dialog = "nativeUI_confirm";
    public static final String getUserInfo = "user_getUserInfo";
    public static final String getPddAuth = "nativePage_getPddAuth";
    public static final String CALL_PHONE = "device_dial";
    public static final String OPEN_WX_PAY = "payment_wxPay";
    public static final String OPEN_ALI_PAY = "payment_aliPay";
    public static final String shareText = "share_shareText";
    public static final String shareLink = "share_shareLink";
    public static final String shareImgs = "share_shareImgs";
    public static final String closeWebview = "webview_close";
    public static final String controlNativeHeader = "nativeUI_controlHeader";
    public static final String controlStatusbar = "nativeUI_controlStatusbar";
    public static final String getnativePage_isTabbarPage = "nativePage_isTabbarPage";
    /**
     * One of three values with no group prefix before an underscore; getLocation and
     * coptyToClipBoard below are the other two.
     */
    public static final String openWxMiniProgram = "openWxMiniProgram";
    public static final String user_getPlatId = "user_getPlatId";
    public static final String user_getSid = "user_getSid";
    public static final String deviceCopyToClipBoard = "device_copyToClipBoard";
    public static final String showloading = "nativeUI_showLoading";
    public static final String dissmissloading = "nativeUI_hideLoading";
    public static final String shareWxMiniProgram = "share_shareWxMiniProgram";
    public static final String SAVE_URL_PICTURE = "camera_savePicture";
    public static final String OPEN_FRAME = "webview_openFrame";
    public static final String getSafeAreaTop = "device_getSafeAreaTop";
    public static final String getSafeAreaBottom = "device_getSafeAreaBottom";
    public static final String getTimeDif = "runtime_getTimeDif";//获取降级时间差

    public static final String OPEN_NATIVEPAGER = "nativePage_open";//跳转到原生页面
    public static final String nativeToast = "nativeUI_toast";//原生toast
    public static final String getLocation = "getLocation";//获取当前定位
    public static final String getIsPddAuth = "user_isPddAuth";//是否授权拼多多
    public static final String getIsTaobaoAuth = "user_isTaobaoAuth";//是否授权淘宝
    public static final String getTaobaoAuth = "nativePage_getTaobaoAuth";//获取淘宝授权
    public static final String deviceGetClipBoard = "device_getClipBoard";
    public static final String nativePageOpenExceptionVew = "nativePage_openExceptionView";
    /**
     * This string differs from device_copyToClipBoard above, so the two are separate keys.
     */
    public static final String coptyToClipBoard = "coptyToClipBoard";


}
