/*
 * Subclasses supply the layout and may supply a fragment; onCreate runs setContentView, the
 * fragment replacement, initView and initData in that order.
 */
package com.dorverel.app.lib_common_ui.base.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorverel.app.lib_base.activity.BaseActivity;
import com.dorverel.app.lib_common_ui.R;

/** Sets the content view, puts getReplaceFragement() into its fragment container, then runs initView and initData. */
public abstract class NewBaseActivity extends BaseActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getContentViewId());
        Fragment fragment = getReplaceFragement();
        if (fragment != null) {
            // When a fragment is returned, the layout must contain fragment_container; commit runs
            // later, so the fragment's views may not exist yet when initView runs.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
        initView();
        initData();
    }

    public int getContentViewId() {
        return R.layout.activity_base;
    }

    protected Fragment getReplaceFragement() {
        return null;
    }

    protected abstract void initView();

    public abstract void initData();
}
