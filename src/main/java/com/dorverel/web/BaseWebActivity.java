/*
 * Hosts the web screen reached through router path /web/dsbridge. It fetches the fragment
 * registered at /web/dsbridge_fragment, passes on the intent's data extra, and sends back presses
 * to that fragment.
 */
package com.dorverel.web;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorverel.app.lib_base.arouter.RouterManger;
import com.dorverel.app.lib_common_ui.base.activity.NewBaseActivity;

@Route(path = "/web/dsbridge")
public class BaseWebActivity extends NewBaseActivity {
    @Autowired
    String data;

    private BaseWebFragment fragment;

    @Override
    protected void initView() {
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs ahead of any setup the base class does.
        AndroidBug5497Workaround.assistActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment getReplaceFragement() {
        // Reads the string extra named data straight from the intent. The cast throws if the
        // router returns another fragment type.
        fragment = (BaseWebFragment) RouterManger.getFragment("/web/dsbridge_fragment", false, getIntent().getStringExtra("data"));
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Never calls super, so back presses never finish the activity here; when the fragment is
        // null, a press does nothing.
        if (fragment != null) {
            fragment.onback();
        }
    }
}
