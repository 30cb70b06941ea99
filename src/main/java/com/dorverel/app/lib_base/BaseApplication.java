/*
 * onCreate stores the instance for getInstance and starts ARouter. It then loads the generated
 * root's group map by reflection, creates each group and adds it to the router, and finally loads
 * the default config.
 */
package com.dorverel.app.lib_base;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dorverel.app.lib_base.util.DefaultConfigUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts ARouter and registers this app's route groups itself, since ARouter finds none where it can
 * scan no dex, then loads the default config.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first because GoodsSearchEntryImp opens its database through this instance.
        instance = this;
        ARouter.init(this);
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        try {
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$app").newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.newInstance());
            }
        } catch (ReflectiveOperationException e) {
            // If the generated class is missing or cannot be loaded, the app stops at start
            // instead of running with no routes.
            throw new IllegalStateException(e);
        }
        DefaultConfigUtil.getDefaultConfigUtil().load(this);
    }
}
