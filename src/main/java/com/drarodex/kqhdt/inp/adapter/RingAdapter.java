/*
 * Lists ring options, each row showing a title and a check icon, inflated from item_call_ring.
 * Each bean's isSelect flag drives the icon, so the adapter keeps no selection state of its own.
 * To move the mark, a caller updates the beans and then notifies the adapter. Taps anywhere on the
 * row frame send the current adapter position to the listener.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.RingBean;

import java.util.List;

public class RingAdapter extends RecyclerView.Adapter<RingAdapter.ViewHolder> {
    public List<RingBean> rings;
    public OnRingClickListener listener;
    /**
     * With style 2 a selected row shows the green check icon, otherwise the blue one; the
     * unselected icon is the same for both. The constructor does not set this field, so it stays 0
     * (blue) unless it is assigned.
     */
    public int style;

    public RingAdapter(List<RingBean> rings, OnRingClickListener listener) {
        this.rings = rings;
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RingBean ringBean = rings.get(position);
        holder.tvRingTitle.setText(ringBean.title);
        if (ringBean.isSelect) {
            holder.ivSelect.setImageResource(style == 2 ? R.mipmap.ic_select_s_g : R.mipmap.ic_select_s_b);
        } else {
            holder.ivSelect.setImageResource(R.mipmap.ic_select_n);
        }

        holder.lnRootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRingClick(holder.getAdapterPosition());
            }
        });
    }
    @Override
    public int getItemCount() {
        return rings.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_ring, parent, false));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;
        @BindView(R.id.tvRingTitle)
        public TextView tvRingTitle;
        @BindView(R.id.lnRootView)
        public FrameLayout lnRootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRingClickListener {
        void onRingClick(int position);
    }
}
