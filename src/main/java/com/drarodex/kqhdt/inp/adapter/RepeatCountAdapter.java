/*
 * Renders a list of repeat-count options as ring-shaped chips, with one row at a time marked as
 * selected. selectedStates matches repeatCounts index for index and is built only in the
 * constructor, so both lists must keep the same size. setSelectedPosition rewrites the states and
 * redraws every row. The enabled flag and style together decide the colors and backgrounds, and
 * when enabled is false, taps are also ignored.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.RepeatCount;

import java.util.ArrayList;
import java.util.List;

public class RepeatCountAdapter extends RecyclerView.Adapter<RepeatCountAdapter.ViewHolder> {
    public List<RepeatCount> repeatCounts;
    public OnRepeatCountClickListener listener;
    /**
     * A style of 2 picks the green drawables and colors; any other value picks the blue ones.
     */
    public int style;
    public List<Boolean> selectedStates = new ArrayList<>();
    public boolean enabled = true; // Trạng thái bật/tắt mặc định là bật

    /**
     * A selectedPosition outside 0..size-1, for example -1, leaves every entry false, so nothing
     * starts highlighted. With size 3 and selectedPosition 1, the states are false, true, false.
     */
    public RepeatCountAdapter(int style,List<RepeatCount> repeatCounts, OnRepeatCountClickListener listener,
                              int selectedPosition) {
        this.repeatCounts = repeatCounts;
        this.listener = listener;
        this.style = style;
        for (int i = 0; i < repeatCounts.size(); i++) {
            if (i == selectedPosition) {
                selectedStates.add(true);
            } else {
                selectedStates.add(false);
            }
        }
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RepeatCount repeatCount = repeatCounts.get(position);
        holder.tvNumber.setText(repeatCount.title);
        // Disabled rows ignore selection and all draw in the unselected ring style. After changing
        // enabled, the adapter must be notified before rows that are already bound redraw.
        if (enabled) {
            if (selectedStates.get(position)) {
                holder.tvNumber.setTextColor(ContextCompat.getColor(holder.tvNumber.getContext(), android.R.color.white));
                holder.tvNumber.setBackgroundResource(style == 2 ? R.drawable.shape_bg_ring_green : R.drawable.shape_bg_ring_blue);
            } else {
                holder.tvNumber.setTextColor(ContextCompat.getColor(holder.tvNumber.getContext(), style == 2 ? R.color.bg_00C89E : R.color.tv_4070ff2));
                holder.tvNumber.setBackgroundResource(style == 2 ? R.drawable.shape_bg_ring_green_0_20 : R.drawable.shape_bg_ring_blue_0_20);
            }
        } else {
                holder.tvNumber.setTextColor(ContextCompat.getColor(holder.tvNumber.getContext(), style == 2 ? R.color.bg_00C89E : R.color.tv_4070ff));
                holder.tvNumber.setBackgroundResource(style == 2 ? R.drawable.shape_bg_ring_green_0_20 : R.drawable.shape_bg_ring_blue_0_20);
        }
        holder.tvNumber.setOnClickListener(v -> {
            // The listener only reports the tapped index; the selected state changes only when the
            // caller invokes setSelectedPosition.
            if(!enabled)return;
            if (listener != null) {
                listener.onRepeatClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return repeatCounts.size();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repeat_count, parent , false));

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNumber)
        public TextView tvNumber;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnRepeatCountClickListener {
        void onRepeatClick(int position);
    }

    /**
     * As in the constructor, an index outside the list clears every selection.
     * notifyDataSetChanged rebinds every row, so each one picks up its new colors.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < selectedStates.size(); i++) {
            if (i == position) {
                selectedStates.set(i, true); // Chọn vị trí mới
            } else {
                selectedStates.set(i, false); // Bỏ chọn các vị trí cũ
            }
        }
        notifyDataSetChanged(); // Cập nhật lại RecyclerView
    }

}
