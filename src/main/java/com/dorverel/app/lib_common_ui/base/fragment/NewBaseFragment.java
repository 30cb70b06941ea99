/*
 * Builds the page in code: a vertical root holding a TitleBarView and a FrameLayout body, which
 * holds the inflated content layout so error views can be stacked over it. The lifecycle order is
 * onCreate (bus registration), onCreateView (layout, ButterKnife binding, initView), onViewCreated
 * (initData), onDestroyView (unbinding) and onDestroy (bus unregistration). getParams reads the
 * route's JSON argument, and showDialog and dissDialog share one loading dialog.
 */
package com.dorverel.app.lib_common_ui.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorverel.app.lib_base.activity.BaseFragment;
import com.dorverel.app.lib_base.eventbus.EventMessage;
import com.dorverel.app.lib_base.view.titlebar_view.TitleBarView;
import com.dorverel.app.lib_common_ui.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page with the header barTitle (unless needHeard() is false) over its content layout. Views are
 * bound with ButterKnife, then initView and initData run; with isEventBus() true the page gets bus
 * events in onReceiveEvent while it lives.
 */
public abstract class NewBaseFragment extends BaseFragment {
    protected Context mContext;
    protected TitleBarView barTitle;
    private FrameLayout body;
    private Unbinder unbinder;
    /**
     * Created by the first showDialog and reused after that.
     */
    private Dialog loading;

    protected abstract int getContentViewId();

    protected abstract void initView(View view);

    protected abstract void initData();

    public abstract void reFresh();

    protected boolean needHeard() {
        return true;
    }

    /**
     * Must return the same answer in onCreate and onDestroy so that registering and unregistering
     * pair up.
     */
    protected Boolean isEventBus() {
        return false;
    }

    /**
     * EventBus refuses to register a class that has no subscriber method, so this gives every page
     * one; subclasses override it to handle events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
    }

    public void refreUrl(String url) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        barTitle = new TitleBarView(mContext);
        barTitle.setVisibility(needHeard() ? View.VISIBLE : View.GONE);
        root.addView(barTitle);
        body = new FrameLayout(mContext);
        // A height of 0 with weight 1 lets the body fill the space the header leaves.
        root.addView(body, new LinearLayout.LayoutParams(-1, 0, 1));
        // Inflating against body without attaching gives the content body's layout params; the
        // view is added on the next line.
        View view = inflater.inflate(getContentViewId(), body, false);
        body.addView(view);
        // Views are bound before initView so the subclass can use them there.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The JSON of the "data" argument as a map, or null when it is absent or malformed. */
    protected HashMap getParams() {
        try {
            // Gson reads JSON numbers into this map as Double, so {"type":2} gives 2.0; a missing
            // data string gives null.
            return getArguments() == null ? null : new Gson().fromJson(getArguments().getString("data"), HashMap.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Covers the content with an error view that names the code. */
    public void showError(int code, String message) {
        TextView error = new TextView(mContext);
        error.setId(R.id.error_view);
        error.setGravity(Gravity.CENTER);
        error.setBackgroundColor(Color.WHITE);
        // With no message, the code is formatted into the page_error string.
        error.setText(message != null ? message : getString(R.string.page_error, code));
        // Each call adds another full-size view over the content, and nothing here removes it.
        body.addView(error, -1, -1);
    }

    public void showDialog() {
        if (loading == null) {
            loading = new Dialog(mContext);
            loading.setContentView(new ProgressBar(mContext));
        }
        loading.show();
    }

    public void dissDialog() {
        // Does nothing if no dialog was ever shown.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
