/*
 * Receives keyword, to_type, is_poly and type as a JSON string in the "data" intent extra and
 * builds result pages in a ViewPager2 with a sliding tab strip. When is_poly is 0, type selects
 * one page from a fixed set of routes and the tab strip is hidden. Otherwise there is one page for
 * each enabled search_style entry of the default config, and to_type selects the opening tab. A
 * checkbox switches grid mode on each page that implements DefaultPageSearchImp. The keyword is
 * shown as a chip in the title bar; tapping the chip or the search area closes the activity.
 */
package com.callario.lib_component.activity.search;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorverel.app.lib_base.activity.BaseFragment;
import com.dorverel.app.lib_base.arouter.RouterManger;
import com.dorverel.app.lib_base.bean.DefaultConfigBean;
import com.dorverel.app.lib_base.eventbus.EventBusUtils;
import com.dorverel.app.lib_base.eventbus.EventMessage;
import com.dorverel.app.lib_base.util.DefaultConfigUtil;
import com.dorverel.app.lib_common_ui.activity.DefaultPageSearchImp;
import com.dorverel.app.lib_common_ui.base.activity.NewBaseActivity;
import com.dorverel.app.lib_common_ui.link.LinkManager;
import com.dorverel.app.lib_common_ui.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.callario.lib_component.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/home/searchresult")
public class SearchResultActivity extends NewBaseActivity implements View.OnClickListener {
    private LinearLayout ll_back;
    private CheckBox change_layout_checkbox;
    private SlidingTabLayout search_result_tab;
    private ViewPager2 search_result_viewpager;
    private LinearLayout ll_search_content;
    private LinearLayout search_titlebar_root;
    private View searchKeyWordLayout;
    private TextView search_key_word_tv;
    private LinearLayout delete_search_key_word_iv;
    private LinearLayout search_line;
    private HorizontalScrollView hs_search_content;
    private Handler handler;
    /**
     * Stays empty when no keyword arrives, and then the title bar keeps showing search_notice.
     */
    private String keyword = "";
    private TextView search_notice;
    /**
     * The -1 default matches a config entry only if that entry's type is also -1, so without
     * to_type the first page stays selected.
     */
    int to_type = -1;
    int is_poly = 1;
    int type = 0;
    /**
     * The same list is given to the pager adapter and walked by the checkbox listener, so a grid
     * toggle reaches the pages it holds at that moment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.searchresultactivity_layout;
    }

    @Override
    protected void initView() {
        handler=new Handler();
        ll_back = findViewById(R.id.ll_back);
        search_line = findViewById(R.id.search_line);
        hs_search_content = findViewById(R.id.hs_search_content);
        search_notice = findViewById(R.id.search_notice);
        change_layout_checkbox = findViewById(R.id.search_change_layout_checkbox);
        search_result_tab = findViewById(R.id.search_result_tab);
        search_result_viewpager = findViewById(R.id.search_result_viewpager);
        ll_search_content = findViewById(R.id.ll_search_content);
        search_titlebar_root = findViewById(R.id.search_titlebar_root);
        ll_back.setOnClickListener(this);
        search_titlebar_root.setBackgroundColor(Color.WHITE);
        try {
            // Each key is optional and a missing one keeps its default. The first JSONException,
            // for example a non-numeric to_type, stops parsing, so the later keys keep their
            // defaults while the earlier ones keep their parsed values.
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("data"));
            if (jsonObject.has("keyword")) {
                keyword = jsonObject.getString("keyword");
            }
            if (jsonObject.has("to_type")) {
                to_type = jsonObject.getInt("to_type");
            }
            if (jsonObject.has("is_poly")) {
                is_poly = jsonObject.getInt("is_poly");
            }

            if (jsonObject.has("type")) {
                type = jsonObject.getInt("type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        change_layout_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof DefaultPageSearchImp) {
                        ((DefaultPageSearchImp) fragments.get(i)).setGrid(isChecked);
                    }
                }
            }
        });
        // Both calls come after parsing because they read keyword, type, is_poly and to_type.
        initKeyWordLayout();
        initViewPager();
    }


    private void initViewPager() {
        if (is_poly == 0) {
            fragments.clear();
            // There is a single title slot. A type outside the six cases adds no page, which
            // leaves fragments empty and titles[0] null.
            String[] titles = new String[1];
            // Page arguments use the key "keyWord", not the "keyword" key read from the intent,
            // and ask the page to hide its own title bar.
            LinkedTreeMap linkedTreeMap = new LinkedTreeMap();
            linkedTreeMap.put("keyWord", keyword);
            linkedTreeMap.put("is_show_titlebar", 0);
            switch (type) {
                case 1:
                    titles[0] = "淘宝";
                    fragments.add(RouterManger.getFragment("/taoke/tb_goodlist_fragment", false, new Gson().toJson(linkedTreeMap)));
                    break;
                case 2:
                    titles[0] = "京东";
                    fragments.add(RouterManger.getFragment("/taoke/jd_goodlist_fragment", false, new Gson().toJson(linkedTreeMap)));
                    break;
                case 3:
                    titles[0] = "拼多多";
                    fragments.add(RouterManger.getFragment("/taoke/pdd_goodlist_fragment", false, new Gson().toJson(linkedTreeMap)));
                    break;
                case 4:
                    titles[0] = "唯品会";
                    fragments.add(RouterManger.getFragment("/taoke/wph_goodlist_fragment", false, new Gson().toJson(linkedTreeMap)));
                    break;
                case 98:
                    titles[0] = "本地服务";
                    fragments.add(RouterManger.getFragment("/store/list_fragment", false, new Gson().toJson(linkedTreeMap)));
                    break;
                case 99:
                    titles[0] = "自营";
                    // Only the page for type 99 gets show_sort.
                    linkedTreeMap.put("show_sort", true);
                    fragments.add(RouterManger.getFragment("/mall/goods_list_fragment", false, new Gson().toJson(linkedTreeMap)));
                    break;
            }
            search_result_viewpager.setAdapter(new SlidingTabLayout.InnerPagerAdapter(this, fragments, titles, null));
            search_result_tab.setViewPager(search_result_viewpager);
            // With a single page the tab strip is bound but hidden.
            search_result_tab.setVisibility(View.GONE);
        } else {
            // A null config or a null search_style list builds no pages and sets no adapter.
            DefaultConfigBean.DataDTO configData = DefaultConfigUtil.getDefaultConfigUtil().getDefaultConfigBeanDataDTO();
            if (configData != null) {
                ArrayList<DefaultConfigBean.SearchStyle> tabList = configData.getSearch_style();
                if (tabList != null) {
                    fragments.clear();
                    // The array is sized for every entry but filled only at the indices of kept
                    // pages: with 5 entries and 2 disabled, titles[0..2] are set and titles[3..4]
                    // stay null.
                    String[] titles = new String[tabList.size()];
                    int currentTab = 0;
                    for (int i = 0; i < tabList.size(); i++) {
                        // Status defaults to 1 (shown) if reading it throws. Status 0 skips the
                        // page, its title and its index.
                        int status = 1;
                        try {
                            status = tabList.get(i).getStatus();
                        } catch (Exception e) {

                        }
                        if(status == 0)continue;
                        // fragments.size() taken before the add below is the index of the new
                        // page, which keeps titles and pages aligned.
                        titles[fragments.size()] = tabList.get(i).getText();
                        // If several entries match, the last one wins. Entry types [1, 2, 3] with
                        // entry 1 disabled and to_type 3 give currentTab 1.
                        if (tabList.get(i).getType() == to_type) {
                            currentTab = fragments.size();
                        }
                        // The keyword and is_show_titlebar are written into the map returned by
                        // getSearch_link, reusing its params map or adding a new one, before
                        // LinkManager builds the page from it.
                        LinkedTreeMap linkedTreeMap = tabList.get(i).getSearch_link();
                        LinkedTreeMap params = (LinkedTreeMap) linkedTreeMap.get("params");
                        if (params != null) {
                            params.put("keyWord", keyword);
                            params.put("is_show_titlebar", 0);
                        } else {
                            LinkedTreeMap newParams = new LinkedTreeMap();
                            newParams.put("keyWord", keyword);
                            newParams.put("is_show_titlebar", 0);
                            linkedTreeMap.put("params", newParams);
                        }
                        BaseFragment baseFragment = LinkManager.getInstance().getFragment(this, linkedTreeMap);
                        fragments.add(baseFragment);
                    }
                    search_result_viewpager.setAdapter(new SlidingTabLayout.InnerPagerAdapter(this, fragments, titles, null));
                    // Every page is kept alive offscreen, so switching tabs does not recreate
                    // them: 5 tabs give a limit of 5, no tabs a limit of 1.
                    search_result_viewpager.setOffscreenPageLimit(Math.max(fragments.size(), 1));
                    search_result_tab.setViewPager(search_result_viewpager);
                    // Tab 0 is shown after binding anyway, so only another index needs an explicit
                    // switch.
                    if (currentTab != 0) {
                        search_result_tab.setCurrentTab(currentTab, false);
                    }
                }
            }
        }
    }

    private void initKeyWordLayout() {
        if (ll_search_content != null) {
            // Inflated without attaching; it is put in the title bar only when a keyword exists,
            // replacing search_notice.
            searchKeyWordLayout = LayoutInflater.from(this).inflate(R.layout.search_key_word_item, ll_search_content, false);
            search_key_word_tv = searchKeyWordLayout.findViewById(R.id.search_key_word_tv);
            searchKeyWordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            delete_search_key_word_iv = searchKeyWordLayout.findViewById(R.id.delete_search_key_word_iv);
            delete_search_key_word_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the notice back in place of the keyword chip and posts event 3008
                    // before closing the activity.
                    ll_search_content.removeView(searchKeyWordLayout);
                    ll_search_content.addView(search_notice);
                    EventBusUtils.post(new EventMessage<>(3008));
                    finish();
                }
            });
            if (!TextUtils.isEmpty(keyword)) {
                search_key_word_tv.setText(keyword);
                ll_search_content.removeView(search_notice);
                ll_search_content.addView(searchKeyWordLayout);
            }
        }
        search_line.setOnClickListener(v -> {
            finish();
        });
        ll_search_content.setOnClickListener(v -> {
            finish();
        });
        // Scrolls the horizontal container to its right edge so the end of its content is in view.
        hs_search_content.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    /**
     * Opens the "/home/search" route with only is_poly and type, sent in the same JSON form that
     * this activity reads.
     */
    private void gotoMainSearchPage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("is_poly", is_poly);
        map.put("type", type);
        RouterManger.startActivity(mContext, "/home/search", false, new Gson().toJson(map), "搜索");
    }

}
