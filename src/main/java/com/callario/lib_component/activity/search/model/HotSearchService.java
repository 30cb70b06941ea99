/*
 * One shared instance sends a GET for hot_search through HttpRequest and hands the parsed
 * HotSearchListBean to the caller's listener.
 */
package com.callario.lib_component.activity.search.model;

import android.content.Context;

import com.callario.lib_component.activity.search.bean.HotSearchListBean;
import com.dorverel.app.lib_network.*;

/** Asks the app's API server for the hot searches. */
public class HotSearchService {
    private static final HotSearchService instance = new HotSearchService();
    private Context context;

    public static HotSearchService getInstance(Context context) {
        // Only the application context is kept, so the static instance holds no activity;
        // getInstance must run before the first request.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void getHotSearchList(OnLoadListener<HotSearchListBean> listener) {
        HttpRequest.get(context, "hot_search", HotSearchListBean.class, listener);
    }
}
