/*
 * Lists repeat-interval options as text rows, with at most one highlighted. Selection lives in
 * selectedFlags, one boolean per option, built in the constructor from defaultPosition and
 * rewritten by selectPosition, which then redraws every row. style 2 uses the green drawables and
 * colors, and any other value uses the blue ones. Taps only report the row's current position to
 * the listener; the flags change only when selectPosition is called.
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

public class IntervalAdapter extends RecyclerView.Adapter<IntervalAdapter.ViewHolder> {
    public List<RepeatCount> intervals;
    public OnIntervalClickListener listener;
    /**
     * Runs parallel to intervals: flag i says whether row i is highlighted.
     */
    public List<Boolean> selectedFlags = new ArrayList<>();
    public int style;

    public IntervalAdapter(int style,List<RepeatCount> intervals, OnIntervalClickListener listener, int defaultPosition) {
        this.intervals = intervals;
        this.listener = listener;
        this.style=style;
        // A defaultPosition outside 0..size-1, such as -1, leaves every flag false, so no row
        // starts highlighted.
        for (int i = 0; i < intervals.size(); i++) {
            if (i == defaultPosition)
                selectedFlags.add(true);
            else
                selectedFlags.add(false);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interval, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RepeatCount data = intervals.get(position);
        holder.tvInterval.setText(data.title);
        // Both branches set the text color and the background, so a recycled row never keeps the
        // other state's look.
        if (selectedFlags.get(position)) {
            holder.tvInterval.setTextColor(ContextCompat.getColor(holder.tvInterval.getContext(), android.R.color.white));
            holder.tvInterval.setBackgroundResource(style==2?R.drawable.shape_bg_green_corner:R.drawable.shape_bg_blue_corner);
        } else {
            holder.tvInterval.setTextColor(ContextCompat.getColor(holder.tvInterval.getContext(), style==2?R.color.bg_00C89E:R.color.tv_4070ff));
            holder.tvInterval.setBackgroundResource(style==2?R.drawable.shape_bg_green_corner_0_20:R.drawable.shape_bg_blue_corner_0_20);
        }
        holder.tvInterval.setOnClickListener(view -> {
            if (listener != null)
                listener.onIntervalClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return intervals.size();
    }

    /**
     * Clears every flag except pos; pos 2 in a list of four, for example, gives false, false,
     * true, false, and an out-of-range pos clears them all.
     */
    public void selectPosition(int pos) {
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (i == pos)
                selectedFlags.set(i, true);
            else
                selectedFlags.set(i, false);
        }
        // Full refresh, because the previously highlighted row is not tracked and must also
        // redraw.
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvInterval)
        public TextView tvInterval;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnIntervalClickListener {
        void onIntervalClick(int pos);
    }
}
