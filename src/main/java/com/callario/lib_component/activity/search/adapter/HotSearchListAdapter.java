/*
 * Shows each DataBean as a plain TextView row of rank and keyword, and passes a tapped row's
 * position and bean to the listener given to setOnHotSearchItemClickListener.
 */
package com.callario.lib_component.activity.search.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callario.lib_component.activity.search.bean.HotSearchListBean.DataBean;

import java.util.ArrayList;
import java.util.List;

/** One row per hot search: its rank and keyword. */
public class HotSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DataBean> list = new ArrayList<>();
    private OnHotSearchItemClickListener listener;

    public interface OnHotSearchItemClickListener {
        void onItemClick(int position, DataBean dataBean);
    }

    public void setList(List<DataBean> list) {
        // Keeps the caller's list object itself and redraws every row.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnHotSearchItemClickListener(OnHotSearchItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(0, 16, 0, 16);
        // ViewHolder is abstract, so an empty anonymous subclass is needed.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataBean bean = list.get(position);
        ((TextView) holder.itemView).setText(position + 1 + "  " + bean.getKeyword());
        // The position passed is the one the row had when it was bound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, bean));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
