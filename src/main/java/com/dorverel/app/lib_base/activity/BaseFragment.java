/*
 * An empty Fragment that NewBaseFragment builds on.
 */
package com.dorverel.app.lib_base.activity;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
