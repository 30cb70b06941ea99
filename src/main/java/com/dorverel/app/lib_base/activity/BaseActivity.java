/*
 * An empty FragmentActivity that NewBaseActivity builds on.
 */
package com.dorverel.app.lib_base.activity;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
