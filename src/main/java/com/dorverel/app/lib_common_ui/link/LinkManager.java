package com.dorverel.app.lib_common_ui.link;

import android.content.Context;

import com.dorverel.app.lib_base.activity.BaseFragment;
import com.dorverel.app.lib_base.arouter.RouterManger;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

/** A link is {"path": a route path, "params": the page's data}: an activity's route opens it, a fragment's gives the page. */
public class LinkManager {
    private static final LinkManager instance = new LinkManager();

    public static LinkManager getInstance() {
        return instance;
    }

    public void startLink(Context context, LinkedTreeMap link) {
        RouterManger.startActivity(context, (String) link.get("path"), false, new Gson().toJson(link.get("params")), "");
    }

    public BaseFragment getFragment(Context context, LinkedTreeMap link) {
        return (BaseFragment) RouterManger.getFragment((String) link.get("path"), false, new Gson().toJson(link.get("params")));
    }
}
