/*
 * Reads type, to_type and is_poly from the JSON "data" extra and passes them, with the config's
 * banner, to the history fragment. A search saves the keyword and opens the result page with the
 * same three values plus the keyword. The page listens on the event bus from initView to
 * onDestroy, and an event with code 3007 or 3008 puts its text into the box.
 */
package com.callario.lib_component.activity.search;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callario.lib_component.R;
import com.dorverel.app.lib_base.arouter.RouterManger;
import com.dorverel.app.lib_base.eventbus.EventMessage;
import com.dorverel.app.lib_base.util.DefaultConfigUtil;
import com.dorverel.app.lib_base.util.db.GoodsSearchEntryImp;
import com.dorverel.app.lib_common_ui.base.activity.NewBaseActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.*;
import org.json.*;

/** The launcher: a keyword box over the search history panel. */
@Route(path = "/home/search")
public class SearchActivity extends NewBaseActivity {
    private EditText box;
    /**
     * is_poly starts at 1 and keeps that value when the extra is missing or is not JSON, while
     * type and to_type stay 0.
     */
    private int type, to_type, is_poly = 1;

    @Override
    public int getContentViewId() {
        return R.layout.search_activity_layout;
    }

    @Override
    protected Fragment getReplaceFragement() {
        try {
            // A missing extra becomes the text "null", which JSONObject rejects, so the catch
            // leaves the defaults in place.
            JSONObject data = new JSONObject(String.valueOf(getIntent().getStringExtra("data")));
            type = data.optInt("type");
            to_type = data.optInt("to_type");
            is_poly = data.optInt("is_poly", 1);
        } catch (JSONException e) {
        }
        var config = DefaultConfigUtil.getDefaultConfigUtil().getDefaultConfigBeanDataDTO();
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setParams(type, to_type, is_poly);
        fragment.setImg_url(config.getSearch_banner(), config.getSearch_banner_link());
        return fragment;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        box = findViewById(R.id.search_box);
        findViewById(R.id.search_button).setOnClickListener(v -> search());
        box.setOnEditorActionListener((v, id, e) -> search());
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean search() {
        // A blank or all-space keyword does nothing: no record is saved and no page opens.
        String keyword = box.getText().toString().trim();
        if (!keyword.isEmpty()) {
            new GoodsSearchEntryImp().insertSearchRecord(keyword);
            // Gson quotes and escapes the keyword, so a"b becomes "a\"b" and the JSON stays valid;
            // for example, shoes with to_type 2, is_poly 1 and type 0 gives
            // {"keyword":"shoes","to_type":2,"is_poly":1,"type":0}.
            String data = String.format("{\"keyword\":%s,\"to_type\":%d,\"is_poly\":%d,\"type\":%d}",
                    new Gson().toJson(keyword), to_type, is_poly, type);
            RouterManger.startActivity(this, "/home/searchresult", false, data, "");
        }
        // True tells the editor action listener that the action is handled; the click listener
        // ignores the value.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<String> event) {
        if (event.getCode() == 3007 || event.getCode() == 3008) {
            box.setText(event.getData());
        }
    }
}
