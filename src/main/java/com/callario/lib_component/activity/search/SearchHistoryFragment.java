/*
 * Shows a search landing panel with an optional banner image, a hot-search list and the saved
 * search records, which are drawn as rounded chips in a flow layout. Callers set the entry values
 * through setParams and the banner through setImg_url before the view is built, because initView
 * and initData read those fields. Hot searches are fetched from HotSearchService only when is_poly
 * is 1. Records are read from the local store in initView and again on every onResume. Tapping a
 * chip opens the search-result route with the keyword and the entry values as JSON, and the delete
 * icon clears all records after the user confirms.
 */
package com.callario.lib_component.activity.search;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorverel.app.lib_base.arouter.RouterManger;
import com.dorverel.app.lib_base.eventbus.EventBusUtils;
import com.dorverel.app.lib_base.eventbus.EventMessage;
import com.dorverel.app.lib_base.greendao.GoodsSearchRecordEntry;
import com.dorverel.app.lib_base.util.ColorUtil;
import com.dorverel.app.lib_base.util.DimensionUtil;
import com.dorverel.app.lib_base.util.TextUtil;
import com.dorverel.app.lib_base.util.db.GoodsSearchEntryImp;
import com.dorverel.app.lib_common_ui.base.fragment.NewBaseFragment;
import com.dorverel.app.lib_common_ui.customView.FlowLayout;
import com.dorverel.app.lib_common_ui.dialog.CommonDialog;
import com.dorverel.app.lib_common_ui.link.LinkManager;
import com.dorverel.app.lib_common_ui.utils.CreateDrawabeUtils;
import com.dorverel.app.lib_imageLoader.glideImageView.ImageLoaderManager;
import com.dorverel.app.lib_network.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.callario.lib_component.R;
import com.callario.lib_component.activity.search.adapter.HotSearchListAdapter;
import com.callario.lib_component.activity.search.bean.HotSearchListBean;
import com.callario.lib_component.activity.search.model.HotSearchService;

import java.util.HashMap;
import java.util.List;

public class SearchHistoryFragment extends NewBaseFragment implements View.OnClickListener {
    private RecyclerView hot_search_list_rv;
    private LinearLayout hot_search_layout;
    private LinearLayout ll_search_record_module;
    private FlowLayout search_record_flowLayout;
    private ImageView delete_search_record_iv;
    private HotSearchListAdapter hotSearchAdapter;
    private GoodsSearchEntryImp goodsSearchEntryImp;
    /**
     * Corner radius in pixels for every history chip, converted from 15dp once when the fragment
     * instance is created.
     */
    private float chipRadius = DimensionUtil.dp2px(15);
    /**
     * type and to_type are not used on this page; they are only forwarded into the search-result
     * route parameters.
     */
    private int type = 0;
    private int to_type = 0;
    private int is_poly = 1;//该入口是否在聚合页面（聚合：1，单渠道：0）
    private String img_url;
    /**
     * Link map handed to LinkManager when the banner is tapped; while it is null, a banner tap
     * does nothing.
     */
    private LinkedTreeMap link;
    private ImageView img_view;

    @Override
    protected int getContentViewId() {
        return R.layout.goodsearchfragment_item_layout;
    }

    @Override
    public void reFresh() {

    }

    /**
     * To affect the hot-search fetch, call this before initData runs. Chip taps read the fields
     * when they happen, so a later call still changes the route parameters.
     */
    public void setParams(int type, int to_type, int is_poly) {
        this.type = type;
        this.to_type = to_type;
        this.is_poly = is_poly;
    }

    /**
     * To set the banner image, call this before initView runs; the link is read on each tap.
     */
    public void setImg_url(String img_url,LinkedTreeMap link){
        this.img_url = img_url;
        this.link = link;
    }

    @Override
    protected void initView(View view) {
        hot_search_list_rv = view.findViewById(R.id.hot_search_list_rv);
        hot_search_layout = view.findViewById(R.id.hot_search_layout);
        ll_search_record_module = view.findViewById(R.id.ll_search_record_module);
        search_record_flowLayout = view.findViewById(R.id.search_record_flowLayout);
        delete_search_record_iv = view.findViewById(R.id.delete_search_record_iv);
        img_view = view.findViewById(R.id.img_view);
        delete_search_record_iv.setOnClickListener(this);
        // The store is created here, before initSearchRecord below, which queries it.
        goodsSearchEntryImp = new GoodsSearchEntryImp();
        img_view.setOnClickListener(this);
        // A null or empty URL hides the banner view entirely, so there is nothing to tap.
        if(!TextUtil.isEmpty(img_url)){
            ImageLoaderManager.getInstance().displayImageForCircleAll(img_view,img_url,DimensionUtil.dp2px(5));
        }else{
            img_view.setVisibility(View.GONE);
        }
        // This creates hotSearchAdapter, which the callback in initData writes into, so initView
        // has to run before that callback arrives.
        initHotSearchRecycleView();
        initSearchRecord();
    }



    @Override
    protected void initData() {
        //聚合才有热搜
        if(is_poly != 1) return;
        HotSearchService.getInstance(getContext()).getHotSearchList(new OnLoadListener<HotSearchListBean>() {
            @Override
            public void success(HotSearchListBean hotSearchListBean) {
                // Null or empty data hides the whole hot-search section instead of showing an
                // empty list.
                if(hotSearchListBean.getData() != null && hotSearchListBean.getData().size() > 0) {
                    hotSearchAdapter.setList(hotSearchListBean.getData());
                    hot_search_layout.setVisibility(View.VISIBLE);
                }else {
                    hot_search_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(Object o) {
                hot_search_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the records module only when the store returns at least one record; a null or empty
     * list hides it.
     */
    private void initSearchRecord() {
        List<GoodsSearchRecordEntry> goodsSearchRecordEntryList = goodsSearchEntryImp.querySearchRecordList();
        if (goodsSearchRecordEntryList != null && goodsSearchRecordEntryList.size() > 0) {
            addDataHistory(goodsSearchRecordEntryList);
            ll_search_record_module.setVisibility(View.VISIBLE);
        } else {
            ll_search_record_module.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        // Re-reading on resume shows records that were saved while another page was in front.
        super.onResume();
        initSearchRecord();
    }


    /**
     * 热门搜索
     */
    private void initHotSearchRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        hotSearchAdapter = new HotSearchListAdapter();
        hot_search_list_rv.setLayoutManager(layoutManager);
        hot_search_list_rv.setAdapter(hotSearchAdapter);
        hot_search_list_rv.setNestedScrollingEnabled(false);
        hot_search_list_rv.setHasFixedSize(true);
        hotSearchAdapter.setOnHotSearchItemClickListener(new HotSearchListAdapter.OnHotSearchItemClickListener() {
            @Override
            public void onItemClick(int position, HotSearchListBean.DataBean dataBean) {
            }
        });
    }


    /**
     * 搜索历史记录
     */
    public void addDataHistory(List<GoodsSearchRecordEntry> dbList) {
        // A null or empty list returns early and leaves the chips already shown in place.
        if (dbList == null || dbList.size() <= 0) {
            return;
        }
        search_record_flowLayout.setVisibility(View.VISIBLE);
        search_record_flowLayout.removeAllViews();
        LayoutInflater mInflater = null;
        // LayoutInflater.from throws NullPointerException when getActivity() is null. Returning
        // here leaves the flow layout visible but already emptied by the line above.
        try {
            mInflater = LayoutInflater.from(getActivity());
        } catch (NullPointerException e) {
            return;
        }
        // Only the first ten records, in query order, become chips: 14 records give 10 chips, and
        // 6 records give 6.
        int maxShowSize = 10;
        if (dbList.size() <= 10) {
            maxShowSize = dbList.size();
        }

        // Two equal colours give the chip background a flat fill.
        int backColor[] = {ColorUtil.formtColor("#F4F4F4"), ColorUtil.formtColor("#F4F4F4")};

        // Eight equal values, so every corner of the chip gets the same rounding.
        float radius[] = {chipRadius, chipRadius, chipRadius, chipRadius,
                chipRadius, chipRadius, chipRadius, chipRadius};

        for (int i = 0; i < maxShowSize; i++) {
            // Inflated without attaching, so it takes the flow layout's layout params and is added
            // explicitly at the end of the loop.
            final TextView view = (TextView) mInflater.inflate(R.layout.search_history_record_item, search_record_flowLayout, false);

            view.setBackground(CreateDrawabeUtils.CreateGradientDrawable(backColor, radius));
            view.setText(dbList.get(i).getContent());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyword comes from the chip's text at tap time, trimmed of surrounding
                    // spaces.
                    String keyWord = view.getText().toString().trim();
                    jumpGoodsList(keyWord);
                    EventBusUtils.post(new EventMessage<>(3007, keyWord));
                }
            });
            search_record_flowLayout.addView(view);
        }
    }

    /**
     * Packs the keyword and the three entry values into a map and passes it to the result route as
     * one JSON string.
     */
    private void jumpGoodsList(String keyWord){
        HashMap<String,Object> params = new HashMap<>();
        params.put("keyword",keyWord);
        params.put("to_type",to_type);
        params.put("is_poly",this.is_poly);
        params.put("type",type);
        RouterManger.startActivity(getContext(),"/home/searchresult",false,new Gson().toJson(params),"");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_search_record_iv) {
            CommonDialog commonDialog = new CommonDialog(getActivity(), R.style.dialog, "确定要删除全部搜索记录吗？",
                    new CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Cancel does nothing here. Confirm deletes every stored record,
                            // removes the chips and hides the records module before dismissing the
                            // dialog.
                            if (confirm) {
                                goodsSearchEntryImp.deleteAll();
                                search_record_flowLayout.setVisibility(View.VISIBLE);
                                search_record_flowLayout.removeAllViews();
                                ll_search_record_module.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        }
                    });
            commonDialog.setNegativeButton("取消", "#343434").setTitle("");
            commonDialog.setPositiveButton("删除", "#FF0101");
            commonDialog.setCancel(true);
            commonDialog.show();
        }else if(v.getId() == R.id.img_view){
            // Without a link, a banner tap is ignored.
            if(link != null) {
                LinkManager.getInstance().startLink(getContext(), link);
            }
        }
    }

    @Override
    protected boolean needHeard() {
        return false;
    }
}
