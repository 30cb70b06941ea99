/*
 * Each routed subclass fixes a channel number. initData asks for that channel's goods matching the
 * keyWord in the page's data argument, and the reply replaces the list shown. Each goods is drawn
 * as a TextView with its title and price. setGrid may be called before or after the view exists:
 * it stores the flag, and initView applies it.
 */
package com.callario.lib_component.goods;

import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callario.lib_component.R;
import com.dorverel.app.lib_common_ui.activity.DefaultPageSearchImp;
import com.dorverel.app.lib_common_ui.base.fragment.NewBaseFragment;
import com.dorverel.app.lib_network.*;

import java.util.*;

/** A channel's goods matching the page's keyWord, from the app's API server, as a list or a two-column grid. */
public class GoodsListFragment extends NewBaseFragment implements DefaultPageSearchImp {
    /**
     * Fixed by each subclass and sent as the channel query parameter.
     */
    private final int channel;
    /**
     * Each successful reply replaces this list; nothing is appended.
     */
    private List<Goods> data = new ArrayList<>();
    private RecyclerView list;
    private boolean grid;

    /**
     * The constructor is package-private, so only the subclasses below can be created by the
     * router and the fragment manager, each through its public no-argument constructor.
     */
    GoodsListFragment(int channel) {
        this.channel = channel;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.goods_list_fragment;
    }

    @Override
    protected boolean needHeard() {
        return false;
    }

    @Override
    public void reFresh() {
    }

    @Override
    protected void initView(View view) {
        list = (RecyclerView) view;
        // Applies a grid flag that was set before the view existed; without a layout manager the
        // RecyclerView would show nothing.
        setGrid(grid);
        list.setAdapter(new RecyclerView.Adapter<>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(mContext);
                row.setPadding(24, 16, 24, 16);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(data.get(position).title + "\n¥" + data.get(position).price);
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

    @Override
    protected void initData() {
        // keyWord is URL-encoded, so channel 2 with keyword red shoes asks for
        // goods?channel=2&keyword=red%20shoes.
        String path = "goods?channel=" + channel + "&keyword=" + Uri.encode((String) getParams().get("keyWord"));
        HttpRequest.get(mContext, path, Goods.class, new OnLoadListener<>() {
            @Override
            public void success(Goods reply) {
                data = reply.data;
                list.getAdapter().notifyDataSetChanged();
            }

            // On failure the previous list stays on screen.
            @Override
            public void fail(Object o) {
            }
        });
    }

    @Override
    public void setGrid(boolean grid) {
        this.grid = grid;
        if (list != null) {
            // Grid mode uses two columns and list mode one; each call sets a new manager, which
            // lays the rows out again.
            list.setLayoutManager(grid ? new GridLayoutManager(mContext, 2) : new LinearLayoutManager(mContext));
        }
    }

    /** The reply ({"data": [goods]}) and each goods in it. */
    static class Goods {
        /**
         * Only the reply object has data set, and only its items have title and price set.
         */
        List<Goods> data;
        String title;
        String price;
    }

    @Route(path = "/taoke/tb_goodlist_fragment")
    public static class Tb extends GoodsListFragment { public Tb() { super(1); } }

    @Route(path = "/taoke/jd_goodlist_fragment")
    public static class Jd extends GoodsListFragment { public Jd() { super(2); } }

    @Route(path = "/taoke/pdd_goodlist_fragment")
    public static class Pdd extends GoodsListFragment { public Pdd() { super(3); } }

    @Route(path = "/taoke/wph_goodlist_fragment")
    public static class Wph extends GoodsListFragment { public Wph() { super(4); } }

    @Route(path = "/store/list_fragment")
    public static class Store extends GoodsListFragment { public Store() { super(98); } }

    @Route(path = "/mall/goods_list_fragment")
    public static class Mall extends GoodsListFragment { public Mall() { super(99); } }
}
