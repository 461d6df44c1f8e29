/*
 * Lists call-duration choices and marks one as selected. selectedPosition decides which row shows
 * the selected icon, theme chooses between two selected icons, and the row at position 0 always
 * carries a recommend icon. Taps go to the listener set through setListener, which receives the
 * row index and the CallTime; the adapter does not change the selection itself.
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
import com.drarodex.kqhdt.inp.bean.CallTime;

import java.util.List;

/**
 * 通话时间适配器
 */
public class CallTimeAdapter extends RecyclerView.Adapter<CallTimeAdapter.ViewHolder> {

    public List<CallTime> times;
    public OnMinuteClickListener listener;
    /**
     * Index of the selected row; a value outside the list, such as -1, leaves every row
     * unselected.
     */
    public int selectedPosition;
    public int theme;

    public CallTimeAdapter(List<CallTime> times, int theme, int selectedPosition) {
        this.times = times;
        this.theme = theme;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Stores the index without notifying the adapter, so rows already on screen keep their old
     * icon until they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    public void setListener(OnMinuteClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CallTime callTime = times.get(position);
        // Both branches set the end drawable, so a recycled row that moves off position 0 loses
        // the recommend icon.
        if (position == 0) {
            holder.tvMinute.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_recommend_blue, 0);
        } else {
            holder.tvMinute.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.tvMinute.setText(callTime.minute);
        if (selectedPosition == position) {
            if (theme == 1)
                holder.ivOneSelect.setImageResource(R.mipmap.ic_select_s_b);
            else
                holder.ivOneSelect.setImageResource(R.mipmap.ic_select_s_g);
        } else {
            holder.ivOneSelect.setImageResource(R.mipmap.ic_select_n);
        }

        // The listener gets the position captured at bind time, not getAdapterPosition, together
        // with the bound CallTime.
        holder.flRootView.setOnClickListener(v -> {
            if (listener != null)
                listener.onMinuteClick(position, callTime);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvMinute)
        public TextView tvMinute;
        @BindView(R.id.ivOneSelect)
        public ImageView ivOneSelect;
        @BindView(R.id.flRootView)
        public FrameLayout flRootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnMinuteClickListener {
        void onMinuteClick(int pos, CallTime callTime);
    }
}
