/*
 * Renders a list of tab titles, showing the selected tab bold and black and the others in regular
 * weight with the black_60 color. The selection is stored in selectedTabs, which setSelectedTab
 * replaces completely before redrawing every row, so after that call exactly one index is marked.
 * A tap sends the bound position to the IntCallback. The adapter never selects a tab itself, so
 * callers must call setSelectedTab to move the highlight.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarodex.kqhdt.inp.R;

import com.blankj.utilcode.util.SizeUtils;
import app.ads.IntCallback;

import java.util.ArrayList;
import java.util.List;

public class TabCallAdapter extends RecyclerView.Adapter<TabCallAdapter.ViewHolder> {
    public List<String> tabs = new ArrayList<>();
    /**
     * Missing keys read as false, so no tab is highlighted before the first setSelectedTab call.
     */
    public SparseBooleanArray selectedTabs = new SparseBooleanArray();
    public Context context;
    public IntCallback listener;

    public TabCallAdapter(Context context, List<String> tabs, IntCallback listener) {
        this.context = context;
        this.tabs = tabs;
        this.listener = listener;
    }

    public void setSelectedTab(int position) {
        // A new array drops the previous selection. An index past the end of the list is stored
        // but matches no row, so all tabs show as unselected.
        selectedTabs = new SparseBooleanArray();
        selectedTabs.put(position, true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, which is handed to the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Object payload = payloads.get(0);
            if (payload instanceof Integer) {
                int type = (int) payload;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title = tabs.get(position);

        holder.tv_tab.setText(title);

        // Only the first tab is padded; a recycled holder bound elsewhere loses the padding.
        holder.rtl_main.setPadding(position == 0 ? SizeUtils.dp2px(8.0F) : 0, 0, 0, 0);

        if (selectedTabs.get(position)) {
            holder.tv_tab.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
            holder.tv_tab.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black, context.getTheme()));

        } else {
            holder.tv_tab.setTypeface(Typeface.DEFAULT);
            holder.tv_tab.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.black_60, context.getTheme()));
        }


        holder.itemView.setOnClickListener(view -> {
            // Taps are ignored while the holder has no valid adapter position, such as during a
            // removal or a layout change.
            if (holder.getAdapterPosition() < 0 || holder.getAdapterPosition() >= tabs.size())
                return;

            if (listener != null) {
                // This is the index captured when the row was bound, not the holder's current
                // adapter position.
                listener.onValue(position);
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tab)
        public TextView tv_tab;
        @BindView(R.id.rtl_main)
        public RelativeLayout rtl_main;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
