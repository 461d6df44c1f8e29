/*
 * Shows VirtualRecord entries with a title, a selection mark and a play/pause button, reading each
 * value through the record's realmGet$ accessors. Two flags per record drive the icons:
 * realmGet$isSelect picks pause or play, and realmGet$isSelectItem picks the checked or empty
 * mark. A style of 2 selects the green icon set. Row taps and play-button taps go to separate
 * listener methods, and both receive the holder's current adapter position.
 */
package com.drarodex.kqhdt.inp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.VirtualRecord;

import java.util.List;

public class VirtualRecordAdapter extends RecyclerView.Adapter<VirtualRecordAdapter.ViewHolder> {
    public List<VirtualRecord> records;
    public OnVirtualRecordClickListener listener;
    public int style;

    public VirtualRecordAdapter(int style, List<VirtualRecord> records, OnVirtualRecordClickListener listener) {
        this.records = records;
        this.listener = listener;
        this.style = style;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VirtualRecord record = records.get(position);
        // The first row never shows a play button, and every other row does. The else branch is
        // needed because a recycled holder may arrive with the button hidden from position 0.
        if(position==0){
            holder.ivPlayer.setVisibility(View.GONE);
        }else {
            holder.ivPlayer.setVisibility(View.VISIBLE);
        }
        // A null entry skips the icon and title setup, so the row keeps whatever the recycled
        // holder last showed. The visibility step above and the click handlers below still run.
        if (record != null) {
            holder.ivPlayer.setImageResource(record.realmGet$isSelect() ? (style == 2 ? R.mipmap.ic_pause_g : R.mipmap.ic_pause) : (style == 2 ? R.mipmap.ic_player_g : R.mipmap.ic_player));
            holder.tvRecordTitle.setText(record.realmGet$title());
            if (record.realmGet$isSelectItem()) {
                holder.ivSelect.setImageResource(style == 2 ? R.mipmap.ic_select_s_g : R.mipmap.ic_select_s_b);
            } else {
                holder.ivSelect.setImageResource(R.mipmap.ic_select_n);
            }
        }

        holder.rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRecordClick(holder.getAdapterPosition());
            }
        });
        // Position 0 has its button set to GONE, so no tap there can trigger onPlayClick.
        holder.ivPlayer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlayClick(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virtual_record, parent, false));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRecordTitle)
        public TextView tvRecordTitle;
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;
        @BindView(R.id.ivPlayer)
        public ImageView ivPlayer;
        @BindView(R.id.rootView)
        public ConstraintLayout rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnVirtualRecordClickListener {
        void onRecordClick(int position);

        void onPlayClick(int position);


    }
}
