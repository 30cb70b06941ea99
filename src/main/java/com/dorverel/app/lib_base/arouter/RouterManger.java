package com.dorverel.app.lib_base.arouter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens routed pages with their JSON "data" (and "title") extras. The boolean that callers pass
 * (false everywhere) changes nothing here.
 */
public class RouterManger {

    public static void startActivity(Context context, String path, boolean flag, String data, String title) {
        ARouter.getInstance().build(path).withString("data", data).withString("title", title).greenChannel().navigation(context);
    }

    public static Fragment getFragment(String path, boolean flag, String data) {
        return (Fragment) ARouter.getInstance().build(path).withString("data", data).navigation();
    }
}
